/*
 * Adapts a user SXRFrameStreamListener to the native callback base by converting the raw format
 * int with SXRPixelFormat.fromInt and forwarding the call.
 */
package com.samsung.android.sxr;

import java.nio.ByteBuffer;

final class SXRFrameStreamListenerHolder extends SXRFrameStreamListenerBase {
    public SXRFrameStreamListener mListener;

    public SXRFrameStreamListenerHolder(SXRFrameStreamListener listener) {
        mListener = listener;
    }

    @Override
    public void onFrameAvailableNative(int width, int height, int pixelFormat, ByteBuffer data) {
        // Any Exception, including a NullPointerException from a null mListener, is passed to
        // SXRException.handle instead of propagating back to the native caller.
        try {
            mListener.onFrameAvailable(width, height, SXRPixelFormat.fromInt(pixelFormat), data);
        } catch (Exception ex) {
            SXRException.handle(ex, "SXRFrameStreamListener::onFrameAvailable error: uncaught exception");
        }
    }
}
