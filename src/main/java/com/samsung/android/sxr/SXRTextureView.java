/*
 * Android TextureView that renders a 3D scene and fulfils IRenderer by forwarding nearly every
 * call to one SXRViewImpl. Construction builds that implementation from an explicit configuration
 * or from XML attributes and installs a SurfaceTextureListener. That listener hands each surface
 * the view receives, resizes or loses to the implementation. Visibility changes drive suspend and
 * resume, so rendering stops while the view is hidden. Background colors and drawables are refused
 * with a log warning.
 */
package com.samsung.android.sxr;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.TextureView;
import android.view.View;

public class SXRTextureView extends TextureView implements IRenderer {
  /**
   * Final and set in every constructor, so once construction finishes the forwarding methods never
   * see it null.
   */
  private final SXRViewImpl mImpl;

  public SXRTextureView(Context context) {
    // A null configuration is passed on to SXRViewImpl as it is.
    this(context, (SXRContextConfiguration) null);
  }

  public SXRTextureView(Context context, AttributeSet attrs) {
    super(context, attrs);

    // The attributes are turned into a configuration first, so XML inflation and construction in
    // code both go through create.
    mImpl = create(context, SXRViewImpl.createFromAttr(context, attrs));
  }

  public SXRTextureView(Context context, SXRContextConfiguration config) {
    super(context);

    mImpl = create(context, config);
  }

  @Override
  public void destroy() {
    mImpl.destroy();
  }

  @Override
  public void suspend() {
    mImpl.suspend();
  }

  @Override
  public void resume() {
    mImpl.resume();
  }

  @Override
  public boolean isSuspended() {
    return mImpl.isSuspended();
  }

  @Override
  public void addChangesDrawnListener(SXRChangesDrawnListener listener) {
    mImpl.addChangesDrawnListener(listener);
  }

  public void addCollisionDetector(SXRCollisionDetector detector) {
    mImpl.addCollisionDetector(detector);
  }

  @Override
  public void addRenderAnimationListener(SXRRenderAnimationListener listener) {
    mImpl.addRenderAnimationListener(listener);
  }

  @Override
  public SXR3DScene get3DScene() {
    // Scene calls go through the implementation's scene manager, not the implementation itself.
    return mImpl.getSceneManager().get3DScene();
  }

  @Override
  public int makeScreenShot(SXRScreenshotOptions options,
      SXRTextureScreenshotListener update_listener) {
    return mImpl.makeScreenShot(options, update_listener);
  }

  @Override
  public void makeScreenShot(SXRGraphicBuffer buffer, SXRScreenshotOptions options) {
    mImpl.makeScreenShot(buffer, options);
  }

  @Override
  public int makeScreenShot(SXRGraphicBuffer buffer, SXRScreenshotOptions options,
      SXRBitmapScreenshotListener update_listener) {
    return mImpl.makeScreenShot(buffer, options, update_listener);
  }

  @Override
  public void setVisibility(int visibility) {
    // Setting the current visibility again returns early, so suspend or resume is not called
    // twice. Values other than VISIBLE, INVISIBLE and GONE are ignored, and the superclass is not
    // called for them.
    if(getVisibility() == visibility)
      return;
    // Order matters: the view is shown before rendering resumes, and rendering is suspended before
    // the view is hidden.
    if(visibility == View.VISIBLE) {
      super.setVisibility(visibility);
      resume();
    }
    else if(visibility == View.INVISIBLE || visibility == View.GONE) {
      suspend();
      super.setVisibility(visibility);
    }
  }

  public void remove3DScene() {
    mImpl.getSceneManager().remove3DScene();
  }

  public void removeCollisionDetector(SXRCollisionDetector detector) {
    mImpl.removeCollisionDetector(detector);
  }

  @Override
  public void removeRenderAnimationListener(SXRRenderAnimationListener listener) {
    mImpl.removeRenderAnimationListener(listener);
  }

  @Override
  public SXRDrawFrameListener getDrawFrameListener() {
    return mImpl.getDrawFrameListener();
  }

  public SXRCollisionDetector getCollisionDetector(int index) {
    return mImpl.getCollisionDetector(index);
  }

  public int getCollisionDetectorsCount() {
    return mImpl.getCollisionDetectorsCount();
  }

