/*
 * Lists 63 face expression weights as enum constants, each with an int code for the native layer.
 * The first constant takes its code from a getter on SXRJNI. Each later constant is built with the
 * no-argument constructor and takes the next integer from the SwigNext counter, so the codes run
 * consecutively from that base in declaration order. swigToEnum maps a code back to its constant,
 * and swigValue hands a constant's code out.
 */
package com.samsung.android.sxr;

enum EXRFaceExpressionName {
    /**
     * The getter's result N becomes this constant's code and moves the counter to N+1, so
     * BROW_LOWERER_R gets N+1, CHEEK_PUFF_L gets N+2, and so on down the list.
     */
    XR_FACE_EXPRESSION_NAME_BROW_LOWERER_L(SXRJNI.XR_FACE_EXPRESSION_NAME_BROW_LOWERER_L_get()),
    XR_FACE_EXPRESSION_NAME_BROW_LOWERER_R,
    XR_FACE_EXPRESSION_NAME_CHEEK_PUFF_L,
    XR_FACE_EXPRESSION_NAME_CHEEK_PUFF_R,
    XR_FACE_EXPRESSION_NAME_CHEEK_RAISER_L,
    XR_FACE_EXPRESSION_NAME_CHEEK_RAISER_R,
    XR_FACE_EXPRESSION_NAME_CHEEK_SUCK_L,
    XR_FACE_EXPRESSION_NAME_CHEEK_SUCK_R,
    XR_FACE_EXPRESSION_NAME_CHIN_RAISER_B,
    XR_FACE_EXPRESSION_NAME_CHIN_RAISER_T,
    XR_FACE_EXPRESSION_NAME_DIMPLER_L,
    XR_FACE_EXPRESSION_NAME_DIMPLER_R,
    XR_FACE_EXPRESSION_NAME_EYES_CLOSED_L,
    XR_FACE_EXPRESSION_NAME_EYES_CLOSED_R,
    XR_FACE_EXPRESSION_NAME_EYES_LOOK_DOWN_L,
    XR_FACE_EXPRESSION_NAME_EYES_LOOK_DOWN_R,
    XR_FACE_EXPRESSION_NAME_EYES_LOOK_LEFT_L,
    XR_FACE_EXPRESSION_NAME_EYES_LOOK_LEFT_R,
    XR_FACE_EXPRESSION_NAME_EYES_LOOK_RIGHT_L,
    XR_FACE_EXPRESSION_NAME_EYES_LOOK_RIGHT_R,
    XR_FACE_EXPRESSION_NAME_EYES_LOOK_UP_L,
    XR_FACE_EXPRESSION_NAME_EYES_LOOK_UP_R,
    XR_FACE_EXPRESSION_NAME_INNER_BROW_RAISER_L,
    XR_FACE_EXPRESSION_NAME_INNER_BROW_RAISER_R,
    XR_FACE_EXPRESSION_NAME_JAW_DROP,
    XR_FACE_EXPRESSION_NAME_JAW_SIDEWAYS_LEFT,
    XR_FACE_EXPRESSION_NAME_JAW_SIDEWAYS_RIGHT,
    XR_FACE_EXPRESSION_NAME_JAW_THRUST,
    XR_FACE_EXPRESSION_NAME_LID_TIGHTENER_L,
    XR_FACE_EXPRESSION_NAME_LID_TIGHTENER_R,
    XR_FACE_EXPRESSION_NAME_LIP_CORNER_DEPRESSOR_L,
    XR_FACE_EXPRESSION_NAME_LIP_CORNER_DEPRESSOR_R,
    XR_FACE_EXPRESSION_NAME_LIP_CORNER_PULLER_L,
    XR_FACE_EXPRESSION_NAME_LIP_CORNER_PULLER_R,
    XR_FACE_EXPRESSION_NAME_LIP_FUNNELER_LB,
    XR_FACE_EXPRESSION_NAME_LIP_FUNNELER_LT,
    XR_FACE_EXPRESSION_NAME_LIP_FUNNELER_RB,
    XR_FACE_EXPRESSION_NAME_LIP_FUNNELER_RT,
    XR_FACE_EXPRESSION_NAME_LIP_PRESSOR_L,
    XR_FACE_EXPRESSION_NAME_LIP_PRESSOR_R,
    XR_FACE_EXPRESSION_NAME_LIP_PUCKER_L,
    XR_FACE_EXPRESSION_NAME_LIP_PUCKER_R,
    XR_FACE_EXPRESSION_NAME_LIP_STRETCHER_L,
    XR_FACE_EXPRESSION_NAME_LIP_STRETCHER_R,
    XR_FACE_EXPRESSION_NAME_LIP_SUCK_LB,
    XR_FACE_EXPRESSION_NAME_LIP_SUCK_LT,
    XR_FACE_EXPRESSION_NAME_LIP_SUCK_RB,
    XR_FACE_EXPRESSION_NAME_LIP_SUCK_RT,
    XR_FACE_EXPRESSION_NAME_LIP_TIGHTENER_L,
    XR_FACE_EXPRESSION_NAME_LIP_TIGHTENER_R,
    XR_FACE_EXPRESSION_NAME_LIPS_TOWARD,
    XR_FACE_EXPRESSION_NAME_LOWER_LIP_DEPRESSOR_L,
    XR_FACE_EXPRESSION_NAME_LOWER_LIP_DEPRESSOR_R,
    XR_FACE_EXPRESSION_NAME_MOUTH_LEFT,
    XR_FACE_EXPRESSION_NAME_MOUTH_RIGHT,
    XR_FACE_EXPRESSION_NAME_NOSE_WRINKLER_L,
    XR_FACE_EXPRESSION_NAME_NOSE_WRINKLER_R,
    XR_FACE_EXPRESSION_NAME_OUTER_BROW_RAISER_L,
    XR_FACE_EXPRESSION_NAME_OUTER_BROW_RAISER_R,
    XR_FACE_EXPRESSION_NAME_UPPER_LID_RAISER_L,
    XR_FACE_EXPRESSION_NAME_UPPER_LID_RAISER_R,
    XR_FACE_EXPRESSION_NAME_UPPER_LIP_RAISER_L,
    XR_FACE_EXPRESSION_NAME_UPPER_LIP_RAISER_R;

