/*
 * Wraps a native render buffer through a pointer and an ownership flag; a buffer either adopts an
 * existing pointer or creates one from a pixel format, and getters query the native side by that
 * pointer.
 */
package com.samsung.android.sxr;

public final class SXRRenderBuffer {
  long swigCPtr;
  private boolean swigCMemOwn;

  public SXRRenderBuffer(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public SXRRenderBuffer(int pixelFormat) {
    this(SXRJNI.new_SXRRenderBuffer(pixelFormat), true);
  }

  public static long getCPtr(SXRRenderBuffer obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @Override
  public void finalize() {
    // Clearing the flag and zeroing the pointer means a repeated call deletes nothing twice.
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        SXRJNI.delete_SXRRenderBuffer(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public SXRRenderBuffer(com.samsung.android.sxr.SXRPixelFormat pixelFormat) {
    // The enum ordinal is sent as the int, and getPixelFormat maps it back with fromInt.
    this(pixelFormat.ordinal());
  }

  public SXRProperty getCameraProjection() {
    // Each call wraps the returned pointer in a new SXRProperty flagged as owner.
    return new SXRProperty(SXRJNI.SXRRenderBuffer_getCameraProjection(swigCPtr, this), true);
  }

  public SXRProperty getCameraView() {
    return new SXRProperty(SXRJNI.SXRRenderBuffer_getCameraView(swigCPtr, this), true);
  }

  public SXRProperty getCameraWorld() {
    return new SXRProperty(SXRJNI.SXRRenderBuffer_getCameraWorld(swigCPtr, this), true);
  }

  public com.samsung.android.sxr.SXRPixelFormat getPixelFormat() {
    return SXRPixelFormat.fromInt(SXRJNI.SXRRenderBuffer_getPixelFormat(swigCPtr, this));
  }

}
