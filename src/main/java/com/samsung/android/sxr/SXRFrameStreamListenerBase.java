/*
 * Base for a frame-stream listener whose native side calls back into Java. The no-argument
 * constructor creates the native object and then director-connects it to this instance, and
 * subclasses implement onFrameAvailableNative. finalize deletes the native object only if this
 * wrapper owns it.
 */
package com.samsung.android.sxr;

import java.nio.ByteBuffer;

abstract class SXRFrameStreamListenerBase {
    long swigCPtr;
    private boolean swigCMemOwn;

    public SXRFrameStreamListenerBase(long cPtr, boolean cMemoryOwn)
    {
        this.swigCMemOwn = cMemoryOwn;
        this.swigCPtr = cPtr;
    }

    public SXRFrameStreamListenerBase() {
        this(SXRJNI.new_SXRFrameStreamListenerBase(), true);
        // This must come after this(...) because it needs swigCPtr; it links the native object's
        // callbacks to this Java instance.
        SXRJNI.SXRFrameStreamListenerBase_director_connect(this, this.swigCPtr, true, true);
    }

    public static long getCPtr(SXRFrameStreamListenerBase obj) {
        return (obj == null) ? 0 : obj.swigCPtr;
    }

    @Override
    public void finalize() {
        if (this.swigCPtr != 0) {
            if (this.swigCMemOwn) {
                this.swigCMemOwn = false;
                SXRJNI.delete_SXRFrameStreamListenerBase(this.swigCPtr);
            }

        this.swigCPtr = 0;
        }
    }

    /**
     * The pixel format arrives as a raw int, so subclasses have to convert it themselves.
     */
    public abstract void onFrameAvailableNative(int width, int height, int pixelFormat, ByteBuffer data);
}
