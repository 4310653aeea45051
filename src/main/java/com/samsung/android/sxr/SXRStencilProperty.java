/*
 * Java wrapper over a native stencil state. Each getter and setter forwards to SXRJNI with the
 * native pointer, and values are raw ints passed through without checks here. setFunction and
 * setStencilOperation each write three values in one call, and setFrom copies state from another
 * property.
 */
package com.samsung.android.sxr;

final class SXRStencilProperty extends SXRProperty {
    public SXRStencilProperty(long arg0, boolean arg1) {
        super(arg0, arg1);
    }

    /**
     * The no-argument form creates a new native stencil state and passes true for ownership.
     */
    public SXRStencilProperty() {
        this(SXRJNI.new_SXRStencilProperty(), true);
    }

    public int getMask() {
        return SXRJNI.SXRStencilProperty_getMask(swigCPtr, this);
    }

    public int getFunction() {
        return SXRJNI.SXRStencilProperty_getFunction(swigCPtr, this);
    }

    public int getGlobalMask() {
        return SXRJNI.SXRStencilProperty_getGlobalMask(swigCPtr, this);
    }

    public int getOperationDepthFail() {
        return SXRJNI.SXRStencilProperty_getOperationDepthFail(swigCPtr, this);
    }

    public int getOperationDepthPass() {
        return SXRJNI.SXRStencilProperty_getOperationDepthPass(swigCPtr, this);
    }

    public int getOperationStencilFail() {
        return SXRJNI.SXRStencilProperty_getOperationStencilFail(swigCPtr, this);
    }

    public int getReference() {
        return SXRJNI.SXRStencilProperty_getReference(swigCPtr, this);
    }

    public boolean isEnabled() {
        return SXRJNI.SXRStencilProperty_isEnabled(swigCPtr, this);
    }

    public void setEnabled(boolean enabled) {
        SXRJNI.SXRStencilProperty_setEnabled(swigCPtr, this, enabled);
    }

    public void setFrom(SXRStencilProperty value) {
        SXRJNI.SXRStencilProperty_setFrom(swigCPtr, this, SXRProperty.getCPtr(value), value);
    }

    /**
     * The three values go to native code in one call, so none can be changed alone here.
     */
    public void setFunction(int function, int reference, int mask) {
        SXRJNI.SXRStencilProperty_setFunction(swigCPtr, this, function, reference, mask);
    }

    /**
     * Separate from the mask given to setFunction.
     */
    public void setGlobalMask(int mask) {
        SXRJNI.SXRStencilProperty_setGlobalMask(swigCPtr, this, mask);
    }

    /**
     * Arguments are the stencil-fail, depth-fail and depth-pass operations, in that order.
     */
    public void setStencilOperation(int stencilFail, int depthFail, int depthPass) {
        SXRJNI.SXRStencilProperty_setStencilOperation(swigCPtr, this, stencilFail, depthFail, depthPass);
    }
}
