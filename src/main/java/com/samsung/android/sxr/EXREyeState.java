/*
 * Maps the two eye states to int codes used across the native boundary, numbering them from zero
 * in declaration order, so GAZING is 0 and SHUT is 1; swigToEnum turns a code back into its
 * constant.
 */
package com.samsung.android.sxr;

enum EXREyeState {
    XR_EYE_STATE_GAZING,
    XR_EYE_STATE_SHUT;

    @SuppressWarnings("unused")
    public final int swigValue() {
        return swigValue;
    }

    /**
     * Tries the code as an array index first, so 1 yields SHUT directly; a code with no match,
     * such as 5, throws IllegalArgumentException.
     */
    public static EXREyeState swigToEnum(int swigValue) {
        EXREyeState[] swigValues = EXREyeState.class.getEnumConstants();
        if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
            return swigValues[swigValue];
        for (EXREyeState swigEnum : swigValues)
            if (swigEnum.swigValue == swigValue)
                return swigEnum;
        throw new IllegalArgumentException("No enum " + EXREyeState.class + " with value " + swigValue);
    }

    @SuppressWarnings("unused")
    private EXREyeState() {
        this.swigValue = SwigNext.next++;
    }

    @SuppressWarnings("unused")
    private EXREyeState(int swigValue) {
        this.swigValue = swigValue;
        SwigNext.next = swigValue+1;
    }

    @SuppressWarnings("unused")
    private EXREyeState(EXREyeState swigEnum) {
        this.swigValue = swigEnum.swigValue;
        SwigNext.next = this.swigValue+1;
    }

    private final int swigValue;

    public static class SwigNext {

        private static int next = 0;

        private SwigNext() {}
    }
}
