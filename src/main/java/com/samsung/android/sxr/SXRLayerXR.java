/*
 * Base class for XR layers: a render target whose settings live in a native object reached through
 * the swigCPtr it inherits. Each getter and setter forwards to SXRJNI. Enums cross as ints and are
 * rebuilt by indexing the enum's constant array. setSpace either stores a space or resets it,
 * depending on whether its argument is null.
 */
package com.samsung.android.sxr;

public class SXRLayerXR extends SXRRenderTarget {
    /**
     * Reached only from setSpace when the space is null.
     */
    private void resetSpace() {
        SXRJNI.SXRLayerXR_resetSpace(this.swigCPtr, this);
    }

    /**
     * The space is converted with SXRJNI.getData before it crosses to native code.
     */
    private void setSpaceNative(SXRXRSpace space) {
        SXRJNI.SXRLayerXR_setSpaceNative(this.swigCPtr, this, SXRJNI.getData(space));
    }

    public SXRLayerXR(long cPtr, boolean cMemOwn) {
        super(cPtr, cMemOwn);
    }

    public void enableAlphaBlend(boolean enable) {
        SXRJNI.SXRLayerXR_enableAlphaBlend(this.swigCPtr, this, enable);
    }

    public void enableChromaticAbberationCorrection(boolean enable) {
        SXRJNI.SXRLayerXR_enableChromaticAbberationCorrection(this.swigCPtr, this, enable);
    }

    public SXRAntiAliasing getAntiAliasingType() {
        // The native int indexes values(), so 0 maps to the first declared constant, and an
        // out-of-range value throws ArrayIndexOutOfBoundsException.
        return SXRAntiAliasing.values()[SXRJNI.SXRLayerXR_getAntiAliasingType(this.swigCPtr, this)];
    }

    public SXRPixelFormat getColorFormat() {
        // Decodes the format by position in the enum's constant array, not with
        // SXRPixelFormat.fromInt; getDepthFormat does the same.
        return ((SXRPixelFormat[]) SXRPixelFormat.class.getEnumConstants())[SXRJNI.SXRLayerXR_getColorFormat(this.swigCPtr, this)];
    }

    public SXRPixelFormat getDepthFormat() {
        return ((SXRPixelFormat[]) SXRPixelFormat.class.getEnumConstants())[SXRJNI.SXRLayerXR_getDepthFormat(this.swigCPtr, this)];
    }

    public int getOrder() {
        return SXRJNI.SXRLayerXR_getOrder(this.swigCPtr, this);
    }

    public SXRXRSpace getSpace() {
        return SXRJNI.SXRLayerXR_getSpace(this.swigCPtr, this);
    }

    public boolean isAlphaBlendEnabled() {
        return SXRJNI.SXRLayerXR_isAlphaBlendEnabled(this.swigCPtr, this);
    }

    public boolean isAlphaPremultiplied() {
        return SXRJNI.SXRLayerXR_isAlphaPremultiplied(this.swigCPtr, this);
    }

    public boolean isChromaticAbberationCorrectionEnabled() {
        return SXRJNI.SXRLayerXR_isChromaticAbberationCorrectionEnabled(this.swigCPtr, this);
    }

    public boolean isLinearColor() {
        return SXRJNI.SXRLayerXR_isLinearColor(this.swigCPtr, this);
    }

    public void setAlphaPremultiplied(boolean premultiplied) {
        SXRJNI.SXRLayerXR_setAlphaPremultiplied(this.swigCPtr, this, premultiplied);
    }

    public void setAntiAliasingType(SXRAntiAliasing antiAliasing) {
        // Sent as the ordinal, which matches how the getter decodes it; a null argument throws
        // NullPointerException.
        SXRJNI.SXRLayerXR_setAntiAliasingType(this.swigCPtr, this, antiAliasing.ordinal());
    }

    public void setOrder(int order) {
        SXRJNI.SXRLayerXR_setOrder(this.swigCPtr, this, order);
    }

    /**
     * Null clears the space instead of being passed to native code.
     */
    public void setSpace(SXRXRSpace space) {
        if (space != null) {
            setSpaceNative(space);
        } else {
            resetSpace();
        }
    }
}
