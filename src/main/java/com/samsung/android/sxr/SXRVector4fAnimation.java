/*
 * Four-component counterpart of the three-float animation wrapper. Keys, start values and end
 * values are passed to the native animation through SXRJNI as x, y, z and w, and the getters
 * return objects built by the native side. Only the interpolator lives in Java, in the holder's
 * Vector4f slot.
 */
package com.samsung.android.sxr;

import android.util.Pair;

public final class SXRVector4fAnimation extends SXRAnimation {
    public SXRVector4fAnimation(long cPtr, String name, boolean cMemoryOwn) {
        super(cPtr, name, cMemoryOwn);
    }

    /**
     * This overload only unpacks the vector; the meaning of the key and of the boolean result
     * comes from the native addKeyFrame.
     */
    public boolean addKeyFrame(float key, SXRVector4f value) {
        return addKeyFrame(key, value.x, value.y, value.z, value.w);
    }

    public void setEndValue(SXRVector4f value) {
        setEndValue(value.x, value.y, value.z, value.w);
    }

    public void setStartValue(SXRVector4f value) {
        setStartValue(value.x, value.y, value.z, value.w);
    }

    public SXRVector4fAnimation(String name) {
        this(SXRJNI.new_SXRVector4fAnimation(name), name, true);
    }

    public boolean addKeyFrame(float key, float x, float y, float z, float w) {
        return SXRJNI.SXRVector4fAnimation_addKeyFrame(this.swigCPtr, this, key, x, y, z, w);
    }

    public void setEndValue(float x, float y, float z, float w) {
        SXRJNI.SXRVector4fAnimation_setEndValue(this.swigCPtr, this, x, y, z, w);
    }

    public void setStartValue(float x, float y, float z, float w) {
        SXRJNI.SXRVector4fAnimation_setStartValue(this.swigCPtr, this, x, y, z, w);
    }

    public SXRVector4f getEndValue() {
        return SXRJNI.SXRVector4fAnimation_getEndValue(this.swigCPtr, this);
    }

    public Pair<Float, SXRVector4f>[] getKeyFrameList() {
        return SXRJNI.SXRVector4fAnimation_getKeyFrameList(this.swigCPtr, this);
    }

    public SXRVector4f getStartValue() {
        return SXRJNI.SXRVector4fAnimation_getStartValue(this.swigCPtr, this);
    }

    public SXRVector4fInterpolator getValueInterpolator() {
        return this.mValueInterpolatorHolder == null ? null : this.mValueInterpolatorHolder.mVector4fInterpolator;
    }

    public boolean removeKeyFrame(float key) {
        return SXRJNI.SXRVector4fAnimation_removeKeyFrame(this.swigCPtr, this, key);
    }

    /**
     * Passing null drops the holder altogether, after which getValueInterpolator returns null. A
     * non-null interpolator creates the holder on first use and then overwrites only its Vector4f
     * slot.
     */
    public void setValueInterpolator(SXRVector4fInterpolator interpolator) {
        if (interpolator == null) {
            this.mValueInterpolatorHolder = null;
            return;
        }
        if (this.mValueInterpolatorHolder == null) {
            this.mValueInterpolatorHolder = new SXRValueInterpolatorHolder();
        }
        this.mValueInterpolatorHolder.mVector4fInterpolator = interpolator;
    }
}
