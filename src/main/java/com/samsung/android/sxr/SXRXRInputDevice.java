/*
 * Wraps a native XR input device, held as a handle plus an ownership flag, and reads its
 * characteristics, feature list and feature values through JNI calls that all take that handle.
 * Typed feature constants are built once inside Features, and each one registers itself in a
 * static map keyed by its name's ordinal, so integers from the native side can be turned back into
 * Java feature objects. Callers pick a getFeatureValue overload through the constant's subclass
 * and pass a container of their own, which the native call fills; the boolean from the native call
 * is returned. The two bit-mask classes decode the long values for device characteristics and
 * tracking state. The constructor registers the handle with SGMemoryRegistrator, and finalize
 * deletes the native object only when this wrapper owns it.
 */
package com.samsung.android.sxr;

import android.util.ArrayMap;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Base input device class.
 * <p>
 * A device can store one or more features defined in Features.
 * <p>
 */
public class SXRXRInputDevice {
    /**
     * Native handle passed as the first argument of every JNI call in this class; finalize sets it
     * to zero once the object is gone, and getCPtr reports zero for a null wrapper.
     */
    long       swigCPtr;
    /**
     * Decides whether finalize deletes the native object; it is cleared before the delete so that
     * a second finalize cannot delete it again.
     */
    private boolean    swigCMemOwn;
    /**
     * One holder shared by every feature of this device; it is kept in a field so the listener
     * passed to native code stays reachable from this wrapper.
     */
    private SXRXRInputFratureListenerHolder mListenerHolder;

    /**
     * Groups the pose, velocity and tracking state of one joint; each part is created once and
     * final, so callers update these objects in place rather than replacing them.
     */
    public static final class HandJoint
    {
        public final Pose            mPose          = new Pose();
        public final Velocity        mVelocity      = new Velocity();
        public final InputTrackingState mTrackingState = new InputTrackingState();
    }

    /**
     * Filled in place by getFeatureValue(InputFeaturePose, Pose): the three fields are passed
     * straight to the native call as separate position, rotation and scale targets.
     */
    public static final class Pose
    {
        public final SXRVector3f     mPosition = new SXRVector3f();
        public final SXRQuaternion   mRotation = new SXRQuaternion();
        /**
         * Scale starts at one on each axis, while position and rotation come from the default
         * constructors of their types.
         */
        public final SXRVector3f     mScale    = new SXRVector3f(1f, 1f, 1f);
    }

    public static final class Velocity
    {
        public final SXRVector3f     mLinear  = new SXRVector3f();
        public final SXRVector3f     mAngular = new SXRVector3f();
    }

    /**
     * Wraps a bit mask where each flag takes one bit, and each is-method tests a single bit. For
     * example, a mask of HELD_HAND | GAME_CONTROLLER | LEFT = 2 + 32 + 64 = 98 makes isHeldInHand,
     * isController and isLeft return true, and isRight return false.
     */
    public static final class  DeviceCharacteristics
    {
        /**
         * Flags are distinct powers of two, so they combine with bitwise OR into one mask and are
         * tested with AND.
         */
        public static long     HEAD_MOUNTED  = 1 << 0;
        public static long     HELD_HAND     = 1 << 1;
        public static long     HAND_TRACKING = 1 << 2;
        public static long     EYE_TRACKING  = 1 << 3;
        public static long     TRACKED_DEVICE= 1 << 4;
        public static long     GAME_CONTROLLER= 1 << 5;
        public static long     LEFT           = 1 << 6;
        public static long     RIGHT          = 1 << 7;
        public static long     FACE_TRACKING = 1 << 8;

        /**
         * Holds whatever mask was last passed in; bits that no constant here defines are kept but
         * never tested.
         */
        private long                  mCharecteristics;

        public DeviceCharacteristics(long characteristics)
        {
            mCharecteristics = characteristics;
        }

        public long getMask()
        {
            return mCharecteristics;
        }

        public void setMask(long ch)
        {
            mCharecteristics = ch;
        }

