/*
 * Wraps a native timing curve handle and forwards each interpolation query to that native curve
 * through SXRJNI.
 */
package com.samsung.android.sxr;

final class SXRTimingFunctionHolder extends SXRAnimationTimingFunction {

    public SXRTimingFunctionHolder(long cPtr, boolean cMemoryOwn) {
        super(cPtr, cMemoryOwn);
    }

    @Override
    public float getInterpolationTime(float keyFrameTime) {
        return SXRJNI.SXRAnimationTimingFunction_getInterpolationTime(swigCPtr, this, keyFrameTime);
    }
}
