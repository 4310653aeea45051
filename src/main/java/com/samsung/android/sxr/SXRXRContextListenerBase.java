/*
 * Java base for a native listener object whose calls are routed to Java overrides. Subclasses
 * implement the abstract callbacks, and finalize deletes the native object only when this wrapper
 * owns it.
 */
package com.samsung.android.sxr;

abstract class SXRXRContextListenerBase {
    long swigCPtr;

    private boolean swigCMemOwn;

    public SXRXRContextListenerBase(long cPtr, boolean cMemoryOwn) {
        swigCMemOwn = cMemoryOwn;
        swigCPtr = cPtr;
    }

    public SXRXRContextListenerBase() {
        // Creates and owns a new native listener, then connects it to this Java object so native
        // calls reach the overridden methods.
        this(SXRJNI.new_SXRXRContextListenerBase(), true);
        SXRJNI.SXRXRContextListenerBase_director_connect(this, swigCPtr, true, true);
    }

    public static long getCPtr(SXRXRContextListenerBase obj) {
        return (obj == null) ? 0 : obj.swigCPtr;
    }

    @Override
    public void finalize() {
        if (swigCPtr != 0) {
            if (swigCMemOwn) {
                swigCMemOwn = false;
                SXRJNI.delete_SXRXRContextListenerBase(swigCPtr);
            }
            swigCPtr = 0;
        }
    }

    public abstract void onContextCreatedNative();

    public abstract void onContextDestroyedNative();

    public abstract void onContextStateChangedNative();

    public void onContextTrackingOriginChangedNative() {
        // Unless overridden, this call goes back down to native.
        SXRJNI.SXRXRContextListenerBase_onContextTrackingOriginChangedNative(swigCPtr, this);
    }

    public abstract void onContextViewConfigurationChangedNative();
}
