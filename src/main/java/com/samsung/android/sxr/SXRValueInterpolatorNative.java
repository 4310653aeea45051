/*
 * Java side of a native value interpolator. The no-argument constructor creates the native object,
 * links it to this instance so native code can invoke the abstract interpolate methods, and
 * registers it with SGMemoryRegistrator. Subclasses supply the interpolation, and initMatrixes
 * passes matrix buffers to the native object.
 */
package com.samsung.android.sxr;

abstract class SXRValueInterpolatorNative {
    long swigCPtr;
    private boolean swigCMemOwn;

    public SXRValueInterpolatorNative(long cPtr, boolean cMemoryOwn) {
        swigCMemOwn = cMemoryOwn;
        swigCPtr = cPtr;
    }

    public static long getCPtr(SXRValueInterpolatorNative obj) {
        // A null wrapper maps to pointer 0, so it can be passed straight to JNI calls.
        return (obj == null) ? 0 : obj.swigCPtr;
    }

    @Override
    public void finalize() {
        if (swigCPtr != 0) {
            if (swigCMemOwn) {
                // Clearing ownership first means a second finalize skips the delete. The pointer
                // is zeroed whether or not it was owned.
                swigCMemOwn = false;
                SXRJNI.delete_SXRValueInterpolatorNative(swigCPtr);
            }
            swigCPtr = 0;
        }
    }

    abstract public float interpolateF(float fraction, float startValue, float endValue);
	abstract public SXRVector2f interpolate2F(float fraction, float startValueX, float startValueY, float endValueX, float endValueY);
	abstract public SXRVector3f interpolate3F(float fraction, float startValueX, float startValueY, float startValueZ, float endValueX, float endValueY, float endValueZ);
	abstract public SXRVector4f interpolate4F(float fraction, float startValueX, float startValueY, float startValueZ, float startValueW, float endValueX, float endValueY, float endValueZ, float endValueW);
	/**
	 * The matrix form takes only the fraction, because implementations work on matrices held by
	 * the subclass, as SXRValueInterpolatorHolder does.
	 */
	abstract public void interpolate4M(float fraction);
	abstract public SXRQuaternion interpolateQ(float fraction, float startValueX, float startValueY, float startValueZ, float startValueW, float endValueX, float endValueY, float endValueZ, float endValueW);

    public void initMatrixes(float[] startValue, float[] endValue, float[] resultMatrix) {
        SXRJNI.SXRValueInterpolatorNative_initMatrixes(swigCPtr, this, startValue, endValue, resultMatrix);
    }

    public SXRValueInterpolatorNative() {
        this(SXRJNI.new_SXRValueInterpolatorNative(), true);
        SXRJNI.SXRValueInterpolatorNative_director_connect(this, swigCPtr, swigCMemOwn, true);
        SGMemoryRegistrator.getInstance().Register(this, swigCPtr);
    }

}
