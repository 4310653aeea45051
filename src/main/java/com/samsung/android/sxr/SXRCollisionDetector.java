/*
 * Manages a native collision detector together with a Java list mirroring its colliders and one
 * listener holder. Colliders are added to or removed from the list and the native detector
 * together, so getCollider and getCollidersCount reflect what was registered.
 * performCollisionDetection runs natively, and collision events reach the user listener through
 * the holder created in the constructor.
 */
package com.samsung.android.sxr;

import java.util.ArrayList;
import java.util.List;

public class SXRCollisionDetector {
  private long swigCPtr;
  private boolean swigCMemOwn;

  protected List<SXRCollider> mCollidersList;
  protected SXRCollisionListenerHolder mCollisionListener;

  public SXRCollisionDetector(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
    mCollidersList = new ArrayList<SXRCollider>();
    mCollisionListener = new SXRCollisionListenerHolder();
  }

  private void setCollisionListener(SXRCollisionListenerHolder value) {
    SXRJNI.SXRCollisionDetector_setCollisionListener(swigCPtr, this, SXRCollisionListenerBase.getCPtr(value));
  }

  public void setCollisionListener(SXRCollisionListener value) {
    // The native side gets the shared holder or null, and the user listener is then stored in the
    // holder, so passing null also unhooks the native callback.
    setCollisionListener((value != null) ? mCollisionListener : null);
    mCollisionListener.mCollisionListener = value;
  }

  public SXRCollisionDetector() {
    this(SXRJNI.new_SXRCollisionDetector(), true);
  }

  public static long getCPtr(SXRCollisionDetector obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public void addCollider(final SXRCollider collider) {
    // Null and already-listed colliders are ignored, which keeps each collider in the list and the
    // native detector at most once.
    if (collider != null && !mCollidersList.contains(collider)) {
      mCollidersList.add(collider);
      SXRJNI.SXRCollisionDetector_addCollider(swigCPtr, this, SXRCollider.getCPtr(collider), collider);
    }
  }

  @Override
  public void finalize() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        SXRJNI.delete_SXRCollisionDetector(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public SXRCollider getCollider(int i) {
    return mCollidersList.get(i);
  }

  public int getCollidersCount() {
    return mCollidersList.size();
  }

  public SXRCollisionListener getListener() {
    return mCollisionListener.mCollisionListener;
  }

  public void performCollisionDetection() {
    SXRJNI.SXRCollisionDetector_performCollisionDetection(swigCPtr, this);
  }

  public void removeCollider(final SXRCollider collider) {
    if (collider != null && mCollidersList.remove(collider)) {
      SXRJNI.SXRCollisionDetector_removeCollider(swigCPtr, this, SXRCollider.getCPtr(collider), collider);
    }
  }
}
