/*
 * Java handle for a native surface renderer. It keeps the native pointer in swigCPtr and an
 * ownership flag, and each callback method passes that pointer together with this to the matching
 * SXRJNI entry point. The no-argument constructor creates its own native object and links it back
 * to this Java instance. finalize releases the native object only when this wrapper owns it.
 */
package com.samsung.android.sxr;

abstract class SXRSurfaceRendererBase {
  long swigCPtr;
  private boolean swigCMemOwn;

  public SXRSurfaceRendererBase(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(SXRSurfaceRendererBase obj) {
    // Returns 0 for a null wrapper, so callers can pass a missing renderer straight into native
    // constructors.
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @Override
  public void finalize() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        // Ownership is cleared before the delete, and the pointer is zeroed afterwards, so a
        // second finalize call does nothing.
        swigCMemOwn = false;
        SXRJNI.delete_SXRSurfaceRendererBase(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void onCreateTextureNative(int textureExternalID) {
    SXRJNI.SXRSurfaceRendererBase_onCreateTextureNative(swigCPtr, this, textureExternalID);
  }

  public void onDestroyTextureNative() {
    SXRJNI.SXRSurfaceRendererBase_onDestroyTextureNative(swigCPtr, this);
  }

  public void onDrawNative(int attachmentHandle) {
    SXRJNI.SXRSurfaceRendererBase_onDrawNative(swigCPtr, this, attachmentHandle);
  }

  public SXRSurfaceRendererBase() {
    this(SXRJNI.new_SXRSurfaceRendererBase(), true);
    // Runs only after the owning native object exists, because the link needs its pointer; the two
    // true flags are passed through to SXRJNI unchanged.
    SXRJNI.SXRSurfaceRendererBase_director_connect(this, swigCPtr, true, true);
  }
}