    @SuppressWarnings("unused")
    public final int swigValue() {
        return swigValue;
    }

    /**
     * The direct index lookup only succeeds when codes equal ordinals, which holds if the base N
     * is 0. For any other base the loop scans all 63 constants, and a code outside N to N+62
     * throws IllegalArgumentException.
     */
    public static EXRFaceExpressionName swigToEnum(int swigValue) {
        EXRFaceExpressionName[] swigValues = EXRFaceExpressionName.class.getEnumConstants();
        if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
            return swigValues[swigValue];
        for (EXRFaceExpressionName swigEnum : swigValues)
            if (swigEnum.swigValue == swigValue)
                return swigEnum;
        throw new IllegalArgumentException("No enum " + EXRFaceExpressionName.class + " with value " + swigValue);
    }

    @SuppressWarnings("unused")
    private EXRFaceExpressionName() {
        this.swigValue = SwigNext.next++;
    }

    @SuppressWarnings("unused")
    private EXRFaceExpressionName(int swigValue) {
        this.swigValue = swigValue;
        SwigNext.next = swigValue+1;
    }

    @SuppressWarnings("unused")
    private EXRFaceExpressionName(EXRFaceExpressionName swigEnum) {
        this.swigValue = swigEnum.swigValue;
        SwigNext.next = this.swigValue+1;
    }

    private final int swigValue;

    public static class SwigNext {

        /**
         * Static and shared by all constructors of this enum; only the constructors change it, and
         * they run only while the constants are being created.
         */
        private static int next = 0;

        private SwigNext() {}
    }
}
