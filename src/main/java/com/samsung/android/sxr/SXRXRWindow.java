/*
 * Wraps a native XR window and reads its state through output parameters. Callers pass objects
 * that native code fills in place, and a boolean result is returned. Pose and Info bundle those
 * output objects with defaults. getInfo gathers everything in one native call, then copies the ids
 * and curvature out of arrays. Tracking states arrive as integers and are mapped to TrackingState
 * by ordinal.
 */
package com.samsung.android.sxr;

public class SXRXRWindow {

  public static final class Pose
  {
    public final SXRVector3f mPosition = new SXRVector3f();
    public final SXRQuaternion mRotation = new SXRQuaternion();
    /**
     * Scale defaults to 1 on each axis, so an unfilled pose keeps unit scale.
     */
    public final SXRVector3f mScale = new SXRVector3f(1.0f, 1.0f, 1.0f);
  }

  /**
   * Pose, size and frame are final and are filled in place. getInfo overwrites the other fields.
   */
  public static final class Info
  {
    public final Pose mPose = new Pose();
    public final SXRVector2f mSize = new SXRVector2f(1.0f, 1.0f);
    public final SXRVector4f mFrame = new SXRVector4f(0.0f, 0.0f, 1.0f, 1.0f);
    public int mId = 0;
    public int mTaskId = 0;
    public float mCurvature = 0.0f;
    public TrackingState mTrackingState = TrackingState.Paused;
  }

  /**
   * Constant order must match the native integers, which map by ordinal: 0 is Paused, 1 is Stopped
   * and 2 is Tracking.
   */
  public enum TrackingState {
        Paused,
        Stopped,
        Tracking;
  }

  long swigCPtr;
  private boolean swigCMemOwn;

  public SXRXRWindow(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
    // Registration by pointer lets the window listener holder find this wrapper again from a
    // native pointer.
    SGMemoryRegistrator.getInstance().Register(this, swigCPtr);
  }

  public static long getCPtr(SXRXRWindow obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  private boolean getCurvatureNative(float[] curvature) {
    return SXRJNI.SXRXRWindow_getCurvatureNative(swigCPtr, this, curvature);
  }

  private boolean getInfoNative(SXRVector3f position, SXRQuaternion rotation, SXRVector3f scale, SXRVector2f size, SXRVector4f frame, int[] id, float[] curvature) {
    return SXRJNI.SXRXRWindow_getInfoNative(swigCPtr, this, position, rotation, scale, size, frame, id, curvature);
  }

  private boolean getPoseNative(SXRVector3f position, SXRQuaternion rotation, SXRVector3f scale) {
    return SXRJNI.SXRXRWindow_getPoseNative(swigCPtr, this, position, rotation, scale);
  }

  private int getTrackingStateNative() {
    return SXRJNI.SXRXRWindow_getTrackingStateNative(swigCPtr, this);
  }

  public void finalize() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        SXRJNI.delete_SXRXRWindow(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public boolean getFrame(SXRVector4f oFrame) {
    return SXRJNI.SXRXRWindow_getFrame(swigCPtr, this, oFrame);
  }

  public int getId() {
    return SXRJNI.SXRXRWindow_getId(swigCPtr, this);
  }

  /**
   * A single native call fills oInfo's pose, size and frame in place and writes the ids and
   * curvature into arrays. For id {7, 3, 2} the result is task 7, window 3, Tracking. The fields
   * are copied even when rc is false.
   */
  public boolean getInfo(Info oInfo) {
    // task id, window id and tracking state
    int[] id = new int[3];
    float[] curvature = new float[1];
    Pose pose = oInfo.mPose;

    boolean rc = getInfoNative(pose.mPosition, pose.mRotation, pose.mScale, oInfo.mSize, oInfo.mFrame, id, curvature);
    oInfo.mTaskId = id[0];
    oInfo.mId = id[1];
    oInfo.mCurvature = curvature[0];
    oInfo.mTrackingState = TrackingState.class.getEnumConstants()[id[2]];
    return rc;
  }

  public boolean getPose(Pose oPose) {
    return getPoseNative(oPose.mPosition, oPose.mRotation, oPose.mScale);
  }

  public boolean getSize(SXRVector2f oSize) {
    return SXRJNI.SXRXRWindow_getSize(swigCPtr, this, oSize);
  }

  public int getTaskId() {
    return SXRJNI.SXRXRWindow_getTaskId(swigCPtr, this);
  }

  public TrackingState getTrackingState() {
    return TrackingState.class.getEnumConstants()[getTrackingStateNative()];
  }

  public boolean isValid() {
    return SXRJNI.SXRXRWindow_isValid(swigCPtr, this);
  }

  public void release() {
    SXRJNI.SXRXRWindow_release(swigCPtr, this);
  }

}
