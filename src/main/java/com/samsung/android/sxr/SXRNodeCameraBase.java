package com.samsung.android.sxr;

import android.graphics.Rect;

import java.util.ArrayList;
import java.util.List;

/**
 * Base implementation of a camera node.
 */
public class SXRNodeCameraBase extends SXRNode {

    /**
     * Sorting mode for rendering objects originating from this camera.
     */
    public enum SortingMode {
        /**
         * No sorting.
         */
        None,

        /**
         * The objects of this camera will be rendered in Z-order.
         */
        ZOrder,

        /**
         * The objects of this camera will be rendered according to their
         * rendering order.
         */
        RenderingOrder
    }

    /**
     * Default render pass name.
     */
    public static final String DEFAULT_RENDER_PASS_NAME = "default";

    /**
     * Bit 1 switches the per-channel mask on. While it is clear, the getters report every channel
     * as written, so a mask of 0 means "write all".
     */
    static final int COLOR_MASK_ENABLED = 1;
    static final int COLOR_MASK_WRITE_RED = 2;
    static final int COLOR_MASK_WRITE_GREEN = 4;
    static final int COLOR_MASK_WRITE_BLUE = 8;
    static final int COLOR_MASK_WRITE_ALPHA = 16;

    private SXRRenderTarget mRenderTarget;
    private SXRBitmapScreenshotListenerHolder mBitmapScreenshotListenerHolder;
    private SXRPropertyScreenshotListenerHolder mPropertyScreenshotListenerHolder;
    protected ArrayList<SXRPostEffect> mPostEffects;
    protected SXRVector2fProperty mIBLIntensity;

    private static final String PROP_IBL_INTENSITY = "SGIBLIntensity";
    private static final String PROP_IBL_BRDF = "SGBrdfIBLTexture";
    private static final String PROP_IBL_SPECULAR = "SGSpecularIBLTexture";
    private static final String PROP_IBL_DIFFUSE = "SGDiffuseIBLTexture";

    public SXRNodeCameraBase(long cptr, boolean memoryOwn) {
        super(cptr, memoryOwn);
    }

    /**
     * Activate this camera.
     */
    public void activate() {
        SXRJNI.SXRNodeCameraBase_activate(swigCPtr, this);
    }

    public void addPostEffect(SXRPostEffect postEffect) {
        // This rejects null before either the Java list or the native side is touched.
        if (postEffect == null) {
            throw new IllegalArgumentException("Post effect can't be null");
        }
        // The list is created lazily on the first add. Other methods treat a null list as "no
        // effects".
        if (mPostEffects == null) {
            mPostEffects = new ArrayList<SXRPostEffect>(8);
        }
        // The Java list is updated before the native call. The list keeps the order of insertion
        // and accepts the same effect twice.
        mPostEffects.add(postEffect);
        SXRJNI.SXRNodeCameraBase_addPostEffect(swigCPtr, this, SXRPostEffect.getCPtr(postEffect), postEffect);
    }

    /**
     * Captures a screenshot of the scene into the given {@link SXRGraphicBuffer buffer}.
     *
     * @param buffer  The buffer to capture the screenshot into.
     * @param options SXRScreenshotOptions for captures; the area is used if set.
     */
    public void makeScreenShot(SXRGraphicBuffer buffer, SXRScreenshotOptions options) {
        // This fails before any native call, so a null buffer never reaches the native capture.
        if (buffer == null) {
            throw new NullPointerException("Parameter buffer can't be null");
        }
        // Without options or an area, all four edges are passed as 0.
        int left = 0, top = 0, right = 0, bottom = 0;
        if (options != null && options.mArea != null) {
            Rect area = options.mArea;
            left = area.left;
            top = area.top;
            right = area.right;
            bottom = area.bottom;
        }
        makeScreenShot(buffer, left, top, right, bottom, SXRScreenshotOptions.getFlags(options), SXRScreenshotOptions.getMask(options));
    }

