/*
 * Builds a 3D scene on a surface from a background node and the scene root, both attached to the
 * surface. A stereo surface gets a stereo default camera, and any other surface gets a mono one.
 * The camera's clear flags depend on whether the background is shown. Viewport updates recompute
 * the projection aspect and resize the background as well.
 */
package com.samsung.android.sxr;

public final class SXR3DScene extends SXRScene {
    private final SXRSurface mSurface;
    private final SXRNodeBackground mBackground;

    public SXR3DScene(final SXRSurface surfaceEx) {
        // The camera type is chosen from the surface's stereo mode before the base class is set
        // up.
        super(surfaceEx.isStereoMode() ? new SXRNodeStereoCameraDefault() : new SXRNodeCameraDefault(), surfaceEx);

        mSurface = surfaceEx;

        mBackground = new SXRNodeBackground(mSurface);
        // The background gets order 10 and the scene root 11, so the two are ordered relative to
        // each other.
        mBackground.setRenderingOrder(10);
        mSurface.addNode(mBackground, -1, false);

        SXRNode.setRenderingOrder(mScene, 11);

        mSurface.addNode(mScene, -1, false);

        configureSceneCamera();

        // The initial aspect is 1, so the projection is correct only after updateViewportDefault
        // supplies the real width and height.
        mCamera.setProjection(SXRMatrix4f.createPerspectiveFovRH(
                mSurface.getCameraConfig().fovY,
                1f,
                mSurface.getCameraConfig().zNear,
                mSurface.getCameraConfig().zFar));
    }

    private void configureSceneCamera() {
        mCamera.setSortingMode(SXRNodeCameraBase.SortingMode.ZOrder);
        mCamera.setViewport(0f, 0f, 1f, 1f);
    }

    @Override
    public void configCamera(boolean clearColor, boolean clearDepth, boolean clearStencil) {
        mBackground.setClearColorEnabled(clearColor);

        // The colour clear is requested only when clearColor is true and the background is hidden.
        // The existing clear colour value is passed back unchanged.
        mCamera.setClearColor((!mBackground.isVisible()) && clearColor, mCamera.getClearColor());
        mCamera.setClearDepth(clearDepth);
        mCamera.setClearStencil(clearStencil, mCamera.getClearStencil());
    }

    @Override
    public void destroy() {
        // Removes the background and scene root from the surface, undoing the two addNode calls in
        // the constructor.
        mSurface.removeNode(mBackground);
        mSurface.removeNode(mScene);
    }

    public void setBackgroundMaterial(SXRMaterial material) {
        mBackground.setMaterial(material);

        /* if there's no background anymore -> clear with that color
           if there's a background -> we don't need to waste time clearing */
        mCamera.setClearColor(material == null && mBackground.isClearColorEnabled(), mCamera.getClearColor());
    }

    public void setBackgroundRenderTarget(SXRRenderTarget renderTarget) {
        mBackground.setRenderTarget(renderTarget);
    }

    @Override
    public void updateViewportDefault(float width, float height) {
        mCamera.setViewport(0f, 0f, width, height);
        // The aspect is width/height: 1920x1080 gives about 1.778. A zero height gives an infinite
        // or NaN aspect, because float division does not throw.
        mCamera.setProjection(SXRMatrix4f.createPerspectiveFovRH(mCamera.getFovY(), width/height, mCamera.getZNear(), mCamera.getZFar()));
        mBackground.updateViewport(width, height);
    }
}
