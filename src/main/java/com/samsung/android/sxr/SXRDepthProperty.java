/*
 * Wraps a native depth-test property. Enable state, depth-write state and the comparison function,
 * passed as an int, are read and written through JNI. The no-argument constructor creates a native
 * object that this wrapper owns, and the two-argument one adopts an existing pointer.
 */
package com.samsung.android.sxr;

final class SXRDepthProperty extends SXRProperty {
  public SXRDepthProperty(long ptr, boolean memOwn) {
    super(ptr, memOwn);
  }

  public SXRDepthProperty() {
    this(SXRJNI.new_SXRDepthProperty(), true);
  }

  public int getDepthFunctionType() {
    return SXRJNI.SXRDepthProperty_getDepthFunctionType(swigCPtr, this);
  }

  public boolean isEnabled() {
    return SXRJNI.SXRDepthProperty_isEnabled(swigCPtr, this);
  }

  public boolean isWriteEnabled() {
    return SXRJNI.SXRDepthProperty_isWriteEnabled(swigCPtr, this);
  }

  public void setDepthFunctionType(int type) {
    SXRJNI.SXRDepthProperty_setDepthFunctionType(swigCPtr, this, type);
  }

  public void setEnabled(boolean enable) {
    SXRJNI.SXRDepthProperty_setEnabled(swigCPtr, this, enable);
  }

  public void setWriteEnabled(boolean depthWriteMask) {
    SXRJNI.SXRDepthProperty_setWriteEnabled(swigCPtr, this, depthWriteMask);
  }
}