    /**
     * Captures a screenshot of the scene into the given {@link SXRGraphicBuffer buffer}
     * asynchronously.
     *
     * @param buffer   The buffer to capture the screenshot into.
     * @param options  SXRScreenshotOptions for captures; the area is used if set.
     * @param listener Receives the captured screenshot.
     * @return screenshot listener ID
     */
    public int makeScreenShot(SXRGraphicBuffer buffer, SXRScreenshotOptions options, SXRBitmapScreenshotListener listener) {
        // Both the buffer and the listener are checked before any holder is created.
        if (buffer == null) {
            throw new NullPointerException("Parameter buffer can't be null");
        }
        if (listener == null) {
            throw new NullPointerException("Parameter listener can't be null");
        }
        int left = 0, top = 0, right = 0, bottom = 0;
        if (options != null && options.mArea != null) {
            Rect area = options.mArea;
            left = area.left;
            top = area.top;
            right = area.right;
            bottom = area.bottom;
        }
        // The field holds only the latest holder. Each asynchronous bitmap capture overwrites the
        // one stored by the previous call.
        mBitmapScreenshotListenerHolder = new SXRBitmapScreenshotListenerHolder(mAsyncListeners, listener, buffer);
        return makeScreenShot(buffer, left, top, right, bottom, SXRScreenshotOptions.getFlags(options), SXRScreenshotOptions.getMask(options), mBitmapScreenshotListenerHolder);
    }

    /**
     * Returns the aspect ratio (width / height) of this camera.
     */
    public float getAspect() {
        return SXRJNI.SXRNodeCameraBase_getAspect(swigCPtr, this);
    }

    public float getBottom() {
        return SXRJNI.SXRNodeCameraBase_getBottom(swigCPtr, this);
    }

    /**
     * Returns the current clear color value as a four component float vector
     * (RGBA).
     */
    public SXRVector4f getClearColor() {
        return SXRJNI.SXRNodeCameraBase_getClearColor(swigCPtr, this);
    }

    public boolean getClearColorMaskA() {
        int mask = getClearColorMask();
        // This is true when the mask is off or the alpha bit is set. A mask of 0 reports true
        // here, while a mask of 3 (enabled plus red) reports false.
        return (((mask & COLOR_MASK_ENABLED) == 0) || ((mask & COLOR_MASK_WRITE_ALPHA) != 0));
    }

    public boolean getClearColorMaskB() {
        int mask = getClearColorMask();
        return (((mask & COLOR_MASK_ENABLED) == 0) || ((mask & COLOR_MASK_WRITE_BLUE) != 0));
    }

    public boolean getClearColorMaskG() {
        int mask = getClearColorMask();
        return (((mask & COLOR_MASK_ENABLED) == 0) || ((mask & COLOR_MASK_WRITE_GREEN) != 0));
    }

    public boolean getClearColorMaskR() {
        int mask = getClearColorMask();
        return (((mask & COLOR_MASK_ENABLED) == 0) || ((mask & COLOR_MASK_WRITE_RED) != 0));
    }

    public int getClearStencil() {
        return SXRJNI.SXRNodeCameraBase_getClearStencil(swigCPtr, this);
    }

    /**
     * Returns the current eye mask for stereo cameras. Eye mask selects to
     * which eyes the scene objects will be drawn.
     */
    public SXREyeMask getEyeMask() {
        // The native value is used as an ordinal. A value outside the SXREyeMask range throws
        // ArrayIndexOutOfBoundsException.
        return SXREyeMask.values()[SXRJNI.SXRNodeCameraBase_getEyeMask(swigCPtr, this)];
    }

    /**
     * Get the eye offset local to the view transform.
     * 
     * @return X, Y and Z offset.
     */
    public SXRVector3f getEyeOffset() {
        return SXRJNI.SXRNodeCameraBase_getEyeOffset(swigCPtr, this);
    }

    /**
     * Returns the vertical field of view of this camera.
     */
    public float getFovY() {
        return SXRJNI.SXRNodeCameraBase_getFovY(swigCPtr, this);
    }

    /**
     * Returns the left bound of the frustum.
     */
    public float getLeft() {
        return SXRJNI.SXRNodeCameraBase_getLeft(swigCPtr, this);
    }

    public List<SXRPostEffect> getPostEffects() {
        // This returns a copy, so changing the returned list never changes the camera's effects.
        // When no effect was ever added, it returns a new empty list.
        return (mPostEffects == null) ? new ArrayList<SXRPostEffect>(1) : (ArrayList<SXRPostEffect>) mPostEffects.clone();
    }

