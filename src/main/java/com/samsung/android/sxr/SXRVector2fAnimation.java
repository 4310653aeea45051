/*
 * Animates a two-component value on the target named by the path. Keyframes and the start and end
 * values are stored in the native animation through SXRJNI, and the SXRVector2f overloads simply
 * unpack x and y. A custom interpolator is kept on the Java side in the inherited
 * mValueInterpolatorHolder.
 */
package com.samsung.android.sxr;

import android.util.Pair;

public final class SXRVector2fAnimation extends SXRAnimation {

    public SXRVector2fAnimation(String _targetPath) {
        this(SXRJNI.new_SXRVector2fAnimation(_targetPath), _targetPath, true);
    }

    public SXRVector2fAnimation(long cPtr, String _targetPath, boolean cMemoryOwn) {
        super(cPtr, _targetPath, cMemoryOwn);
    }

    public boolean addKeyFrame(float time, float valueX, float valueY) {
        // Returns the native result, so false means the keyframe was not added.
        return SXRJNI.SXRVector2fAnimation_addKeyFrame(swigCPtr, this, time, valueX, valueY);
    }

    public boolean addKeyFrame(float time, SXRVector2f value) {
        return addKeyFrame(time, value.x , value.y);
    }

    public void setEndValue(float valueX, float valueY) {
        SXRJNI.SXRVector2fAnimation_setEndValue(swigCPtr, this, valueX, valueY);
    }

    public void setEndValue(SXRVector2f value) {
        setEndValue(value.x, value.y);
    }

    public void setStartValue(float valueX, float valueY) {
        SXRJNI.SXRVector2fAnimation_setStartValue(swigCPtr, this, valueX, valueY);
    }

    public void setStartValue(SXRVector2f value) {
        setStartValue(value.x, value.y);
    }

    public SXRVector2f getEndValue() {
        return SXRJNI.SXRVector2fAnimation_getEndValue(swigCPtr, this);
    }

    public Pair<Float, SXRVector2f>[] getKeyFrameList() {
        return SXRJNI.SXRVector2fAnimation_getKeyFrameList(swigCPtr, this);
    }

    public SXRVector2f getStartValue() {
        return SXRJNI.SXRVector2fAnimation_getStartValue(swigCPtr, this);
    }

    public SXRVector2fInterpolator getValueInterpolator() {
        // No holder means no interpolator was set, so null is returned.
        if (mValueInterpolatorHolder == null) return null;
        return mValueInterpolatorHolder.mVector2fInterpolator;
    }

    public boolean removeKeyFrame(float time) {
        return SXRJNI.SXRVector2fAnimation_removeKeyFrame(swigCPtr, this, time);
    }

    public void setValueInterpolator(SXRVector2fInterpolator interpolator) {
        // Null discards the whole holder, not just the 2f slot. Otherwise an existing holder is
        // reused, and one is created only on first use, so its scratch objects survive later
        // changes.
        if (interpolator == null) {
            mValueInterpolatorHolder = null;
        } else {
            if (mValueInterpolatorHolder == null) {
                mValueInterpolatorHolder = new SXRValueInterpolatorHolder();
            }
            mValueInterpolatorHolder.mVector2fInterpolator = interpolator;
        }
    }
}
