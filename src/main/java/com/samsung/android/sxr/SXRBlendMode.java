/*
 * Blend modes decoded from native integers by ordinal, so One is 0 and Overlay is 3.
 */
package com.samsung.android.sxr;

public enum SXRBlendMode {
  One, Add, Multiply, Overlay;

  public static SXRBlendMode fromInt(int value) {
    if (mCachedValues == null) {
      mCachedValues = SXRBlendMode.values();
    }
    return mCachedValues[value];
  }

  private static SXRBlendMode[] mCachedValues = null;
}
