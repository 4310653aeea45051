/*
 * Lists 26 hand joints as enum constants, each with an int code for the native side: the palm,
 * then the wrist, then the metacarpal-to-tip joints of each finger from thumb to little finger.
 * PALM takes its code from an SXRJNI getter, and every later joint takes the next consecutive code
 * from the SwigNext counter. swigToEnum maps a code back to its joint.
 */
package com.samsung.android.sxr;

enum EXRHandJointName {
    /**
     * If the getter returns N, WRIST gets N+1 and LITTLETIP gets N+25.
     */
    XR_HAND_JOINT_NAME_PALM(SXRJNI.XR_HAND_JOINT_NAME_PALM_get()),
    XR_HAND_JOINT_NAME_WRIST,
    XR_HAND_JOINT_NAME_THUMB_METACARPAL,
    XR_HAND_JOINT_NAME_THUMB_THUMBPROXIMAL,
    XR_HAND_JOINT_NAME_THUMBDISTAL,
    XR_HAND_JOINT_NAME_THUMBTIP,
    XR_HAND_JOINT_NAME_INDEXMETACARPAL,
    XR_HAND_JOINT_NAME_INDEXPROXIMAL,
    XR_HAND_JOINT_NAME_INDEXINTERMEDIATE,
    XR_HAND_JOINT_NAME_INDEXDISTAL,
    XR_HAND_JOINT_NAME_INDEXTIP,
    XR_HAND_JOINT_NAME_MIDDLEMETACARPAL,
    XR_HAND_JOINT_NAME_MIDDLEPROXIMAL,
    XR_HAND_JOINT_NAME_MIDDLEINTERMEDIATE,
    XR_HAND_JOINT_NAME_MIDDLEDISTAL,
    XR_HAND_JOINT_NAME_MIDDLETIP,
    XR_HAND_JOINT_NAME_RINGMETACARPAL,
    XR_HAND_JOINT_NAME_RINGPROXIMAL,
    XR_HAND_JOINT_NAME_RINGINTERMEDIATE,
    XR_HAND_JOINT_NAME_RINGDISTAL,
    XR_HAND_JOINT_NAME_RINGTIP,
    XR_HAND_JOINT_NAME_LITTLEMETACARPAL,
    XR_HAND_JOINT_NAME_LITTLEPROXIMAL,
    XR_HAND_JOINT_NAME_LITTLEINTERMEDIATE,
    XR_HAND_JOINT_NAME_LITTLEDISTAL,
    XR_HAND_JOINT_NAME_LITTLETIP;

    @SuppressWarnings("unused")
    public final int swigValue() {
        return swigValue;
    }

    /**
     * Resolves a code by index when codes equal ordinals; otherwise it scans all 26 constants and
     * throws IllegalArgumentException when none match.
     */
    public static EXRHandJointName swigToEnum(int swigValue) {
        EXRHandJointName[] swigValues = EXRHandJointName.class.getEnumConstants();
        if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
            return swigValues[swigValue];
        for (EXRHandJointName swigEnum : swigValues)
            if (swigEnum.swigValue == swigValue)
                return swigEnum;
        throw new IllegalArgumentException("No enum " + EXRHandJointName.class + " with value " + swigValue);
    }

    @SuppressWarnings("unused")
    private EXRHandJointName() {
        // Each call hands out the current counter value and then advances the counter by one.
        this.swigValue = SwigNext.next++;
    }

    @SuppressWarnings("unused")
    private EXRHandJointName(int swigValue) {
        this.swigValue = swigValue;
        SwigNext.next = swigValue+1;
    }

    @SuppressWarnings("unused")
    private EXRHandJointName(EXRHandJointName swigEnum) {
        this.swigValue = swigEnum.swigValue;
        SwigNext.next = this.swigValue+1;
    }

    private final int swigValue;

    public static class SwigNext {

        private static int next = 0;

        private SwigNext() {}
    }
}
