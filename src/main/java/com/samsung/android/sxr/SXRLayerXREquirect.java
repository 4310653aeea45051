/*
 * Equirect layer that adds bias, position, resolution, rotation, scale, radius and eye visibility,
 * each stored in the native object. The vector and quaternion overloads unpack their components
 * and delegate to the scalar overloads, so a null argument throws NullPointerException. Among the
 * setters, only resolution is range-checked. Getters return objects built by native code.
 */
package com.samsung.android.sxr;

public class SXRLayerXREquirect extends SXRLayerXR {
    public SXRLayerXREquirect(long cPtr, boolean cMemOwn) {
        super(cPtr, cMemOwn);
    }

    /**
     * There is no null check here, unlike SXRLayerXRProjection.setResolution, which resets on
     * null.
     */
    public void setBias(SXRVector2f bias) {
        setBias(bias.x, bias.y);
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

    public void setScale(SXRVector2f scale) {
        setScale(scale.x, scale.y);
    }

    public SXRLayerXREquirect() {
        this(SXRJNI.new_SXRLayerXREquirect__SWIG_0(), true);
    }

    public void setBias(float x, float y) {
        SXRJNI.SXRLayerXREquirect_setBias(this.swigCPtr, this, x, y);
    }

    public void setPosition(float x, float y, float z) {
        SXRJNI.SXRLayerXREquirect_setPosition(this.swigCPtr, this, x, y, z);
    }

    /**
     * Width is checked first, and zero is allowed; for example, (1920, -1) throws "Negative height
     * argument".
     */
    public void setResolution(int width, int height) {
        if (width < 0) {
            throw new IllegalArgumentException("Negative width argument");
        } else if (height >= 0) {
            SXRJNI.SXRLayerXREquirect_setResolution(this.swigCPtr, this, width, height);
        } else {
            throw new IllegalArgumentException("Negative height argument");
        }
    }

    /**
     * Component order x, y, z, w matches how setRotation(SXRQuaternion) unpacks its argument.
     */
    public void setRotation(float x, float y, float z, float w) {
        SXRJNI.SXRLayerXREquirect_setRotation(this.swigCPtr, this, x, y, z, w);
    }

    public void setScale(float x, float y) {
        SXRJNI.SXRLayerXREquirect_setScale(this.swigCPtr, this, x, y);
    }

    /**
     * Both formats go through SXRJNI.getData, and the resulting native layer is owned by this
     * wrapper.
     */
    public SXRLayerXREquirect(SXRPixelFormat colorFormat, boolean flag, SXRPixelFormat depthFormat) {
        this(SXRJNI.new_SXRLayerXREquirect__SWIG_1(SXRJNI.getData(colorFormat), flag, SXRJNI.getData(depthFormat)), true);
    }

    public SXRVector2f getBias() {
        return SXRJNI.SXRLayerXREquirect_getBias(this.swigCPtr, this);
    }

    public SXREyeMask getEyeVisibility() {
        // The native int indexes the SXREyeMask constants, so a value past the last one throws
        // ArrayIndexOutOfBoundsException.
        return ((SXREyeMask[]) SXREyeMask.class.getEnumConstants())[SXRJNI.SXRLayerXREquirect_getEyeVisibility(this.swigCPtr, this)];
    }

    public SXRVector3f getPosition() {
        return SXRJNI.SXRLayerXREquirect_getPosition(this.swigCPtr, this);
    }

    public float getRadius() {
        return SXRJNI.SXRLayerXREquirect_getRadius(this.swigCPtr, this);
    }

    public SXRVector2i getResolution() {
        return SXRJNI.SXRLayerXREquirect_getResolution(this.swigCPtr, this);
    }

    public SXRQuaternion getRotation() {
        return SXRJNI.SXRLayerXREquirect_getRotation(this.swigCPtr, this);
    }

    public SXRVector2f getScale() {
        return SXRJNI.SXRLayerXREquirect_getScale(this.swigCPtr, this);
    }

    public void setEyeVisibility(SXREyeMask eyeMask) {
        SXRJNI.SXRLayerXREquirect_setEyeVisibility(this.swigCPtr, this, SXRJNI.getData(eyeMask));
    }

    public void setRadius(float radius) {
        SXRJNI.SXRLayerXREquirect_setRadius(this.swigCPtr, this, radius);
    }
}
