/*
 * Native-backed array property whose element count and invalidation are both forwarded to the
 * native object through SXRJNI.
 */
package com.samsung.android.sxr;

abstract class SXRArrayProperty extends SXRProperty {
  public SXRArrayProperty(long cPtr, boolean cMemoryOwn) {
    super(cPtr, cMemoryOwn);
  }

  public int getNumElements() {
    return SXRJNI.SXRArrayProperty_getNumElements(swigCPtr, this);
  }

  public void invalidate() {
    SXRJNI.SXRArrayProperty_invalidate(swigCPtr, this);
  }
}