    /**
     * Returns the 4x4 projection matrix.
     *
     * @return 4x4 projection matrix.
     */
    public SXRMatrix4f getProjection() {
        return SXRJNI.SXRNodeCameraBase_getProjection(swigCPtr, this);
    }

    public SXRRay getRay(float x, float y) {
        return SXRJNI.SXRNodeCameraBase_getRay(swigCPtr, this, x, y);
    }

    /**
     * Get the camera's rendering pass name.
     * 
     * @see SXRNodeCameraBase#getRenderPassOrder
     */
    public String getRenderPassName() {
        return SXRJNI.SXRNodeCameraBase_getRenderPassName(swigCPtr, this);
    }

    /**
     * Return the Rendering Order of the SXRNodeCameraBase.
     * 
     * @return The rendering order.
     */
    public int getRenderPassOrder() {
        // The pass order is stored as this node's rendering order through SXRNode, not as a
        // separate camera field.
        return SXRNode.getRenderingOrder(this);
    }

    /**
     * Get the current {@link SXRRenderTarget} for this camera.
     *
     * @return the render target or null if none.
     */
    public SXRRenderTarget getRenderTarget() {
        return mRenderTarget;
    }

    public float getRight() {
        return SXRJNI.SXRNodeCameraBase_getRight(swigCPtr, this);
    }

    public SXRVector2f getScissorsPosition() {
        return SXRJNI.SXRNodeCameraBase_getScissorsPosition(swigCPtr, this);
    }

    public SXRVector2f getScissorsSize() {
        return SXRJNI.SXRNodeCameraBase_getScissorsSize(swigCPtr, this);
    }

    /**
     * Get the current sorting mode.
     *
     * @return the sorting mode
     */
    public SortingMode getSortingMode() {
        // The native value indexes SortingMode by ordinal, so None, ZOrder and RenderingOrder map
        // to 0, 1 and 2.
        return SortingMode.values()[SXRJNI.SXRNodeCameraBase_getSortingMode(swigCPtr, this)];
    }

    public float getTop() {
        return SXRJNI.SXRNodeCameraBase_getTop(swigCPtr, this);
    }

    public SXRVector2f getViewportPosition() {
        return SXRJNI.SXRNodeCameraBase_getViewportPosition(swigCPtr, this);
    }

    public SXRVector2f getViewportSize() {
        return SXRJNI.SXRNodeCameraBase_getViewportSize(swigCPtr, this);
    }

    public int getXRFlags() {
        return SXRJNI.SXRNodeCameraBase_getXRFlags(swigCPtr, this);
    }

    public float getZFar() {
        return SXRJNI.SXRNodeCameraBase_getZFar(swigCPtr, this);
    }

    public float getZNear() {
        return SXRJNI.SXRNodeCameraBase_getZNear(swigCPtr, this);
    }

    /**
     * Checks whether this camera is active.
     * 
     * @return true if current camera is active, else false
     */
    public boolean isActive() {
        return SXRJNI.SXRNodeCameraBase_isActive(swigCPtr, this);
    }

    /**
     * A capture needs a surface that exists and is not suspended.
     */
    public boolean isCaptureAvailable() {
        SXRSurface surface = getSurface();
        return (surface != null) && !surface.isSuspended();
    }

    public boolean isClearColorEnabled() {
        return SXRJNI.SXRNodeCameraBase_isClearColorEnabled(swigCPtr, this);
    }

    public boolean isClearColorPremultiplyEnabled() {
        return SXRJNI.SXRNodeCameraBase_isClearColorPremultiplyEnabled(swigCPtr, this);
    }

    public boolean isClearDepthEnabled() {
        return SXRJNI.SXRNodeCameraBase_isClearDepthEnabled(swigCPtr, this);
    }

    public boolean isClearStencilEnabled() {
        return SXRJNI.SXRNodeCameraBase_isClearStencilEnabled(swigCPtr, this);
    }

    public boolean isDepthPrepassEnabled() {
        return SXRJNI.SXRNodeCameraBase_isDepthPrepassEnabled(swigCPtr, this);
    }

    public boolean isFrustumCullingEnabled() {
        return SXRJNI.SXRNodeCameraBase_isFrustumCullingEnabled(swigCPtr, this);
    }

    public boolean isScissorsEnabled() {
        return SXRJNI.SXRNodeCameraBase_isScissorsEnabled(swigCPtr, this);
    }

