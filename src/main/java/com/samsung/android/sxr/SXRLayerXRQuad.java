/*
 * Quad layer that adds position, rotation, size, resolution and eye visibility, all stored in the
 * native object. The vector and quaternion overloads unpack their components and delegate to the
 * scalar overloads, so a null argument throws NullPointerException. Only resolution is
 * range-checked before crossing to native code.
 */
package com.samsung.android.sxr;

public class SXRLayerXRQuad extends SXRLayerXR {
    public SXRLayerXRQuad(long cPtr, boolean cMemOwn) {
        super(cPtr, cMemOwn);
    }

    public void setPosition(SXRVector3f position) {
        setPosition(position.x, position.y, position.z);
    }

    public void setResolution(SXRVector2i resolution) {
        setResolution(resolution.x, resolution.y);
    }

    public void setRotation(SXRQuaternion rotation) {
        setRotation(rotation.x, rotation.y, rotation.z, rotation.w);
    }

    /**
     * Size is float and has no sign check, unlike the integer resolution.
     */
    public void setSize(SXRVector2f size) {
        setSize(size.x, size.y);
    }

    public SXRLayerXRQuad() {
        this(SXRJNI.new_SXRLayerXRQuad__SWIG_0(), true);
    }

    public void setPosition(float x, float y, float z) {
        SXRJNI.SXRLayerXRQuad_setPosition(this.swigCPtr, this, x, y, z);
    }

    /**
     * Width is checked before height, so (-2, -2) reports width; zero passes for both.
     */
    public void setResolution(int width, int height) {
        if (width < 0) {
            throw new IllegalArgumentException("Negative width argument");
        } else if (height >= 0) {
            SXRJNI.SXRLayerXRQuad_setResolution(this.swigCPtr, this, width, height);
        } else {
            throw new IllegalArgumentException("Negative height argument");
        }
    }

    public void setRotation(float x, float y, float z, float w) {
        SXRJNI.SXRLayerXRQuad_setRotation(this.swigCPtr, this, x, y, z, w);
    }

    public void setSize(float width, float height) {
        SXRJNI.SXRLayerXRQuad_setSize(this.swigCPtr, this, width, height);
    }

    public SXRLayerXRQuad(SXRPixelFormat colorFormat, boolean flag, SXRPixelFormat depthFormat) {
        this(SXRJNI.new_SXRLayerXRQuad__SWIG_1(SXRJNI.getData(colorFormat), flag, SXRJNI.getData(depthFormat)), true);
    }

    public SXREyeMask getEyeVisibility() {
        // The native int indexes the SXREyeMask constants in declaration order, so an out-of-range
        // value throws ArrayIndexOutOfBoundsException.
        return ((SXREyeMask[]) SXREyeMask.class.getEnumConstants())[SXRJNI.SXRLayerXRQuad_getEyeVisibility(this.swigCPtr, this)];
    }

    public SXRVector3f getPosition() {
        return SXRJNI.SXRLayerXRQuad_getPosition(this.swigCPtr, this);
    }

    public SXRVector2i getResolution() {
        return SXRJNI.SXRLayerXRQuad_getResolution(this.swigCPtr, this);
    }

    public SXRQuaternion getRotation() {
        return SXRJNI.SXRLayerXRQuad_getRotation(this.swigCPtr, this);
    }

    public SXRVector2f getSize() {
        return SXRJNI.SXRLayerXRQuad_getSize(this.swigCPtr, this);
    }

    public void setEyeVisibility(SXREyeMask eyeMask) {
        SXRJNI.SXRLayerXRQuad_setEyeVisibility(this.swigCPtr, this, SXRJNI.getData(eyeMask));
    }
}
