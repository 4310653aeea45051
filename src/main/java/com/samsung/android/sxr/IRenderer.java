/*
 * Declares the renderer contract: screenshot capture, frame pacing and continuous-rendering
 * control, the default render target, listener registration, and the suspend, resume and destroy
 * lifecycle. Screenshots come in four forms: a texture returned directly, a texture passed to a
 * listener, a caller-supplied graphic buffer filled in place, and a buffer plus a bitmap listener.
 */
package com.samsung.android.sxr;

public interface IRenderer {

    /**
     * The listener-based overloads return an int, while the direct forms return the texture or
     * fill the buffer.
     */
    int makeScreenShot(SXRScreenshotOptions options, SXRTextureScreenshotListener listener );

    SXRTexture2D makeScreenShot( SXRScreenshotOptions options );

    void makeScreenShot( SXRGraphicBuffer out, SXRScreenshotOptions options );

    int makeScreenShot(SXRGraphicBuffer out, SXRScreenshotOptions options, SXRBitmapScreenshotListener listener);

    int getWidth();

    int getHeight();

    int getFpsLimit();

    SXRRenderTarget getDefaultRenderTarget();

    long getSyncCount();

    long getRenderSyncCount();

    SXRContinuousRenderingState getContinuousRendering();

    void setContinuousRendering(SXRContinuousRenderingState state);

    void setFpsLimit(int pFpsLimit);

    void setDefaultRenderTarget( SXRRenderTarget renderTarget );

    void setRenderListener( SXRRenderListener listener);

    SXRRenderListener getRenderListener();

    /**
     * The pixel format is given together with the frame stream listener, so both are changed in
     * one call.
     */
    void setFrameStreamListener(SXRPixelFormat format, SXRFrameStreamListener listener);

    SXRFrameStreamListener getFrameStreamListener();

    void setDrawFrameListener( SXRDrawFrameListener listener );

    SXRDrawFrameListener getDrawFrameListener();

    void addChangesDrawnListener(SXRChangesDrawnListener listener);

    void addRenderAnimationListener(SXRRenderAnimationListener listener);

    void removeRenderAnimationListener(SXRRenderAnimationListener listener);

    /**
     * isSuspended reports the state toggled by suspend and resume; destroy ends the renderer's
     * lifecycle.
     */
    boolean isSuspended();

    void suspend();

    void resume();

    void destroy();

    SXR3DScene get3DScene();

    SXRXRContext getXRContext();
}
