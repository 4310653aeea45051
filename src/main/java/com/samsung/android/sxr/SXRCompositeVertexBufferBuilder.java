/*
 * Java handle to a native composite vertex buffer builder: vertex buffers are added under a name
 * with addBuffer, then build writes them into a native geometry. The object keeps a native pointer
 * and an ownership flag, and two instances count as equal when their native handles match.
 */
package com.samsung.android.sxr;

final class SXRCompositeVertexBufferBuilder {
  long swigCPtr;
  private boolean swigCMemOwn;

  public SXRCompositeVertexBufferBuilder(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(SXRCompositeVertexBufferBuilder obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Clears the ownership flag before deleting, so a repeated call cannot delete twice; a pointer
   * this object does not own is only zeroed.
   */
  public void finalize() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        SXRJNI.delete_SXRCompositeVertexBufferBuilder(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public SXRCompositeVertexBufferBuilder() {
    this(SXRJNI.new_SXRCompositeVertexBufferBuilder(), true);
  }

  public void addBuffer(java.lang.String name, SXRVertexBuffer vb) {
    SXRJNI.SXRCompositeVertexBufferBuilder_addBuffer(swigCPtr, this, name, SXRBuffer.getCPtr(vb), vb);
  }

  /**
   * The two usage enums are sent as ordinals, so reordering their constants changes the integers
   * the native side receives.
   */
  public void build(SXRGeometryNative geometry, SXRGeometry.BufferUsage bufferUsage, SXRGeometry.MemoryUsage memoryUsage) {
    SXRJNI.SXRCompositeVertexBufferBuilder_build(swigCPtr, this, SXRGeometryNative.getCPtr(geometry), geometry, bufferUsage.ordinal(), memoryUsage.ordinal());
  }

  public long getHandle() {
    return SXRJNI.SXRCompositeVertexBufferBuilder_getHandle(swigCPtr, this);
  }

  public boolean equals(Object obj) {
    return (obj != null) && (obj instanceof SXRCompositeVertexBufferBuilder) && (((SXRCompositeVertexBufferBuilder)obj).getHandle() == getHandle());
  }

  public int hashCode() {
    long handle = getHandle();
    // Folds the 64-bit handle into an int. For 0x100000005 the upper bits are nonzero, so the
    // result is 5 + 1 = 6; for 5 the result is 5.
    return (handle >>> 32) > 0 ? ((int) handle) + 1 : (int) handle;
  }
}
