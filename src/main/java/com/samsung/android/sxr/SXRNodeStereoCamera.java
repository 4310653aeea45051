/*
 * Exposes per-eye settings of a native stereo camera node: aspect, frustum edges, vertical field
 * of view, clipping planes, eye offset and projection matrix. Every accessor turns its SXREyeIndex
 * into native data with SXRJNI.getData, then passes it with the inherited native pointer swigCPtr
 * and the wrapper itself to the matching SXRJNI call. No camera value is stored on the Java side,
 * so each getter returns whatever the native side reports at that moment.
 */
package com.samsung.android.sxr;

public class SXRNodeStereoCamera extends SXRNodeCameraBase {

  public SXRNodeStereoCamera() {
    // Creates a new native stereo camera and hands its pointer to the wrapping constructor, always
    // with true as the second argument.
    this(SXRJNI.new_SXRNodeStereoCamera__SWIG_0(), true);
  }

  public SXRNodeStereoCamera(boolean ref) {
    // The caller's ref flag goes only to the native constructor; the wrapper itself still receives
    // true.
    this(SXRJNI.new_SXRNodeStereoCamera__SWIG_1(ref), true);
  }

  /**
   * Wraps an existing native pointer without creating a native object; both arguments go unchanged
   * to the base class.
   */
  public SXRNodeStereoCamera(long ptr, boolean ref) {
    super(ptr, ref);
  }

  public float getAspect(SXREyeIndex value) {
    // The wrapper is passed along with its raw pointer on every call; the result comes straight
    // from native code for the chosen eye.
    return SXRJNI.SXRNodeStereoCamera_getAspect(this.swigCPtr, this, SXRJNI.getData(value));
  }

  public float getBottom(SXREyeIndex value) {
    return SXRJNI.SXRNodeStereoCamera_getBottom(this.swigCPtr, this, SXRJNI.getData(value));
  }

  public SXRVector3f getEyeOffset(SXREyeIndex value) {
    return SXRJNI.SXRNodeStereoCamera_getEyeOffset(this.swigCPtr, this, SXRJNI.getData(value));
  }

  public float getFovY(SXREyeIndex value) {
    return SXRJNI.SXRNodeStereoCamera_getFovY(this.swigCPtr, this, SXRJNI.getData(value));
  }

  public float getLeft(SXREyeIndex value) {
    return SXRJNI.SXRNodeStereoCamera_getLeft(this.swigCPtr, this, SXRJNI.getData(value));
  }

  public SXRMatrix4f getProjection(SXREyeIndex value) {
    return SXRJNI.SXRNodeStereoCamera_getProjection(this.swigCPtr, this, SXRJNI.getData(value));
  }

  public float getRight(SXREyeIndex value) {
    return SXRJNI.SXRNodeStereoCamera_getRight(this.swigCPtr, this, SXRJNI.getData(value));
  }

  public float getTop(SXREyeIndex value) {
    return SXRJNI.SXRNodeStereoCamera_getTop(this.swigCPtr, this, SXRJNI.getData(value));
  }

  public float getZFar(SXREyeIndex value) {
    return SXRJNI.SXRNodeStereoCamera_getZFar(this.swigCPtr, this, SXRJNI.getData(value));
  }

  public float getZNear(SXREyeIndex value) {
    return SXRJNI.SXRNodeStereoCamera_getZNear(this.swigCPtr, this, SXRJNI.getData(value));
  }

  public void setAspect(SXREyeIndex index, float value) {
    SXRJNI.SXRNodeStereoCamera_setAspect(this.swigCPtr, this, SXRJNI.getData(index), value);
  }

  public void setBottom(SXREyeIndex index, float value) {
    SXRJNI.SXRNodeStereoCamera_setBottom(this.swigCPtr, this, SXRJNI.getData(index), value);
  }

  public void setEyeOffset(SXREyeIndex index, float x, float y, float z) {
    SXRJNI.SXRNodeStereoCamera_setEyeOffset(this.swigCPtr, this, SXRJNI.getData(index), x, y, z);
  }

  public void setEyeOffset(SXREyeIndex index, SXRVector3f offset) {
    // Unpacks the vector and delegates to the float overload, so a null offset throws
    // NullPointerException before any native call is made.
    setEyeOffset(index, offset.x, offset.y, offset.z);
  }

  public void setFovY(SXREyeIndex index, float value) {
    SXRJNI.SXRNodeStereoCamera_setFovY(this.swigCPtr, this, SXRJNI.getData(index), value);
  }

  public void setLeft(SXREyeIndex index, float value) {
    SXRJNI.SXRNodeStereoCamera_setLeft(this.swigCPtr, this, SXRJNI.getData(index), value);
  }

  public void setProjection(SXREyeIndex index, SXRMatrix4f projection) {
    // The matrix object is passed whole to native code rather than as separate elements.
    SXRJNI.SXRNodeStereoCamera_setProjection(this.swigCPtr, this, SXRJNI.getData(index), projection);
  }

  public void setRight(SXREyeIndex index, float value) {
    SXRJNI.SXRNodeStereoCamera_setRight(this.swigCPtr, this, SXRJNI.getData(index), value);
  }

  public void setTop(SXREyeIndex index, float value) {
    SXRJNI.SXRNodeStereoCamera_setTop(this.swigCPtr, this, SXRJNI.getData(index), value);
  }

  public void setZFar(SXREyeIndex index, float value) {
    SXRJNI.SXRNodeStereoCamera_setZFar(this.swigCPtr, this, SXRJNI.getData(index), value);
  }

  public void setZNear(SXREyeIndex index, float value) {
    SXRJNI.SXRNodeStereoCamera_setZNear(this.swigCPtr, this, SXRJNI.getData(index), value);
  }
}
