package com.samsung.android.sxr;

import android.util.Pair;

/**
 * Use this class to animate a float array value associated with a timeline.
 *
 * Key frames are added with {@link #addKeyFrame(float, float[])} and removed
 * with {@link #removeKeyFrame(float)}.
 */

public final class SXRFloatArrayAnimation extends SXRAnimation {

    public SXRFloatArrayAnimation(long cPtr, String name, boolean cMemoryOwn) {
        super(cPtr, name, cMemoryOwn);
    }

    public SXRFloatArrayAnimation(String name) {
        this(SXRJNI.new_SXRFloatArrayAnimation__SWIG_0(name), name, true);
    }

    public SXRFloatArrayAnimation(String name, SXRFloatArrayAnimationClip animationClip) {
        // Both the clip's native pointer and the clip object are passed to the native constructor;
        // the resulting native animation is owned by this wrapper.
        this(SXRJNI.new_SXRFloatArrayAnimation__SWIG_1(name, SXRAnimationClip.getCPtr(animationClip), animationClip), name, true);
    }

    public boolean addKeyFrame(float time, float[] value) {
        // A null array is rejected here with NullPointerException before it reaches the native
        // call.
        if (value == null) throw new NullPointerException();
        return SXRJNI.SXRFloatArrayAnimation_addKeyFrame(this.swigCPtr, this, time, value);
    }

    public float[] getEndValue() {
        return SXRJNI.SXRFloatArrayAnimation_getEndValue(this.swigCPtr, this);
    }

    public Pair<Float, float[]>[] getKeyFrameList()
    {
        return SXRJNI.SXRFloatArrayAnimation_getKeyFrameList(this.swigCPtr, this);
    }

    public float[] getStartValue() {
        return SXRJNI.SXRFloatArrayAnimation_getStartValue(this.swigCPtr, this);
    }

    /**
     * Get the value interpolation method instance.
     * @return SXRFloatInterpolator instance. if the instance is not set,
     * return null
     */
    public SXRFloatInterpolator getValueInterpolator() {
        // Returns null both when no interpolator was ever set and after it was cleared.
        if (mValueInterpolatorHolder == null) {
            return null;
        } else {
            return mValueInterpolatorHolder.mFloatInterpolator;
        }
    }

    public boolean removeKeyFrame(float time) {
        return SXRJNI.SXRFloatArrayAnimation_removeKeyFrame(this.swigCPtr, this, time);
    }

    public void setEndValue(float[] value) {
        // A null array throws NullPointerException here instead of reaching native code.
        if (value == null) throw new NullPointerException();
        SXRJNI.SXRFloatArrayAnimation_setEndValue(this.swigCPtr, this, value);
    }

    public void setStartValue(float[] value) {
        // A null array throws NullPointerException here instead of reaching native code.
        if (value == null) throw new NullPointerException();
        SXRJNI.SXRFloatArrayAnimation_setStartValue(this.swigCPtr, this, value);
    }

    /**
     * Set a value interpolation method instance. Passing null clears it.
     */
    public void setValueInterpolator(SXRFloatInterpolator interpolator) {
        // Null drops the whole holder, so getValueInterpolator returns null afterwards.
        if (interpolator == null) {
            mValueInterpolatorHolder = null;
        } else {
            // The holder is created on the first non-null interpolator and reused by later calls.
            if ( mValueInterpolatorHolder == null ) {
                mValueInterpolatorHolder = new SXRValueInterpolatorHolder();
            }
            mValueInterpolatorHolder.mFloatInterpolator = interpolator;
        }
    }
}
