/*
 * Wrapper for a native three-float property value. Every constructor allocates native storage
 * through SXRJNI and passes true for cMemoryOwn. The set and get methods copy components across
 * rather than keeping a Java-side vector.
 */
package com.samsung.android.sxr;

final class SXRVector3fProperty extends SXRProperty {
    public SXRVector3fProperty(long cPtr, boolean cMemoryOwn) {
        super(cPtr, cMemoryOwn);
    }

    public void set(SXRVector3f value) {
        set(value.x, value.y, value.z);
    }

    public SXRVector3fProperty(SXRVector3f value) {
        this(value.x, value.y, value.z);
    }

    public void set(float x, float y, float z) {
        SXRJNI.SXRVector3fProperty_set(this.swigCPtr, this, x, y, z);
    }

    public SXRVector3fProperty() {
        this(SXRJNI.new_SXRVector3fProperty__SWIG_0(), true);
    }

    public SXRVector3fProperty(float x, float y, float z) {
        this(SXRJNI.new_SXRVector3fProperty__SWIG_1(x, y, z), true);
    }

    public SXRVector3f get() {
        return SXRJNI.SXRVector3fProperty_get(this.swigCPtr, this);
    }
}