        public boolean isController()
        {
            return (mCharecteristics & GAME_CONTROLLER) != 0;
        }
        public boolean isLeft()
        {
            return (mCharecteristics & LEFT) != 0;
        }
        public boolean isRight()
        {
            return (mCharecteristics & RIGHT) != 0;
        }
        public boolean isHandTracking()
        {
            return (mCharecteristics & HAND_TRACKING) != 0;
        }
        public boolean isFaceTracking()
        {
            return (mCharecteristics & FACE_TRACKING) != 0;
        }
        public boolean isEyeTracking()
        {
            return (mCharecteristics & EYE_TRACKING) != 0;
        }
        public boolean isTrackedDevice()
        {
            return (mCharecteristics & TRACKED_DEVICE) != 0;
        }
        public boolean isHeldInHand()
        {
            return (mCharecteristics & HELD_HAND) != 0;
        }
        public boolean isHeadMounted()
        {
            return (mCharecteristics & HEAD_MOUNTED) != 0;
        }
    }

    /**
     * Decodes a tracking mask in the same way as DeviceCharacteristics; the no-argument
     * constructor starts at NONE, so a new HandJoint reports no tracking until a value is written
     * into it.
     */
    public static final class  InputTrackingState
    {
        public static long     NONE                   = 0;
        public static long     POSITION               = 1 << 0;
        public static long     ROTATION               = 1 << 1;
        public static long     VELOCITY               = 1 << 2;
        public static long     ANGULAR_VELOCITY       = 1 << 3;

        private long                  mTrackingState;

        public InputTrackingState()
        {
            mTrackingState = NONE;
        }

        public InputTrackingState(long bits)
        {
            mTrackingState = bits;
        }

        public long getMask()
        {
            return mTrackingState;
        }

        public void setMask(long ts)
        {
            mTrackingState = ts;
        }

        /**
         * True when any bit is set, including bits outside the four defined flags; for example, a
         * mask of 16 is "enabled" even though every is-tracking check returns false.
         */
        public boolean isTrackingEnabled()
        {
            return mTrackingState != NONE;
        }

        public boolean isTrackingPosition()
        {
            return (mTrackingState & POSITION) != 0;
        }

        public boolean isTrackingRotation()
        {
            return (mTrackingState & ROTATION) != 0;
        }

        public boolean isTrackingVelocity()
        {
            return (mTrackingState & VELOCITY) != 0;
        }

        public boolean isTrackingAngularVelocity()
        {
            return (mTrackingState & ANGULAR_VELOCITY) != 0;
        }
    }

    /**
     * Value kind carried by a feature; each InputFeature subclass fixes one kind, and UnsignedInt
     * is used only by the device tracking-state feature.
     */
    public enum InputFeatureType
    {
        Boolean,
        UnsignedInt,
        Float,
        Vector2f,
        Vector3f,
        Quaternionf,
        Pose,
        Hand,
        Face,
        Eye
    }

    /**
     * Ordinals of these names are the keys of the Features registry, and getFeatures maps native
     * integers back through those keys, so inserting or reordering names changes which feature an
     * integer resolves to.
     */
    public enum InputFeatureName
    {
        System,
        SystemTouched,
        Select,
        Menu,
        Grip,
        GripPressed,
        GripForce,
        Trigger,
        TriggerPressed,
        TriggerTouched,
        Joystick,
        JoystickTouched,
        JoystickClicked,
        Touchpad,
        TouchpadTouched,
        TouchpadClicked,
        PrimaryButton,
        PrimaryTouched,
        SecondaryButton,
        SecondaryTouched,
        DevicePose,
        DevicePosition,
        DeviceRotation,
        DeviceVelocity,
        DeviceAngularVelocity,
        DeviceTrackingState,
        PointerPose,
        PointerPosition,
        PointerRotation,
        PointerActivate,
        PointerActivateReady,
        Hand,
        PalmPose,
        PalmPosition,
        PalmRotation,
        PinchPose,
        PinchPosition,
        PinchRotation,
        Pinch,
        PinchReady,
        PokePose,
        PokePosition,
        PokeRotation,
        Grasp,
        GraspReady,
        SystemGesture,
        Face,
        Eye
    };

