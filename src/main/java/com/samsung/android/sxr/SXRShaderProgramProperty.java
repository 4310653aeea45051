/*
 * Native shader program built from vertex and fragment shaders, optionally with a compute shader,
 * or empty; each constructor calls the native overload for its argument count and passes true for
 * memory ownership.
 */
package com.samsung.android.sxr;

final class SXRShaderProgramProperty extends SXRProperty {

    public SXRShaderProgramProperty(SXRShaderProperty vertex, SXRShaderProperty fragment) {
        // Each shader goes as pointer plus object, which keeps the Java object reachable during
        // the native call.
        this(SXRJNI.new_SXRShaderProgramProperty__SWIG_1(SXRProperty.getCPtr(vertex), vertex, SXRProperty.getCPtr(fragment), fragment), true);
    }

    public SXRShaderProgramProperty(SXRShaderProperty vertex, SXRShaderProperty fragment, SXRShaderProperty compute) {
        this(SXRJNI.new_SXRShaderProgramProperty__SWIG_2(SXRProperty.getCPtr(vertex), vertex, SXRProperty.getCPtr(fragment), fragment, SXRProperty.getCPtr(compute), compute), true);
    }

    public SXRShaderProgramProperty() {
        this(SXRJNI.new_SXRShaderProgramProperty__SWIG_0(), true);
    }

    public SXRShaderProgramProperty(long arg0, boolean arg1) {
        super(arg0, arg1);
    }

}
