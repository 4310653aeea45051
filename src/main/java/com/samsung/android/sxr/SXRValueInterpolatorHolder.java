/*
 * Adapts user-supplied interpolators to the native interpolation callbacks. Each interpolateX
 * method copies the raw components into preallocated start and end objects, runs the matching
 * interpolator if one is set, and returns a reused result object. The animation classes store one
 * user interpolator per value type in these fields, so one holder serves whichever type its
 * animation uses. Matrix values take a different path: setMatrixInterpolator allocates the three
 * matrices once and hands their float arrays to initMatrixes. interpolate4M then writes into
 * result4M instead of returning a value.
 */
package com.samsung.android.sxr;

class SXRValueInterpolatorHolder extends SXRValueInterpolatorNative {
	/** Interpolator used for floating point values */
	SXRFloatInterpolator mFloatInterpolator = null;

	/** Interpolator used for quaternion values */
	SXRQuaternionInterpolator mQuaternionInterpolator = null;

	/** Interpolator used for two-component vector values */
	SXRVector2fInterpolator mVector2fInterpolator = null;

	/** Interpolator used for three-component vector values */
	SXRVector3fInterpolator mVector3fInterpolator = null;

	/** Interpolator used for four-component vector values */
	SXRVector4fInterpolator mVector4fInterpolator = null;

	/** Interpolator used for 4x4 matrix values */
	SXRMatrix4fInterpolator mMatrix4fInterpolator = null;

	/**
	 * Scratch start and end values are overwritten on every call, so nothing is allocated per
	 * frame. Only the no-argument constructor creates the vector and quaternion ones, and the
	 * matrices stay null until setMatrixInterpolator runs.
	 */
	SXRVector2f startValue2F;
	SXRVector2f endValue2F;
	SXRVector3f startValue3F;
	SXRVector3f endValue3F;
	SXRVector4f startValue4F;
	SXRVector4f endValue4F;
	SXRMatrix4f startValue4M;
	SXRMatrix4f endValue4M;
	SXRMatrix4f result4M;
	SXRQuaternion startValueQ;
	SXRQuaternion endValueQ;

	/**
	 * Results are returned by reference and reused, so a caller that keeps one across calls will
	 * see it change on the next call.
	 */
	SXRVector2f result2F;
	SXRVector3f result3F;
	SXRVector4f result4F;
	SXRQuaternion resultQ;

    public SXRValueInterpolatorHolder(long cPtr, boolean cMemoryOwn) {
	    super(cPtr, cMemoryOwn);
    }

    public SXRValueInterpolatorHolder() {
	    super();
		startValue2F = new SXRVector2f();
		endValue2F = new SXRVector2f();
		startValue3F = new SXRVector3f();
		endValue3F = new SXRVector3f();
		startValue4F = new SXRVector4f();
		endValue4F = new SXRVector4f();
		startValueQ = new SXRQuaternion();
		endValueQ = new SXRQuaternion();
		result2F = new SXRVector2f();
		result3F = new SXRVector3f();
		result4F = new SXRVector4f();
		resultQ = new SXRQuaternion();
    }

	@Override
    public SXRVector2f interpolate2F(float time, float startX, float startY, float endX, float endY) {
		startValue2F.x = startX;
		startValue2F.y = startY;
		endValue2F.x = endX;
		endValue2F.y = endY;
		// With no interpolator set, result2F is returned untouched, holding whatever the last call
		// or the constructor left in it, which is zero at first.
		if (mVector2fInterpolator != null)
			mVector2fInterpolator.interpolate(time, startValue2F, endValue2F, result2F);
		return result2F;
	}

	@Override
	public SXRVector3f interpolate3F(float time, float startX, float startY, float startZ, float endX, float endY, float endZ) {
		startValue3F.x = startX;
		startValue3F.y = startY;
		startValue3F.z = startZ;
		endValue3F.x = endX;
		endValue3F.y = endY;
		endValue3F.z = endZ;
		if (mVector3fInterpolator != null)
			mVector3fInterpolator.interpolate(time, startValue3F, endValue3F, result3F);
		return result3F;
	}

	@Override
	public SXRVector4f interpolate4F(float time, float startX, float startY, float startZ, float startW, float endX,
                                      float endY, float endZ, float endW) {
		startValue4F.x = startX;
		startValue4F.y = startY;
		startValue4F.z = startZ;
		startValue4F.w = startW;
		endValue4F.x = endX;
		endValue4F.y = endY;
		endValue4F.z = endZ;
		endValue4F.w = endW;
		if (mVector4fInterpolator != null)
			mVector4fInterpolator.interpolate(time, startValue4F, endValue4F, result4F);
		return result4F;
	}

	@Override
	public SXRQuaternion interpolateQ(float time, float startX, float startY, float startZ, float startW, float endX,
			float endY, float endZ, float endW) {
		startValueQ.x = startX;
		startValueQ.y = startY;
		startValueQ.z = startZ;
		startValueQ.w = startW;
		endValueQ.x = endX;
		endValueQ.y = endY;
		endValueQ.z = endZ;
		endValueQ.w = endW;
		if (mQuaternionInterpolator != null)
			mQuaternionInterpolator.interpolate(time, startValueQ, endValueQ, resultQ);
		return resultQ;
	}

	@Override
	public void interpolate4M(float time) {
		if (mMatrix4fInterpolator != null)
			mMatrix4fInterpolator.interpolate(time, startValue4M, endValue4M, result4M);
	}

	@Override
	public float interpolateF(float time, float start, float end) {
		// Without a float interpolator the end value is returned: start 0 and end 10 give 10 at
		// any time.
		return ((mFloatInterpolator == null) ? end : mFloatInterpolator.interpolate(time, start, end));
	}

	public void setMatrixInterpolator(SXRMatrix4fInterpolator interpolator) {
        this.mMatrix4fInterpolator = interpolator;
		// The null check makes the allocation happen once. Later calls only swap the interpolator
		// and keep the arrays already passed to initMatrixes.
		if (startValue4M == null) {
			startValue4M = new SXRMatrix4f();
			endValue4M = new SXRMatrix4f();
			result4M = new SXRMatrix4f();
            float[] startMatrixData = startValue4M.getData();
			float[] endMatrixData = endValue4M.getData();
			float[] resultMatrixData = result4M.getData();
			initMatrixes(startMatrixData, endMatrixData, resultMatrixData);
		}
	}

}
