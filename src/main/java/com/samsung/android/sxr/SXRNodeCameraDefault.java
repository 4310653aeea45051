package com.samsung.android.sxr;

/**
 * This class represents default camera.
 */
final class SXRNodeCameraDefault extends SXRNodeCamera {
    public SXRNodeCameraDefault() {
        super();
    }
    /**
     * Event type 1 always throws, so the default camera cannot be removed. Every other event type
     * is ignored.
     */
    @Override
    public void onEvent(int eventType) {
        // Event 1 means the camera is being removed.
        if (eventType == 1) {
            throw new RuntimeException("Can not remove the default camera");
        }
    }
}
