/*
 * Wrapper for a native four-float property that can also be read and written as a single int
 * color. All state lives in native code, and each call forwards the stored swigCPtr to SXRJNI.
 */
package com.samsung.android.sxr;

final class SXRVector4fProperty extends SXRProperty {
    public SXRVector4fProperty(long cPtr, boolean cMemoryOwn) {
        super(cPtr, cMemoryOwn);
    }

    public void set(SXRVector4f value) {
        set(value.x, value.y, value.z, value.w);
    }

    public SXRVector4fProperty(SXRVector4f value) {
        this(value.x, value.y, value.z, value.w);
    }

    public void set(float x, float y, float z, float w) {
        SXRJNI.SXRVector4fProperty_set__SWIG_0(this.swigCPtr, this, x, y, z, w);
    }

    public SXRVector4fProperty() {
        this(SXRJNI.new_SXRVector4fProperty__SWIG_0(), true);
    }

    /**
     * Copies from another property on the native side. It passes that property's pointer, obtained
     * from SXRProperty.getCPtr, together with the object itself.
     */
    public void set(SXRVector4fProperty property) {
        SXRJNI.SXRVector4fProperty_set__SWIG_1(this.swigCPtr, this, SXRProperty.getCPtr(property), property);
    }

    public SXRVector4fProperty(float x, float y, float z, float w) {
        this(SXRJNI.new_SXRVector4fProperty__SWIG_1(x, y, z, w), true);
    }

    public SXRVector4f get() {
        return SXRJNI.SXRVector4fProperty_get(this.swigCPtr, this);
    }

    public int getColor() {
        return SXRJNI.SXRVector4fProperty_getColor(this.swigCPtr, this);
    }

    public void setColor(int color) {
        SXRJNI.SXRVector4fProperty_setColor(this.swigCPtr, this, color);
    }
}
