/*
 * Subclass of SXRLayerXRProjection that adds only constructors. Each one creates its own native
 * object through a separate SXRJNI entry point and marks it owned, while all projection,
 * resolution and window behaviour is inherited unchanged.
 */
package com.samsung.android.sxr;

public class SXRLayerXRProjectionDepth extends SXRLayerXRProjection {
    public SXRLayerXRProjectionDepth(long cPtr, boolean cMemOwn) {
        super(cPtr, cMemOwn);
    }

    public SXRLayerXRProjectionDepth() {
        this(SXRJNI.new_SXRLayerXRProjectionDepth__SWIG_0(), true);
    }

    public SXRLayerXRProjectionDepth(SXRPixelFormat colorFormat, boolean flag, SXRPixelFormat depthFormat) {
        this(SXRJNI.new_SXRLayerXRProjectionDepth__SWIG_1(SXRJNI.getData(colorFormat), flag, SXRJNI.getData(depthFormat)), true);
    }

    public SXRLayerXRProjectionDepth(SXRPixelFormat colorFormat, boolean flag, SXRPixelFormat depthFormat, boolean extraFlag) {
        this(SXRJNI.new_SXRLayerXRProjectionDepth__SWIG_2(SXRJNI.getData(colorFormat), flag, SXRJNI.getData(depthFormat), extraFlag), true);
    }
}
