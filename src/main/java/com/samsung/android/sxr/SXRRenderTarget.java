/*
 * Abstract wrapper over a native render target, whose hashing and equality follow the native
 * handle rather than Java object identity.
 */
package com.samsung.android.sxr;

public abstract class SXRRenderTarget {
  long swigCPtr;
  private boolean swigCMemOwn;

  public SXRRenderTarget(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(SXRRenderTarget obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @Override
  public void finalize() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        SXRJNI.delete_SXRRenderTarget(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public long getHandle() {
    return SXRJNI.SXRRenderTarget_getHandle(swigCPtr, this);
  }

  public void attachToSurface(com.samsung.android.sxr.SXRSurface surface) {
    // Attachment is done by the surface, which receives this target.
    surface.attachRenderTarget(this);
  }

  @Override
  public int hashCode() {
    long handle = getHandle();
    
    // With upper bits set, the hash is the low 32 bits plus one, e.g. 0x100000005 gives 6; equal
    // handles still hash alike.
    if (handle >>> 32 > 0) {
        return ((int) handle) + 1;
    }
    return (int) handle;
  }

  @Override
  public boolean equals(Object obj) {
    return (obj != null) && (obj instanceof SXRRenderTarget) && (((SXRRenderTarget) obj).getHandle() == getHandle());
  }

}
