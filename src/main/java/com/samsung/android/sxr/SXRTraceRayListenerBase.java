/*
 * Base for ray-tracing callbacks whose native peer is created in the no-argument constructor and
 * linked back to this object, so native code can call onTraceRayNative and onCompletedNative.
 * finalize frees the peer only when this object owns it.
 */
package com.samsung.android.sxr;

/** This is base class for you tracing ray callbacks implementation */
abstract class SXRTraceRayListenerBase {
    long swigCPtr;
    private boolean swigCMemOwn;

    public SXRTraceRayListenerBase(long cPtr, boolean cMemoryOwn) {
        swigCMemOwn = cMemoryOwn;
        swigCPtr = cPtr;
    }

    public static long getCPtr(SXRTraceRayListenerBase obj) {
        return (obj == null) ? 0 : obj.swigCPtr;
    }

    @Override
    public void finalize() {
        if (swigCPtr != 0) {
            if (swigCMemOwn) {
                // Ownership is cleared before the delete, so a repeated finalize cannot free the
                // same native object twice.
                swigCMemOwn = false;
                SXRJNI.delete_SXRTraceRayListenerBase(swigCPtr);
            }
            swigCPtr = 0;
        }
    }

    /** Callback function which receives the results of ray tracing */
    public abstract boolean onTraceRayNative(int resultsCount, SXRTraceRayResult result[]);

    /** Callback function which gives you a notification of tracing completion */
    public abstract void onCompletedNative();

    public SXRTraceRayListenerBase() {
        this(SXRJNI.new_SXRTraceRayListenerBase(), true);
        SXRJNI.SXRTraceRayListenerBase_director_connect(this, swigCPtr, true, true);
    }
}
