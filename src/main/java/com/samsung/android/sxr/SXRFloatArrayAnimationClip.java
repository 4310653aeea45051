/*
 * Wraps a native key-frame clip whose key frames pair a time with a float array, and can be passed
 * to the SXRFloatArrayAnimation constructor that takes a clip. Each method forwards to SXRJNI with
 * the held native pointer, so the key frames themselves are not stored in Java fields.
 */
package com.samsung.android.sxr;

import android.util.Pair;

public final class SXRFloatArrayAnimationClip extends SXRAnimationClip {

    public SXRFloatArrayAnimationClip(long cPtr, boolean cMemOwn) {
        super(cPtr, cMemOwn);
    }

    /**
     * paramSize is only handed to the native constructor, and the memory-own flag true makes this
     * wrapper the owner of the new native object.
     */
    public SXRFloatArrayAnimationClip(int paramSize) {
        this(SXRJNI.new_SXRFloatArrayAnimationClip(paramSize), true);
    }

    public boolean addKeyFrame(float time, float[] origin) {
        // A null array is rejected here before it reaches native code.
        if (origin == null) throw new NullPointerException();
        return SXRJNI.SXRFloatArrayAnimationClip_addKeyFrame(this.swigCPtr, this, time, origin);
    }

    public boolean findKeyFrame(float time) {
        return SXRJNI.SXRFloatArrayAnimationClip_findKeyFrame(this.swigCPtr, this, time);
    }

    public float[] getKeyFrame(float time) {
        return SXRJNI.SXRFloatArrayAnimationClip_getKeyFrame(this.swigCPtr, this, time);
    }

    public Pair<Float, float[]>[] getKeyFrameList()
    {
        return SXRJNI.SXRFloatArrayAnimationClip_getKeyFrameList(this.swigCPtr, this);
    }

    public boolean isCompleted() {
        return SXRJNI.SXRFloatArrayAnimationClip_isCompleted(this.swigCPtr, this);
    }

    public boolean removeKeyFrame(float keyTime) {
        return SXRJNI.SXRFloatArrayAnimationClip_removeKeyFrame(this.swigCPtr, this, keyTime);
    }
}