    public boolean isShadowPassEnabled() {
        return SXRJNI.SXRNodeCameraBase_isShadowPassEnabled(swigCPtr, this);
    }

    @Override
    public void onEvent(int eventType) {
        super.onEvent(eventType);
        // On event type 5, the render target and every post effect are re-attached to the surface
        // getSurface() returns now. That surface is passed on as it is, even when it is null.
        if (eventType == 5) {
            SXRSurface surface = getSurface();
            // Hand the current surface to the render target and post effects
            if (mRenderTarget != null) {
                mRenderTarget.attachToSurface(surface);
            }
            if (mPostEffects != null) {
                for (SXRPostEffect effect : mPostEffects) {
                    effect.attachToSurface(surface);
                }
            }
        }
    }

    /**
     * The native side is cleared only once an effect has been added at least once. With a list
     * that was never created, this does nothing.
     */
    public void removeAllPostEffects() {
        if (mPostEffects != null) {
            mPostEffects.clear();
            SXRJNI.SXRNodeCameraBase_removeAllPostEffects(swigCPtr, this);
        }
    }
    /**
     * Sets a custom renderTarget for this camera
     */
    public void setRenderTarget(SXRRenderTarget renderTarget) {
        // The reference is kept so that getRenderTarget() can return it and onEvent() can
        // re-attach it. A null argument is stored as given.
        mRenderTarget = renderTarget;
        SXRJNI.SXRNodeCameraBase_setRenderTarget__SWIG_0(swigCPtr, this,  SXRRenderTarget.getCPtr(renderTarget), renderTarget);
    }

    public void setRenderTarget(SXRRenderTarget renderTarget, SXRRenderTargetTexture.Attachment[] attachments) {
        // This variant also passes the attachment array through to the native side. Like the
        // one-argument form, it replaces the stored target.
        mRenderTarget = renderTarget;
        SXRJNI.SXRNodeCameraBase_setRenderTarget__SWIG_1(swigCPtr, this,  SXRRenderTarget.getCPtr(renderTarget), renderTarget, attachments);
    }

    public void removePostEffect(SXRPostEffect postEffect) {
        // The native removal runs only when the Java list really held the effect, as judged by
        // equals(). Null effects and effects that were never added are ignored.
        if (postEffect != null && mPostEffects != null && mPostEffects.remove(postEffect)) {
            SXRJNI.SXRNodeCameraBase_removePostEffect(swigCPtr, this, SXRPostEffect.getCPtr(postEffect), postEffect);
        }
    }

    /**
     * This drops all four IBL properties from the node.
     */
    public void resetIBL() {
        removeProperty(PROP_IBL_INTENSITY);
        mIBLIntensity = null;
        removeProperty(PROP_IBL_BRDF);
        removeProperty(PROP_IBL_SPECULAR);
        removeProperty(PROP_IBL_DIFFUSE);
    }

    public void setAspect(float aspect) {
        SXRJNI.SXRNodeCameraBase_setAspect(swigCPtr, this, aspect);
    }

    public void setBottom(float bottom) {
        SXRJNI.SXRNodeCameraBase_setBottom(swigCPtr, this, bottom);
    }

    /**
     * Enable clearing of the color buffer of this camera.
     * 
     * @param enable
     *            Whether to enable color buffer clearing or not.
     */
    public void setClearColorEnabled(boolean enable) {
        SXRJNI.SXRNodeCameraBase_setClearColorEnabled(swigCPtr, this, enable);
    }

    /**
     * Set the flag that controls the pre-multiplication of alpha during
     * clearing.
     *
     * @param enable if true, the pre-multiplication of alpha is enabled.
     */
    public void setClearColorPremultiply(boolean enable) {
        SXRJNI.SXRNodeCameraBase_setClearColorPremultiply(swigCPtr, this, enable);
    }

    /**
     * Enable clearing of the depth buffer of this camera.
     * 
     * @param enable
     *            Whether to enable the depth buffer clearing or not.
     */
    public void setClearDepth(boolean enable) {
        SXRJNI.SXRNodeCameraBase_setClearDepth(swigCPtr, this, enable);
    }

