package com.samsung.android.sxr;

import android.util.Pair;

/**
 * Animation of a quaternion value whose state lives in a native object addressed by swigCPtr.
 * Every accessor goes through SXRJNI.
 */
public final class SXRQuaternionAnimation extends SXRAnimation {

    public SXRQuaternionAnimation(long cPtr, String iName, boolean memOwn) {
        super(cPtr, iName, memOwn);
    }

    /**
     * Create a new quaternion animation with the given name.
     *
     * @param iName The name of the animation.
     */
    public SXRQuaternionAnimation(String iName) {
        // The native animation is created first, and true is passed as memOwn because it was
        // created here.
        this(SXRJNI.new_SXRQuaternionAnimation(iName), iName,true);
    }

    /**
     * Sets the end value of this animation.
     *
     * @param x The x part of the value to set.
     * @param y The y part of the value to set.
     * @param z The z part of the value to set.
     * @param w The w part of the value to set.
     */
    public void setEndValue(float x, float y, float z, float w) {
        SXRJNI.SXRQuaternionAnimation_setEndValue(swigCPtr, this, x, y, z, w);
    }

    /**
     * Sets the end value of this animation.
     *
     * @param value The SXRQuaternion to set.
     */
    public void setEndValue(SXRQuaternion value) {
        // Only the four components are passed on, so later changes to value do not reach the
        // animation.
        setEndValue(value.x, value.y, value.z, value.w);
    }

    /**
     * Retrieve the end value of this animation.
     *
     * @return The end value of this animation.
     *
     * @see #setEndValue(SXRQuaternion)
     * @see #setEndValue(float, float, float, float)
     */
    public SXRQuaternion getEndValue() {
        return SXRJNI.SXRQuaternionAnimation_getEndValue(swigCPtr, this);
    }

    /**
     * Sets the start value of this animation.
     *
     * @param x The x part of the value to set.
     * @param y The y part of the value to set.
     * @param z The z part of the value to set.
     * @param w The w part of the value to set.
     */
    public void setStartValue(float x, float y, float z, float w) {
        SXRJNI.SXRQuaternionAnimation_setStartValue(swigCPtr, this, x, y, z, w);
    }

    /**
     * Sets the start value of this animation.
     *
     * @param value The SXRQuaternion to set.
     */
    public void setStartValue(SXRQuaternion value) {
        setStartValue(value.x, value.y, value.z, value.w);
    }

    /**
     * Retrieve the start value of this animation.
     *
     * @return The start value of this animation.
     *
     * @see #setStartValue(SXRQuaternion)
     * @see #setStartValue(float, float, float, float)
     */
    public SXRQuaternion getStartValue() {
        return SXRJNI.SXRQuaternionAnimation_getStartValue(swigCPtr, this);
    }

    /**
     * Sets SXRQuaternion value at particular keyframe with normalized offset.
     *
     * @param key 0.0 <= td <= 1.0
     * @param x The x part of the value to set.
     * @param y The y part of the value to set.
     * @param z The z part of the value to set.
     * @param w The w part of the value to set.
     *
     * @return The result of adding the key frame.
     *
     */
    public boolean addKeyFrame(float key, float x, float y, float z, float w) {
        // key is a normalized offset in 0.0..1.0. The boolean comes straight from the native call.
        return SXRJNI.SXRQuaternionAnimation_addKeyFrame(swigCPtr, this, key, x, y, z, w);
    }

    /**
     * Sets SXRQuaternion value at particular keyframe with normalized offset.
     *
     * @param key 0.0 <= td <= 1.0
     * @param value The SXRQuaternion to set for this keyframe.
     *
     * @return The result of adding the key frame.
     *
     */
    public boolean addKeyFrame(float key, SXRQuaternion value) {
        return addKeyFrame(key, value.x, value.y, value.z, value.w);
    }

    /**
     * Removes KeyFrame
     *
     * @param key Keyframe value between 0.0 and 1.0
     *
     * @return {@code true} removal was successful, {@code false} otherwise
     */
    public boolean removeKeyFrame(float key) {
        return SXRJNI.SXRQuaternionAnimation_removeKeyFrame(swigCPtr, this, key);
    }

    /**
     * Retrieve key frame list of this animation.
     *
     * @return The key frame list of this animation.
     */
    public Pair<Float, SXRQuaternion>[] getKeyFrameList() {
        return SXRJNI.SXRQuaternionAnimation_getKeyFrameList(swigCPtr, this);
    }

    /**
     * Sets float/SXRQuaternion keyframe interpolator
     *
     * @param vit The interpolator to use.
     */
    public void setValueInterpolator(SXRQuaternionInterpolator vit) {
        // Passing null drops the whole holder rather than one field. Otherwise the holder is
        // created on first use and reused, and only its quaternion interpolator is replaced.
        if (vit == null) mValueInterpolatorHolder = null;
        else {
            if (mValueInterpolatorHolder == null) mValueInterpolatorHolder = new SXRValueInterpolatorHolder();
            mValueInterpolatorHolder.mQuaternionInterpolator = vit;
        }
    }

    /**
     * Retrieve the interpolator of this animation.
     *
     * @return The interpolator.
     */
    public SXRQuaternionInterpolator getValueInterpolator() {
        // Returns null when no interpolator was set, or after setValueInterpolator(null).
        return mValueInterpolatorHolder == null ? null : mValueInterpolatorHolder.mQuaternionInterpolator;
    }

}
