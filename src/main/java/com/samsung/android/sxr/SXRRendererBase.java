package com.samsung.android.sxr;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.Surface;

/**
 * The base class for renderers that takes responsibility for renderer's lifecycle management and
 * the scenes bound to the render-surface.
 *
 * <p>{@link #destroy()} should be called when the renderer is no longer needed.
 */
public class SXRRendererBase implements IRenderer {
  /**
   * Owns the render surface that every listener, screenshot and collision call is forwarded to.
   */
  private final SXRRendererImpl mImpl;
  private final SXRSceneManager mSXRSceneManager;

  /**
   * Creates headless renderer and initializes its resolution for the given width and height. Users
   * can use `setSurface` or `setSurfaceTexture` to attach an actual {@link Surface} or {@link
   * SurfaceTexture}.
   *
   * @param ctx the Android context to use
   * @param width The width of the resolution the renderer initialized to
   * @param height The height of the resolution the renderer initialized to
   * @param config the configuration of the renderer; a default one is used if {@code null}.
   */
  public SXRRendererBase(Context ctx, int width, int height, SXRContextConfiguration config) {
    // Must run on the main thread or this throws RuntimeException. With a null config a default
    // configuration is created; otherwise config.copy() is kept rather than config itself.
    mImpl = new SXRRendererImpl(ctx, config, width, height);
    // Resizes go to the scene manager, so mSXRSceneManager is assigned before the listener that
    // can deliver a size change is registered.
    mSXRSceneManager = new SXRSceneManager(ctx, mImpl);
    mImpl.getSurface().setSizeChangeListener((w, h) -> onSurfaceSizeChanged(w, h));
  }

  /**
   * Create the {@code SXRRendererBase} with the supplied context and the surface texture with the
   * specified configuration.
   *
   * @param ctx the Android context to use
   */
  public SXRRendererBase(
      Context ctx, SurfaceTexture surfaceTexture, SXRContextConfiguration config) {
    mImpl = new SXRRendererImpl(ctx, surfaceTexture, config);
    mSXRSceneManager = new SXRSceneManager(ctx, mImpl);
    mImpl.getSurface().setSizeChangeListener((w, h) -> onSurfaceSizeChanged(w, h));
  }

  /**
   * Create the {@code SXRRendererBase} with the supplied context and the Android's {@code Surface}
   * with the specified configuration.
   *
   * @param ctx the Android context to use
   */
  public SXRRendererBase(Context ctx, Surface surface, SXRContextConfiguration config) {
    mImpl = new SXRRendererImpl(ctx, surface, config);
    mSXRSceneManager = new SXRSceneManager(ctx, mImpl);
    mImpl.getSurface().setSizeChangeListener((w, h) -> onSurfaceSizeChanged(w, h));
  }

  /**
   * Takes screen shot into the provided graphic buffer with the corresponding settings
   * described by the given options.
   *
   * @param graphicBuffer {@link SXRGraphicBuffer} representing the target buffer to copy the
   *     pixels into
   * @param options supplies set of options that describes how screen shot to be taken.
   */
  @Override
  public void makeScreenShot(SXRGraphicBuffer graphicBuffer, SXRScreenshotOptions options) {
    // Screenshots are taken by the render surface; the scene manager is not involved.
    mImpl.getSurface().makeScreenShot(graphicBuffer, options);
  }

  /**
   * Takes a screen shot to be sent with the listener once it is ready, with the corresponding
   * settings described by the given options.
   *
   * @param graphicBuffer {@link SXRGraphicBuffer} representing the target buffer to copy the
   *     pixels into
   * @param options supplies set of options that describes how screen shot to be taken.
   * @param listener supplies the listener to be called once screen shot is available
   */
  @Override
  public int makeScreenShot(
      SXRGraphicBuffer graphicBuffer,
      SXRScreenshotOptions options,
      SXRBitmapScreenshotListener listener) {
    return mImpl.getSurface().makeScreenShot(graphicBuffer, options, listener);
  }

  /**
   * Takes a screen shot to be sent with the listener once it is ready, with the corresponding
   * settings described by the given options.
   *
   * @param options supplies set of options that describes how screen shot to be taken.
   * @param listener supplies the listener to be called once screen shot is available
   */
  @Override
  public int makeScreenShot(SXRScreenshotOptions options, SXRTextureScreenshotListener listener) {
    return mImpl.getSurface().makeScreenShot(options, listener);
  }

