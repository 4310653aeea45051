/*
 * Holds a pointer to a native input-device listener and deletes that native object on finalization
 * only when this wrapper owns it. Subclasses implement the connect and disconnect callbacks, which
 * take device pointers.
 */
package com.samsung.android.sxr;

abstract class SXRXRInputDeviceListenerBase {
  long swigCPtr;
  private boolean swigCMemOwn;
  
  public SXRXRInputDeviceListenerBase(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(SXRXRInputDeviceListenerBase obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @Override
  public void finalize() {
    if (swigCPtr != 0) {
      // The flag is cleared before the delete call, so a repeated finalize cannot delete the same
      // native object twice.
      if (swigCMemOwn) {
        swigCMemOwn = false;
        SXRJNI.delete_SXRXRInputDeviceListenerBase(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public abstract void onInputDeviceConnectedNative(long device);

  public abstract void onInputDeviceDisconnectedNative(long device);

  public SXRXRInputDeviceListenerBase() {
    this(SXRJNI.new_SXRXRInputDeviceListenerBase(), true);
    SXRJNI.SXRXRInputDeviceListenerBase_director_connect(this, swigCPtr, true, true);
  }

}
