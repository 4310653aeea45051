package com.samsung.android.sxr;

/**
 * Camera that throws on event 1 and ignores every other event id.
 */
final class SXRNodeStereoCameraDefault extends SXRNodeStereoCamera {
  public SXRNodeStereoCameraDefault() {}

  /** Refuses removal of the default camera (event 1). */
  @Override
  public void onEvent(int eventId) {
    if (eventId == 1) {
      throw new RuntimeException("Can not remove the default camera");
    }
  }
}