  /**
   * Takes screen shot as a texture with the corresponding settings described by the given options.
   *
   * @param options supplies set of options that describes how screen shot to be taken.
   */
  @Override
  public SXRTexture2D makeScreenShot(SXRScreenshotOptions options) {
    return mImpl.getSurface().makeScreenShot(options);
  }

  /**
   * returns an internal implementation class for {@code SXRRendererBase}
   *
   * @return the concrete renderer implementation object
   */
  public SXRRendererImpl getRenderer() {
    return this.mImpl;
  }

  /**
   * Only scenes that already exist are resized; a scene created later reads the current width and
   * height itself.
   */
  private void onSurfaceSizeChanged(int width, int height) {
    mSXRSceneManager.resize(width, height);
  }

  /**
   * Adds a listener to the surface's changes-drawn listeners.
   *
   * @param listener the listener to add to the list
   */
  @Override
  public void addChangesDrawnListener(SXRChangesDrawnListener listener) {
    mImpl.getSurface().addChangesDrawnListener(listener);
  }

  /**
   * Adds collision detector to the surface.
   *
   * @param detector {@code SXRCollisionDetector} to be added.
   */
  public void addCollisionDetector(SXRCollisionDetector detector) {
    this.mImpl.getSurface().addCollisionDetector(detector);
  }

  /**
   * Add a render animation listener.
   *
   * @param listener The listener to add to the list.
   */
  @Override
  public void addRenderAnimationListener(SXRRenderAnimationListener listener) {
    // Passes false through. removeRenderAnimationListener passes the same flag, so the two calls
    // must stay matched.
    mImpl.getSurface().addAnimationListener(listener, false);
  }

  /** Destroy the renderer, its scenes and its internal resources. */
  @Override
  public void destroy() {
    // Suspends the surface and the scenes first. Then the scenes are destroyed before the surface
    // they were built on, which the implementation destroys last.
    suspend();
    mSXRSceneManager.destroy();
    mImpl.destroy();
  }

  /** Gets the 3D scene or creates new one if it is not attached before. */
  @Override
  public SXR3DScene get3DScene() {
    // On first call the 3D scene is created at the current renderer size and the scene cameras are
    // reconfigured.
    return mSXRSceneManager.get3DScene();
  }

  /**
   * Return collision detector by its index in the
   * list of collision detectors.
   * @param  index    index of the collision detector.
   * @return          {@code SXRCollisionDetector} object.
   */
  public SXRCollisionDetector getCollisionDetector(int index) {
    // The index is passed straight to the surface without a range check here.
    return mImpl.getSurface().getCollisionDetector(index);
  }

  /**
   * Return the number of collision detectors added to the renderer.
   * @return number of collision detectors added to the renderer.
   */
  public int getCollisionDetectorsCount() {
    return mImpl.getSurface().getCollisionDetectorsCount();
  }

  /**
   * Gets the continuous rendering state set by the user.
   *
   * @see #setContinuousRendering(SXRContinuousRenderingState)
   */
  @Override
  public SXRContinuousRenderingState getContinuousRendering() {
    // Returns the value stored by setContinuousRendering.
    return mImpl.getSurface().getUserContinuousRendering();
  }

  /** Gets the default render target of the surface. */
  @Override
  public SXRRenderTarget getDefaultRenderTarget() {
    return mImpl.getSurface().getDefaultRenderTarget();
  }

  /**
   * Gets the currently attached DrawFrameListener.
   *
   * @see #setDrawFrameListener(SXRDrawFrameListener)
   */
  @Override
  public SXRDrawFrameListener getDrawFrameListener() {
    return this.mImpl.getSurface().getDrawFrameListener();
  }

  /** Gets the current FPS limit. */
  @Override
  public int getFpsLimit() {
    // The limit is stored on the render surface.
    return mImpl.getFpsLimit();
  }

  /** Gets the current {@linkplain SXRFrameStreamListener frame stream} listener if exists. */
  @Override
  public SXRFrameStreamListener getFrameStreamListener() {
    return mImpl.getSurface().getFrameStreamListener();
  }

  /** Gets the height of the renderer in pixel resolution. */
  @Override
  public int getHeight() {
    return mImpl.getHeight();
  }

