/*
 * Wraps a native graphics buffer reached through the pointer in swigCPtr, and forwards every size,
 * format, handle and lock query to an SXRJNI native call keyed by that pointer. Constructors
 * either adopt an existing pointer or create a native buffer from dimensions, raw bytes or a
 * Bitmap. The Bitmap constructors also keep the Bitmap on the Java side so getBitmap can return
 * it. finalize deletes the native object only when this wrapper owns it, then zeroes the pointer.
 */
package com.samsung.android.sxr;

import android.graphics.Bitmap;

import java.nio.ByteBuffer;

public class SXRGraphicBuffer {
    private Bitmap mBitmap;
    /**
     * When true, finalize deletes the native buffer. Constructors that create a native object pass
     * true; the public (cPtr, cMemOwn) constructor lets the caller decide.
     */
    private boolean swigCMemOwn;
    /**
     * Package-visible native address, set to 0 once finalize has run; getCPtr yields 0 for a null
     * wrapper instead.
     */
    long swigCPtr;
    /**
     * Caller-attached object that never crosses into native code.
     */
    private Object mTag;

    public SXRGraphicBuffer(long cPtr, boolean cMemOwn) {
        this.swigCMemOwn = cMemOwn;
        this.swigCPtr = cPtr;
    }

    /**
     * Width is checked before height, so (-1, -5) throws "Negative width argument"; zero is
     * accepted for both. A null pixelFormat throws NullPointerException at ordinal().
     */
    private static long SwigConstructSXRGraphicBuffer(int width, int height, SXRPixelFormat pixelFormat) {
        if (width < 0) {
            throw new IllegalArgumentException("Negative width argument");
        } else if (height >= 0) {
            return SXRJNI.new_SXRGraphicBuffer__SWIG_1(width, height, pixelFormat.ordinal());
        } else {
            throw new IllegalArgumentException("Negative height argument");
        }
    }

    /**
     * Passes the caller's flag and false to native construction, then stores the Bitmap, since the
     * private constructor does not keep it.
     */
    public SXRGraphicBuffer(Bitmap bitmap, boolean flag) {
        this(bitmap, flag, false);
        this.mBitmap = bitmap;
    }

    /**
     * Applies the same dimension checks as the three-argument overload, then hands the byte array
     * to native code with the format's ordinal.
     */
    private static long SwigConstructSXRGraphicBuffer(int width, int height, SXRPixelFormat pixelFormat, byte[] data) {
        if (width < 0) {
            throw new IllegalArgumentException("Negative width argument");
        } else if (height >= 0) {
            return SXRJNI.new_SXRGraphicBuffer__SWIG_2(width, height, pixelFormat.ordinal(), data);
        } else {
            throw new IllegalArgumentException("Negative height argument");
        }
    }

    /**
     * Behaves like the (bitmap, flag) constructor with flag set to true.
     */
    public SXRGraphicBuffer(Bitmap bitmap) {
        this(bitmap, true, false);
        this.mBitmap = bitmap;
    }

    public SXRGraphicBuffer() {
        this(SXRJNI.new_SXRGraphicBuffer__SWIG_0(), true);
    }

    public SXRGraphicBuffer(int width, int height, SXRPixelFormat pixelFormat) {
        this(SwigConstructSXRGraphicBuffer(width, height, pixelFormat), true);
    }

    public SXRGraphicBuffer(int width, int height, SXRPixelFormat pixelFormat, byte[] data) {
        this(SwigConstructSXRGraphicBuffer(width, height, pixelFormat, data), true);
    }

    /**
     * Always marks the new native object as owned; the public callers are responsible for setting
     * mBitmap.
     */
    private SXRGraphicBuffer(Bitmap bitmap, boolean flag, boolean extraFlag) {
        this(SXRJNI.new_SXRGraphicBuffer__SWIG_4(bitmap, flag, extraFlag), true);
    }

    /**
     * Returning 0 for null lets callers such as isCompatible pass a missing buffer to native code
     * without a NullPointerException.
     */
    public static long getCPtr(SXRGraphicBuffer buffer) {
        return buffer == null ? 0 : buffer.swigCPtr;
    }

    /**
     * Ownership is cleared before the delete and the pointer is zeroed afterwards, so a second
     * call does nothing. A non-owning wrapper only drops the pointer.
     */
    public void finalize() {
        long cPtr = this.swigCPtr;
        if (cPtr != 0) {
            if (this.swigCMemOwn) {
                this.swigCMemOwn = false;
                SXRJNI.delete_SXRGraphicBuffer(cPtr);
            }
            this.swigCPtr = 0;
        }
    }

    public Bitmap getBitmap() {
        return this.mBitmap;
    }

    public int getCompressedType() {
        return SXRJNI.SXRGraphicBuffer_getCompressedType(this.swigCPtr, this);
    }

    public long getHandle() {
        return SXRJNI.SXRGraphicBuffer_getHandle(this.swigCPtr, this);
    }

    public int getHeight() {
        return SXRJNI.SXRGraphicBuffer_getHeight(this.swigCPtr, this);
    }

    public SXRPixelFormat getPixelFormat() {
        // The native int is decoded with SXRPixelFormat.fromInt, not by indexing the enum
        // constants as the layer classes do.
        return SXRPixelFormat.fromInt(SXRJNI.SXRGraphicBuffer_getPixelFormat(this.swigCPtr, this));
    }

    public int getSize() {
        return SXRJNI.SXRGraphicBuffer_getSize(this.swigCPtr, this);
    }

    public int getStride() {
        return SXRJNI.SXRGraphicBuffer_getStride(this.swigCPtr, this);
    }

    public Object getTag() {
        return this.mTag;
    }

    public int getWidth() {
        return SXRJNI.SXRGraphicBuffer_getWidth(this.swigCPtr, this);
    }

    public boolean isCompatible(SXRGraphicBuffer buffer) {
        // Sends both the other buffer's pointer and the object itself; a null buffer arrives as
        // pointer 0.
        return SXRJNI.SXRGraphicBuffer_isCompatible(this.swigCPtr, this, getCPtr(buffer), buffer);
    }

    /**
     * The ByteBuffer comes straight from native code; unlock is the matching native call.
     */
    public ByteBuffer lock() {
        return SXRJNI.SXRGraphicBuffer_lock(this.swigCPtr, this);
    }

    public void setTag(Object tag) {
        this.mTag = tag;
    }

    public void unlock() {
        SXRJNI.SXRGraphicBuffer_unlock(this.swigCPtr, this);
    }
}
