/*
 * Java wrapper for a two-dimensional texture whose native state lives in an SXRTexture2DProperty,
 * which the superclass holds as mImpl. The overloaded constructors fill in defaults and all end in
 * a property built either from a graphic buffer or from a size and pixel format. Width and height
 * are cached once at construction, and nine-patch geometry is built lazily from them.
 */
package com.samsung.android.sxr;

public class SXRTexture2D extends SXRTexture {

  byte[] mNinePatchData = null;
  /**
   * Copied from the property at construction and left at 0 when the property is null;
   * setGraphicBuffer does not refresh them.
   */
  int mWidth  ;
  int mHeight ;
  SXRGeometry mGeometry = null;

  public SXRTexture2D(final SXRGraphicBuffer graphicsBuffer, final int mipmaps) {
    this(graphicsBuffer, mipmaps, true);
  }

  /**
   * Defaults to a generated mipmap chain with S3TC compression enabled.
   */
  public SXRTexture2D(final SXRGraphicBuffer graphicsBuffer) {
    this(graphicsBuffer, true, true);
  }

  public SXRTexture2D(final SXRGraphicBuffer graphicsBuffer, final boolean generateMipmaps) {
    this(graphicsBuffer, generateMipmaps, true);
  }

  public SXRTexture2D(final SXRGraphicBuffer graphicsBuffer, final boolean generateMipmaps, boolean bS3TCCompression) {
    // true becomes -1 and false becomes 1 mipmap level before the value reaches native code.
    this(graphicsBuffer, generateMipmaps ? -1 : 1, bS3TCCompression);
  }

  public SXRTexture2D(final SXRGraphicBuffer graphicsBuffer, final int mipmaps, boolean bS3TCCompression) {
    this(new SXRTexture2DProperty(graphicsBuffer, mipmaps, bS3TCCompression));
  }

  public SXRTexture2D(int width, int height, SXRPixelFormat format, int mipmaps) {
    this(width, height, format, mipmaps, true);
  }

  public SXRTexture2D(int width, int height, SXRPixelFormat format) {
    this(width, height, format, true);
  }

  public SXRTexture2D(int width, int height, SXRPixelFormat format, boolean generateMipmaps) {
    this(width, height, format, generateMipmaps, true);
  }

  public SXRTexture2D(int width, int height, SXRPixelFormat format, int mipmaps, boolean bS3TCCompression) {
    // The pixel format crosses JNI as its enum ordinal.
    this(new SXRTexture2DProperty(width, height, format.ordinal(), mipmaps, bS3TCCompression));
  }

  // -1 requests the full mipmap chain
  public SXRTexture2D(int width, int height, SXRPixelFormat format, boolean generateMipmaps, boolean bS3TCCompression) {
    this(new SXRTexture2DProperty(width, height, format.ordinal(),
            generateMipmaps ? -1 : 1, bS3TCCompression));
  }

  public SXRTexture2D(final SXRTexture2DProperty rTextureProperty) {
    super(rTextureProperty);
    if (rTextureProperty != null) {
      mWidth = rTextureProperty.getWidth();
      mHeight = rTextureProperty.getHeight();
    }
  }

  /**
   * Reads the current count from native code, unlike the cached width and height.
   */
  public int getNumMipmaps() { return tx2d().getNumMipmaps(); }

  public void addPatch(final SXRGraphicBuffer graphicsBuffer, final int index) {
    if (graphicsBuffer == null) {
      throw new NullPointerException("Parameter buffer can't be null");
    }

    tx2d().addPatch(graphicsBuffer, index);
  }

  public void setGraphicBuffer(final SXRGraphicBuffer graphicsBuffer, final int mipmaps) {
    if (graphicsBuffer == null) {
      throw new NullPointerException("Parameter buffer can't be null");
    }

    tx2d().setGraphicBuffer(graphicsBuffer, mipmaps);
 }

  public int getHeight()
  {
    return mHeight;
  }

  public int getWidth()
  {
    return mWidth;
  }

  public SXRGeometry getNinePatchGeometry()
  {
    // Without nine-patch data there is no geometry; otherwise the geometry is generated on the
    // first call from the cached size and reused after that.
    if (mNinePatchData == null)
      return null;
    if (mGeometry == null)
    {
      mGeometry = SXRGeometryGeneratorFactory.createNinePatchGeometryGenerator(mWidth, mHeight, mNinePatchData);
    }
    return mGeometry;
  }

  /**
   * The cast throws if mImpl holds a property of another type.
   */
  public SXRTexture2DProperty tx2d() { return (SXRTexture2DProperty) mImpl; }

  @Override
  public Type getType() { return Type.Texture2D; }
}
