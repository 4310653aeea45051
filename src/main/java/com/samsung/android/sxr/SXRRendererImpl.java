package com.samsung.android.sxr;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.os.Looper;
import android.view.Surface;

/** Internal renderer implementation that binds a render surface to Android surfaces. */
final class SXRRendererImpl {

  private final SXRSurface mSurface;
  private final SXRContext mContext;

  private final SXRContextConfiguration mContextConfiguration;
  private Surface mNativeSurface;
  private SurfaceTexture mSurfaceTexture;
  private SXRXRContext mXRContext;

  /**
   * A null texture leaves the renderer unattached at its initial size.
   */
  public SXRRendererImpl(Context context, SurfaceTexture texture, SXRContextConfiguration conf) {
    this(context, conf);

    if (texture != null) {
      setSurfaceTexture(texture);
    }
  }

  public SXRRendererImpl(Context context, Surface surface, SXRContextConfiguration conf) {
    this(context, conf);

    if (surface != null) {
      setSurface(surface);
    }
  }

  public SXRRendererImpl(Context context, SXRContextConfiguration conf, int width, int height) {
    this(context, conf);
    // Headless setup: the context is attached to mSurface at width by height without any native
    // window.
    mContext.attachToSurface(mSurface, width, height, mContextConfiguration);
  }

  /**
   * Internal constructor that works together with public constructors to create an instance of
   * the {@code SXRRendererImpl}.
   *
   * @param ctx the Android context to use.
   * @throws RuntimeException is thrown when a non-UI (main) thread calls this constructor.
   */
  private SXRRendererImpl(Context ctx, SXRContextConfiguration config) {
    // Every public constructor passes through here, so any renderer created off the main thread
    // throws.
    if (Looper.myLooper() != Looper.getMainLooper()) {
      throw new RuntimeException("Creation of renderer outside of the UI thread does not allowed");
    }

    // if no configuration specified, we are going to create default one.
    mContextConfiguration = config != null ? config.copy() : new SXRContextConfiguration();

    // Shader cache and Vulkan choices are read once here, so later changes to the configuration
    // object do not affect them.
    mContext = new SXRContext(ctx, mContextConfiguration.mUseShaderCache, mContextConfiguration.mVulkanRenderer);
    // Starts at 1 by 1 before anything is attached.
    mSurface = new SXRSurface(1, 1, mContextConfiguration);
  }

  private boolean setSurfaceInternal(Surface surface) {
    // The previous window is detached before replacing it, so at most one native window is
    // attached at a time.
    if (mNativeSurface != null) {
      mContext.detachFromNativeWindow(this.mSurface);
    }

    mNativeSurface = surface;

    // With a null surface this only detaches and always returns true.
    if (surface != null) {
      return mContext.attachToNativeWindow(mSurface, surface, mContextConfiguration);
    }
    return true;
  }

  /** Detaches the surface texture and destroys the render surface. */
  public void destroy() {
    // Detaches a texture-backed window before the render surface is destroyed.
    setSurfaceTexture(null);
    mSurface.destroy();
  }

  public int getFpsLimit() {
    return this.mSurface.getFpsLimit();
  }

  public int getHeight() {
    return this.mSurface.getHeight();
  }

  /**
   * Returns the Android {@link Surface} of renderer. This method may return {@code null}, if
   * renderer was not attached to any of surfaces.
   *
   * @return the Android surface of the renderer, if renderer bound to the Android surface;
   *     otherwise it returns {@code null}.
   */
  public Surface getNativeSurface() {
    return mNativeSurface;
  }

  /**
   * Provides access to render surface implementation class.
   *
   * @return render surface instance.
   */
  public SXRSurface getSurface() {
    return mSurface;
  }

  /**
   * Returns the Android {@link SurfaceTexture} of renderer. This method may return {@code null}, if
   * renderer was not attached to any of surfaces.
   *
   * @return the Android surface texture of the renderer, if renderer bound to the surface texture;
   *     otherwise it returns {@code null}.
   */
  public SurfaceTexture getSurfaceTexture() {
    return mSurfaceTexture;
  }

  public int getWidth() {
    return this.mSurface.getWidth();
  }

  public SXRXRContext getXRContext() {
    // A null result is not cached, so the surface is asked again on the next call.
    if (mXRContext == null) {
      mXRContext = mSurface.getXRContext();
    }
    return mXRContext;
  }

  public boolean isSuspended() {
    return mSurface.isSuspended();
  }

  public void resume() {
    this.mSurface.resume();
  }

  public void setFpsLimit(int limit) {
    mSurface.setFpsLimit(limit);
  }

  /** Resize the renderer to the supplied width, height. */
  public void setSize(int width, int height) {
    // Re-attaches the context to mSurface at the new size.
    mContext.attachToSurface(mSurface, width, height, mContextConfiguration);
  }

  public boolean setSurface(Surface surface) {
    // Clears the texture first so getSurfaceTexture no longer reports the old binding.
    mSurfaceTexture = null;
    return setSurfaceInternal(surface);
  }

  public void setSurfaceTexture(SurfaceTexture surfaceTexture) {
    // if it is bounded to the current SurfaceTexture, it removes it at first
    // and then attaches to the new one.
    if (mSurfaceTexture != null) {
      Surface wrappingSurface = mNativeSurface;
      setSurfaceInternal(null);
      if (wrappingSurface != null) {
        wrappingSurface.release();
      }
    }

    mSurfaceTexture = surfaceTexture;

    if (surfaceTexture != null) {
      // The new Surface wraps the texture and replaces whatever window was attached.
      setSurfaceInternal(new Surface(mSurfaceTexture));
    }
  }

  public void suspend() {
    this.mSurface.suspend();
  }
}
