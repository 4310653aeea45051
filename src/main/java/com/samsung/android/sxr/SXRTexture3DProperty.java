/*
 * Java handle to a native 3D texture object. Each method forwards its arguments, with swigCPtr, to
 * a matching SXRJNI native function, and the constructors create the native object and mark the
 * handle as owning it (true).
 */
package com.samsung.android.sxr;

final class SXRTexture3DProperty extends SXRTextureProperty {

  public SXRTexture3DProperty(long cPtr, boolean cMemoryOwn) {
    super(cPtr, cMemoryOwn);
  }

  public void setGraphicBuffer(SXRGraphicBuffer buffer) {
    SXRJNI.SXRTexture3DProperty_setGraphicBuffer__SWIG_0(swigCPtr, this, SXRGraphicBuffer.getCPtr(buffer), buffer);
  }

  public SXRTexture3DProperty(SXRGraphicBuffer buffer, int alphaBits, int flipTexture, boolean useMergedMap) {
    this(SXRJNI.new_SXRTexture3DProperty__SWIG_0(SXRGraphicBuffer.getCPtr(buffer), buffer, alphaBits, flipTexture, useMergedMap), true);
  }

  public void setGraphicBuffer(SXRGraphicBuffer buffer, int alphaBits) {
    SXRJNI.SXRTexture3DProperty_setGraphicBuffer__SWIG_1(swigCPtr, this, SXRGraphicBuffer.getCPtr(buffer), buffer, alphaBits);
  }

  public SXRTexture3DProperty(int width, int height, int depth, int pixelFormat, int flipTexture, boolean useMergedMap) {
    this(SwigConstructSXRTexture3DProperty(width, height, depth, pixelFormat, flipTexture, useMergedMap), true);
  }

  /**
   * This runs while the argument to this(...) is evaluated, so a negative width or height throws
   * IllegalArgumentException before any native object is created. For example, width -1 stops
   * here.
   */
  private static long SwigConstructSXRTexture3DProperty(int width, int height, int depth, int pixelFormat, int flipTexture, boolean useMergedMap) {
    if (width < 0)
      throw new IllegalArgumentException("Negative width argument");
    if (height < 0)
      throw new IllegalArgumentException("Negative height argument");
    return SXRJNI.new_SXRTexture3DProperty__SWIG_1(width, height, depth, pixelFormat, flipTexture, useMergedMap);
  }

  public void addPatch(SXRGraphicBuffer buffer, int offset, int level) {
    SXRJNI.SXRTexture3DProperty_addPatch(swigCPtr, this, SXRGraphicBuffer.getCPtr(buffer), buffer, offset, level);
  }

  /**
   * Width, height and depth are read from the native object on every call, whereas SXRTexture3D
   * caches them once.
   */
  public int getDepth() {
    return SXRJNI.SXRTexture3DProperty_getDepth(swigCPtr, this);
  }

  public int getHeight() {
    return SXRJNI.SXRTexture3DProperty_getHeight(swigCPtr, this);
  }

  public int getWidth() {
    return SXRJNI.SXRTexture3DProperty_getWidth(swigCPtr, this);
  }

  public boolean isGenerateMipmapsEnabled() {
    return SXRJNI.SXRTexture3DProperty_isGenerateMipmapsEnabled(swigCPtr, this);
  }

  /**
   * Overrides the base-class setter with the 3D-specific native entry point.
   */
  public void setGenerateMipmapsEnabled(boolean bEnable) {
    SXRJNI.SXRTexture3DProperty_setGenerateMipmapsEnabled(swigCPtr, this, bEnable);
  }

  public void setWrapType(int wrapTypeS, int wrapTypeT, int wrapTypeR) {
    SXRJNI.SXRTexture3DProperty_setWrapType(swigCPtr, this, wrapTypeS, wrapTypeT, wrapTypeR);
  }

}
