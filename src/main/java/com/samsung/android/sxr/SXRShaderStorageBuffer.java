/*
 * Creates a native shader storage buffer for a given element size; both usage enums cross JNI as
 * ordinals, so the order of their constants matters.
 */
package com.samsung.android.sxr;

public final class SXRShaderStorageBuffer extends SXRStorageBuffer {
  public SXRShaderStorageBuffer(long cPtr, boolean cMemoryOwn) {
    super(cPtr, cMemoryOwn);
  }

  public SXRShaderStorageBuffer(long elementSize, SXRGeometry.BufferUsage usage, SXRGeometry.MemoryUsage memoryUsage) {
    this(SXRJNI.new_SXRShaderStorageBuffer(elementSize, usage.ordinal(), memoryUsage.ordinal()), true);
  }
}
