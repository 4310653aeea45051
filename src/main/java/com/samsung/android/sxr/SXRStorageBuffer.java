/*
 * Thin proxy subclass that passes a native pointer and ownership flag upward.
 */
package com.samsung.android.sxr;

public class SXRStorageBuffer extends SXRBuffer {
  public SXRStorageBuffer(long cPtr, boolean cMemoryOwn) {
    super(cPtr, cMemoryOwn);
  }
}
