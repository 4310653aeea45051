/*
 * SWIG director base through which native scene loading asks Java for resource streams by path;
 * the no-argument constructor creates and connects the native peer so native requests reach
 * getStream, and finalize frees the peer only when this object owns it.
 */
package com.samsung.android.sxr;

abstract class SXRSceneResourceProviderBase {
    private transient long swigCPtr;
    protected transient boolean swigCMemOwn;

    public SXRSceneResourceProviderBase(long cPtr, boolean cMemoryOwn) {
        swigCMemOwn = cMemoryOwn;
        swigCPtr = cPtr;
    }

    public SXRSceneResourceProviderBase() {
        this(SXRJNI.new_SXRSceneResourceProviderBase (), true);
        SXRJNI.SXRSceneResourceProviderBase_director_connect(this, swigCPtr, true, true);
    }

    public static long getCPtr(SXRSceneResourceProviderBase obj) {
        return (obj == null) ? 0 : obj.swigCPtr;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void finalize() {
        if (swigCPtr != 0 && swigCMemOwn) {
            SXRJNI.delete_SXRSceneResourceProviderBase (swigCPtr);
            swigCPtr = 0;
        }
    }

    public abstract SXRDataReaderBase getStream(String path);


}