    /**
     * Pairs a name with a value kind; the constructor is private, so only the subclasses nested in
     * this file create instances, and each one is registered at construction.
     */
    public static class InputFeature
    {
        public final  InputFeatureName mName;
        public final  InputFeatureType mType;

        private InputFeature(InputFeatureName name, InputFeatureType type)
        {
            mName = name;
            mType = type;
            // Registers during construction, so a feature can be looked up by ordinal as soon as
            // its constant in Features exists; a second feature with the same name would replace
            // the first in the map.
            Features.register(name.ordinal(), this);
        }

        /**
         * Going through Features makes sure that class is initialised, which builds and registers
         * every constant before the lookup runs.
         */
        public static InputFeature from(InputFeatureName name)
        {
            return Features.from(name.ordinal());
        }

        /**
         * The cast is unchecked, so the target type comes from the call site; a mismatched type
         * fails with ClassCastException where the result is used as that type.
         */
        public <T extends InputFeature> T as()
        {
            return (T) this;
        }

        @Override
        public boolean equals(Object o)
        {
            if (this == o) return true;
            // Requires the exact same runtime class, so a subclass instance never equals a base
            // instance even when name and type match.
            if (o == null || getClass() != o.getClass())
                return false;
            InputFeature feat = (InputFeature) o;
            return mName == feat.mName && mType == feat.mType;
        }

        @Override
        public int hashCode()
        {
            return Objects.hash(mName, mType);
        }
    }

    /**
     * The subclasses below exist so that the getFeatureValue overload, and with it the value
     * container, is chosen at compile time by the type of the feature constant.
     */
    public static final class InputFeatureBoolean extends InputFeature
    {
        private InputFeatureBoolean(InputFeatureName name)
        {
            super(name, InputFeatureType.Boolean);
        }
    }

    public static final class InputFeatureFloat extends InputFeature
    {
        private InputFeatureFloat(InputFeatureName name)
        {
            super(name, InputFeatureType.Float);
        }
    }

    public static final class InputFeatureVector2f extends InputFeature
    {
        private InputFeatureVector2f(InputFeatureName name)
        {
            super(name, InputFeatureType.Vector2f);
        }
    }

    public static final class InputFeatureVector3f extends InputFeature
    {
        private InputFeatureVector3f(InputFeatureName name)
        {
            super(name, InputFeatureType.Vector3f);
        }
    }

    public static final class InputFeatureQuaternionf extends InputFeature
    {
        private InputFeatureQuaternionf(InputFeatureName name)
        {
            super(name, InputFeatureType.Quaternionf);
        }
    }

    public static final class InputFeaturePose extends InputFeature
    {
        private InputFeaturePose(InputFeatureName name)
        {
            super(name, InputFeatureType.Pose);
        }
    }

    public static final class InputFeatureHand extends InputFeature
    {
        private InputFeatureHand(InputFeatureName name)
        {
            super(name, InputFeatureType.Hand);
        }
    }

    public static final class InputFeatureFace extends InputFeature
    {
        private InputFeatureFace(InputFeatureName name)
        {
            super(name, InputFeatureType.Face);
        }
    }

    public static final class InputFeatureEye extends InputFeature
    {
        private InputFeatureEye(InputFeatureName name)
        {
            super(name, InputFeatureType.Eye);
        }
    }

    /**
     * Stores its value kind as UnsignedInt; its value is read as an int mask and wrapped in
     * InputTrackingState.
     */
    public static final class InputFeatureDeviceTrackingState extends InputFeature
    {
        private InputFeatureDeviceTrackingState(InputFeatureName name)
        {
            super(name, InputFeatureType.UnsignedInt);
        }
    }

    /**
     * Holds exactly one constant for each InputFeatureName, and that constant is the instance
     * InputFeature.from and getFeatures return for the name.
     */
    public static final class Features
    {
        /**
         * Declared before the constants, so it is initialised before their constructors call
         * register; moving it below them would leave it null during registration.
         */
        private static final Map<Integer, InputFeature> mNameMap      = new ArrayMap<Integer, InputFeature>();

