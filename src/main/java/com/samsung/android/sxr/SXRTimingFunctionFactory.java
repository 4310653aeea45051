/*
 * Creates timing curves for animations by asking the native layer for a curve of the chosen enum
 * type and wrapping the returned handle in a SXRTimingFunctionHolder. Each factory method follows
 * the same path. The enum is converted with SXRJNI.getData and the native call returns a pointer.
 * Zero becomes null, and any other value is wrapped with ownership and registered with
 * SGMemoryRegistrator under that same pointer. The class holds no state, so the methods may be
 * called in any order.
 */
package com.samsung.android.sxr;

/** Collection of the predefined animation timing curves that define changes in animation speed over time
 *  Obtain SXRTimingFunctionFactory methods via static call (not instance of class) e.g.
      \code
      SXRAnimationTimingFunction ease = SXRTimingFunctionFactory.createTimingFunction(SXRTimingFunctionFactory.FunctionType.Sine_I_33);
      \endcode
*/
public final class SXRTimingFunctionFactory {
    /** Timing function types */
    public enum FunctionType {
        Sine_I_33, /**< Sine In interpolation */
        Sine_O_33, /**< Sine Out interpolation */
        Sine_IO_33, /**< Sine In-Out interpolation */
        Sine_IO_50, /**< Sine In-Out interpolation */
        Sine_IO_60, /**< Sine In-Out interpolation */
        Sine_IO_70, /**< Sine In-Out interpolation */
        Sine_IO_80, /**< Sine In-Out interpolation */
        Sine_IO_90, /**< Sine In-Out interpolation */
        Quint_O_50, /**< Quint Out interpolation */
        Quint_O_80, /**< Quint Out interpolation */
        Bounce_In, /**< Bounce In interpolation */
        Bounce_Out, /**< Bounce Out interpolation */
        Bounce_In_Out /**< Bounce In-Out interpolation */
    }

    /** Acceleration function types */
    public enum AccelerateFunctionType {
        Accelerate, /**< Accelerate interpolation */
        Decelerate, /**< Decelerate interpolation */
        Accelerate_Decelerate /**< Accelerate-Decelerate interpolation */
    }

    static public SXRAnimationTimingFunction createAccelerateTimingFunction(AccelerateFunctionType type) {
        // A zero pointer is the only failure signal from the native call, so callers must check
        // the returned curve for null.
        long cPtr = SXRJNI.SXRTimingFunctionFactory_createAccelerateTimingFunction__SWIG_0(SXRJNI.getData(type));
        if (cPtr == 0) {
            return null;
        } else {
            // The holder is built with ownership set, so it is responsible for the native curve,
            // and the registration below ties that pointer to this Java wrapper.
            SXRTimingFunctionHolder ptr = new SXRTimingFunctionHolder(cPtr, true);
            SGMemoryRegistrator.getInstance().Register(ptr, cPtr);
            return ptr;
        }
    }

    static public SXRAnimationTimingFunction createAccelerateTimingFunction(AccelerateFunctionType type, float param) {
        // Works like the one-argument form but calls a different native entry point that also
        // receives param.
        long cPtr = SXRJNI.SXRTimingFunctionFactory_createAccelerateTimingFunction__SWIG_1(SXRJNI.getData(type), param);
        if (cPtr == 0) {
            return null;
        } else {
            SXRTimingFunctionHolder ptr = new SXRTimingFunctionHolder(cPtr, true);
            SGMemoryRegistrator.getInstance().Register(ptr, cPtr);
            return ptr;
        }
    }

    static public SXRAnimationTimingFunction createTimingFunction(FunctionType type) {
        long cPtr = SXRJNI.SXRTimingFunctionFactory_createTimingFunction(SXRJNI.getData(type));
        if (cPtr == 0) {
            return null;
        } else {
            SXRTimingFunctionHolder ptr = new SXRTimingFunctionHolder(cPtr, true);
            SGMemoryRegistrator.getInstance().Register(ptr, cPtr);
            return ptr;
        }
    }
}
