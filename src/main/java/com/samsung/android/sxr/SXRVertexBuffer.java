/*
 * Wrapper for a native vertex buffer. Its vertex count, stride, offset and solid flag are all read
 * from native code through SXRJNI.
 */
package com.samsung.android.sxr;

class SXRVertexBuffer extends SXRBuffer {
    public SXRVertexBuffer(long cPtr, boolean cMemoryOwn) {
        super(cPtr, cMemoryOwn);
    }

    public SXRVertexBuffer(int componentCount, SXRGeometry.DataType dataType, SXRGeometry.BufferUsage bufferUsage, int vertexCount, SXRGeometry.MemoryUsage memoryUsage) {
        // Each enum crosses to native code as its ordinal() position. Reordering the constants of
        // DataType, BufferUsage or MemoryUsage therefore changes which values the native
        // constructor receives.
        this(SXRJNI.new_SXRVertexBuffer(componentCount, dataType.ordinal(), bufferUsage.ordinal(), vertexCount, memoryUsage.ordinal()), true);
    }

    public int getOffset() {
        return SXRJNI.SXRVertexBuffer_getOffset(this.swigCPtr, this);
    }

    public int getStride() {
        return SXRJNI.SXRVertexBuffer_getStride(this.swigCPtr, this);
    }

    public int getVertexCount() {
        return SXRJNI.SXRVertexBuffer_getVertexCount(this.swigCPtr, this);
    }

    public boolean isSolidBuffer() {
        return SXRJNI.SXRVertexBuffer_isSolidBuffer(this.swigCPtr, this);
    }

    public void setVertexCount(int count) {
        SXRJNI.SXRVertexBuffer_setVertexCount(this.swigCPtr, this, count);
    }
}
