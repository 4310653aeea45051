/*
 * Mutable settings object passed to SXRContext attach calls. It covers framebuffer channel sizes,
 * XR session options, threading, projection, shadow limits and renderer flags. The constructor
 * gives every field a default, copy duplicates the object field by field, and setRGB565 switches
 * the color channels to a 16-bit layout.
 */
package com.samsung.android.sxr;

public class SXRContextConfiguration {
    public SXRAntiAliasing mAntiAliasing;

    /**
     * Channel sizes are in bits. The defaults of 8/8/8/8 give a 32-bit color buffer, with 24 depth
     * bits and 8 stencil bits beside it.
     */
    public int mRedSize;
    public int mGreenSize;
    public int mBlueSize;
    public int mAlphaSize;
    public int mDepthSize;
    public int mStencilSize;

    public SXRXRMode mXRMode;
    public SXRXRSpace mXRSpace;
    public SXRXREnvironmentBlendMode mXREnvironmentBlendMode;
    public boolean mXRHandTracking;
    public boolean mXROverlayWindow;
    public int mXROverlayWindowTaskId;
    public boolean mXRFaceTracking;
    public boolean mXREyeTracking;

    public boolean mXRWindowTracking;
    public boolean mXRMixedMode;

    /**
     * Zero background threads is the default.
     */
    public int mBackgroundThreadCount;
    public boolean mVulkanRenderer;

    public boolean mVSync;
    public boolean mStereoMode;
    /**
     * Projection defaults: a vertical field of view of 60.0, a near plane of 0.01 and a far plane
     * of 100.0.
     */
    public float mFovY;
    public float mZNear;
    public float mZFar;
    public SXRRenderMode mRenderMode;

    /**
     * The constructor selects RPDF_9Taps and turns soft shadows on.
     */
    public SoftShadowType mSoftShadowType;
    /**
     * By default there are at most 4 light sources and 1 shadow map; hemi and omni shadow maps
     * start at 0.
     */
    public int mMaxLightSourceCount;
    public int mMaxShadowMapCount;
    public int mMaxHemiShadowMapCount;
    public int mMaxOmniShadowMapCount;
    /**
     * Parallel encoding starts off, with a thread count of 0 and no thread lock.
     */
    public int mParallelEncondingThreadCount;
    public boolean mParallelEncondig;
    public boolean mParallelEncondingThreadLock;
    public boolean mDebugColorAttachmentLayoutTransition;
    public boolean mDirtyBoxVisualization;
    public boolean mSoftShadows;
    public boolean mDetectShadowSamplersSupport;
    public boolean mUseShadowSamplers;
    public boolean mUseVertexArrayObjects;
    public boolean mDefaultDepthTestState; // true=depth testing enabled by default; false=disabled
    public boolean mUseShaderCache;

    public boolean mEnableShaderOptimizer;


    /**
     * Soft shadow filter choices, listed by sampling pattern and tap count.
     */
    public enum SoftShadowType {
        PCF3x3_5Taps,
        RPDF_5Taps,
        RPDF_9Taps,
        RPDF_5Taps_PredefinedRandom,
        RPDF_9Taps_PredefinedRandom,
    };

    /**
     * A field the constructor does not set would fall back to the Java default, false, 0 or null.
     * copy starts from this constructor, so these defaults are also the baseline for every copy.
     */
    public SXRContextConfiguration() {
        mAntiAliasing = SXRAntiAliasing.Disabled;
        mRedSize = 8;
        mGreenSize = 8;
        mBlueSize = 8;
        mAlphaSize = 8;
        mDepthSize = 24;
        mStencilSize = 8;
        mXRMode = SXRXRMode.None;
        mXRSpace = SXRXRSpace.Stage;
        mXREnvironmentBlendMode = SXRXREnvironmentBlendMode.Opaque;
        // Hand tracking is the only XR feature flag that starts on. Window, face and eye tracking,
        // the overlay window and mixed mode all start off.
        mXRHandTracking = true;
        mXRWindowTracking = false;
        mXROverlayWindow = false;
        mXROverlayWindowTaskId = 0;
        mXRFaceTracking = false;
        mXREyeTracking = false;
        mXRMixedMode = false;
        mBackgroundThreadCount = 0;
        // Defaults describe a non-Vulkan renderer with vsync on, stereo off and Mono render mode.
        mVulkanRenderer = false;

        mVSync = true;
        mStereoMode = false;
        mFovY = 60.0f;
        mZNear = 0.01f;
        mZFar = 100.0f;
        mRenderMode = SXRRenderMode.Mono;

        mSoftShadowType = SoftShadowType.RPDF_9Taps;
        mSoftShadows = true;

        mMaxLightSourceCount = 4;
        mMaxShadowMapCount = 1;
        mMaxHemiShadowMapCount = 0;
        mMaxOmniShadowMapCount = 0;
        mParallelEncondingThreadCount = 0;
        mParallelEncondig = false;
        mParallelEncondingThreadLock = false;

        mDebugColorAttachmentLayoutTransition = true;
        mDirtyBoxVisualization = false;
        mDetectShadowSamplersSupport = false;
        mUseShadowSamplers = false;
        // Vertex array objects start on, while shadow-sampler detection and use, the dirty-box
        // view and the shader cache and optimizer start off.
        mUseVertexArrayObjects = true;
        mDefaultDepthTestState = false;

        mUseShaderCache = false;
        mEnableShaderOptimizer = false;
    }

