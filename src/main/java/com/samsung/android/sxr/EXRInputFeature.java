/*
 * Names 48 input features, each with an int code for the native side. They range from buttons and
 * touch flags, through device, pointer, palm, pinch and poke poses, to hand, face and eye data.
 * SYSTEM takes its code from an SXRJNI getter, and each later feature gets the next integer from
 * the SwigNext counter. The codes therefore follow declaration order, and inserting or reordering
 * constants shifts every code after that point. swigToEnum turns a code back into a feature.
 */
package com.samsung.android.sxr;

enum EXRInputFeature {
    /**
     * With base N from the getter, SELECT is N+2 and EYE is N+47.
     */
    XR_INPUTFEATURE_SYSTEM(SXRJNI.XR_INPUTFEATURE_SYSTEM_get()),
    XR_INPUTFEATURE_SYSTEMTOUCHED,
    XR_INPUTFEATURE_SELECT,
    XR_INPUTFEATURE_MENU,
    XR_INPUTFEATURE_GRIP,
    XR_INPUTFEATURE_GRIPPRESSED,
    XR_INPUTFEATURE_GRIPFORCE,
    XR_INPUTFEATURE_TRIGGER,
    XR_INPUTFEATURE_TRIGGERPRESSED,
    XR_INPUTFEATURE_TRIGGERTOUCHED,
    XR_INPUTFEATURE_JOYSTICK,
    XR_INPUTFEATURE_JOYSTICKTOUCHED,
    XR_INPUTFEATURE_JOYSTICKCLICKED,
    XR_INPUTFEATURE_TOUCHPAD,
    XR_INPUTFEATURE_TOUCHPADTOUCHED,
    XR_INPUTFEATURE_TOUCHPADCLICKED,
    XR_INPUTFEATURE_PRIMARYBUTTON,
    XR_INPUTFEATURE_PRIMARYTOUCHED,
    XR_INPUTFEATURE_SECONDARYBUTTON,
    XR_INPUTFEATURE_SECONDARYTOUCHED,
    XR_INPUTFEATURE_DEVICEPOSE,
    XR_INPUTFEATURE_DEVICEPOSITION,
    XR_INPUTFEATURE_DEVICEROTATION,
    XR_INPUTFEATURE_DEVICEVELOCITY,
    XR_INPUTFEATURE_DEVICEANGULARVELOCITY,
    XR_INPUTFEATURE_DEVICETRACKINGSTATE,
    XR_INPUTFEATURE_POINTERPOSE,
    XR_INPUTFEATURE_POINTERPOSITION,
    XR_INPUTFEATURE_POINTERROTATION,
    XR_INPUTFEATURE_POINTERACTIVATE,
    XR_INPUTFEATURE_POINTERACTIVATEREADY,
    XR_INPUTFEATURE_HAND,
    XR_INPUTFEATURE_PALMPOSE,
    XR_INPUTFEATURE_PALMPOSITION,
    XR_INPUTFEATURE_PALMROTATION,
    XR_INPUTFEATURE_PINCHPOSE,
    XR_INPUTFEATURE_PINCHPOSITION,
    XR_INPUTFEATURE_PINCHROTATION,
    XR_INPUTFEATURE_PINCH,
    XR_INPUTFEATURE_PINCHREADY,
    XR_INPUTFEATURE_POKEPOSE,
    XR_INPUTFEATURE_POKEPOSITION,
    XR_INPUTFEATURE_POKEROTATION,
    XR_INPUTFEATURE_GRASP,
    XR_INPUTFEATURE_GRASPREADY,
    XR_INPUTFEATURE_SYSTEMGESTURE,
    XR_INPUTFEATURE_FACE,
    XR_INPUTFEATURE_EYE;

    @SuppressWarnings("unused")
    public final int swigValue() {
        return swigValue;
    }

    /**
     * The index lookup is a shortcut for base 0. With any other base, the loop checks each
     * constant in turn, and an unmatched code throws IllegalArgumentException naming the enum
     * class and the value.
     */
    public static EXRInputFeature swigToEnum(int swigValue) {
        EXRInputFeature[] swigValues = EXRInputFeature.class.getEnumConstants();
        if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
            return swigValues[swigValue];
        for (EXRInputFeature swigEnum : swigValues)
            if (swigEnum.swigValue == swigValue)
                return swigEnum;
        throw new IllegalArgumentException("No enum " + EXRInputFeature.class + " with value " + swigValue);
    }

    @SuppressWarnings("unused")
    private EXRInputFeature() {
        this.swigValue = SwigNext.next++;
    }

    @SuppressWarnings("unused")
    private EXRInputFeature(int swigValue) {
        this.swigValue = swigValue;
        SwigNext.next = swigValue+1;
    }

    @SuppressWarnings("unused")
    private EXRInputFeature(EXRInputFeature swigEnum) {
        this.swigValue = swigEnum.swigValue;
        SwigNext.next = this.swigValue+1;
    }

    private final int swigValue;

    public static class SwigNext {

        private static int next = 0;

        private SwigNext() {}
    }
}
