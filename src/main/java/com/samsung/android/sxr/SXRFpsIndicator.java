/*
 * Controls a native frames-per-second overlay: colors, position, scale, shadow, text size,
 * pattern, refresh rate, opacity and visibility are all read and written through SXRJNI using the
 * held native pointer. Overloads taking vectors or packed ARGB ints unpack them into separate
 * components and call the float overloads. finalize deletes the native object at most once, and
 * only when this wrapper owns it.
 */
package com.samsung.android.sxr;

public class SXRFpsIndicator {
    /**
     * Native object address; set to zero by finalize.
     */
    private long swigCPtr;
    /**
     * True while this wrapper is responsible for deleting the native object.
     */
    private boolean swigCMemOwn;

    /**
     * Private, so outside code creates instances only through the no-argument constructor, which
     * allocates a native object and owns it.
     */
    private SXRFpsIndicator(long cPtr, boolean cMemoryOwn) {
        swigCMemOwn = cMemoryOwn;
        swigCPtr = cPtr;
    }

    public void setBackgroundColor(SXRVector4f color) {
        // Passes x, y, z and w as red, green, blue and alpha.
        setBackgroundColor(color.x, color.y, color.z, color.w);
    }

    public void setPosition(SXRVector2f pos) { setPosition(pos.x, pos.y); }

    public void setScale(SXRVector2f factor) { setScale(factor.x, factor.y); }

    public void setShadowColor(SXRVector4f color) {
        setShadowColor(color.x, color.y, color.z, color.w);
    }

    public void setShadowOffset(SXRVector2f offset) {
        setShadowOffset(offset.x, offset.y);
    }

    public void setTextColor(SXRVector4f color) {
        setTextColor(color.x, color.y, color.z, color.w);
    }

    public void setBackgroundColor( int colorARGB ) {
        // Unpacks a 0xAARRGGBB int into 0..1 components: for 0x80FF4000, r = 255/255 = 1.0, g =
        // 64/255 ≈ 0.251, b = 0 and a = 128/255 ≈ 0.502. The mask after the shift keeps alpha
        // positive even when the sign bit of the int is set.
        float r = ((colorARGB>>16) & 0xff) / 255.0f;
        float g = ((colorARGB>>8) & 0xff) / 255.0f;
        float b = (colorARGB & 0xff) / 255.0f;
        float a = ((colorARGB>>24) & 0xff) / 255.0f;
        setBackgroundColor(r, g, b, a);
    }

    public void setPosition(float x, float y) { SXRJNI.SXRFpsIndicator_setPosition(this.swigCPtr, this, x, y); }

    public void setScale(float x, float y) { SXRJNI.SXRFpsIndicator_setScale(this.swigCPtr, this, x, y); }

    public void setShadowColor( int colorARGB ) {
        // Same ARGB unpacking as setBackgroundColor(int), passed to the float shadow-color setter.
        float r = ((colorARGB>>16)&0xff) / 255.0f;
        float g = ((colorARGB>>8)&0xff) / 255.0f;
        float b = (colorARGB&0xff) / 255.0f;
        float a = ((colorARGB>>24)&0xff) / 255.0f;
        setShadowColor(r, g, b, a);
    }

    public void setShadowOffset(float x, float y) {
        SXRJNI.SXRFpsIndicator_setShadowOffset(this.swigCPtr, this, x, y);
    }

    public void setTextColor( int colorARGB ) {
        // Same ARGB unpacking again, here for the text color.
        float r = ((colorARGB>>16)&0xff) / 255.0f;
        float g = ((colorARGB>>8)&0xff) / 255.0f;
        float b = (colorARGB&0xff) / 255.0f;
        float a = ((colorARGB>>24)&0xff) / 255.0f;
        setTextColor(r, g, b, a);
    }

    public void setBackgroundColor(float r, float g, float b, float a) {
        SXRJNI.SXRFpsIndicator_setBackgroundColor(this.swigCPtr, this, r, g, b, a);
    }

