/*
 * Base Java handle for native texture settings shared by the texture property types: border
 * colour, filters, anisotropy, wrap modes, mipmap generation, pixel format and the linear-colour
 * flag. Every getter reads the native object on each call, and every setter forwards through
 * SXRJNI with swigCPtr.
 */
package com.samsung.android.sxr;

class SXRTextureProperty extends SXRProperty {

  public SXRTextureProperty(long cPtr, boolean cMemoryOwn) {
    super(cPtr, cMemoryOwn);
  }

  public void setBorderColor(SXRVector4f color) {
    // Unpacks x, y, z and w into r, g, b and a for the float overload.
    setBorderColor(color.x, color.y, color.z, color.w);
  }

  public void setBorderColor(int borderColor) {
    // Takes the colour as a single int, whereas the float overload below takes separate
    // components.
    SXRJNI.SXRTextureProperty_setBorderColor__SWIG_0(swigCPtr, this, borderColor);
  }

  public void setBorderColor(float r, float g, float b, float a) {
    SXRJNI.SXRTextureProperty_setBorderColor__SWIG_1(swigCPtr, this, r, g, b, a);
  }

  public SXRVector4f getBorderColor() {
    return SXRJNI.SXRTextureProperty_getBorderColor(swigCPtr, this);
  }

  public int getMagFilter() {
    return SXRJNI.SXRTextureProperty_getMagFilter(swigCPtr, this);
  }

  public int getMaxAnisotropy() {
    return SXRJNI.SXRTextureProperty_getMaxAnisotropy(swigCPtr, this);
  }

  public int getMinFilter() {
    return SXRJNI.SXRTextureProperty_getMinFilter(swigCPtr, this);
  }

  public int getPixelFormat() {
    return SXRJNI.SXRTextureProperty_getPixelFormat(swigCPtr, this);
  }

  /**
   * Third wrap axis, read by SXRTexture3D.getWrapR; setWrapType here sets only S and T.
   */
  public int getWrapR() {
    return SXRJNI.SXRTextureProperty_getWrapR(swigCPtr, this);
  }

  public int getWrapS() {
    return SXRJNI.SXRTextureProperty_getWrapS(swigCPtr, this);
  }

  public int getWrapT() {
    return SXRJNI.SXRTextureProperty_getWrapT(swigCPtr, this);
  }

  public boolean isGenerateMipmapsEnabled() {
    return SXRJNI.SXRTextureProperty_isGenerateMipmapsEnabled(swigCPtr, this);
  }

  public boolean isLinearColor() {
    return SXRJNI.SXRTextureProperty_isLinearColor(swigCPtr, this);
  }

  public void setGenerateMipmapsEnabled(boolean bEnable) {
    SXRJNI.SXRTextureProperty_setGenerateMipmapsEnabled(swigCPtr, this, bEnable);
  }

  /**
   * Filters, like wrap modes, are plain ints here; the texture classes pass enum ordinals.
   */
  public void setMagFilter(int filter) {
    SXRJNI.SXRTextureProperty_setMagFilter(swigCPtr, this, filter);
  }

  public void setMaxAnisotropy(int value) {
    SXRJNI.SXRTextureProperty_setMaxAnisotropy(swigCPtr, this, value);
  }

  public void setMinFilter(int filter) {
    SXRJNI.SXRTextureProperty_setMinFilter(swigCPtr, this, filter);
  }

  public void setWrapType(int wrapTypeS, int wrapTypeT) {
    SXRJNI.SXRTextureProperty_setWrapType(swigCPtr, this, wrapTypeS, wrapTypeT);
  }

}
