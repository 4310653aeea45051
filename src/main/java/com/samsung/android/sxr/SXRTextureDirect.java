/*
 * Texture backed by a native direct 2D property whose pixel memory can be mapped into Java or
 * filled from YV12 planes. Width and height are cached at construction, while stride is queried
 * from native code on each call. getBuffer hands out a closeable view of the native memory.
 */
package com.samsung.android.sxr;

import android.graphics.Bitmap;

import java.nio.ByteBuffer;

public class SXRTextureDirect extends SXRTexture {

    /**
     * AutoCloseable, so it can be used in try-with-resources. close releases the native buffer
     * once and drops the ByteBuffer; after that, getByteBuffer returns null and further closes do
     * nothing.
     */
    public static class Buffer implements AutoCloseable {
        private ByteBuffer mMemory;
        private SXRTextureBuffer mBuffer;

        private Buffer(SXRTextureBuffer buffer) {
            mBuffer = buffer;
            mMemory = buffer.getBuffer();
        }

        public void close() {
            if (mBuffer != null) {
                mBuffer.close();
                mBuffer = null;
                mMemory = null;
            }
        }

        public ByteBuffer getByteBuffer() {
            return mMemory;
        }
    }

    private int mWidth;
    private int mHeight;

    public SXRTextureDirect(int width, int height, SXRPixelFormat format, int flipTexture) {
        // The shorter constructors default bMSAa to true.
        this(width, height, format, true, flipTexture);
    }

    public SXRTextureDirect(int width, int height, SXRPixelFormat format, boolean bMSAa, int flipTexture) {
        super(new SXRTexture2DDirectProperty(width, height, format.ordinal(), bMSAa, flipTexture));
        mWidth = width;
        mHeight = height;
    }

    public SXRTextureDirect(Bitmap bitmap,  int flipTexture) {
        this(bitmap, true, flipTexture);
    }

    public SXRTextureDirect(Bitmap bitmap, boolean bMSAa, int flipTexture) {
        super(new SXRTexture2DDirectProperty(bitmap, bMSAa, flipTexture));
        mWidth = bitmap.getWidth();
        mHeight = bitmap.getHeight();
    }

    public SXRTextureDirect(SXRTexture2DDirectProperty impl) {
        super(impl);
        // Native width and height are cast to int when an existing property is adopted.
        mWidth = (int) impl.getWidthNative();
        mHeight = (int) impl.getHeightNative();
    }

    private SXRTexture2DDirectProperty texDirect() {
        return (SXRTexture2DDirectProperty) mImpl;
    }

    public void fillAsYV12(ByteBuffer srcYPlane, ByteBuffer srcUPlane, ByteBuffer srcVPlane) {
        SXRDataReaderBase srcYBuffer = new SXRByteBufferDataReaderNative(srcYPlane);
        SXRDataReaderBase srcUBuffer = new SXRByteBufferDataReaderNative(srcUPlane);
        SXRDataReaderBase srcVBuffer = new SXRByteBufferDataReaderNative(srcVPlane);

        texDirect().fillAsYV12(srcYBuffer, srcUBuffer, srcVBuffer);

        // The readers are finalized directly after the native fill rather than left to garbage
        // collection.
        srcYBuffer.finalize();
        srcUBuffer.finalize();
        srcVBuffer.finalize();
    }

    public Buffer getBuffer() {
        // Each call wraps a fresh native buffer handle, so each returned Buffer needs its own
        // close.
        return new Buffer(texDirect().getBuffer());
    }

    public int getHeight() {
        return mHeight;
    }

    public int getStride() {
        return texDirect().getStride();
    }

    public SXRTexture.Type getType() {
        return SXRTexture.Type.Direct;
    }

    public int getWidth() {
        return mWidth;
    }
}