    public void setShadowColor(float r, float g, float b, float a) {
        SXRJNI.SXRFpsIndicator_setShadowColor(this.swigCPtr, this, r, g, b, a);
    }

    public void setTextColor(float r, float g, float b, float a) {
        SXRJNI.SXRFpsIndicator_setTextColor(this.swigCPtr, this, r, g, b, a);
    }

    public SXRFpsIndicator() {
        this(SXRJNI.new_SXRFpsIndicator(), true);
    }

    public static long getCPtr(SXRFpsIndicator obj) {
        // A null wrapper maps to native address 0.
        return (obj == null) ? 0 : obj.swigCPtr;
    }

    @Override
    public void finalize() {
        // Clearing the flag before deleting and zeroing the pointer afterwards means a second call
        // does not delete the native object again; a wrapper that does not own it just forgets the
        // address.
        if (swigCPtr != 0) {
            if (swigCMemOwn) {
                swigCMemOwn = false;
                SXRJNI.delete_SXRFpsIndicator(swigCPtr);
            }
            swigCPtr = 0;
        }
    }

    public SXRVector4f getBackgroundColor() {
        return SXRJNI.SXRFpsIndicator_getBackgroundColor(this.swigCPtr, this);
    }

    public float getOpacity() {
        return SXRJNI.SXRFpsIndicator_getOpacity(this.swigCPtr, this);
    }

    public String getPattern() {
        return SXRJNI.SXRFpsIndicator_getPattern(this.swigCPtr, this);
    }

    public SXRVector2f getPosition() {
        return SXRJNI.SXRFpsIndicator_getPosition(this.swigCPtr, this);
    }

    public int getRefreshRate() {
        return SXRJNI.SXRFpsIndicator_getRefreshRate(this.swigCPtr, this);
    }

    public SXRVector2f getScale() {
        return SXRJNI.SXRFpsIndicator_getScale(this.swigCPtr, this);
    }

    public SXRVector4f getShadowColor() {
        return SXRJNI.SXRFpsIndicator_getShadowColor(this.swigCPtr, this);
    }

    public SXRVector2f getShadowOffset() {
        return SXRJNI.SXRFpsIndicator_getShadowOffset(this.swigCPtr, this);
    }

    public float getShadowRadius() {
        return SXRJNI.SXRFpsIndicator_getShadowRadius(this.swigCPtr, this);
    }

    public float getShadowThickness() {
        return SXRJNI.SXRFpsIndicator_getShadowThickness(this.swigCPtr, this);
    }

    public SXRVector4f getTextColor() {
        return SXRJNI.SXRFpsIndicator_getTextColor(this.swigCPtr, this);
    }

    public float getTextSize() {
        return SXRJNI.SXRFpsIndicator_getTextSize(this.swigCPtr, this);
    }

    public boolean getVisibility() {
        return SXRJNI.SXRFpsIndicator_getVisibility(this.swigCPtr, this);
    }

    public void setOpacity(float opacity) { SXRJNI.SXRFpsIndicator_setOpacity(this.swigCPtr, this,
            opacity); }

    public void setPattern(String pattern) {
        SXRJNI.SXRFpsIndicator_setPattern(this.swigCPtr, this, pattern);
    }

    public void setRefreshRate(int rate) { SXRJNI.SXRFpsIndicator_setRefreshRate(this.swigCPtr,
            this, rate); }

    public void setShadowRadius(float radius) { SXRJNI.SXRFpsIndicator_setShadowRadius(this.swigCPtr,
            this, radius); }

    public void setShadowThickness(float thickness) {
        SXRJNI.SXRFpsIndicator_setShadowThickness(this.swigCPtr, this, thickness);
    }

    public void setTextSize(float size) { SXRJNI.SXRFpsIndicator_setTextSize(this.swigCPtr, this,
            size); }

    public void setVisibility(boolean visibility) {
        SXRJNI.SXRFpsIndicator_setVisibility(this.swigCPtr, this, visibility);
    }
}
