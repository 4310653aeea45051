package com.samsung.android.sxr;

import android.util.Pair;

/**
 * Animate a matrix between two values.
 * <p>
 * @see SXRAnimation
 */
 public final  class SXRMatrix4fAnimation extends SXRAnimation {
  
  /**
  * Constructs SXRMatrix4fAnimation using a channel.
  * @param ch   The channel to be animated.
  */
  public SXRMatrix4fAnimation(String ch) {
      // Creates the native animation with Java-side ownership and keeps the channel name on this
      // object as well.
      this(SXRJNI.new_SXRMatrix4fAnimation(ch), true);
      mChannel = ch;
  }

  /**
  * @return the key frames of this animation as (time, value) pairs.
  */
  public Pair<Float, SXRMatrix4f>[] getKeyFrameList() {
      // Each pair holds a key frame time and the matrix value at that time.
      return SXRJNI.SXRMatrix4fAnimation_getKeyFrameList(swigCPtr, this);
  }

  /**
  * @param time The time value to add.
  * @param value The key frame value.
  * @return true if animation sample added.
  */
  public boolean addKeyFrame(float time, SXRMatrix4f value) {
    return SXRJNI.SXRMatrix4fAnimation_addKeyFrame(swigCPtr, this, time, value);
  }

  /**
  * Removes the key frame at the given time.
  * @return true if animation sample removed.
  */
  public boolean removeKeyFrame(float time) {
    return SXRJNI.SXRMatrix4fAnimation_removeKeyFrame(swigCPtr, this, time);
  }

  /**
  * Gets the animation's start value.
  */
  public SXRMatrix4f getStartValue() {
    return SXRJNI.SXRMatrix4fAnimation_getStartValue(swigCPtr, this);
  }

  /**
  * Sets the animation's start value.
  */
  public void setStartValue(SXRMatrix4f start) {
    SXRJNI.SXRMatrix4fAnimation_setStartValue(swigCPtr, this, start);
  }

  /**
  * Sets the animation's end value.
  */
  public void setEndValue(SXRMatrix4f end) {
    SXRJNI.SXRMatrix4fAnimation_setEndValue(swigCPtr, this, end);
  }

  /**
  * Gets the animation's end value.
  */
  public SXRMatrix4f getEndValue() {
    return SXRJNI.SXRMatrix4fAnimation_getEndValue(swigCPtr, this);
  }

  /**
  * @return SXRMatrix4fInterpolator instance if assigned.
  */
  public SXRMatrix4fInterpolator getValueInterpolator(){
      // Returns null when no interpolator has been set.
      if( mValueInterpolatorHolder == null) return null;
      return mValueInterpolatorHolder.mMatrix4fInterpolator;
  }

  /**
  * @param interpolator the interpolator to use, or null to remove it.
  */
  public void setValueInterpolator(SXRMatrix4fInterpolator interpolator){
     // Passing null discards the holder. Otherwise an existing holder is reused and only its
     // matrix interpolator is replaced.
     if( interpolator == null) mValueInterpolatorHolder=null;
     else {
        if( mValueInterpolatorHolder == null) mValueInterpolatorHolder = new SXRValueInterpolatorHolder();
          mValueInterpolatorHolder.setMatrixInterpolator(interpolator);
     }
  }

  /**
   * Wraps an existing native pointer; cMemoryOwn tells whether this object owns that native
   * memory.
   */
  public SXRMatrix4fAnimation(long cPtr, boolean cMemoryOwn) {
    super(cPtr, cMemoryOwn);
  }
}