    /**
     * Assigns every field from this object into a fresh default instance. A field added to the
     * class must be added here as well, or copies will silently keep the constructor default
     * instead of the source value.
     */
    public SXRContextConfiguration copy() {
        SXRContextConfiguration configuration = new SXRContextConfiguration();
        configuration.mAntiAliasing = mAntiAliasing;
        configuration.mRedSize = mRedSize;
        configuration.mGreenSize = mGreenSize;
        configuration.mBlueSize = mBlueSize;
        configuration.mAlphaSize = mAlphaSize;
        configuration.mDepthSize = mDepthSize;
        configuration.mStencilSize = mStencilSize;

        configuration.mXRMode = mXRMode;
        configuration.mXRSpace = mXRSpace;
        configuration.mXREnvironmentBlendMode = mXREnvironmentBlendMode;
        configuration.mXRHandTracking = mXRHandTracking;
        configuration.mXROverlayWindow = mXROverlayWindow;
        configuration.mXROverlayWindowTaskId = mXROverlayWindowTaskId;
        configuration.mXRFaceTracking = mXRFaceTracking;
        configuration.mXREyeTracking = mXREyeTracking;
        configuration.mXRWindowTracking = mXRWindowTracking;
        configuration.mXRMixedMode = mXRMixedMode;

        configuration.mBackgroundThreadCount = mBackgroundThreadCount;
        configuration.mVulkanRenderer = mVulkanRenderer;

        configuration.mVSync = mVSync;
        configuration.mStereoMode = mStereoMode;
        configuration.mFovY = mFovY;
        configuration.mZNear = mZNear;
        configuration.mZFar = mZFar;
        configuration.mRenderMode = mRenderMode;

        configuration.mSoftShadowType = mSoftShadowType;
        configuration.mMaxLightSourceCount = mMaxLightSourceCount;
        configuration.mMaxShadowMapCount = mMaxShadowMapCount;
        configuration.mMaxHemiShadowMapCount = mMaxHemiShadowMapCount;
        configuration.mMaxOmniShadowMapCount = mMaxOmniShadowMapCount;
        configuration.mParallelEncondingThreadCount = mParallelEncondingThreadCount;
        configuration.mParallelEncondig = mParallelEncondig;
        configuration.mParallelEncondingThreadLock = mParallelEncondingThreadLock;

        configuration.mDebugColorAttachmentLayoutTransition = mDebugColorAttachmentLayoutTransition;
        configuration.mDirtyBoxVisualization = mDirtyBoxVisualization;
        configuration.mSoftShadows = mSoftShadows;
        configuration.mDetectShadowSamplersSupport = mDetectShadowSamplersSupport;
        configuration.mUseShadowSamplers = mUseShadowSamplers;
        configuration.mUseVertexArrayObjects = mUseVertexArrayObjects;
        configuration.mDefaultDepthTestState = mDefaultDepthTestState;
        configuration.mUseShaderCache = mUseShaderCache;
        configuration.mEnableShaderOptimizer = mEnableShaderOptimizer;

        return configuration;
    }

    /**
     * Packs color into 5 + 6 + 5 = 16 bits with no alpha. Depth and stencil sizes are left
     * untouched.
     */
    public void setRGB565() {

        mRedSize = 5;
        mGreenSize = 6;
        mBlueSize = 5;
        mAlphaSize = 0;
    }
}