        /**
         * Each initialiser both creates the constant and registers it under its name's ordinal, in
         * the order the fields are declared.
         */
        public static final InputFeatureBoolean         System        = new InputFeatureBoolean(InputFeatureName.System);
        public static final InputFeatureBoolean         SystemTouched = new InputFeatureBoolean(InputFeatureName.SystemTouched);
        public static final InputFeatureBoolean         Select        = new InputFeatureBoolean(InputFeatureName.Select);
        public static final InputFeatureBoolean         Menu          = new InputFeatureBoolean(InputFeatureName.Menu);

        public static final InputFeatureFloat           Grip          = new InputFeatureFloat(InputFeatureName.Grip);
        public static final InputFeatureBoolean         GripPressed   = new InputFeatureBoolean(InputFeatureName.GripPressed);
        public static final InputFeatureBoolean         GripForce     = new InputFeatureBoolean(InputFeatureName.GripForce);

        public static final InputFeatureFloat           Trigger         = new InputFeatureFloat(InputFeatureName.Trigger);
        public static final InputFeatureBoolean         TriggerPressed  = new InputFeatureBoolean(InputFeatureName.TriggerPressed);
        public static final InputFeatureBoolean         TriggerTouched  = new InputFeatureBoolean(InputFeatureName.TriggerTouched);

        public static final InputFeatureVector2f        Joystick         = new InputFeatureVector2f(InputFeatureName.Joystick);
        public static final InputFeatureBoolean         JoystickTouched  = new InputFeatureBoolean(InputFeatureName.JoystickTouched);
        public static final InputFeatureBoolean         JoystickClicked  = new InputFeatureBoolean(InputFeatureName.JoystickClicked);

        public static final InputFeatureVector2f        Touchpad        = new InputFeatureVector2f(InputFeatureName.Touchpad);
        public static final InputFeatureBoolean         TouchpadTouched = new InputFeatureBoolean(InputFeatureName.TouchpadTouched);
        public static final InputFeatureBoolean         TouchpadClicked = new InputFeatureBoolean(InputFeatureName.TouchpadClicked);

        public static final InputFeatureBoolean         PrimaryButton   = new InputFeatureBoolean(InputFeatureName.PrimaryButton);
        public static final InputFeatureBoolean         PrimaryTouched  = new InputFeatureBoolean(InputFeatureName.PrimaryTouched);
        public static final InputFeatureBoolean         SecondaryButton = new InputFeatureBoolean(InputFeatureName.SecondaryButton);
        public static final InputFeatureBoolean         SecondaryTouched= new InputFeatureBoolean(InputFeatureName.SecondaryTouched);

        public static final InputFeaturePose            DevicePose              = new InputFeaturePose(InputFeatureName.DevicePose);
        public static final InputFeatureVector3f        DevicePosition          = new InputFeatureVector3f(InputFeatureName.DevicePosition);
        public static final InputFeatureQuaternionf     DeviceRotation          = new InputFeatureQuaternionf(InputFeatureName.DeviceRotation);
        public static final InputFeatureVector3f        DeviceVelocity          = new InputFeatureVector3f(InputFeatureName.DeviceVelocity);
        public static final InputFeatureVector3f        DeviceAngularVelocity   = new InputFeatureVector3f(InputFeatureName.DeviceAngularVelocity);
        public static final InputFeatureDeviceTrackingState DeviceTrackingState = new InputFeatureDeviceTrackingState(InputFeatureName.DeviceTrackingState);

        public static final InputFeaturePose            PointerPose             = new InputFeaturePose(InputFeatureName.PointerPose);
        public static final InputFeatureVector3f        PointerPosition         = new InputFeatureVector3f(InputFeatureName.PointerPosition);
        public static final InputFeatureQuaternionf     PointerRotation         = new InputFeatureQuaternionf(InputFeatureName.PointerRotation);
        public static final InputFeatureFloat           PointerActivate         = new InputFeatureFloat(InputFeatureName.PointerActivate);
        public static final InputFeatureBoolean         PointerActivateReady    = new InputFeatureBoolean(InputFeatureName.PointerActivateReady);

