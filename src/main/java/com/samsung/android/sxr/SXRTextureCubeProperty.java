/*
 * Native proxy for a cube-map texture, created empty, from one graphic buffer, or from a mipmap
 * count, pixel format and dimension. Faces can later be filled from six bitmaps, one combined
 * bitmap with a dimension and side count, six graphic buffers or one buffer. Every call forwards
 * straight to SXRJNI with the pointer and this proxy.
 */
package com.samsung.android.sxr;

import android.graphics.Bitmap;

final class SXRTextureCubeProperty extends SXRTextureProperty {

  public SXRTextureCubeProperty() {
    this(SXRJNI.new_SXRTextureCubeProperty__SWIG_0(), true);
  }

  public SXRTextureCubeProperty(long cPtr, boolean bool) {
    super(cPtr, bool);
  }

  public SXRTextureCubeProperty(SXRGraphicBuffer graphicsBuffer, int mipmaps, boolean bS3TCCompression) {
    this(SXRJNI.new_SXRTextureCubeProperty__SWIG_1(SXRGraphicBuffer.getCPtr(graphicsBuffer), graphicsBuffer, mipmaps, bS3TCCompression), true);
  }

  public SXRTextureCubeProperty(int mipmaps, SXRPixelFormat format, int dim, boolean bS3TCCompression) {
    // The argument order differs from the 2D property: mipmaps first, then the format ordinal and
    // the dimension.
    this(SXRJNI.new_SXRTextureCubeProperty__SWIG_2(mipmaps, format.ordinal(), dim, bS3TCCompression), true);
  }

  @Override
  public void setGenerateMipmapsEnabled(boolean bGenerateMipmaps) {
    SXRJNI.SXRTextureCubeProperty_setGenerateMipmapsEnabled(swigCPtr, this, bGenerateMipmaps);
  }

  @Override
  public boolean isGenerateMipmapsEnabled() {
    return SXRJNI.SXRTextureCubeProperty_isGenerateMipmapsEnabled(swigCPtr, this);
  }

  public int getNumMipmaps() {
    return SXRJNI.SXRTextureCubeProperty_getNumMipmaps(swigCPtr, this);
  }

  public int getSize(int index) {
    return SXRJNI.SXRTextureCubeProperty_getSize(swigCPtr, this, index);
  }

  /**
   * Faces are matched by position in the order right, left, top, bottom, front, back, so swapping
   * two arguments swaps those faces.
   */
  public void setBitmaps(Bitmap right, Bitmap left, Bitmap top, Bitmap bottom, Bitmap front, Bitmap back, boolean bGenerateMipmaps) {
    SXRJNI.SXRTextureCubeProperty_setBitmaps__SWIG_0(swigCPtr, this, right, left, top, bottom, front, back, bGenerateMipmaps);
  }

  /**
   * One source bitmap is sent together with dim and sides instead of six separate faces.
   */
  public void setBitmaps(Bitmap rectangle, int dim, int sides, boolean bGenerateMipmaps) {
    SXRJNI.SXRTextureCubeProperty_setBitmaps__SWIG_1(swigCPtr, this, rectangle, dim, sides, bGenerateMipmaps);
  }

  /**
   * Same positional face order as the bitmap overload, with each buffer sent as pointer and proxy.
   */
  public void setGraphicBuffer(SXRGraphicBuffer right, SXRGraphicBuffer left, SXRGraphicBuffer top, SXRGraphicBuffer bottom, SXRGraphicBuffer front, SXRGraphicBuffer back) {
    SXRJNI.SXRTextureCubeProperty_setGraphicBuffer__SWIG_0(swigCPtr, this, SXRGraphicBuffer.getCPtr(right), right, SXRGraphicBuffer.getCPtr(left), left, SXRGraphicBuffer.getCPtr(top), top, SXRGraphicBuffer.getCPtr(bottom), bottom, SXRGraphicBuffer.getCPtr(front), front, SXRGraphicBuffer.getCPtr(back), back);
  }

  public void setGraphicBuffer(SXRGraphicBuffer cubeBuffer) {
    SXRJNI.SXRTextureCubeProperty_setGraphicBuffer__SWIG_1(swigCPtr, this, SXRGraphicBuffer.getCPtr(cubeBuffer), cubeBuffer);
  }
}
