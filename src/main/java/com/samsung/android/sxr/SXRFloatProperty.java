/*
 * Wraps a single native float; get and set pass straight through SXRJNI with no Java-side copy.
 */
package com.samsung.android.sxr;

final class SXRFloatProperty extends SXRProperty {

    public SXRFloatProperty(long cPtr, boolean memOwn) {
        super(cPtr, memOwn);
    }

    public SXRFloatProperty(float data) {
        // Allocates an owned native float first, then writes data into it.
        this();
        set(data);
    }

    public SXRFloatProperty() {
        this(SXRJNI.new_SXRFloatProperty(), true);
    }

    public float get() {
        return SXRJNI.SXRFloatProperty_get(swigCPtr, this);
    }

    public void set(float data) {
        SXRJNI.SXRFloatProperty_set(swigCPtr, this, data);
    }
}
