/*
 * Adapts a native screenshot completion to an SXRBitmapScreenshotListener, passing it the graphic
 * buffer given at construction. The holder adds itself to the caller's container when built and
 * removes itself on completion, which keeps it reachable until the native side calls back.
 */
package com.samsung.android.sxr;

import java.util.ArrayList;

final class SXRBitmapScreenshotListenerHolder extends SXRGraphicBufferScreenshotListenerBase {
  SXRBitmapScreenshotListener mListener;
  ArrayList<Object> mContainer;
  private SXRGraphicBuffer mBuffer;

  public SXRBitmapScreenshotListenerHolder(ArrayList<Object> container,
                                           SXRBitmapScreenshotListener listener,
                                           SXRGraphicBuffer buffer) {
    if (listener == null) {
      throw new NullPointerException("Parameter listener can't be null");
    }
    mContainer = container;
    mContainer.add(this);
    mListener = listener;
    mBuffer = buffer;
  }

  @Override
  public void onCompleted(int result, long ptr) {
    final SXRBitmapScreenshotListener listener = mListener;

    mContainer.remove(this);
    try {
      listener.onCompleted(result, mBuffer);
    }
    catch(Exception e) {
      SXRException.handle(e, "SXRBitmapScreenshotListener::onCompleted error: uncaught exception");
    } finally {
        // Drops the buffer reference after delivery, even if the listener threw.
        mBuffer = null;
    }
  }
}
