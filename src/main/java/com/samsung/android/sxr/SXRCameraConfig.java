package com.samsung.android.sxr;

/**
 * Immutable frustum settings plus rendering-order constants grouped as AR 0-2, 3D 10-11, overlay
 * 20, UI 30 and FPS 40.
 */
final class SXRCameraConfig {
    /**
     * camera frustum vertical FOV
     */
    final float fovY;
    /**
     * camera frustum near plane distance to camera
     */
    final float zNear;
    /**
     * camera frustum far plane distance to camera
     */
    final float zFar;

    /**
     * Values are stored as given, without range checks.
     */
    public SXRCameraConfig(float fovY, float zNear, float zFar) {
        this.fovY = fovY;
        this.zNear = zNear;
        this.zFar = zFar;
    }

    /**
     * Rendering order for the AR preview.
     */

    final static int RENDERING_ORDER_AR_PREVIEW = 0;

    /**
     * Rendering order for the augmented scene.
     */
    final static int RENDERING_ORDER_AR_SCENE = 1;

    /**
     * Rendering order for the final AR pass.
     */
    final static int RENDERING_ORDER_AR_FINAL = 2;

    /**
     * Rendering order for the 3D background.
     */
    final static int RENDERING_ORDER_3D_BG = 10;

    /**
     * Rendering order for the 3D scene.
     */
    final static int RENDERING_ORDER_3D_SCENE = 11;

    /**
     * Rendering order for the overlay scene.
     */
    final static int RENDERING_ORDER_OVERLAY_SCENE = 20;

    /**
     * Rendering order for the UI scene.
     */
    final static int RENDERING_ORDER_UI_SCENE = 30;

    /**
     * Rendering order for the FPS display.
     */
    final static int RENDERING_ORDER_FPS_INDICATOR = 40;
}
