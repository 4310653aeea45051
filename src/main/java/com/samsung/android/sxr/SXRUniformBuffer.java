package com.samsung.android.sxr;

/**
 * Uniform buffer, a kind of SXRStorageBuffer backed by a native buffer.
 * @see SXRStorageBuffer
*/
public final class SXRUniformBuffer extends SXRStorageBuffer {
    public SXRUniformBuffer(long cPtr, boolean cMemoryOwn) {
        super(cPtr, cMemoryOwn);
    }

    //* Constructor for SXRUniformBuffer
    //* @param bufferSize
    //* @param bufferUsage buffer data access type
    //* @param memoryUsage buffer memory usage
    public SXRUniformBuffer(long bufferSize, SXRGeometry.BufferUsage bufferUsage, SXRGeometry.MemoryUsage memoryUsage)
    {
        // The enums cross to native as ordinal(), so their declaration order must match the native
        // values. This wrapper owns the new native buffer.
        this(SXRJNI.new_SXRUniformBuffer(bufferSize, bufferUsage.ordinal(), memoryUsage.ordinal()), true);
    }

}
