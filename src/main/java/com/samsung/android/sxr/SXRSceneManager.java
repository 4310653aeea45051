package com.samsung.android.sxr;

import android.content.Context;

/**
 * Scene container for {@link SXRRendererBase}.
 *
 * <p>Creates the 3D and overlay scenes on demand and forwards resize, suspend, resume and destroy
 * to them.
 */
class SXRSceneManager {

  private final SXRRendererImpl mRenderer;
  private final Context mContext;

  private SXR3DScene m3DScene;
  private SXROverlayScene mOverlayScene;

  public SXRSceneManager(Context context, SXRRendererImpl renderer) {
    mContext = context;
    mRenderer = renderer;
  }

  /**
   * Whichever scene exists gets all-true camera flags. When both exist, the 3D scene gets them and
   * the overlay gets all false, so creating the 3D scene later demotes the overlay.
   */
  private void configureSceneCameras() {
    if (m3DScene != null) {
      m3DScene.configCamera(true, true, true);

      if (mOverlayScene != null) {
        mOverlayScene.configCamera(false, false, false);
      }
    } else if (mOverlayScene != null) {
      mOverlayScene.configCamera(true, true, true);
    }
  }

  /** Destroy the scenes. */
  public void destroy() {
    if (m3DScene != null) {
      m3DScene.destroy();
    }
    if (mOverlayScene != null) {
      mOverlayScene.destroy();
    }
  }

  /** Gets the 3D scene or creates new one if it is not attached before. */
  public SXR3DScene get3DScene() {
    if (m3DScene == null) {
      m3DScene = new SXR3DScene(mRenderer.getSurface());
      // Sized here because resize only reaches scenes that already exist.
      m3DScene.updateViewport(mRenderer.getWidth(), mRenderer.getHeight());
      configureSceneCameras();
    }
    return m3DScene;
  }

  /** Gets the overlay scene or creates new one if it is not attached before. */
  public SXROverlayScene getOverlayScene() {
    if (mOverlayScene == null) {
      mOverlayScene = new SXROverlayScene(mRenderer.getSurface());
      mOverlayScene.updateViewport(mRenderer.getWidth(), mRenderer.getHeight());
      configureSceneCameras();
    }
    return mOverlayScene;
  }

  public void remove3DScene() {
    if (m3DScene != null) {
      // Suspended before it is destroyed. Clearing the field lets get3DScene build a fresh scene
      // afterwards.
      m3DScene.suspend();
      m3DScene.destroy();

      m3DScene = null;
    }
  }

  public void removeOverlayScene() {
    if (mOverlayScene != null) {
      // Same order as remove3DScene: suspend, destroy, then clear the field.
      mOverlayScene.suspend();
      mOverlayScene.destroy();

      mOverlayScene = null;
    }
  }

  public void resize(int width, int height) {
    // set viewport
    if (m3DScene != null) {
      m3DScene.updateViewport(width, height);
    }
    if (mOverlayScene != null) {
      mOverlayScene.updateViewport(width, height);
    }
  }

  public void resume() {
    if (m3DScene != null) {
      m3DScene.resume();
    }

    if (mOverlayScene != null) {
      mOverlayScene.resume();
    }
  }

  public void suspend() {
    if (m3DScene != null) {
      m3DScene.suspend();
    }

    if (mOverlayScene != null) {
      mOverlayScene.suspend();
    }
  }
}
