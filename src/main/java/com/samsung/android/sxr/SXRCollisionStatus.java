/*
 * Collision phases decoded from native integers by ordinal: 0 is New, 1 is Continue, 2 is Ended.
 */
package com.samsung.android.sxr;

public enum SXRCollisionStatus {
  New, Continue, Ended;

  public static SXRCollisionStatus fromInt(int value) {
    if (mCachedValues == null) {
      mCachedValues = SXRCollisionStatus.values();
    }
    return mCachedValues[value];
  }

  private static SXRCollisionStatus[] mCachedValues = null;
}
