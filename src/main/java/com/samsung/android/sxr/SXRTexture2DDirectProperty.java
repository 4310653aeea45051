/*
 * JNI binding for a native 2D texture that is filled directly, either from a bitmap or by size and
 * format. Its accessors expose the pixel buffer, stride and native dimensions. Every constructor
 * creates an owned native object through SXRJNI. The width-and-height overloads validate their
 * sizes in static helpers first: a Java constructor must call this() before any other statement,
 * so the check runs while the argument to this() is evaluated.
 */
package com.samsung.android.sxr;

import android.graphics.Bitmap;

class SXRTexture2DDirectProperty extends SXRTextureProperty {

  public SXRTexture2DDirectProperty(long cPtr, boolean cMemoryOwn) {
    super(cPtr, cMemoryOwn);
  }

  public void fillAsYV12(SXRDataReaderBase reader, SXRDataReaderBase reader1, SXRDataReaderBase reader2) {
    // Each reader is passed both as its native pointer, where a null reader gives 0, and as its
    // Java object. The three readers fill the three planes of a YV12 image.
    SXRJNI.SXRTexture2DDirectProperty_fillAsYV12(swigCPtr, this, SXRDataReaderBase.getCPtr(reader), reader, SXRDataReaderBase.getCPtr(reader1), reader1, SXRDataReaderBase.getCPtr(reader2), reader2);
  }

  public SXRTextureBuffer getBuffer() {
    // Returns a new SXRTextureBuffer that owns the returned handle on every call.
    return new SXRTextureBuffer(SXRJNI.SXRTexture2DDirectProperty_getBuffer__SWIG_0(swigCPtr, this), true);
  }

  public int getStride() {
    return SXRJNI.SXRTexture2DDirectProperty_getStride(swigCPtr, this);
  }

  public long getHeightNative() {
    // The native height and width are returned as long, while the constructors take int sizes.
    return SXRJNI.SXRTexture2DDirectProperty_getHeightNative(swigCPtr, this);
  }

  public long getWidthNative() {
    return SXRJNI.SXRTexture2DDirectProperty_getWidthNative(swigCPtr, this);
  }

  private static long SwigConstructSXRTexture2DDirectProperty(int width, int height, int format, int type) {
    // Negative sizes are rejected before the native constructor runs, so a width of -1 throws
    // IllegalArgumentException and creates no native object. Zero passes the check.
    if (width < 0)
      throw new IllegalArgumentException("Negative width argument");
    if (height < 0)
      throw new IllegalArgumentException("Negative height argument");
    return SXRJNI.new_SXRTexture2DDirectProperty__SWIG_0(width, height, format, type);
  }

  public SXRTexture2DDirectProperty(int width, int height, int format, int type) {
    this(SXRTexture2DDirectProperty.SwigConstructSXRTexture2DDirectProperty(width, height, format, type), true);
  }

  /**
   * Same checks as the four-argument helper, plus the mipmap flag passed to the other native
   * overload.
   */
  private static long SwigConstructSXRTexture2DDirectProperty(int width, int height, int format, boolean generateMipmaps, int type) {
    if (width < 0)
      throw new IllegalArgumentException("Negative width argument");
    if (height < 0)
      throw new IllegalArgumentException("Negative height argument");
    return SXRJNI.new_SXRTexture2DDirectProperty__SWIG_1(width, height, format, generateMipmaps, type);
  }

  public SXRTexture2DDirectProperty(int width, int height, int format, boolean generateMipmaps, int type) {
    this(SXRTexture2DDirectProperty.SwigConstructSXRTexture2DDirectProperty(width, height, format, generateMipmaps, type), true);
  }

  /**
   * The bitmap overloads perform no Java-side checks and hand the bitmap straight to native code.
   */
  public SXRTexture2DDirectProperty(Bitmap bitmap, boolean linearColor, int type) {
    this(SXRJNI.new_SXRTexture2DDirectProperty__SWIG_2(bitmap, linearColor, type), true);
  }

  public SXRTexture2DDirectProperty(Bitmap bitmap, boolean generateMipmaps, boolean linearColor, int type) {
    this(SXRJNI.new_SXRTexture2DDirectProperty__SWIG_3(bitmap, generateMipmaps, linearColor, type), true);
  }

}
