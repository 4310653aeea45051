/*
 * Single-method callback, usable as a lambda, told whether the ray hit.
 */
package com.samsung.android.sxr;

@FunctionalInterface
public interface SXRTraceRayCompletedCallback {
  public void onTraceRayCompleted(boolean wasHit);
};
