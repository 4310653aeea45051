/*
 * Java handle for a native texture buffer that exposes its memory as a ByteBuffer.
 */
package com.samsung.android.sxr;

import java.nio.ByteBuffer;

final class SXRTextureBuffer {
  long swigCPtr;
  private boolean swigCMemOwn;

  public SXRTextureBuffer(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(SXRTextureBuffer obj) {
      return (obj == null) ? 0 : obj.swigCPtr;
  }

  public void close() {
    SXRJNI.SXRTextureBuffer_close(swigCPtr, this);
  }

  @Override
  public void finalize() {
    // The owner flag is cleared before the delete, so a second finalize call cannot delete the
    // same native object twice. A pointer it does not own is only zeroed.
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        SXRJNI.delete_SXRTextureBuffer(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public ByteBuffer getBuffer() {
    return SXRJNI.SXRTextureBuffer_getBuffer(swigCPtr, this);
  }

  public boolean isEmpty() {
    return SXRJNI.SXRTextureBuffer_isEmpty(swigCPtr, this);
  }

}
