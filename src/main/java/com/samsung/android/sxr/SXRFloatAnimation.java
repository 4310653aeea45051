package com.samsung.android.sxr;

import android.util.Pair;

/**
 * Use this class to animate a float value associated with a timeline.
 *
 * Key frames are added with {@link #addKeyFrame(float, float)} and removed
 * with {@link #removeKeyFrame(float)}.
 */

public final class SXRFloatAnimation extends SXRAnimation {

    /**
     * Wraps an existing native animation; cMemoryOwn is handed to SXRAnimation and decides whether
     * this object is responsible for the native memory.
     */
    public SXRFloatAnimation(long cPtr, String name, boolean cMemoryOwn) {
        super(cPtr, name, cMemoryOwn);
    }

    public SXRFloatAnimation(String name) {
        // The native object created here is owned by this wrapper.
        this(SXRJNI.new_SXRFloatAnimation(name), name, true);
    }

    public boolean addKeyFrame(float startTime, float value) {
        return SXRJNI.SXRFloatAnimation_addKeyFrame(this.swigCPtr, this, startTime, value);
    }

    public float getEndValue() {
        return SXRJNI.SXRFloatAnimation_getEndValue(this.swigCPtr, this);
    }

    public Pair<Float, Float>[] getKeyFrameList()
    {
        return SXRJNI.SXRFloatAnimation_getKeyFrameList(this.swigCPtr, this);
    }

    public float getStartValue() {
        return SXRJNI.SXRFloatAnimation_getStartValue(this.swigCPtr, this);
    }

    /**
     * Get value interpolation method instance.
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

    public boolean removeKeyFrame(float keyTime) {
        return SXRJNI.SXRFloatAnimation_removeKeyFrame(this.swigCPtr, this, keyTime);
    }

    public void setEndValue(float endValue) {
        SXRJNI.SXRFloatAnimation_setEndValue(this.swigCPtr, this, endValue);
    }

    public void setStartValue(float startValue) {
        SXRJNI.SXRFloatAnimation_setStartValue(this.swigCPtr, this, startValue);
    }

    /**
     * Set value interpolation method instance. Passing null clears it.
     */
    public void setValueInterpolator(SXRFloatInterpolator interpolator) {
        // Null drops the whole holder rather than only its float slot, so getValueInterpolator
        // returns null afterwards.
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
