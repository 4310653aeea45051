/*
 * Exposes a fixed-size native float array through a FloatBuffer view of the native buffer, cached
 * in mBuffer. get and set both go through getBuffer, and setSize drops the cache so the next
 * access fetches a view of the resized buffer.
 */
package com.samsung.android.sxr;

import java.nio.FloatBuffer;

final class SXRFloatArrayProperty extends SXRArrayProperty {

    private FloatBuffer mBuffer;

    public SXRFloatArrayProperty(long cPtr, boolean memOwn) {
        super(cPtr, memOwn);
    }

    public SXRFloatArrayProperty(float[] data) {
        // The native array is sized to data.length, so set copies every element.
        this(data.length);
        set(data);
    }

    public SXRFloatArrayProperty(int size) {
        this(SXRJNI.new_SXRFloatArrayProperty(size), true);
    }

    public float[] get() {
        FloatBuffer buffer = getBuffer();
        // The array is sized to the full capacity, and getBuffer has already reset the position to
        // 0, so the whole native array is copied.
        float[] array = new float[buffer.capacity()];
        buffer.get(array);
        return array;
    }

    public FloatBuffer getBuffer() {
        if (mBuffer == null) {
            mBuffer = SXRJNI.SXRFloatArrayProperty_getBuffer(swigCPtr, this).asFloatBuffer();
        }

        // Reads and puts advance the shared view's position, so resetting it here lets each caller
        // start at index 0 with the full capacity.
        mBuffer.clear();

        return mBuffer;
    }

    public void set(float[] data) {
        FloatBuffer buffer = getBuffer();

        int size = buffer.capacity();
        // Copies at most capacity elements: with capacity 4, a 6-element array writes its first 4
        // values, while a 2-element array writes 2 and leaves the rest as they were.
        buffer.put(data, 0, (size > data.length) ? data.length : size);
        invalidate();
    }

    public void setSize(int size) {
        SXRJNI.SXRFloatArrayProperty_setSize(swigCPtr, this, size);
        // After a resize the old view no longer matches the native buffer, so the next getBuffer
        // fetches a new one.
        mBuffer = null;
    }
}
