/*
 * Wraps a native window manager and attaches one listener holder at construction, so added and
 * removed events keep the holder's window list current. The user listener is kept on that holder
 * and is not passed to native code. getWindows returns a copy of the holder's list.
 */
package com.samsung.android.sxr;

import java.util.ArrayList;
import java.util.List;

public class SXRXRWindowManager {
  long swigCPtr;
  private boolean swigCMemOwn;
  private SXRXRWindowListenerHolder mListenerHolder;

  public SXRXRWindowManager(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
    // swigCPtr is set before this registration, so the holder's pointer lookups resolve to this
    // wrapper.
    SGMemoryRegistrator.getInstance().Register(this, swigCPtr);
    mListenerHolder = new SXRXRWindowListenerHolder();
    setListener(mListenerHolder);
  }

  public static long getCPtr(SXRXRWindowManager obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public void finalize() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        SXRJNI.delete_SXRXRWindowManager(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setListener(SXRXRWindowListenerHolder listener) {
    SXRJNI.SXRXRWindowManager_setListener(swigCPtr, this, SXRXRWindowListenerBase.getCPtr(listener));
  }

  public SXRXRWindow[] getWindowsWithTaskId(int taskId) {
    return SXRJNI.SXRXRWindowManager_getWindowsWithTaskId(swigCPtr, this, taskId);
  }

  public SXRXRWindowManager() {
    this(SXRJNI.new_SXRXRWindowManager__SWIG_0(), true);
  }

  public SXRXRWindowManager(SXRXRWindowManager other) {
    this(SXRJNI.new_SXRXRWindowManager__SWIG_1(other), true);
  }

  public SXRXRWindowListener getWindowListener() {
    return mListenerHolder.mListener;
  }

  public void setWindowListener(SXRXRWindowListener listener) {
      mListenerHolder.mListener = listener;
  }

  /**
   * @return a list of all open windows.
   */
  public List<SXRXRWindow> getWindows() {
      // Copying keeps callers from changing the holder's list, and later events leave the returned
      // list unchanged.
      return new ArrayList<>(mListenerHolder.mWindows);
  }
}
