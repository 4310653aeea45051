/*
 * Holds a pointer to a native window listener and deletes that native object on finalization only
 * when this wrapper owns it. Subclasses implement the window added and removed callbacks.
 */
package com.samsung.android.sxr;

abstract class SXRXRWindowListenerBase {
  long swigCPtr;
  private boolean swigCMemOwn;
  
  public SXRXRWindowListenerBase(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(SXRXRWindowListenerBase obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @Override
  public void finalize() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        // Ownership is cleared first so a repeated finalize cannot delete twice.
        swigCMemOwn = false;
        SXRJNI.delete_SXRXRWindowListenerBase(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public abstract void onWindowAddedNative(long window);

  public abstract void onWindowRemovedNative(long window);

  public SXRXRWindowListenerBase() {
    this(SXRJNI.new_SXRXRWindowListenerBase(), true);
    SXRJNI.SXRXRWindowListenerBase_director_connect(this, swigCPtr, true, true);
  }

}
