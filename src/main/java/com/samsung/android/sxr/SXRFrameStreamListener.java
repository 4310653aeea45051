package com.samsung.android.sxr;

import java.nio.ByteBuffer;

/**
 * Receives each frame's width, height, pixel format and pixel bytes.
 */
@FunctionalInterface
public interface SXRFrameStreamListener {
    void onFrameAvailable(int width, int height, SXRPixelFormat pixelFormat, ByteBuffer data);
}
