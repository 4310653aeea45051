/*
 * Projection layer holding per-eye projection matrices and an optional resolution. Passing null to
 * setProjection or setResolution calls the private reset methods instead of the native setters.
 * The single-matrix setter writes the same matrix to both eyes. attachToWindow passes the window's
 * pointer together with the object.
 */
package com.samsung.android.sxr;

public class SXRLayerXRProjection extends SXRLayerXR {
    /**
     * Uses a separate native overload that takes no eye index.
     */
    public SXRMatrix4f getProjection() {
        return SXRJNI.SXRLayerXRProjection_getProjection__SWIG_0(this.swigCPtr, this);
    }

    /**
     * Sets the Left eye first, then the Right; a null matrix resets both.
     */
    public void setProjection(SXRMatrix4f projection) {
        setProjection(SXREyeIndex.Left, projection);
        setProjection(SXREyeIndex.Right, projection);
    }

    /**
     * Unlike the quad and equirect layers, null here resets the resolution instead of throwing.
     */
    public void setResolution(SXRVector2i resolution) {
        if (resolution != null) {
            setResolution(resolution.x, resolution.y);
        } else {
            resetResolution();
        }
    }

    public SXRLayerXRProjection(long cPtr, boolean cMemOwn) {
        super(cPtr, cMemOwn);
    }

    public SXRLayerXRProjection() {
        this(SXRJNI.new_SXRLayerXRProjection__SWIG_0(), true);
    }

    public SXRMatrix4f getProjection(SXREyeIndex eyeIndex) {
        return SXRJNI.SXRLayerXRProjection_getProjection__SWIG_1(this.swigCPtr, this, SXRJNI.getData(eyeIndex));
    }

    public SXRLayerXRProjection(SXRPixelFormat colorFormat, boolean flag, SXRPixelFormat depthFormat) {
        this(SXRJNI.new_SXRLayerXRProjection__SWIG_1(SXRJNI.getData(colorFormat), flag, SXRJNI.getData(depthFormat)), true);
    }

    /**
     * Private, so it is reached only after the vector overload has handled null; zero is allowed
     * and width is checked first.
     */
    private void setResolution(int width, int height) {
        if (width < 0) {
            throw new IllegalArgumentException("Negative width argument");
        } else if (height >= 0) {
            SXRJNI.SXRLayerXRProjection_setResolution(this.swigCPtr, this, width, height);
        } else {
            throw new IllegalArgumentException("Negative height argument");
        }
    }

    /**
     * Null calls resetProjection for that eye only.
     */
    public void setProjection(SXREyeIndex eyeIndex, SXRMatrix4f projection) {
        if (projection != null) {
            setProjectionNative(eyeIndex, projection);
        } else {
            resetProjection(eyeIndex);
        }
    }

    /**
     * Like the three-argument constructor, but with one more boolean passed to native
     * construction.
     */
    public SXRLayerXRProjection(SXRPixelFormat colorFormat, boolean flag, SXRPixelFormat depthFormat, boolean extraFlag) {
        this(SXRJNI.new_SXRLayerXRProjection__SWIG_2(SXRJNI.getData(colorFormat), flag, SXRJNI.getData(depthFormat), extraFlag), true);
    }

    private void resetProjection(SXREyeIndex eyeIndex) {
        SXRJNI.SXRLayerXRProjection_resetProjection(this.swigCPtr, this, SXRJNI.getData(eyeIndex));
    }

    private void resetResolution() {
        SXRJNI.SXRLayerXRProjection_resetResolution(this.swigCPtr, this);
    }

    private void setProjectionNative(SXREyeIndex eyeIndex, SXRMatrix4f projection) {
        SXRJNI.SXRLayerXRProjection_setProjectionNative(this.swigCPtr, this, SXRJNI.getData(eyeIndex), projection);
    }

    public void attachToWindow(SXRXRWindow window) {
        // getCPtr turns a null window into pointer 0.
        SXRJNI.SXRLayerXRProjection_attachToWindow(this.swigCPtr, this, SXRXRWindow.getCPtr(window), window);
    }

    public SXRVector2i getResolution() {
        return SXRJNI.SXRLayerXRProjection_getResolution(this.swigCPtr, this);
    }
}
