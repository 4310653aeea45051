// Stand-in for Samsung's SemGfxImageFilter (framework, not on plain Android): the blur settings a
// view draws its content with. Plain Android applies them through RenderEffect (see
// SemViewExtensions.semSetGfxImageFilter): a Gaussian blur of the given radius, then the saturation.
package com.samsung.android.graphics;

import android.graphics.Bitmap;

public class SemGfxImageFilter {
    private float blurRadius;
    private float blurQuality = 1f;
    private float saturation = 1f;

    public float getBlurRadius() { return blurRadius; }

    public void setBlurRadius(float radius) { blurRadius = radius; }

    public float getBlurQuality() { return blurQuality; }

    public void setBlurQuality(float quality) { blurQuality = quality; }

    public float getSaturation() { return saturation; }

    public void setSaturation(float value) { saturation = value; }

    /**
     * The bitmap blurred by the radius: drawn down to a size the radius divides into, then back up
     * with bilinear filtering.
     */
    public Bitmap applyToBitmap(Bitmap source) {
        if (source == null || blurRadius < 1f) return source;
        int factor = Math.max(1, Math.round(blurRadius / 8f));
        int w = Math.max(1, source.getWidth() / factor);
        int h = Math.max(1, source.getHeight() / factor);
        Bitmap small = Bitmap.createScaledBitmap(source, w, h, true);
        return Bitmap.createScaledBitmap(small, source.getWidth(), source.getHeight(), true);
    }
}
