/*
 * Wrapper for a native weak reference to a SXRTexture2DExternalProperty. The constructor hands
 * native code both the property's pointer and the Java object. textureUpdated and
 * updateTextureMatrix return the boolean results of their native calls. finalize releases the
 * reference object once, and only when this wrapper owns it.
 */
package com.samsung.android.sxr;

class SXRTexture2DExternalPropertyWeakRef {
  private long swigCPtr;
  private boolean swigCMemOwn;

  public SXRTexture2DExternalPropertyWeakRef(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(SXRTexture2DExternalPropertyWeakRef obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @Override
  public void finalize() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        // Ownership is cleared before the delete so that a repeated finalize cannot delete the
        // same object twice.
        swigCMemOwn = false;
        SXRJNI.delete_SXRTexture2DExternalPropertyWeakRef(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public boolean textureUpdated() {
    return SXRJNI.SXRTexture2DExternalPropertyWeakRef_textureUpdated(swigCPtr, this);
  }

  public boolean updateTextureMatrix(SXRMatrix4f mat4) {
    return SXRJNI.SXRTexture2DExternalPropertyWeakRef_updateTextureMatrix(swigCPtr, this, mat4);
  }

  public SXRTexture2DExternalPropertyWeakRef(SXRTexture2DExternalProperty tex) {
    // The new native reference is owned by this wrapper.
    this(SXRJNI.new_SXRTexture2DExternalPropertyWeakRef(SXRProperty.getCPtr(tex), tex), true);
  }

}
