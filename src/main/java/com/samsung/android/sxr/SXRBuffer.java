/*
 * Java wrapper for a native buffer; equals and hashCode both use the native handle, so wrappers of
 * one buffer compare equal.
 */
package com.samsung.android.sxr;

import java.nio.ByteBuffer;

class SXRBuffer {
  private boolean swigCMemOwn;
  long swigCPtr;

  public SXRBuffer(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public ByteBuffer getByteBuffer()
  {
    return SXRJNI.SXRBuffer_getByteBuffer(swigCPtr, this);
  }

  public long getHandle()
  {
    return SXRJNI.SXRBuffer_getHandle(swigCPtr, this);
  }

  public boolean isMappable()
  {
    return SXRJNI.SXRBuffer_isMappable(swigCPtr, this);
  }

  public static long getCPtr(SXRBuffer obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @Override
  public boolean equals(Object obj) {
    boolean equal = false;
    if (obj instanceof SXRBuffer)
      equal = ((SXRBuffer) obj).getHandle() == getHandle();
    return equal;
  }

  @Override
  public int hashCode() {
    long id = getHandle();
    // Example: handle 0x100000005 has nonzero upper bits, so the hash is 5 + 1 = 6, while a handle
    // of 5 hashes to 5.
    return (((id >>> 32) > 0) ? (int)id + 1 : (int)id);
  }

  @Override
  public void finalize() {
    if (swigCPtr != 0) {
      // Only an owning wrapper deletes the native buffer; clearing the flag first means it is
      // deleted once.
      if (swigCMemOwn) {
        swigCMemOwn = false;
        SXRJNI.delete_SXRBuffer(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void invalidate() {
    SXRJNI.SXRBuffer_invalidate(swigCPtr, this);
  }
}
