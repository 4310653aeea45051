package com.samsung.android.sxr;

/**
 * Adapts an SXRTraceRayListener to the native callback base. The hit flag is per trace and is
 * reset whenever a listener is set.
 */
class SXRTraceRayListenerHolder extends SXRTraceRayListenerBase {

  private boolean mTracingResult;
  private SXRTraceRayListener mListener;

  public SXRTraceRayListenerHolder() {
    super();
  }

  /**
   * Call before each trace so a hit from an earlier trace is not reported again.
   */
  public void resetListener(final SXRTraceRayListener listener)
  {
    mListener = listener;

    // initial condition
    mTracingResult = false;
  }

  @Override
  public boolean onTraceRayNative(final int size, final SXRTraceRayResult[] traceRayResults) {
    if (mListener != null) {
      for (int j = 0; (j < traceRayResults.length); ++j) {
        if (mListener.onTraceRayEvent(traceRayResults[j])) {
          // the user is interested in this result, return false so that the traversal stops
          mTracingResult = true;
          return false;
        }
      }
      // the user is not interested in these results, return true so the traversal continues
      return true;
    } else {
      return false;
    }
  }

  @Override
  public void onCompletedNative() {
    if (mListener != null) {
      mListener.onComplete(mTracingResult);
    }
  }
}