  @Override
  public SXRContinuousRenderingState getContinuousRendering() {
    return mImpl.getContinuousRendering();
  }

  @Override
  public SXRRenderTarget getDefaultRenderTarget() {
    return mImpl.getDefaultRenderTarget();
  }

  public SXRFpsIndicator getFpsIndicator() {
    return mImpl.getFpsIndicator();
  }

  @Override
  public int getFpsLimit() {
    return mImpl.getFpsLimit();
  }

  @Override
  public SXRFrameStreamListener getFrameStreamListener() {
    return mImpl.getFrameStreamListener();
  }

  public SXROverlayScene getOverlayScene() {
    return mImpl.getSceneManager().getOverlayScene();
  }

  @Override
  public SXRRenderListener getRenderListener() {
    return mImpl.getRenderListener();
  }

  @Override
  public long getRenderSyncCount() {
    // Read from the static SXRSurface counter rather than from this view's implementation, unlike
    // getSyncCount.
    return SXRSurface.getRenderSyncCount();
  }

  @Override
  public long getSyncCount() {
    return mImpl.getSyncCount();
  }

  @Override
  public SXRXRContext getXRContext() {
    return mImpl.getXRContext();
  }

  public void removeOverlayScene() {
    mImpl.getSceneManager().removeOverlayScene();
  }

  @Override
  public void setContinuousRendering(SXRContinuousRenderingState setting) {
    mImpl.setContinuousRendering(setting);
  }

  @Override
  public void setDefaultRenderTarget(SXRRenderTarget default_render_target) {
    mImpl.setDefaultRenderTarget(default_render_target);
  }

  @Override
  public void setDrawFrameListener(SXRDrawFrameListener draw_frame_listener) {
    mImpl.setDrawFrameListener(draw_frame_listener);
  }

  /**
   * Background colors are not supported by this view; the call only logs a warning.
   *
   * @param color
   *            the color of the background
   */
  @Override
  public void setBackgroundColor(int color)
  {
    Log.w("SXR", "SXRTextureView doesn't support background color");
  }

  /**
   * Background drawables are not supported by this view; the call only logs a warning.
   *
   * @param drawable
   *            the drawable
   */
  @Override
  public void setBackgroundDrawable(Drawable drawable) {
    Log.w("SXR", "SXRTextureView doesn't support drawables");
  }
  
  @Override
  public void setFpsLimit(int fps_limit) {
    mImpl.setFpsLimit(fps_limit);
  }

  @Override
  public void setFrameStreamListener(SXRPixelFormat pixel_format,
      SXRFrameStreamListener frame_stream_listener) {
    mImpl.setFrameStreamListener(pixel_format, frame_stream_listener);
  }

  @Override
  public void setRenderListener(SXRRenderListener render_listener) {
    mImpl.setRenderListener(render_listener);
  }

  @Override
  public SXRTexture2D makeScreenShot(SXRScreenshotOptions options)
  {
    return mImpl.makeScreenShot(options);
  }

  /**
   * Runs during construction, before mImpl is assigned; the listener reads mImpl only inside its
   * callbacks.
   */
  private SXRViewImpl create(Context context, SXRContextConfiguration config) {
    SXRViewImpl impl = new SXRViewImpl(context, config);
    SurfaceTextureListener stl = new SurfaceTextureListener();
    setSurfaceTextureListener(stl);
    return impl;
  }

  /**
   * An inner, non-static class, so its callbacks reach the enclosing view's mImpl.
   */
  public class SurfaceTextureListener implements TextureView.SurfaceTextureListener {
    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
      Log.d("SXR", "SXRTextureView: onSurfaceTextureAvailable surface=" + surface +
        " w=" + width + " h=" + height);
      mImpl.setSurface(surface);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
      Log.d("SXR", "SXRTextureView: onSurfaceTextureSizeChanged surface=" + surface
        + " w=" + width + " h=" + height);
      // A resize passes the same surface again; width and height are only logged.
      mImpl.setSurface(surface);
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
      Log.d("SXR", "SXRTextureView: onSurfaceTextureDestroyed surface=" + surface);
      // Null detaches the surface from rendering; returning false tells TextureView not to release
      // the SurfaceTexture itself, which leaves the release to the application.
      mImpl.setSurface((SurfaceTexture)null);
      return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
  }
}
