/*
 * Names the ten value types an input feature can carry, from boolean and unsigned int through
 * vectors, quaternion and pose to hand, face and eye data. Their codes start at an SXRJNI getter's
 * value and rise by one per constant.
 */
package com.samsung.android.sxr;

enum EXRInputFeatureType {
    /**
     * If the getter returns N, FLOAT is N+2 and EYE is N+9.
     */
    XR_INPUTFEATURE_TYPE_BOOLEAN(SXRJNI.XR_INPUTFEATURE_TYPE_BOOLEAN_get()),
    XR_INPUTFEATURE_TYPE_UNSIGNED_INT,
    XR_INPUTFEATURE_TYPE_FLOAT,
    XR_INPUTFEATURE_TYPE_VECTOR2F,
    XR_INPUTFEATURE_TYPE_VECTOR3F,
    XR_INPUTFEATURE_TYPE_QUATERNIONF,
    XR_INPUTFEATURE_TYPE_POSE,
    XR_INPUTFEATURE_TYPE_HAND,
    XR_INPUTFEATURE_TYPE_FACE,
    XR_INPUTFEATURE_TYPE_EYE;

    @SuppressWarnings("unused")
    public final int swigValue() {
        return swigValue;
    }

    /**
     * Returns the constant with this code, by direct index when codes match ordinals and by
     * scanning otherwise; an unknown code throws IllegalArgumentException.
     */
    public static EXRInputFeatureType swigToEnum(int swigValue) {
        EXRInputFeatureType[] swigValues = EXRInputFeatureType.class.getEnumConstants();
        if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
            return swigValues[swigValue];
        for (EXRInputFeatureType swigEnum : swigValues)
            if (swigEnum.swigValue == swigValue)
                return swigEnum;
        throw new IllegalArgumentException("No enum " + EXRInputFeatureType.class + " with value " + swigValue);
    }

    @SuppressWarnings("unused")
    private EXRInputFeatureType() {
        this.swigValue = SwigNext.next++;
    }

    @SuppressWarnings("unused")
    private EXRInputFeatureType(int swigValue) {
        this.swigValue = swigValue;
        SwigNext.next = swigValue+1;
    }

    @SuppressWarnings("unused")
    private EXRInputFeatureType(EXRInputFeatureType swigEnum) {
        this.swigValue = swigEnum.swigValue;
        SwigNext.next = this.swigValue+1;
    }

    private final int swigValue;

    public static class SwigNext {

        private static int next = 0;

        private SwigNext() {}
    }
}
