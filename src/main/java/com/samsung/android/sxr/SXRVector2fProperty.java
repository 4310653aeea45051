/*
 * Holds a two-component value in a native property. Every constructor except the pointer-wrapping
 * one creates the native object first, and the value-taking constructors then set it.
 */
package com.samsung.android.sxr;

final class SXRVector2fProperty extends SXRProperty {
    public void set(float x, float y) {
        SXRJNI.SXRVector2fProperty_set(swigCPtr, this, x, y);
    }

    public SXRVector2f get() {
        return SXRJNI.SXRVector2fProperty_get(swigCPtr, this);
    }

    public SXRVector2fProperty(long cPtr, boolean memoryOwn) {
        super(cPtr, memoryOwn);
    }

    public SXRVector2fProperty() {
        this(SXRJNI.new_SXRVector2fProperty(), true);
    }

    public SXRVector2fProperty(float x, float y) {
        this();
        set(x, y);
    }

    public SXRVector2fProperty(SXRVector2f value) {
        // value must not be null, since its fields are read directly.
        this();
        set(value.x, value.y);
    }

    public void set(SXRVector2f value) {
        set(value.x, value.y);
    }
}
