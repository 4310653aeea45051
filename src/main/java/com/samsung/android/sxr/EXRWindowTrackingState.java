/*
 * Lists three tracking states for a window. The no-argument constructor assigns their int codes
 * from a counter starting at zero, so PAUSED is 0, STOPPED is 1 and TRACKING is 2.
 */
package com.samsung.android.sxr;

enum EXRWindowTrackingState {
    XR_WINDOW_TRACKING_STATE_PAUSED,
    XR_WINDOW_TRACKING_STATE_STOPPED,
    XR_WINDOW_TRACKING_STATE_TRACKING;

    @SuppressWarnings("unused")
    public final int swigValue() {
        return swigValue;
    }

    /**
     * Since these codes equal the ordinals, any code from 0 to 2 is found by the direct index
     * check; any other code finds no match in the scan and throws IllegalArgumentException.
     */
    public static EXRWindowTrackingState swigToEnum(int swigValue) {
        EXRWindowTrackingState[] swigValues = EXRWindowTrackingState.class.getEnumConstants();
        if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
            return swigValues[swigValue];
        for (EXRWindowTrackingState swigEnum : swigValues)
            if (swigEnum.swigValue == swigValue)
                return swigEnum;
        throw new IllegalArgumentException("No enum " + EXRWindowTrackingState.class + " with value " + swigValue);
    }

    @SuppressWarnings("unused")
    private EXRWindowTrackingState() {
        this.swigValue = SwigNext.next++;
    }

    @SuppressWarnings("unused")
    private EXRWindowTrackingState(int swigValue) {
        this.swigValue = swigValue;
        SwigNext.next = swigValue+1;
    }

    @SuppressWarnings("unused")
    private EXRWindowTrackingState(EXRWindowTrackingState swigEnum) {
        this.swigValue = swigEnum.swigValue;
        SwigNext.next = this.swigValue+1;
    }

    private final int swigValue;

    public static class SwigNext {

        /**
         * Starts at zero and is advanced once per constant.
         */
        private static int next = 0;

        private SwigNext() {}
    }
}