    /**
     * Enable the clearing of the stencil buffer of this camera.
     *
     * @param enabled
     *            Whether to enable the stencil buffer clearing or not.
     * @param stencil
     *            The value with which the stencil buffer will be cleared if
     *            enabled.
     */
    public void setClearStencil(boolean enabled, int stencil) {
        SXRJNI.SXRNodeCameraBase_setClearStencil(swigCPtr, this, enabled, stencil);
    }

    public void setDepthPrepass(boolean enable) {
        SXRJNI.SXRNodeCameraBase_setDepthPrepass(swigCPtr, this, enable);
    }

    /**
     * Set the vertical field of view of this camera.
     * 
     * @param fovy
     *            The vertical field of view
     */
    public void setFovY(float fovy) {
        SXRJNI.SXRNodeCameraBase_setFovY(swigCPtr, this, fovy);
    }

    public void setFrustumCulling(boolean enable) {
        SXRJNI.SXRNodeCameraBase_setFrustumCulling(swigCPtr, this, enable);
    }

    /**
     * A null texture removes the property instead of setting it.
     */
    public void setIBLBrdf(SXRTexture2D texture) {
        if (texture == null) {
            removeProperty(PROP_IBL_BRDF);
        } else {
            setProperty(PROP_IBL_BRDF, texture.mImpl);
        }
    }

    /**
     * A null texture removes the diffuse cubemap property.
     */
    public void setIBLDiffuse(SXRTextureCubemap texture) {
        if (texture == null) {
            removeProperty(PROP_IBL_DIFFUSE);
        } else {
            setProperty(PROP_IBL_DIFFUSE, texture.mImpl);
        }
    }

    /**
     * The first call creates the property and registers it on the node. Later calls change that
     * same object in place without calling setProperty again.
     */
    public void setIBLIntensity(float specular, float diffuse) {
        if(mIBLIntensity != null) {
            mIBLIntensity.set(specular, diffuse);
        } else {
            mIBLIntensity = new SXRVector2fProperty(specular, diffuse);
            setProperty(PROP_IBL_INTENSITY, mIBLIntensity);
        }
    }

    /**
     * A null texture removes the specular cubemap property.
     */
    public void setIBLSpecular(SXRTextureCubemap texture) {
        if (texture == null) {
            removeProperty(PROP_IBL_SPECULAR);
        } else {
            setProperty(PROP_IBL_SPECULAR, texture.mImpl);
        }
    }

    /**
     * Sets the left bounding plane of the viewing frustum.
     * 
     * @param left
     *            Left bounding plane of the viewing frustum
     */
    public void setLeft(float left) {
        SXRJNI.SXRNodeCameraBase_setLeft(swigCPtr, this, left);
    }

    /**
     * Set a 4x4 projection matrix.
     * 
     * @param matrix
     *            Any 4x4 projection matrix.
     */
    public void setProjection(SXRMatrix4f matrix) {
        SXRJNI.SXRNodeCameraBase_setProjection(swigCPtr, this, matrix);
    }

    /**
     * Set the rendering pass name.
     * 
     * @see SXRNodeCameraBase#getRenderPassName
     */
    public void setRenderPassName(String renderPassName) {
        SXRJNI.SXRNodeCameraBase_setRenderPassName(swigCPtr, this, renderPassName);
    }

    /**
     * Set a Rendering order on the node.
     * 
     * @param order the rendering order
     */
    public void setRenderPassOrder(int order) {
        // This writes the same node rendering order that getRenderPassOrder() reads.
        SXRNode.setRenderingOrder(this, order);
    }

    /**
     * Sets the right bounding plane of the viewing frustum.
     * 
     * @param right
     *            Right bounding plane of the viewing frustum
     */
    public void setRight(float right) {
        SXRJNI.SXRNodeCameraBase_setRight(swigCPtr, this, right);
    }

    public void setScissors(boolean enable) {
        SXRJNI.SXRNodeCameraBase_setScissors(swigCPtr, this, enable);
    }

    public void setScissorsRect(float x, float y, float width, float height) {
        SXRJNI.SXRNodeCameraBase_setScissorsRect(swigCPtr, this, x, y, width, height);
    }

    public void setShadowPass(boolean enable) {
        SXRJNI.SXRNodeCameraBase_setShadowPass(swigCPtr, this, enable);
    }

