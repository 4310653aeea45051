/*
 * Base for Java objects that receive collision callbacks from a native listener. The no-argument
 * constructor creates the native listener and connects it back to this object. Native code then
 * calls onCollisionNative with the two colliders and a status code.
 */
package com.samsung.android.sxr;

abstract class SXRCollisionListenerBase {
  long swigCPtr;
  private boolean swigCMemOwn;

  public SXRCollisionListenerBase(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public SXRCollisionListenerBase() {
    this(SXRJNI.new_SXRCollisionListenerBase(), true);
    SXRJNI.SXRCollisionListenerBase_director_connect(this, swigCPtr, true, true);
  }

  public static long getCPtr(SXRCollisionListenerBase obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @Override
  public void finalize() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        SXRJNI.delete_SXRCollisionListenerBase(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public abstract void onCollisionNative(SXRCollider collider, SXRCollider otherCollider, int collisionEvent);
}
