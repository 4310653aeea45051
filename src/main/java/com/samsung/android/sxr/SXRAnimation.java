/*
 * Java wrapper over a native animation, identified by its native handle. Timing, repeat,
 * direction, fill and suspend settings live natively and are reached through SXRJNI with the
 * stored pointer. The channel name and timing function are held only in Java fields. equals and
 * hashCode both use getHandle, so two wrappers around the same native animation compare equal.
 */
package com.samsung.android.sxr;

public class SXRAnimation {
  public enum FillAfterMode {
    Current,
    Start,
    End
  }
  public enum SuspendBehaviour {
    None,
    Pause,
    Cancel,
    Finish
  }

  protected String mChannel;
  SXRAnimationTimingFunction mTimingFunction;
  SXRValueInterpolatorHolder mValueInterpolatorHolder;

  /**
   * Wraps an existing native animation and records its channel. cMemoryOwn decides whether
   * finalize frees it.
   */
  public SXRAnimation(long cPtr, String channel, boolean cMemoryOwn) {
    this.swigCPtr = cPtr;
    this.swigCMemOwn = cMemoryOwn;
    this.mChannel = channel;

    mValueInterpolatorHolder = null;
    mTimingFunction = null;
  }

  /**
   * This form leaves mChannel null, so getChannel returns null.
   */
  public SXRAnimation(long cPtr, boolean cMemoryOwn) {
    this.swigCMemOwn = cMemoryOwn;
    this.swigCPtr = cPtr;

    mValueInterpolatorHolder = null;
    mTimingFunction = null;
  }

  /**
   * A null wrapper maps to pointer 0.
   */
  public static long getCPtr(SXRAnimation obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @Override
  public boolean equals(Object obj) {
    // Instances of any other type, and null, are never equal to this one.
    if (obj == null || !(obj instanceof SXRAnimation)) {
      return false;
    }

    return ((SXRAnimation)obj).getHandle() == getHandle();
  }

  @Override
  public void finalize() {
    // The ownership flag is cleared before the native delete, and the pointer is zeroed
    // afterwards, so a second call frees nothing.
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        SXRJNI.delete_SXRAnimation(swigCPtr);
      }

      swigCPtr = 0;
    }
  }

  long swigCPtr;

  private boolean swigCMemOwn;

  public int getBlendingDuration() {
    return SXRJNI.SXRAnimation_getBlendingDuration(swigCPtr, this);
  }

  public String getChannel() {
    return mChannel;
  }

  public int getDuration() {
      return SXRJNI.SXRAnimation_getDuration(swigCPtr, this);
  }

  public SXRAnimation.FillAfterMode getFillAfterMode() {
    // The native int is used as an index into the enum constants in declaration order. A value
    // outside 0 to 2 throws ArrayIndexOutOfBoundsException.
    return SXRAnimation.FillAfterMode.class.getEnumConstants()[SXRJNI.SXRAnimation_getFillAfterMode(swigCPtr, this)];
  }

  public int getFpsLimit() {
    return SXRJNI.SXRAnimation_getFpsLimit(swigCPtr, this);
  }

  public long getHandle() {
    return SXRJNI.SXRAnimation_getHandle(swigCPtr, this);
  }

  public int getOffset() {
    return SXRJNI.SXRAnimation_getOffset(swigCPtr, this);
  }

  public SXRAnimation.SuspendBehaviour getOnSuspendBehaviour() {
    // Same ordinal lookup as getFillAfterMode, over the four SuspendBehaviour constants.
    return SuspendBehaviour.class.getEnumConstants()[SXRJNI.SXRAnimation_getOnSuspendBehaviour(swigCPtr, this)];
  }

  public int getRepeatCount() {
    return SXRJNI.SXRAnimation_getRepeatCount(swigCPtr, this);
  }

  public SXRAnimationTimingFunction getTimingFunction() {
    // Returns only the Java-side field set by setTimingFunction; nothing is read from native code.
    return mTimingFunction;
  }

  @Override
  public int hashCode() {
    long handle = getHandle();

    // If any of the top 32 bits are set, the hash is the low 32 bits plus one. Handle 0x100000005
    // gives 6, and handle 5 gives 5.
    if((handle >>> 32) > 0) {
      return ((int)handle) + 1;
    }
    return (int)handle;
  }

  public boolean isAutoReverseEnabled() {
    return SXRJNI.SXRAnimation_isAutoReverseEnabled(swigCPtr, this);
  }

  public boolean isDeferredStartEnabled() {
    return SXRJNI.SXRAnimation_isDeferredStartEnabled(swigCPtr, this);
  }

  public boolean isDirectionForward() {
    return SXRJNI.SXRAnimation_isDirectionForward(swigCPtr, this);
  }

  public boolean isFillBeforeEnabled() {
    return SXRJNI.SXRAnimation_isFillBeforeEnabled(swigCPtr, this);
  }

  public void setAutoReverseEnabled(boolean enabled) {
    SXRJNI.SXRAnimation_setAutoReverseEnabled(swigCPtr, this, enabled);
  }

  public void setBlendingDuration(int duration) {
      SXRJNI.SXRAnimation_setBlendingDuration(swigCPtr, this, duration);
  }

  public void setDeferredStartEnabled(boolean enabled) {
    SXRJNI.SXRAnimation_setDeferredStartEnabled(swigCPtr, this, enabled);
  }

  public void setDirection(boolean forward) {
    SXRJNI.SXRAnimation_setDirection(swigCPtr, this, forward);
  }

  public void setDuration(int duration) {
    SXRJNI.SXRAnimation_setDuration(swigCPtr, this, duration);
  }

  public void setFillAfterMode(SXRAnimation.FillAfterMode fillAfterMode) {
    // The enum is converted to the native int through SXRJNI.getData.
    SXRJNI.SXRAnimation_setFillAfterMode(swigCPtr, this, SXRJNI.getData(fillAfterMode));
  }

  public void setFillBeforeEnabled(boolean enabled) {
    SXRJNI.SXRAnimation_setFillBeforeEnabled(swigCPtr, this, enabled);
  }

  public void setFpsLimit(int fpsLimit) {
    SXRJNI.SXRAnimation_setFpsLimit(swigCPtr, this, fpsLimit);
  }

  public void setOffset(int ms) {
    SXRJNI.SXRAnimation_setOffset(swigCPtr, this, ms);
  }

  public void setOnSuspendBehaviour(SXRAnimation.SuspendBehaviour suspendBehaviour) {
    SXRJNI.SXRAnimation_setOnSuspendBehaviour(swigCPtr, this, SXRJNI.getData(suspendBehaviour));
  }

  public void setRepeatCount(int repeatCount) {
    SXRJNI.SXRAnimation_setRepeatCount(swigCPtr, this, repeatCount);
  }

  public void setTimingFunction(SXRAnimationTimingFunction f) {
    // Stored only in Java; it is not forwarded to the native animation here.
    mTimingFunction = f;
  }
}