        public static final InputFeatureHand            Hand = new InputFeatureHand(InputFeatureName.Hand);

        public static final InputFeaturePose            PalmPose = new InputFeaturePose(InputFeatureName.PalmPose);
        public static final InputFeatureVector3f        PalmPosition = new InputFeatureVector3f(InputFeatureName.PalmPosition);
        public static final InputFeatureQuaternionf     PalmRotation = new InputFeatureQuaternionf(InputFeatureName.PalmRotation);

        public static final InputFeaturePose            PinchPose = new InputFeaturePose(InputFeatureName.PinchPose);
        public static final InputFeatureVector3f        PinchPosition = new InputFeatureVector3f(InputFeatureName.PinchPosition);
        public static final InputFeatureQuaternionf     PinchRotation = new InputFeatureQuaternionf(InputFeatureName.PinchRotation);
        public static final InputFeatureFloat           Pinch = new InputFeatureFloat(InputFeatureName.Pinch);
        public static final InputFeatureBoolean         PinchReady = new InputFeatureBoolean(InputFeatureName.PinchReady);

        public static final InputFeaturePose            PokePose = new InputFeaturePose(InputFeatureName.PokePose);
        public static final InputFeatureVector3f        PokePosition = new InputFeatureVector3f(InputFeatureName.PokePosition);
        public static final InputFeatureQuaternionf     PokeRotation = new InputFeatureQuaternionf(InputFeatureName.PokeRotation);

        public static final InputFeatureFloat           Grasp = new InputFeatureFloat(InputFeatureName.Grasp);
        public static final InputFeatureBoolean         GraspReady = new InputFeatureBoolean(InputFeatureName.GraspReady);

        public static final InputFeatureBoolean         SystemGesture = new InputFeatureBoolean(InputFeatureName.SystemGesture);

        public static final InputFeatureFace            Face = new InputFeatureFace(InputFeatureName.Face);

        public static final InputFeatureEye             Eye = new InputFeatureEye(InputFeatureName.Eye);

        /**
         * ArrayMap.get returns null for a key that was never registered, so an integer with no
         * matching feature gives null here.
         */
        public static InputFeature from(int name)
        {
            return mNameMap.get(name);
        }

        /**
         * Map.put replaces any earlier entry, so the last registration for an ordinal wins.
         */
        public static void register(int name, InputFeature feature)
        {
            mNameMap.put(name, feature);
        }
    }

    public enum HandJointName
    {
        Palm,
        Wrist,
        ThumbMetacarpal,
        ThumbProximal,
        ThumbDistal,
        ThumbTip,
        IndexMetacarpal,
        IndexProximal,
        IndexIntermediate,
        IndexDistal,
        IndexTip,
        MiddleMetacarpal,
        MiddleProximal,
        MiddleIntermediate,
        MiddleDistal,
        MiddleTip,
        RingMetacarpal,
        RingProximal,
        RingIntermediate,
        RingDistal,
        RingTip,
        LittleMetacarpal,
        LittleProximal,
        LittleIntermediate,
        LittleDistal,
        LittleTip
    }

