/*
 * Holds a pointer to a native input-feature listener and deletes that native object on
 * finalization only when this wrapper owns it. Subclasses implement the feature-change callback.
 */
package com.samsung.android.sxr;

abstract class SXRXRInputFeatureListenerBase {
  long swigCPtr;
  private boolean swigCMemOwn;
  
  public SXRXRInputFeatureListenerBase(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(SXRXRInputFeatureListenerBase obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @Override
  public void finalize() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        // Clearing ownership first keeps a second finalize from deleting again.
        swigCMemOwn = false;
        SXRJNI.delete_SXRXRInputFeatureListenerBase(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public abstract void onInputFeatureChangedNative(long device, int feature);

  public SXRXRInputFeatureListenerBase() {
    this(SXRJNI.new_SXRXRInputFeatureListenerBase(), true);
    SXRJNI.SXRXRInputFeatureListenerBase_director_connect(this, swigCPtr, true, true);
  }

}
