/*
 * Collects screenshot settings and packs them into an int of flags plus a separate long visibility
 * mask.
 */
package com.samsung.android.sxr;

import android.graphics.Rect;

public class SXRScreenshotOptions {
    /**
     * Offsets of the anti-aliasing, render mode and eye mask value fields, four bits apart, so an
     * ordinal above 15 overlaps the next field.
     */
    static final int SSOPT_AA_OFFSET = 0;
    static final int SSOPT_RENDER_MODE_OFFSET = 4;
    static final int SSOPT_EYE_MASK_OFFSET = 8;
    static final int SSOPT_LINEAR_COLOR = 0x00400000;
    static final int SSOPT_USE_DEPTH = 0x00010000;
    static final int SSOPT_USE_STENCIL = 0x00020000;
    static final int SSOPT_USE_RECT = 0x00040000;
    static final int SSOPT_USE_AA = 0x00080000;
    static final int SSOPT_USE_RENDER_MODE = 0x00100000;
    static final int SSOPT_USE_EYE_MASK = 0x00200000;

    public SXRVector2f      mSize           = null;
    /**
     * Area to capture.
     */
    public Rect             mArea           = null;
    public boolean          mLinearColor    = false;
    public boolean          mUseDepth       = true;
    public boolean          mUseStencil     = false;
    /**
     * -1 sets every bit of the mask.
     */
    public long             mVisibilityMask = -1;
    public SXRAntiAliasing mAntiAliasing   = null;
    public SXRRenderMode  mRenderMode     = null;
    public SXREyeMask         mEyeMask        = null;

    /**
     * Combine settings into an integer of capability flags.
     *
     * @param options options that have all kinds of capture capabilities.
     *
     * @return a bit mask of flags
     */

    public static int getFlags(SXRScreenshotOptions options) {
        // With no options, only depth is requested, matching the default of mUseDepth.
        if (options == null)
            return SSOPT_USE_DEPTH;

        int bitmask = 0;

        if (options.mLinearColor) bitmask |= SSOPT_LINEAR_COLOR;
        if (options.mUseDepth) bitmask |= SSOPT_USE_DEPTH;
        if (options.mUseStencil) bitmask |= SSOPT_USE_STENCIL;
        if (options.mArea != null) bitmask |= SSOPT_USE_RECT;

        // The AA use flag stays unshifted; only the ordinal is placed at offset 0.
        if (options.mAntiAliasing != null)
            bitmask |= SSOPT_USE_AA | (options.mAntiAliasing.ordinal() << SSOPT_AA_OFFSET);

        // The "use" flag is shifted together with the value
        if (options.mRenderMode != null)
            bitmask |= (SSOPT_USE_RENDER_MODE + options.mRenderMode.ordinal()) << SSOPT_RENDER_MODE_OFFSET;

        // As with render mode, the use flag is shifted with the value: ordinal 1 gives (0x00200000
        // + 1) << 8 = 0x20000100, use flag at bit 29. Render mode's use flag likewise ends at bit
        // 24, with its value in bits 4 to 7.
        if (options.mEyeMask != null)
            bitmask |= (SSOPT_USE_EYE_MASK + options.mEyeMask.ordinal()) << SSOPT_EYE_MASK_OFFSET;

        return bitmask;
    }

    public static long getMask(SXRScreenshotOptions options) {
        // Null options mean every visibility bit.
        if (options == null)
            return -1;

        return options.mVisibilityMask;
    }
}