    public enum FaceExpressionName
    {
        BrowLowererL,
        BrowLowererR,
        CheekPuffL,
        CheekPuffR,
        CheekRaiserL,
        CheekRaiserR,
        CheekSuckL,
        CheekSuckR,
        ChinRaiserB,
        ChinRaiserT,
        DimplerL,
        DimplerR,
        EyesClosedL,
        EyesClosedR,
        EyesLookDownL,
        EyesLookDownR,
        EyesLookLeftL,
        EyesLookLeftR,
        EyesLookRightL,
        EyesLookRightR,
        EyesLookUpL,
        EyesLookUpR,
        InnerBrowRaiserL,
        InnerBrowRaiserR,
        JawDrop,
        JawSidewaysLeft,
        JawSidewaysRight,
        JawThrust,
        LidTightenerL,
        LidTightenerR,
        LipCornerDepressorL,
        LipCornerDepressorR,
        LipCornerPullerL,
        LipCornerPullerR,
        LipFunnelerLB,
        LipFunnelerLT,
        LipFunnelerRB,
        LipFunnelerRT,
        LipPressorL,
        LipPressorR,
        LipPuckerL,
        LipPuckerR,
        LipStretcherL,
        LipStretcherR,
        LipSuckLB,
        LipSuckLT,
        LipSuckRB,
        LipSuckRT,
        LipTightenerL,
        LipTightenerR,
        LipsToward,
        LowerLipDepressorL,
        LowerLipDepressorR,
        MouthLeft,
        MouthRight,
        NoseWrinklerL,
        NoseWrinklerR,
        OuterBrowRaiserL,
        OuterBrowRaiserR,
        UpperLidRaiserL,
        UpperLidRaiserR,
        UpperLipRaiserL,
        UpperLipRaiserR
    }

    /**
     * Takes over an existing native handle; cMemoryOwn decides whether finalize will delete it,
     * and the pair is also registered with SGMemoryRegistrator.
     */
    public SXRXRInputDevice(long cPtr, boolean cMemoryOwn)
    {
        swigCMemOwn = cMemoryOwn;
        swigCPtr = cPtr;
        SGMemoryRegistrator.getInstance().Register(this, swigCPtr);
    }

    public static long getCPtr(SXRXRInputDevice obj)
    {
        // Gives zero for a null wrapper, so callers can pass an absent device through to native
        // code as a zero handle.
        return (obj == null) ? 0 : obj.swigCPtr;
    }

    private long getCharacteristicsNative()
    {
        return SXRJNI.SXRXRInputDevice_getCharacteristicsNative(swigCPtr, this);
    }

    /**
     * Position, rotation and scale targets are filled by the native call, and the int array
     * carries the extra eye values that getFeatureValue(InputFeatureEye, ...) decodes.
     */
    private boolean getEyeFeatureValueNative(InputFeatureName n, SXRVector3f p, SXRQuaternion r, SXRVector3f s, int[] v)
    {
        return SXRJNI.SXRXRInputDevice_getEyeFeatureValueNative(swigCPtr, this, SXRJNI.getData(n), p, r, s, v);
    }

    private int[] getFeaturesNative()
    {
        return SXRJNI.SXRXRInputDevice_getFeaturesNative(swigCPtr, this);
    }

    /**
     * The overloads differ only in the container type; the enum name is converted with
     * SXRJNI.getData before each JNI call, and each overload calls a different JNI entry.
     */
    private boolean getFeatureValueNative(InputFeatureName n, boolean[] v)
    {
        return SXRJNI.SXRXRInputDevice_getFeatureValueNative__SWIG_0(swigCPtr, this, SXRJNI.getData(n), v);
    }

    private boolean getFeatureValueNative(InputFeatureName n, float[] v)
    {
        return SXRJNI.SXRXRInputDevice_getFeatureValueNative__SWIG_1(swigCPtr, this, SXRJNI.getData(n), v);
    }

    private boolean getFeatureValueNative(InputFeatureName n, SXRVector2f v)
    {
        return SXRJNI.SXRXRInputDevice_getFeatureValueNative__SWIG_2(swigCPtr, this, SXRJNI.getData(n), v);
    }

    private boolean getFeatureValueNative(InputFeatureName n, SXRVector3f v)
    {
        return SXRJNI.SXRXRInputDevice_getFeatureValueNative__SWIG_3(swigCPtr, this, SXRJNI.getData(n), v);
    }

    private boolean getFeatureValueNative(InputFeatureName n, SXRQuaternion r)
    {
        return SXRJNI.SXRXRInputDevice_getFeatureValueNative__SWIG_4(swigCPtr, this, SXRJNI.getData(n), r);
    }

