/*
 * Wraps a native collider and registers the wrapper and its pointer with SGMemoryRegistrator; the
 * no-argument constructor creates an owned native collider.
 */
package com.samsung.android.sxr;

public class SXRCollider {
  long swigCPtr;
  private boolean swigCMemOwn;

  public SXRCollider(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
    SGMemoryRegistrator.getInstance().Register(this, swigCPtr);
  }

  public SXRCollider() {
    this(SXRJNI.new_SXRCollider(), true);
  }

  public static long getCPtr(SXRCollider obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @Override
  public void finalize() {
    if (swigCPtr != 0) {
      // Only owned colliders are deleted; the pointer is zeroed so a repeated finalize does
      // nothing.
      if (swigCMemOwn) {
        swigCMemOwn = false;
        SXRJNI.delete_SXRCollider(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
}
