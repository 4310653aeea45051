/*
 * Lists five tracking states for an input, NONE plus position, rotation, velocity and angular
 * velocity, each with an int code for the native side. NONE's code comes from an SXRJNI getter,
 * and the rest follow one by one from the SwigNext counter, so the five codes are consecutive.
 */
package com.samsung.android.sxr;

enum EXRInputTrackingState {
    /**
     * With a base N, POSITION is N+1 and ANGULARVELOCITY is N+4.
     */
    XR_HAND_TRACKING_STATE_NONE(SXRJNI.XR_HAND_TRACKING_STATE_NONE_get()),
    XR_HAND_TRACKING_STATE_POSITION,
    XR_HAND_TRACKING_STATE_ROTATION,
    XR_HAND_TRACKING_STATE_VELOCITY,
    XR_HAND_TRACKING_STATE_ANGULARVELOCITY;

    @SuppressWarnings("unused")
    public final int swigValue() {
        return swigValue;
    }

    /**
     * A code that matches no constant, for example N+5, throws IllegalArgumentException after the
     * scan.
     */
    public static EXRInputTrackingState swigToEnum(int swigValue) {
        EXRInputTrackingState[] swigValues = EXRInputTrackingState.class.getEnumConstants();
        if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
            return swigValues[swigValue];
        for (EXRInputTrackingState swigEnum : swigValues)
            if (swigEnum.swigValue == swigValue)
                return swigEnum;
        throw new IllegalArgumentException("No enum " + EXRInputTrackingState.class + " with value " + swigValue);
    }

    @SuppressWarnings("unused")
    private EXRInputTrackingState() {
        this.swigValue = SwigNext.next++;
    }

    @SuppressWarnings("unused")
    private EXRInputTrackingState(int swigValue) {
        this.swigValue = swigValue;
        SwigNext.next = swigValue+1;
    }

    @SuppressWarnings("unused")
    private EXRInputTrackingState(EXRInputTrackingState swigEnum) {
        this.swigValue = swigEnum.swigValue;
        SwigNext.next = this.swigValue+1;
    }

    private final int swigValue;

    public static class SwigNext {

        private static int next = 0;

        private SwigNext() {}
    }
}