    /**
     * Set the sorting mode.
     *
     * @param mode new sorting mode to set
     */
    public void setSortingMode(SortingMode mode) {
        SXRJNI.SXRNodeCameraBase_setSortingMode(swigCPtr, this, SXRJNI.getData(mode));
    }

    /**
     * Sets the top bounding plane of the viewing frustum.
     * 
     * @param top
     *            Position of the top plane of the viewing frustum.
     */
    public void setTop(float top) {
        SXRJNI.SXRNodeCameraBase_setTop(swigCPtr, this, top);
    }

    public void setViewport(float offsetX, float offsetY, float width, float height) {
        SXRJNI.SXRNodeCameraBase_setViewport(swigCPtr, this, offsetX, offsetY, width, height);
    }

    /**
     * Set the XR rendering flags.
     *
     * @param flags A set of rendering flags.
     */
    public void setXRFlags(int flags) {
        SXRJNI.SXRNodeCameraBase_setXRFlags(swigCPtr, this, flags);
    }

    public void setZFar(float zFar) {
        SXRJNI.SXRNodeCameraBase_setZFar(swigCPtr, this, zFar);
    }

    /**
     * Sets the distance to the near bounding plane of the viewing frustum.
     * 
     * @param zNear
     *            Distance in world units to the near plane.
     */
    public void setZNear(float zNear) {
        SXRJNI.SXRNodeCameraBase_setZNear(swigCPtr, this, zNear);
    }

    public void setClearColorMask(boolean red, boolean green, boolean blue, boolean alpha) {
        // When all four channels are requested, this stores 0 rather than 31, so the mask is
        // switched off. Otherwise bit 1 is set and one bit is added per channel. For example, red
        // and green only gives 1|2|4 = 7.
        if (red && green && blue && alpha) {
            setClearColorMask(0);
        } else {
            int mask = COLOR_MASK_ENABLED;
            if (red) {
                mask |= COLOR_MASK_WRITE_RED;
            }
            if (green) {
                mask |= COLOR_MASK_WRITE_GREEN;
            }
            if (blue) {
                mask |= COLOR_MASK_WRITE_BLUE;
            }
            if (alpha) {
                mask |= COLOR_MASK_WRITE_ALPHA;
            }
            setClearColorMask(mask);
        }
    }

    /**
     * Enables or disables the clearing of the background color and sets the
     * clear color.
     *
     * The color is passed into the setClearColor method as an ARGB int.
     *
     * @param enable
     *            Whether to enable the color buffer clearing or not.
     *
     * @param color
     *            A 4 component int define the ARGB colours (0-255).
     *
     * @see #setClearColor
     */
    public void setClearColor(boolean enable, int color) {
        // The enabled flag and the color are sent in two separate native calls. Only the first one
        // depends on enable.
        setClearColorEnabled(enable);
        // The shift binds tighter than the mask, so each byte is taken after shifting. The 0xFF
        // mask drops sign bits left by the arithmetic shift on negative colors. For example,
        // 0x80FF0000 gives a = 128/255 ≈ 0.502, r = 1, g = 0 and b = 0.
        float a = (color >> 24 & 0xFF) / 255.0f;
        float r = (color >> 16 & 0xFF) / 255.0f;
        float g = (color >> 8  & 0xFF) / 255.0f;
        float b = (color & 0xFF) / 255.0f;
        setClearColor(r, g, b, a);
    }

    /**
     * Enables or disables the clearing of the background color and sets the
     * clear color.
     *
     * The color is passed into the setClearColor method as a XYZW float Vector.
     *
     * @param enable
     *            Whether to enable the color buffer clearing or not.
     *
     * @param color
     *            A 4 component float vector defining the colour channels (0.0f-1.0f).
     *
     * @see #setClearColor
     */
    public void setClearColor(boolean enable, SXRVector4f color) {
        // The color must not be null, because its fields are read directly.
        setClearColorEnabled(enable);
        setClearColor(color.x, color.y, color.z, color.w);
    }

    /**
     * Sets the clear color for the rendering.
     *
     * The color is passed into the setClearColor method as a Vector4f.
     *
     * @param color
     *            A 4 component float vector defining the colour channels (0.0f-1.0f).
     *
     * @see #setClearColor
     */
    public void setClearColor(SXRVector4f color) {
        setClearColor(color.x, color.y, color.z, color.w);
    }

