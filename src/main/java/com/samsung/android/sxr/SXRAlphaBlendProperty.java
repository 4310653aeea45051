/*
 * Java wrapper over a native alpha-blend property. Every accessor forwards the stored native
 * pointer, plus the wrapper itself, to an SXRJNI entry point, so all state lives on the native
 * side. The no-argument constructor allocates a new native property and marks it as owned. The
 * pointer constructor wraps an existing one with the ownership flag the caller gives.
 */
package com.samsung.android.sxr;

final class SXRAlphaBlendProperty extends SXRProperty {
  public SXRAlphaBlendProperty(long cPtr, boolean cMemoryOwn) {
    super(cPtr, cMemoryOwn);
  }

  public void setColor(SXRVector4f color) {
    // Unpacks the vector's x, y, z and w into red, green, blue and alpha and uses the float
    // overload.
    setColor(color.x, color.y, color.z, color.w);
  }

  public SXRAlphaBlendProperty() {
    // true marks the freshly allocated native object as owned by this wrapper.
    this(SXRJNI.new_SXRAlphaBlendProperty(), true);
  }

  public void setColor(int color) {
    // The int overload passes a single packed colour value. The float overload below passes four
    // separate channels.
    SXRJNI.SXRAlphaBlendProperty_setColor__SWIG_0(swigCPtr, this, color);
  }

  public void setColor(float red, float green, float blue, float alpha) {
    SXRJNI.SXRAlphaBlendProperty_setColor__SWIG_1(swigCPtr, this, red, green, blue, alpha);
  }

  public int getBlendEquationAlpha() {
    return SXRJNI.SXRAlphaBlendProperty_getBlendEquationAlpha(swigCPtr, this);
  }

  public int getBlendEquationColor() {
    return SXRJNI.SXRAlphaBlendProperty_getBlendEquationColor(swigCPtr, this);
  }

  public int getColor() {
    return SXRJNI.SXRAlphaBlendProperty_getColor(swigCPtr, this);
  }

  public SXRVector4f getColor4f() {
    // Returns the colour as a four-component vector, as opposed to getColor's int form.
    return SXRJNI.SXRAlphaBlendProperty_getColor4f(swigCPtr, this);
  }

  public int getDestinationFactor() {
    return SXRJNI.SXRAlphaBlendProperty_getDestinationFactor(swigCPtr, this);
  }

  public int getDestinationFactorAlpha() {
    return SXRJNI.SXRAlphaBlendProperty_getDestinationFactorAlpha(swigCPtr, this);
  }

  public int getDestinationFactorColor() {
    return SXRJNI.SXRAlphaBlendProperty_getDestinationFactorColor(swigCPtr, this);
  }

  public int getSourceFactor() {
    return SXRJNI.SXRAlphaBlendProperty_getSourceFactor(swigCPtr, this);
  }

  public int getSourceFactorAlpha() {
    return SXRJNI.SXRAlphaBlendProperty_getSourceFactorAlpha(swigCPtr, this);
  }

  public int getSourceFactorColor() {
    return SXRJNI.SXRAlphaBlendProperty_getSourceFactorColor(swigCPtr, this);
  }

  public boolean isEnabled() {
    return SXRJNI.SXRAlphaBlendProperty_isEnabled(swigCPtr, this);
  }

  public void setBlendEquation(int equationColorAlpha, int equationAlpha) {
    // Blend equations, factors and colours are plain ints or floats passed straight to native
    // code; no checks are made here.
    SXRJNI.SXRAlphaBlendProperty_setBlendEquation(swigCPtr, this, equationColorAlpha, equationAlpha);
  }

  public void setEnabled(boolean enabled) {
    SXRJNI.SXRAlphaBlendProperty_setEnabled(swigCPtr, this, enabled);
  }

  public void setFactors(int sourceColorAlpha, int destinationColorAlpha) {
    // Takes one source and one destination factor, while setFactorsSeparate takes separate factors
    // for colour and alpha.
    SXRJNI.SXRAlphaBlendProperty_setFactors(swigCPtr, this, sourceColorAlpha, destinationColorAlpha);
  }

  public void setFactorsSeparate(int sourceColor, int destinationColor, int sourceAlpha, int destinationAlpha) {
    SXRJNI.SXRAlphaBlendProperty_setFactorsSeparate(swigCPtr, this, sourceColor, destinationColor, sourceAlpha, destinationAlpha);
  }

  public void setFrom(SXRAlphaBlendProperty source) {
    // Copies from another property by passing that property's native pointer, obtained through
    // SXRProperty.getCPtr.
    SXRJNI.SXRAlphaBlendProperty_setFrom(swigCPtr, this, SXRProperty.getCPtr(source), source);
  }
}
