/*
 * Boolean property held in a native object; the value constructor first creates the native object,
 * then writes the value through set.
 */
package com.samsung.android.sxr;

final class SXRBoolProperty extends SXRProperty {
  public SXRBoolProperty(long cPtr, boolean cMemoryOwn) {
    super(cPtr, cMemoryOwn);
  }

  public SXRBoolProperty(boolean value) {
    this();
    set(value);
  }

  public SXRBoolProperty() {
    this(SXRJNI.new_SXRBoolProperty(), true);
  }

  public boolean get() {
    return SXRJNI.SXRBoolProperty_get(swigCPtr, this);
  }

  public void set(boolean value) {
    SXRJNI.SXRBoolProperty_set(swigCPtr, this, value);
  }
}