  /** Gets the current rendering pass listener. */
  @Override
  public SXRRenderListener getRenderListener() {
    return mImpl.getSurface().getRenderListener();
  }

  /** Gets the render sync count of the surface. */
  @Override
  public long getRenderSyncCount() {
    // Not per instance: this reads a static count on SXRSurface, so every renderer returns the
    // same value.
    return getRenderSyncCountStatic();
  }

  /** Returns the render sync count of the surface. */
  public static long getRenderSyncCountStatic() {
    return SXRSurface.getRenderSyncCount();
  }

  @Override
  public long getSyncCount() {
    // Per surface, unlike getRenderSyncCount, which is shared by all renderers.
    return mImpl.getSurface().getSyncCount();
  }

  /** Gets the width of the renderer in pixel resolution. */
  @Override
  public int getWidth() {
    return mImpl.getWidth();
  }

  /**
   * Provides access to a concrete implementation of xr context
   *
   * @return an instance of the implementation of the xr context
   */
  @Override
  public SXRXRContext getXRContext() {
    // The implementation caches the context after the first non-null result.
    return mImpl.getXRContext();
  }

  /**
   * Check if renderer is suspended.
   *
   * @see #resume()
   * @see #suspend()
   */
  @Override
  public boolean isSuspended() {
    return mImpl.isSuspended();
  }

  /**
   * Remove collision detector from the renderer.
   *
   * @param  detector {@code SXRCollisionDetector} to be removed.
   */
  public void removeCollisionDetector(SXRCollisionDetector detector) {
    this.mImpl.getSurface().removeCollisionDetector(detector);
  }

  /**
   * Remove a render animation listener.
   *
   * @param listener The listener to remove from the list.
   */
  @Override
  public void removeRenderAnimationListener(SXRRenderAnimationListener listener) {
    mImpl.getSurface().removeAnimationListener(listener, false);
  }

  /** Resume the scenes and renderer. */
  @Override
  public void resume() {
    // Reverse of suspend(): the scenes resume before the surface.
    mSXRSceneManager.resume();
    mImpl.resume();
  }

  /**
   * Sets the continuous rendering state.
   *
   * @param value Value to be set as the continuous rendering state.
   * @see #getContinuousRendering()
   */
  @Override
  public void setContinuousRendering(SXRContinuousRenderingState value) {
    mImpl.getSurface().setUserContinuousRendering(value);
  }

  /**
   * Sets the default render target of the surface.
   *
   * @param renderTarget the render target to use as default.
   */
  @Override
  public void setDefaultRenderTarget(SXRRenderTarget renderTarget) {
    mImpl.getSurface().setDefaultRenderTarget(renderTarget);
  }

  /**
   * Sets the {@link SXRDrawFrameListener}.
   *
   * @param listener the listener to set.
   * @see #getDrawFrameListener()
   */
  @Override
  public void setDrawFrameListener(SXRDrawFrameListener listener) {
    mImpl.getSurface().setDrawFrameListener(listener);
  }

  /**
   * Sets the FPS limit.
   *
   * @param limit An integer indicating the FPS limit value to be set.
   * @see #getFpsLimit()
   */
  @Override
  public void setFpsLimit(int limit) {
    mImpl.setFpsLimit(limit);
  }

  /**
   * Sets the frame stream listener.
   *
   * @param pixelFormat format of an Image that would be used during frame streaming
   * @param listener frame stream listener that will consume frame information.
   */
  @Override
  public void setFrameStreamListener(SXRPixelFormat pixelFormat, SXRFrameStreamListener listener) {
    // The format and the listener are handed to the surface together.
    this.mImpl.getSurface().setFrameStreamListener(pixelFormat, listener);
  }

  /**
   * Set a rendering pass listener.
   *
   * @param listener the listener to set.
   */
  @Override
  public void setRenderListener(SXRRenderListener listener) {
    mImpl.getSurface().setRenderListener(listener);
  }

  /**
   * Suspend the renderer and the scenes bound to it.
   *
   * @see #isSuspended()
   * @see #resume()
   */
  @Override
  public void suspend() {
    // The surface is suspended before the scenes; resume() undoes this in reverse order, and
    // destroy() calls this first.
    mImpl.suspend();
    mSXRSceneManager.suspend();
  }
}
