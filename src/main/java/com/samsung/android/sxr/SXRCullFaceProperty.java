/*
 * Wraps a native cull-face property. get and set pass an int face type through JNI unchanged, and
 * the no-argument constructor creates a native object that this wrapper owns.
 */
package com.samsung.android.sxr;

final class SXRCullFaceProperty extends SXRProperty {
  public SXRCullFaceProperty(long ptr, boolean memOwn) {
    super(ptr, memOwn);
  }

  public SXRCullFaceProperty() {
    this(SXRJNI.new_SXRCullFaceProperty(), true);
  }

  public int get() {
    return SXRJNI.SXRCullFaceProperty_get(swigCPtr, this);
  }

  public void set(int type) {
    SXRJNI.SXRCullFaceProperty_set(swigCPtr, this, type);
  }
}
