/*
 * JNI binding for a native external 2D texture that is drawn by a surface renderer. Each public
 * constructor turns the renderer into its native pointer, delegates to a private pointer-based
 * constructor that creates the owned native object, and then stores the renderer in
 * mRendererListener. Holding that field keeps the Java renderer reachable for as long as this
 * property is alive. textureUpdated and updateTextureMatrix forward to the native object.
 */
package com.samsung.android.sxr;

class SXRTexture2DExternalProperty extends SXRTextureProperty {
        /**
         * Stays null when a property is built through the raw (cPtr, cMemoryOwn) constructor.
         */
        SXRSurfaceRenderer mRendererListener = null;

  public SXRTexture2DExternalProperty(long cPtr, boolean cMemoryOwn) {
    super(cPtr, cMemoryOwn);
  }

  public SXRTexture2DExternalProperty(SXRSurfaceRenderer renderer, String texName) {
      // A null renderer becomes native pointer 0 through getCPtr, and the field is then set to
      // null.
      this(SXRSurfaceRendererBase.getCPtr(renderer), texName);
      mRendererListener =  renderer;
  }

  public SXRTexture2DExternalProperty(SXRSurfaceRenderer renderer, String texName, boolean generateMipmaps) {
      this(SXRSurfaceRendererBase.getCPtr(renderer), texName, generateMipmaps);
      mRendererListener =  renderer;
  }

  public SXRTexture2DExternalProperty(SXRSurfaceRenderer renderer, String texName, boolean generateMipmaps, boolean isLinearColor) {
      this(SXRSurfaceRendererBase.getCPtr(renderer), texName, generateMipmaps, isLinearColor);
      mRendererListener =  renderer;
  }

  private SXRTexture2DExternalProperty(long renderer, String texName) {
      this(SXRJNI.new_SXRTexture2DExternalProperty__SWIG_0(renderer, texName), true);
  }

  private SXRTexture2DExternalProperty(long renderer, String texName, boolean generateMipmaps) {
      this(SXRJNI.new_SXRTexture2DExternalProperty__SWIG_1(renderer, texName, generateMipmaps), true);
  }

  private SXRTexture2DExternalProperty(long renderer, String texName, boolean generateMipmaps, boolean isLinearColor) {
      this(SXRJNI.new_SXRTexture2DExternalProperty__SWIG_2(renderer, texName, generateMipmaps, isLinearColor), true);
  }

  public SXRSurfaceRenderer getRenderer() {
    // Returns the stored renderer, or null when none was given.
    return (mRendererListener != null) ? (SXRSurfaceRenderer) mRendererListener : null;
  }

  public void textureUpdated() {
    SXRJNI.SXRTexture2DExternalProperty_textureUpdated(swigCPtr, this);
  }

  public void updateTextureMatrix(SXRMatrix4f matrix) {
    // Passes the matrix object straight to native code.
    SXRJNI.SXRTexture2DExternalProperty_updateTextureMatrix(swigCPtr, this, matrix);
  }
}