    /**
     * Sets the clear color for the rendering.
     *
     * The color is passed into the setClearColor method as an ARGB int.
     *
     * @param color
     *            A 4 component int define the ARGB colours (0-255).
     *
     * @see #setClearColorEnabled
     */
    public void setClearColor(int color) {
        // This is the same ARGB unpacking as setClearColor(boolean, int), but the enabled flag is
        // left untouched.
        float a = (color >> 24 & 0xFF) / 255.0f;
        float r = (color >> 16 & 0xFF) / 255.0f;
        float g = (color >> 8  & 0xFF) / 255.0f;
        float b = (color & 0xFF) / 255.0f;
        setClearColor(r, g, b, a);
    }

    /**
     * Set the clear color of the specified camera.
     *
     * @param red floating point value for the color Red component
     * @param green floating point value for the color Green component
     * @param blue floating point value for the color Blue component
     * @param alpha floating point value for the color Alpha component
     */
    public void setClearColor(float red, float green, float blue, float alpha) {
        SXRJNI.SXRNodeCameraBase_setClearColor(swigCPtr, this, red, green, blue, alpha);
    }

    /**
     * Set the eye offset local to the view transform.
     *
     * @param offset vector of X,Y and Z offset.
     */
    public void setEyeOffset(SXRVector3f offset) {
        // The offset must not be null. Its components are forwarded to setEyeOffset(float, float,
        // float).
        setEyeOffset(offset.x, offset.y, offset.z);
    }

    /**
     * Captures a screenshot of the scene into the given {@link SXRGraphicBuffer buffer}.
     *
     * @param buffer The buffer to capture the screenshot into.
     * @param left   Left of the area to capture.
     * @param top    Top of the area to capture.
     * @param right  Right of the area to capture.
     * @param bottom Bottom of the area to capture.
     * @param flags  RenderFlags to get extra captures.
     * @param mask   combination of RenderType values for screenshot.
     */
    public void makeScreenShot(SXRGraphicBuffer buffer, int left, int top, int right, int bottom, int flags, long mask) {
        SXRJNI.SXRNodeCameraBase_makeScreenShot__SWIG_0(swigCPtr, this, SXRGraphicBuffer.getCPtr(buffer), buffer, left, top, right, bottom, flags, mask);
    }

    /**
     * Captures a screenshot of the scene into the given {@link SXRGraphicBuffer buffer}
     * asynchronously.
     *
     * @param buffer   The buffer to capture the screenshot into.
     * @param left     Left of the area to capture.
     * @param top      Top of the area to capture.
     * @param right    Right of the area to capture.
     * @param bottom   Bottom of the area to capture.
     * @param flags    RenderFlags to get extra captures.
     * @param mask     combination of RenderType values for screenshot.
     * @param listener for listening to the captured screen-shot
     * @return screenshot listener ID
     */
    public int makeScreenShot(SXRGraphicBuffer buffer, int left, int top, int right, int bottom, int flags, long mask, SXRGraphicBufferScreenshotListenerBase listener) {
        return SXRJNI.SXRNodeCameraBase_makeScreenShot__SWIG_1(swigCPtr, this, SXRGraphicBuffer.getCPtr(buffer), buffer, left, top, right, bottom, flags, mask,
                SXRGraphicBufferScreenshotListenerBase.getCPtr(listener), listener);
    }

    /**
     * The native result is cast to SXRTexture2DProperty. Any other type throws ClassCastException
     * before the wrapping happens.
     */
    private SXRTexture2D makeScreenShot(int width, int height, int rectLeft, int rectTop, int rectRight, int rectBottom, int flags, long mask) {
        return new SXRTexture2D((SXRTexture2DProperty) SXRJNI.SXRNodeCameraBase_makeScreenShot__SWIG_2(swigCPtr, this, width, height, rectLeft, rectTop, rectRight, rectBottom, flags, mask));
    }

