/*
 * Java handle for a native cube-map attachment texture. Each call forwards swigCPtr and its
 * arguments to an SXRJNI native function.
 */
package com.samsung.android.sxr;

final class SXRTextureCubeAttachmentProperty extends SXRTextureProperty {

  public SXRTextureCubeAttachmentProperty(long cPtr, boolean cMemoryOwn) {
    super(cPtr, cMemoryOwn);
  }

  public SXRTextureCubeAttachmentProperty(boolean useMergedMap, int pixelFormat) {
    this(SXRJNI.new_SXRTextureCubeAttachmentProperty__SWIG_0(useMergedMap, pixelFormat), true);
  }

  public SXRTextureCubeAttachmentProperty(boolean useMergedMap, int pixelFormat, boolean bMSAA) {
    // Same as the two-argument form, with the bMSAA flag passed through.
    this(SXRJNI.new_SXRTextureCubeAttachmentProperty__SWIG_1(useMergedMap, pixelFormat, bMSAA), true);
  }

  public SXRProperty getCameraProjection() {
    // Each camera getter wraps the returned pointer in a new SXRProperty marked owning (true), so
    // repeated calls give distinct Java objects.
    return new SXRProperty(SXRJNI.SXRTextureCubeAttachmentProperty_getCameraProjection(swigCPtr, this), true);
  }

  public SXRProperty getCameraView() {
    return new SXRProperty(SXRJNI.SXRTextureCubeAttachmentProperty_getCameraView(swigCPtr, this), true);
  }

  public SXRProperty getCameraWorld() {
    return new SXRProperty(SXRJNI.SXRTextureCubeAttachmentProperty_getCameraWorld(swigCPtr, this), true);
  }

  /**
   * The filter, anisotropy and wrap setters override the base-class ones with attachment-specific
   * native entry points.
   */
  public void setMagFilter(int filter) {
    SXRJNI.SXRTextureCubeAttachmentProperty_setMagFilter(swigCPtr, this, filter);
  }

  public void setMaxAnisotropy(int value) {
    SXRJNI.SXRTextureCubeAttachmentProperty_setMaxAnisotropy(swigCPtr, this, value);
  }

  public void setMinFilter(int filter) {
    SXRJNI.SXRTextureCubeAttachmentProperty_setMinFilter(swigCPtr, this, filter);
  }

  public void setWrapType(int wrapTypeS, int wrapTypeT) {
    SXRJNI.SXRTextureCubeAttachmentProperty_setWrapType(swigCPtr, this, wrapTypeS, wrapTypeT);
  }

}
