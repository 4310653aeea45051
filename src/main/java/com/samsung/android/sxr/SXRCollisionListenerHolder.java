/*
 * Converts native collision status codes to SXRCollisionStatus and forwards them with both
 * colliders to the stored user listener.
 */
package com.samsung.android.sxr;

final class SXRCollisionListenerHolder extends SXRCollisionListenerBase {
  public SXRCollisionListener mCollisionListener;

  public SXRCollisionListenerHolder() {
    super();
  }

  @Override
  public void onCollisionNative(SXRCollider collider, SXRCollider otherCollider, int statusInt) {
    // Exceptions, such as an out-of-range status, go to SXRException.handle instead of back to
    // native code.
    try {
      final SXRCollisionStatus status = SXRCollisionStatus.fromInt(statusInt);
      mCollisionListener.onCollision(collider, otherCollider, status);
    } catch (Exception ex) {
      SXRException.handle(ex, "SXRCollisionDetectionListener::onCollisionDetected error: " +
          "uncaught exception");
    }
  }
}
