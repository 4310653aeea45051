/*
 * Wraps a native input-device manager and attaches one listener holder at construction, so
 * connection events keep the holder's device list current from then on. A user listener is stored
 * on that holder and is not passed to native code. getInputDevices returns a copy of the holder's
 * list.
 */
package com.samsung.android.sxr;

import java.util.ArrayList;
import java.util.List;

public class SXRXRInputDeviceManager {
  long swigCPtr;
  private boolean swigCMemOwn;
  private SXRXRInputDeviceListenerHolder mListenerHolder;

  public SXRXRInputDeviceManager(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
    // Registering under the pointer lets the listener holders find this wrapper by pointer, so
    // swigCPtr has to be assigned before this call.
    SGMemoryRegistrator.getInstance().Register(this, swigCPtr);
    mListenerHolder = new SXRXRInputDeviceListenerHolder();
    // The holder is handed to native code only here. setInputDeviceListener just swaps the
    // listener inside it, which makes no native call.
    setListener(mListenerHolder);
  }

  public static long getCPtr(SXRXRInputDeviceManager obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public void finalize() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        SXRJNI.delete_SXRXRInputDeviceManager(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public SXRXRInputDevice[] getDevicesWithCharacteristics(int characteristics) {
    return SXRJNI.SXRXRInputDeviceManager_getDevicesWithCharacteristics(swigCPtr, this, characteristics);
  }

  public void setListener(SXRXRInputDeviceListenerHolder listener) {
    SXRJNI.SXRXRInputDeviceManager_setListener(swigCPtr, this, SXRXRInputDeviceListenerBase.getCPtr(listener));
  }

  public SXRXRInputDeviceManager() {
    this(SXRJNI.new_SXRXRInputDeviceManager__SWIG_0(), true);
  }

  public SXRXRInputDeviceManager(SXRXRInputDeviceManager other) {
    this(SXRJNI.new_SXRXRInputDeviceManager__SWIG_1(other), true);
  }

  // Get the current listener.
  public SXRXRInputDeviceListener getInputDeviceListener() {
    return mListenerHolder.mListener;
  }

  // Set the listener to receive notifications of input device connection
  // and disconnection events.
  public void setInputDeviceListener(SXRXRInputDeviceListener listener) {
    mListenerHolder.mListener = listener;
  }

  /**
   * @return a list of all connected input devices
   */
  public List<SXRXRInputDevice> getInputDevices() {
    // A copy is returned so callers cannot change the holder's list and later events do not change
    // the returned list.
    return new ArrayList<>(mListenerHolder.mConnectedDevices);
  }
}
