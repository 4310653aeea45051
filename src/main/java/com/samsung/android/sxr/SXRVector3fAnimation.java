/*
 * Handle for a native animation that produces three-float values. Start, end and key-frame values
 * go to and come from native code through SXRJNI using the stored swigCPtr. The vector overloads
 * simply split an SXRVector3f into its components. Only the value interpolator is kept on the Java
 * side, in a holder field shared with the base class.
 */
package com.samsung.android.sxr;

import android.util.Pair;

public final class SXRVector3fAnimation extends SXRAnimation {
    public SXRVector3fAnimation(long cPtr, String name, boolean cMemoryOwn) {
        super(cPtr, name, cMemoryOwn);
    }

    public boolean addKeyFrame(float key, SXRVector3f value) {
        return addKeyFrame(key, value.x, value.y, value.z);
    }

    public void setEndValue(SXRVector3f value) {
        setEndValue(value.x, value.y, value.z);
    }

    public void setStartValue(SXRVector3f value) {
        setStartValue(value.x, value.y, value.z);
    }

    public SXRVector3fAnimation(String name) {
        // Allocates the native animation from the given name and passes true for cMemoryOwn.
        this(SXRJNI.new_SXRVector3fAnimation(name), name, true);
    }

    public boolean addKeyFrame(float key, float x, float y, float z) {
        return SXRJNI.SXRVector3fAnimation_addKeyFrame(this.swigCPtr, this, key, x, y, z);
    }

    public void setEndValue(float x, float y, float z) {
        SXRJNI.SXRVector3fAnimation_setEndValue(this.swigCPtr, this, x, y, z);
    }

    public void setStartValue(float x, float y, float z) {
        SXRJNI.SXRVector3fAnimation_setStartValue(this.swigCPtr, this, x, y, z);
    }

    public SXRVector3f getEndValue() {
        return SXRJNI.SXRVector3fAnimation_getEndValue(this.swigCPtr, this);
    }

    public Pair<Float, SXRVector3f>[] getKeyFrameList() {
        return SXRJNI.SXRVector3fAnimation_getKeyFrameList(this.swigCPtr, this);
    }

    public SXRVector3f getStartValue() {
        return SXRJNI.SXRVector3fAnimation_getStartValue(this.swigCPtr, this);
    }

    public SXRVector3fInterpolator getValueInterpolator() {
        return this.mValueInterpolatorHolder == null ? null : this.mValueInterpolatorHolder.mVector3fInterpolator;
    }

    public boolean removeKeyFrame(float key) {
        return SXRJNI.SXRVector3fAnimation_removeKeyFrame(this.swigCPtr, this, key);
    }

    /**
     * Passing null discards the whole holder, after which getValueInterpolator returns null.
     * Otherwise the holder is created once on first use and reused, and only its Vector3f slot is
     * replaced.
     */
    public void setValueInterpolator(SXRVector3fInterpolator interpolator) {
        if (interpolator == null) {
            this.mValueInterpolatorHolder = null;
            return;
        }
        if (this.mValueInterpolatorHolder == null) {
            this.mValueInterpolatorHolder = new SXRValueInterpolatorHolder();
        }
        this.mValueInterpolatorHolder.mVector3fInterpolator = interpolator;
    }
}
