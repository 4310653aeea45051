/*
 * Wraps a native hand object through the SXRJNI bridge, holding its pointer and whether this
 * wrapper owns and must free it. getJoint keeps one cached joint per joint name and refills that
 * joint's pose, velocity and tracking flags from native only when the joint's bit in mChanged is
 * set, then clears the bit.
 */
package com.samsung.android.sxr;

public class SXRXRHand {
    public static final int JOINTS_COUNT = 26;

    /**
     * Indexed by joint-name ordinal; entries are created on first request and reused afterwards.
     */
    private SXRXRInputDevice.HandJoint[] mJoints = new SXRXRInputDevice.HandJoint[JOINTS_COUNT];
    // Bit per joint ordinal; a set bit means the joint's cached values must be re-read from native.
    long mChanged = 0;

    private long swigCPtr;
    private boolean swigCMemOwn;
    private long getJointValueNative(int index, SXRVector3f pos, SXRQuaternion rot, SXRVector3f scale, SXRVector3f velLin, SXRVector3f velAng) { return SXRJNI.SXRXRHand_getJointValueNative(swigCPtr, this, index, pos, rot, scale, velLin, velAng); }

    public SXRXRHand(long cPtr, boolean cMemoryOwn) {
        swigCMemOwn = cMemoryOwn;
        swigCPtr = cPtr;
    }

    public static long getCPtr(SXRXRHand obj) {
        // A null wrapper maps to a zero pointer.
        return (obj == null) ? 0 : obj.swigCPtr;
    }

    public SXRXRHand() {
        this(SXRJNI.new_SXRXRHand(), true);
    }

    @Override
    public void finalize() {
        // Dropping ownership before deleting and zeroing the pointer make a repeated call do
        // nothing.
        if (swigCPtr != 0) {
            if (swigCMemOwn) {
                swigCMemOwn = false;
                SXRJNI.delete_SXRXRHand(this.swigCPtr);
            }
            swigCPtr = 0;
        }
    }

    public SXRXRInputDevice.HandJoint getJoint(SXRXRInputDevice.HandJointName jointName) {
        final int index = jointName.ordinal();
        SXRXRInputDevice.HandJoint joint = mJoints[index];

        if (joint == null) {
            joint = mJoints[index] = new SXRXRInputDevice.HandJoint();
        }

        // For example, index 3 gives mask 8, so only bit 3 is tested and cleared.
        long mask = 1 << index;
        if ((mChanged & mask) == mask) {
            long flags = getJointValueNative(index,
                    joint.mPose.mPosition,
                    joint.mPose.mRotation,
                    joint.mPose.mScale,
                    joint.mVelocity.mLinear,
                    joint.mVelocity.mAngular);
            // The native call's return value carries the tracking flags.
            joint.mTrackingState.setMask(flags);
            mChanged &= ~mask;
        }

        return joint;
    }

    public boolean isActive() {
        return SXRJNI.SXRXRHand_isActive(this.swigCPtr, this);
    }
}