    private boolean getFeatureValueNative(InputFeatureName n, SXRXRHand h)
    {
        // Hand and face containers are passed both as their own native handle and as the Java
        // object.
        return SXRJNI.SXRXRInputDevice_getFeatureValueNative__SWIG_5(swigCPtr, this, SXRJNI.getData(n), SXRXRHand.getCPtr(h), h);
    }

    private boolean getFeatureValueNative(InputFeatureName n, SXRXRFace f)
    {
        return SXRJNI.SXRXRInputDevice_getFeatureValueNative__SWIG_6(swigCPtr, this, SXRJNI.getData(n), SXRXRFace.getCPtr(f), f);
    }

    private boolean getPoseFeatureValueNative(InputFeatureName n, SXRVector3f p, SXRQuaternion r, SXRVector3f s)
    {
        return SXRJNI.SXRXRInputDevice_getPoseFeatureValueNative(swigCPtr, this, SXRJNI.getData(n), p, r, s);
    }

    private void setFeatureListenerNative(InputFeatureName n, SXRXRInputFratureListenerHolder listener)
    {
        // Converts the holder to a native handle with SXRXRInputFeatureListenerBase.getCPtr; when
        // setFeatureListener has just cleared the holder, the argument is null.
        SXRJNI.SXRXRInputDevice_setFeatureListenerNative(swigCPtr, this, SXRJNI.getData(n), SXRXRInputFeatureListenerBase.getCPtr(listener));
    }

    /**
     * Runs at most one delete: the handle test skips a wrapper that is already cleared, and a
     * non-owning wrapper only drops its handle.
     */
    @Override
    @SuppressWarnings("deprecation")
    public void finalize()
    {
        if (swigCPtr != 0)
        {
            if (swigCMemOwn)
            {
                // Clearing ownership before the delete means a repeated call cannot reach the
                // delete again, even though the handle is zeroed after it.
                swigCMemOwn = false;
                SXRJNI.delete_SXRXRInputDevice(swigCPtr);
            }
            swigCPtr = 0;
        }
    }

    /**
     * Builds a new mask wrapper on each call from the current native value; the returned object is
     * a copy and does not follow later changes on the device.
     */
    public DeviceCharacteristics getCharacteristics()
    {
        return new DeviceCharacteristics(getCharacteristicsNative());
    }

    /**
     * Fills the eye pose in place and decodes two extra ints: a non-zero first element sets
     * mActive, and the second goes through SXRXREye.State.fromInt.
     */
    public boolean getFeatureValue(InputFeatureEye name, SXRXREye eye)
    {
        // actState[0]: active flag, actState[1]: eye state
        final int[] actState = new int[2];
        boolean res = getEyeFeatureValueNative(name.mName, eye.mPose.mPosition, eye.mPose.mRotation, eye.mPose.mScale, actState);
        // These fields are written even when the call returns false; if the native call leaves the
        // array untouched, they reflect zeros, so mActive becomes false and the state comes from
        // fromInt(0).
        eye.mActive = actState[0] != 0;
        eye.mState = SXRXREye.State.fromInt(actState[1]);
        return res;
    }

    /**
     * Returns the native result directly; the value goes into the caller's array, which must exist
     * before the call.
     */
    public boolean getFeatureValue(InputFeatureBoolean name, boolean[] value)
    {
        return getFeatureValueNative(name.mName, value);
    }

    public boolean getFeatureValue(InputFeatureFloat name, float[] value)
    {
        return getFeatureValueNative(name.mName, value);
    }

    public boolean getFeatureValue(InputFeatureVector2f name, SXRVector2f value)
    {
        return getFeatureValueNative(name.mName, value);
    }

    public boolean getFeatureValue(InputFeatureVector3f name, SXRVector3f value)
    {
        return getFeatureValueNative(name.mName, value);
    }

    public boolean getFeatureValue(InputFeatureQuaternionf name, SXRQuaternion value)
    {
        return getFeatureValueNative(name.mName, value);
    }

    /**
     * Splits the Pose into its three final parts, so the caller's Pose object is updated in place.
     */
    public boolean getFeatureValue(InputFeaturePose name, Pose pose)
    {
        return getPoseFeatureValueNative(name.mName, pose.mPosition, pose.mRotation, pose.mScale);
    }

