package com.samsung.android.sxr;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.Surface;

/**
 * Renderer bound to an Android surface or surface texture. Used to control and set the rendering
 * options.
 */
public class SXRRenderer extends SXRRendererBase {

  /**
   * Creates a renderer with the given context, but does not attach a surface. Note that a surface
   * should be attached before the renderer is used.
   *
   * @param ctx the Android context to use.
   */
  public SXRRenderer(Context ctx) {
    // The casts pick the Surface overload. No surface is attached, and a default configuration is
    // created because config is null.
    super(ctx, (Surface) null, (SXRContextConfiguration) null);
  }

  /**
   * Creates a renderer using the supplied context and the surface texture with the specified
   * configuration.
   *
   * @param ctx the Android context to use.
   */
  public SXRRenderer(Context ctx, SurfaceTexture surfaceTexture, SXRContextConfiguration config) {
    // A null surfaceTexture leaves the renderer unattached. Like every constructor here, this
    // throws RuntimeException off the main thread.
    super(ctx, surfaceTexture, config);
  }

  /**
   * Creates a renderer using the supplied context and the Android's Surface with the specified
   * configuration.
   *
   * @param ctx the Android context to use.
   */
  public SXRRenderer(Context ctx, Surface surface, SXRContextConfiguration config) {
    super(ctx, surface, config);
  }

  /**
   * Creates a renderer using the supplied context with the specified configuration, without
   * attaching a surface.
   *
   * @param ctx the Android context to use.
   */
  public SXRRenderer(Context ctx, SXRContextConfiguration config) {
    // With a null surface nothing is attached until setSurface or setSurfaceTexture is called.
    super(ctx, (Surface) null, config);
  }

  /**
   * Returns the Android surface of the renderer.
   *
   * @return the attached Android surface, or {@code null} if none is attached.
   */
  public Surface getSurface() {
    // Also non-null while bound to a surface texture, because the texture is wrapped in a Surface
    // on attach.
    return getRenderer().getNativeSurface();
  }

  /**
   * Returns the Android surface texture of the renderer, if the renderer bound to surface texture;
   * otherwise it returns {@code null}.
   *
   * @return the surface texture that renderer is bound to; {@code null} otherwise.
   */
  public SurfaceTexture getSurfaceTexture() {
    return getRenderer().getSurfaceTexture();
  }

  /**
   * Attach the specified Android {@code Surface} to the renderer.
   *
   * @param surface The Android surface to attach.
   */
  public void setSurface(Surface surface) {
    // Clears any stored surface texture, so getSurfaceTexture returns null afterwards. Null
    // detaches the current window.
    getRenderer().setSurface(surface);
  }

  /**
   * Attach the specified Android surface texture to the renderer.
   *
   * @param surfaceTexture The Android surface texture to attach.
   */
  public void setSurfaceTexture(SurfaceTexture surfaceTexture) {
    // Null detaches. A non-null texture is wrapped in a new Surface after the previous one is
    // detached.
    getRenderer().setSurfaceTexture(surfaceTexture);
  }
}
