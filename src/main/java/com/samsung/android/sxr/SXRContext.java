/*
 * Owns a native rendering context and connects it to output targets. The public constructor
 * creates the native context. For a main context it first prepares a shader cache directory and
 * passes its path down, or null when preparation fails; other contexts pass null. The attach
 * methods bind one surface, a left/right pair or an Android Surface, using a configuration. The
 * detach and thread calls forward the stored pointer to native code.
 */
package com.samsung.android.sxr;

import android.content.Context;
import android.view.Surface;

import java.io.File;

final class SXRContext {
  private long swigCPtr;
  private boolean swigCMemOwn;

  private SXRContext(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * Stereo form that takes separate left-eye and right-eye surfaces. Width and height are checked
   * in Java before the native call, so 0 passes but -1 throws IllegalArgumentException.
   */
  public void attachToSurface(SXRSurface leftEye, SXRSurface rightEye, int width, int height, SXRContextConfiguration configuration) {
    if (width < 0) throw new IllegalArgumentException("Negative width argument");
    if (height < 0) throw new IllegalArgumentException("Negative height argument");
    SXRJNI.SXRContext_attachToSurface__SWIG_0(swigCPtr, this, SXRSurface.getCPtr(leftEye), leftEye, SXRSurface.getCPtr(rightEye), rightEye, width, height, configuration);
  }

  public static long getCPtr(SXRContext obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Deletes the native context only when this object owns it. The flag is cleared first, so a
   * second finalize does not delete again.
   */
  public void finalize() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        SXRJNI.delete_SXRContext(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * Only a main context gets a shader cache path; any other context passes null.
   */
  public SXRContext(Context activity, boolean isMainContext, boolean isVulkan) {
    this(activity, isMainContext ? initShaderCacheDirectory(activity) : null, isVulkan);
  }

  public void attachToSurface(SXRSurface surface, int width, int height, SXRContextConfiguration configuration) {
    if (width < 0) throw new IllegalArgumentException("Negative width argument");
    if (height < 0) throw new IllegalArgumentException("Negative height argument");
    SXRJNI.SXRContext_attachToSurface__SWIG_1(swigCPtr, this, SXRSurface.getCPtr(surface), surface, width, height, configuration);
  }

  private SXRContext(Context activity, String name, boolean isVulkan) {
    this(SXRJNI.new_SXRContext(activity, name, isVulkan), true);
  }

  public static int getSurfaceHeight(Surface surface) {
    return SXRJNI.SXRContext_getSurfaceHeight(surface);
  }

  public static int getSurfaceWidth(Surface surface) {
    return SXRJNI.SXRContext_getSurfaceWidth(surface);
  }

  /**
   * Returns the absolute path of SXR-Shaders under the app's code cache directory and creates it
   * if it is absent. A null context, a failed mkdir or a SecurityException all give null, which
   * the constructor passes on unchanged.
   */
  private static String initShaderCacheDirectory(Context context) {
    if (context == null) {
      return null;
    }
    File cacheRootDir = context.getCodeCacheDir();

    File cacheDir = new File(cacheRootDir, "SXR-Shaders");
    try {
      if (!cacheDir.exists()) {
        if(!cacheDir.mkdir()) {
          return null;
        }
      }
    } catch (SecurityException e) {
      return null;
    }

    return cacheDir.getAbsolutePath();
  }

  public void attachCurrentThread() {
    SXRJNI.SXRContext_attachCurrentThread(swigCPtr, this);
  }

  public boolean attachToNativeWindow(SXRSurface renderer, Surface surface, SXRContextConfiguration configuration) {
    return SXRJNI.SXRContext_attachToNativeWindow(swigCPtr, this, SXRSurface.getCPtr(renderer), renderer, surface, configuration);
  }

  public void detachCurrentThread() {
    SXRJNI.SXRContext_detachCurrentThread(swigCPtr, this);
  }

  public void detachFormSurface(SXRSurface surface) {
    SXRJNI.SXRContext_detachFormSurface(swigCPtr, this, SXRSurface.getCPtr(surface), surface);
  }

  public void detachFromNativeWindow(SXRSurface surface) {
    SXRJNI.SXRContext_detachFromNativeWindow(swigCPtr, this, SXRSurface.getCPtr(surface), surface);
  }

}
