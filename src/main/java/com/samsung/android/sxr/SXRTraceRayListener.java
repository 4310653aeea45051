/*
 * onTraceRayEvent returning true stops traversal; onComplete then reports the result.
 */
package com.samsung.android.sxr;

public interface SXRTraceRayListener {
  public boolean onTraceRayEvent(SXRTraceRayResult results);
  public void onComplete(boolean wasHit);
}
