/*
 * Static, process-wide settings for the native SXR library. initLibrary loads the SxrSdk library
 * and checks that the native JNI version matches a fixed constant. The other methods pass
 * debug-info, systrace and GLES version settings straight through to native code.
 */
package com.samsung.android.sxr;

import android.util.Log;

public final class SXRConfiguration {
  /**
   * This flag is set once the library has loaded and before the version check runs. After a
   * mismatch Error, later calls therefore return without loading or checking again.
   */
  private static boolean mInstance = false;

  private static String getBuildDate() {
    return SXRJNI.SXRConfiguration_getBuildDate();
  }

  public static int getGLESVersion(boolean fromContext) {
    return SXRJNI.SXRConfiguration_getGLESVersion(fromContext);
  }

  public static synchronized void initLibrary() {
    if (mInstance == false) {
      try {
        System.loadLibrary("SxrSdk");
      } catch (UnsatisfiedLinkError e) {
        Log.e("SXR", "Native code library failed to load. " + e);
        // finish the application
        System.exit(1);
      }
      mInstance = true;
      // When the versions match, the method returns without logging. Otherwise both version
      // descriptions are logged and an Error is thrown.
      if (android.R.color.primary_text_dark == getJniVersion()) {
        return;
      }
      Log.e("SXR", "JNI side: " + getVersionString());
      Log.e("SXR", "Java side: 1.6.2 Build type: Release Build date: 27.02.2026 Build number:local Core commit hash: b43f14619ec91fde7c97e3423c85a20b79a57ca3 OpenSDK commit hash: e84e8e0e2136825f4d0d8c1369e0d3d482ffe210");
      Log.e("SXR", "Java and Native library version don`t match");
      throw new java.lang.Error("Java and Native library version don`t match");
    }
  }

  public static final native int getJniVersion();

  public static boolean isDebugInfoEnabled() {
    return SXRJNI.SXRConfiguration_isDebugInfoEnabled();
  }

  public static boolean isSystraceEnabled() {
    return SXRJNI.SXRConfiguration_isSystraceEnabled();
  }

  public static void setDebugInfoEnabled(boolean enable) {
    SXRJNI.SXRConfiguration_setDebugInfoEnabled(enable);
  }

  public static void setGLESVersion(int ver) {
    SXRJNI.SXRConfiguration_setGLESVersion(ver);
  }

  public static void setSystraceEnabled(boolean enable) {
    SXRJNI.SXRConfiguration_setSystraceEnabled(enable);
  }

  public static final native String getVersionString();
}
