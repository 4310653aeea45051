/*
 * Native proxy for a 2D texture, created either from an explicit size, format code and mipmap
 * count or from a graphic buffer. Every method passes the native pointer together with this proxy
 * to SXRJNI, which keeps the proxy reachable for the length of the call. Size queries, mipmap
 * state, wrap modes and patch insertion all read or change the native texture directly.
 */
package com.samsung.android.sxr;

import android.graphics.Rect;

final class SXRTexture2DProperty extends SXRTextureProperty {

  /**
   * Validation lives in a static helper because it has to run inside the this(...) argument,
   * before the superclass receives a pointer. Zero is accepted, and width is checked first, so
   * (-1, -1) reports the width.
   */
  private static long SwigConstructSXRTexture2DProperty(final int width, final int height,
                                                        final int format, final int mipmaps,
                                                        boolean bS3TCCompression) {
      if (width < 0)
          throw new IllegalArgumentException("Negative width argument");
      else if (height < 0)
          throw new IllegalArgumentException("Negative height argument");
      return SXRJNI.new_SXRTexture2DProperty(width, height, format, mipmaps, bS3TCCompression);
  }

  public SXRTexture2DProperty(int width, int height, int format, int mipmaps, boolean bS3TCCompression) {
    this(SwigConstructSXRTexture2DProperty(width, height, format, mipmaps, bS3TCCompression), true);
  }

  public SXRTexture2DProperty(long cPtr, boolean bool) {
    super(cPtr, bool);
  }

  /**
   * This path has no size check; createProperty passes the buffer pointer straight to native code.
   */
  public SXRTexture2DProperty(final SXRGraphicBuffer graphicsBuffer, final int mipmaps, boolean bS3TCCompression) {
    this(createProperty(graphicsBuffer, mipmaps, bS3TCCompression), true);
  }

  @Override
  public void setWrapType(int wrapS, int wrapT) {
    SXRJNI.SXRTexture2DProperty_setWrapType(swigCPtr, this, wrapS, wrapT);
  }

  /**
   * The padding rectangle is flattened by SGMathNative.getArrayRect before it crosses JNI.
   */
  public void addPatch(SXRGraphicBuffer graphicsBuffer, int patchType, int numberSampleW, int numberSampleH, Rect padding) {
    SXRJNI.SXRTexture2DProperty_addPatch__SWIG_0(this.swigCPtr, this,
                                                 SXRGraphicBuffer.getCPtr(graphicsBuffer), graphicsBuffer,
                                                 patchType, numberSampleW, numberSampleH,
                                                 SGMathNative.getArrayRect(padding));
  }

  /**
   * Index variant of addPatch; SXRTexture2D.addPatch rejects a null buffer before calling it.
   */
  public void addPatch(SXRGraphicBuffer graphicsBuffer, int index) {
    SXRJNI.SXRTexture2DProperty_addPatch__SWIG_1(this.swigCPtr, this,
                                                 SXRGraphicBuffer.getCPtr(graphicsBuffer), graphicsBuffer, index);
  }

  private static long createProperty(SXRGraphicBuffer graphicsBuffer, int mipmaps, boolean bS3TCCompression) {
    return SXRJNI.SXRTexture2DProperty_createProperty(SXRGraphicBuffer.getCPtr(graphicsBuffer), graphicsBuffer, mipmaps, bS3TCCompression);
  }

  private void setBuffer(SXRGraphicBuffer graphicsBuffer, int mipmaps) {
    SXRJNI.SXRTexture2DProperty_setBuffer(this.swigCPtr, this, SXRGraphicBuffer.getCPtr(graphicsBuffer), graphicsBuffer, mipmaps);
  }

  @Override
  public void setGenerateMipmapsEnabled(boolean bGenerateMipmaps) {
    SXRJNI.SXRTexture2DProperty_setGenerateMipmapsEnabled(swigCPtr, this, bGenerateMipmaps);
  }

  @Override
  public boolean isGenerateMipmapsEnabled() {
    return SXRJNI.SXRTexture2DProperty_isGenerateMipmapsEnabled(swigCPtr, this);
  }

  /**
   * Public entry to the private native setter; SXRTexture2D calls it only after its null check.
   */
  public void setGraphicBuffer(SXRGraphicBuffer graphicsBuffer, int mipmaps) {
    setBuffer(graphicsBuffer, mipmaps);
  }

  public int getNumMipmaps() {
    return SXRJNI.SXRTexture2DProperty_getNumMipmaps(this.swigCPtr, this);
  }

  public int getWidth() {
    return SXRJNI.SXRTexture2DProperty_getWidth(this.swigCPtr, this);
  }

  public int getHeight() {
    return SXRJNI.SXRTexture2DProperty_getHeight(this.swigCPtr, this);
  }
}