    /**
     * Inner method for capturing a screenshot of the scene asynchronously.
     *
     * @param width       The output screenshot width.
     * @param height      The output screenshot height.
     * @param rectLeft    The rect to take the screenshot of.
     * @param rectTop     The rect to take the screenshot of.
     * @param rectRight   The rect to take the screenshot of.
     * @param rectBottom  The rect to take the screenshot of.
     * @param flags       RenderFlags to get extra captures.
     * @param mask        combination of RenderType values for screenshot.
     * @param listener    for listening the captured screen-shot
     * @return screenshot request ID
     */
    private int makeScreenShot(int width, int height, int rectLeft, int rectTop, int rectRight, int rectBottom, int flags, long mask, SXRPropertyScreenshotListenerBase listener) {
        return SXRJNI.SXRNodeCameraBase_makeScreenShot__SWIG_3(swigCPtr, this, width, height, rectLeft, rectTop, rectRight, rectBottom, flags, mask,
                        SXRPropertyScreenshotListenerBase.getCPtr(listener), listener);
    }

    /**
     * Capture an {@link SXRTexture2D} containing ScreenShot
     *
     * Captures a screenshot of the scene, optionally of a selected area and
     * scaled to a selected size.
     *
     * @param options   SXRScreenshotOptions for captures.
     * @return the screen shot in an {@link SXRTexture2D}
     */
    public SXRTexture2D makeScreenShot(SXRScreenshotOptions options) {
        // Area and size default to 0 independently. Either can be set without the other, and null
        // options leave all six values at 0.
        int rectLeft = 0, rectTop = 0, rectRight = 0, rectBottom = 0;
        int width = 0, height = 0;
        if (options != null){
            Rect mArea = options.mArea;
            if (mArea != null) {
                rectLeft = mArea.left;
                rectTop = mArea.top;
                rectRight = mArea.right;
                rectBottom = mArea.bottom;
            }
            SXRVector2f mSize = options.mSize;
            if (mSize != null) {
                // The cast truncates toward zero, so a size of 640.9 x 480.7 becomes 640 x 480.
                width = (int) mSize.x;
                height = (int) mSize.y;
            }
        }
        return makeScreenShot(width, height, rectLeft, rectTop, rectRight, rectBottom, SXRScreenshotOptions.getFlags(options), SXRScreenshotOptions.getMask(options));
    }

    /**
     * Capture an {@link SXRTexture2D} containing ScreenShot asynchronously
     *
     * Captures a screenshot of the scene, optionally of a selected area and
     * scaled to a selected size.
     *
     * @param options   SXRScreenshotOptions for captures.
     * @param listener  Receives the {@link SXRTexture2D screen-shot result}.
     * @return screenshot listener ID
     */
    public int makeScreenShot(SXRScreenshotOptions options, SXRTextureScreenshotListener listener) {
        // Only the listener is mandatory here. Null options fall back to the zero defaults below.
        if (listener == null) {
            throw new NullPointerException("Parameter listener can't be null");
        }
        int rectLeft = 0, rectTop = 0, rectRight = 0, rectBottom = 0;
        int width = 0, height = 0;
        if (options != null){
            Rect mArea = options.mArea;
            if (mArea != null) {
                rectLeft = mArea.left;
                rectTop = mArea.top;
                rectRight = mArea.right;
                rectBottom = mArea.bottom;
            }
            SXRVector2f mSize = options.mSize;
            if (mSize != null) {
                width = (int) mSize.x;
                height = (int) mSize.y;
            }
        }
        // As with the bitmap holder, each call replaces the holder kept from the previous
        // asynchronous texture capture.
        mPropertyScreenshotListenerHolder = new SXRPropertyScreenshotListenerHolder(mAsyncListeners, listener);
        return makeScreenShot(width, height, rectLeft, rectTop, rectRight, rectBottom, SXRScreenshotOptions.getFlags(options), SXRScreenshotOptions.getMask(options), mPropertyScreenshotListenerHolder);
    }

    /**
     * This returns the raw bits, including the enable bit 1, as used by the channel getters.
     */
    private int getClearColorMask() {
        return SXRJNI.SXRNodeCameraBase_getClearColorMask(swigCPtr, this);
    }

    private void setClearColorMask(int colorMask) {
        SXRJNI.SXRNodeCameraBase_setClearColorMask(swigCPtr, this, colorMask);
    }

    /**
     * Set the eye offset on local view transformation.
     *
     * @param x Eye offset on x axis
     * @param y Eye offset on y axis
     * @param z Eye offset on z axis
     */
    public void setEyeOffset(float x, float y, float z) {
        SXRJNI.SXRNodeCameraBase_setEyeOffset(swigCPtr, this, x, y, z);
    }

}
