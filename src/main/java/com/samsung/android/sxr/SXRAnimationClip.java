/*
 * Java wrapper over a native animation clip, created from a duration in milliseconds or from an
 * existing pointer. Like SXRAnimation, it compares and hashes by native handle, and it frees the
 * native clip in finalize only when it owns it.
 */
package com.samsung.android.sxr;

public class SXRAnimationClip {
  public SXRAnimationClip(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public SXRAnimationClip(int ms) {
    this(SXRJNI.new_SXRAnimationClip(ms), true);
  }

  public static long getCPtr(SXRAnimationClip obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @Override
  public boolean equals(Object obj) {
    // instanceof is false for null, so null is never equal to this clip.
    if (!(obj instanceof SXRAnimationClip)) {
      return false;
    }

    return ((SXRAnimationClip)obj).getHandle() == getHandle();
  }

  @Override
  public void finalize() {
    // Clearing the ownership flag first and then zeroing the pointer means a repeated call deletes
    // nothing.
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        SXRJNI.delete_SXRAnimationClip(swigCPtr);
      }

      swigCPtr = 0;
    }
  }

  long swigCPtr;

  private boolean swigCMemOwn;

  public int getDuration() {
    return SXRJNI.SXRAnimationClip_getDuration(swigCPtr, this);
  }

  public long getHandle() {
    return SXRJNI.SXRAnimationClip_getHandle(swigCPtr, this);
  }

  @Override
  public int hashCode() {
    long handle = getHandle();

    // Same folding as SXRAnimation: handle 0x200000003 hashes to 4.
    if((handle >>> 32) > 0) {
      return ((int)handle) + 1;
    }
    return (int)handle;
  }

}