    /**
     * mChanged becomes -1 only on success; on failure the hand keeps its previous mChanged value.
     */
    public boolean getFeatureValue(InputFeatureHand name, SXRXRHand value)
    {
        boolean b = getFeatureValueNative(name.mName, value);
        if (b)
           value.mChanged = -1;
        return b;
    }

    /**
     * Sets mChanged to true before the call, so it is true even when the native call then returns
     * false.
     */
    public boolean getFeatureValue(InputFeatureFace name, SXRXRFace value)
    {
        value.mChanged = true;
        return getFeatureValueNative(name.mName, value);
    }

    /**
     * Reads the mask into a one-element array and copies it into the caller's state object,
     * whatever the call returns.
     */
    public boolean getFeatureValue(InputFeatureDeviceTrackingState name, InputTrackingState state)
    {
        int[] stateArray = new int[1];
        boolean b = getTrackingStateFeatureValueNative(name.mName, stateArray);
        // The int widens to a long with sign extension; for example, 3 gives mask 3, so position
        // and rotation are reported as tracked.
        state.setMask(stateArray[0]);
        return b;
    }

    /**
     * Returns a new list on each call, in the order of the native array; an empty array gives an
     * empty list.
     */
    public List<InputFeature> getFeatures()
    {
        int[] feats = getFeaturesNative();
        List<InputFeature> res = new ArrayList<InputFeature>();
        for (int i = 0; i < feats.length; ++i)
            res.add(Features.from(feats[i]));
        return res;
    }

    /**
     * Forwards to native code and returns its string unchanged.
     */
    public String getName()
    {
        return SXRJNI.SXRXRInputDevice_getName(swigCPtr, this);
    }

    /**
     * Public helper used by the tracking-state overload of getFeatureValue; the first element of
     * the array receives the mask.
     */
    public boolean getTrackingStateFeatureValueNative(InputFeatureName n, int[] v)
    {
        return SXRJNI.SXRXRInputDevice_getTrackingStateFeatureValueNative(swigCPtr, this, SXRJNI.getData(n), v);
    }

    /**
     * Reports only what the native device says; this class does not check it before
     * sendHapticImpulse.
     */
    public boolean isHapticSupportsImpulse()
    {
        return SXRJNI.SXRXRInputDevice_isHapticSupportsImpulse(swigCPtr, this);
    }

    public boolean isValid()
    {
        // Asks the native side about the device; it does not look at whether the handle here is
        // zero.
        return SXRJNI.SXRXRInputDevice_isValid(swigCPtr, this);
    }

    public void release()
    {
        // Leaves swigCPtr and the ownership flag unchanged, so finalize still deletes the native
        // object later when this wrapper owns it.
        SXRJNI.SXRXRInputDevice_release(swigCPtr, this);
    }

    public boolean sendHapticImpulse(float amplitude, long durationInMilliseconds)
    {
        // Passes amplitude and duration through unchanged, with no range checks on the Java side,
        // and returns the native result.
        return SXRJNI.SXRXRInputDevice_sendHapticImpulse(swigCPtr, this, amplitude, durationInMilliseconds);
    }

    public void setFeatureListener(InputFeature feat, SXRXRInputFeatureListener listener)
    {
        // Reuses the existing holder and replaces only its listener, so setting a listener for one
        // feature also changes the listener the shared holder carries for any feature set earlier.
        if (listener != null) {
            if (mListenerHolder == null)
               mListenerHolder = new SXRXRInputFratureListenerHolder();
            mListenerHolder.mListener = listener;
        }
        else
            mListenerHolder = null;
        // Called in both branches, so the native side always receives the current holder or a null
        // argument for this feature.
        setFeatureListenerNative(feat.mName, mListenerHolder);
    }

    public void stopHaptics()
    {
        // Forwards straight to native code with this device's handle; nothing in the Java wrapper
        // changes.
        SXRJNI.SXRXRInputDevice_stopHaptics(swigCPtr, this);
    }


}
