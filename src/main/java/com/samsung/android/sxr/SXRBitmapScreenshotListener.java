package com.samsung.android.sxr;

/**
 * Listener for the screenShot method
 */
@FunctionalInterface
public interface SXRBitmapScreenshotListener {
  /**Screenshot completed event.
   * @param result the result of the screenshot operation.
   * @param sxrGraphicBuffer the {@link SXRGraphicBuffer} containing the captured frame.
   */
  void onCompleted(final int result, final SXRGraphicBuffer sxrGraphicBuffer);
}
