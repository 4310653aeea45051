/*
 * Wraps a native face with a cached array of 63 expression weights indexed by FaceExpressionName
 * ordinal. The package-private mChanged flag, set by other code, marks the cache stale; getWeight
 * and getWeights then copy fresh values from native into the same array and clear the flag. Until
 * the first refresh every weight reads 0.
 */
package com.samsung.android.sxr;

public class SXRXRFace {
    private long swigCPtr;

    private boolean swigCMemOwn;

    /**
     * When true, the next weight read pulls new values from native before returning.
     */
    boolean mChanged = false;

    public SXRXRFace(long cPtr, boolean cMemoryOwn) {
        // The array is allocated once here and later refreshes write into it in place.
        mWeights = new float[WEIGHTS_COUNT];
        swigCMemOwn = cMemoryOwn;
        swigCPtr = cPtr;
    }

    public SXRXRFace() {
        this(SXRJNI.new_SXRXRFace(), true);
    }

    public static long getCPtr(SXRXRFace obj) {
        return (obj == null) ? 0 : obj.swigCPtr;
    }

    private void getWeightValueNative(float[] weights) {
        SXRJNI.SXRXRFace_getWeightValueNative(swigCPtr, this, weights);
    }

    @Override
    public void finalize() {
        if (swigCPtr != 0) {
            if (swigCMemOwn) {
                swigCMemOwn = false;
                SXRJNI.delete_SXRXRFace(swigCPtr);
            }
            swigCPtr = 0;
        }
    }

    public boolean isActive() {
        return SXRJNI.SXRXRFace_isActive(swigCPtr, this);
    }

    public float getWeight(SXRXRInputDevice.FaceExpressionName name) {
        if (mChanged) {
            getWeightValueNative(mWeights);
            mChanged = false;
        }
        // The name's ordinal must be below WEIGHTS_COUNT, or the array access throws.
        return mWeights[name.ordinal()];
    }

    public float[] getWeights() {
        if (mChanged) {
            getWeightValueNative(mWeights);
            mChanged = false;
        }
        // The internal array itself is returned, so a later refresh overwrites values a caller is
        // still holding.
        return mWeights;
    }

    public static final int WEIGHTS_COUNT = 63;
    private final float[] mWeights;
}
