/*
 * Native shader stage built from one source string; the TYPE constants are the stage codes passed
 * as type.
 */
package com.samsung.android.sxr;

final class SXRShaderProperty extends SXRProperty {
    static final int TYPE_VERTEX = 0;
    static final int TYPE_FRAGMENT = 1;
    static final int TYPE_GEOMETRY = 2;
    static final int TYPE_TESSELATION_CONTROL = 3;
    static final int TYPE_TESSELATION_EVALUATION = 4;
    static final int TYPE_COMPUTE = 5;

    public SXRShaderProperty(int type, String source) {
        // The new native peer is wrapped with memory ownership set to true.
        this(SXRJNI.new_SXRShaderProperty(type, source), true);
    }

    public SXRShaderProperty(long arg0, boolean arg1) {
        super(arg0, arg1);
    }
}
