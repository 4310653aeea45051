/*
 * Wraps a native XR context and caches what it reports: supported color and depth formats, per-eye
 * view configurations, and the input-device and window managers. At construction a listener holder
 * is registered with native; native events reach the holder, which calls the inner ListenerImpl,
 * which first drops stale caches and then forwards the event to the user listener if one is set.
 * So the lazy getters read native only on first use or after an event has cleared their cache. The
 * device and window managers are never cleared by events and live as long as the context.
 */
package com.samsung.android.sxr;

public final class SXRXRContext {
    private long swigCPtr;

    private boolean swigCMemOwn;

    public SXRXRContext(long cPtr, boolean cMemoryOwn) {
        swigCMemOwn = cMemoryOwn;
        swigCPtr = cPtr;

        // The holder is stored in a field so it stays reachable for as long as this context, and
        // its ListenerImpl is installed before registration so native events have somewhere to go
        // from the start.
        mListenerHolder = new SXRXRContextListenerHolder();
        mListenerHolder.mListener = new ListenerImpl();
        setListenerNative(mListenerHolder);
    }

    public static long getCPtr(SXRXRContext obj) {
        return (obj == null) ? 0 : obj.swigCPtr;
    }

    @Override
    public void finalize() {
        if (swigCPtr != 0) {
            if (swigCMemOwn) {
                swigCMemOwn = false;
                SXRJNI.delete_SXRXRContext(swigCPtr);
            }
            swigCPtr = 0;
        }
    }

    public SXRXRContextState getState() {
        int state = SXRJNI.SXRXRContext_getState(swigCPtr, this);
        // The native integer is used as an index into the enum's declaration order, for example 4
        // gives Visible; a value outside 0 to 7 throws ArrayIndexOutOfBoundsException.
        return SXRXRContextState.class.getEnumConstants()[state];
    }

    public ColorFormat[] getSupportedColorFormats() {
        if (mColorFormat == null) {
            mColorFormat = getColorFormatNative();
        }
        // The cached array itself is returned, so a caller that changes it changes what later
        // callers see until an event clears the cache.
        return mColorFormat;
    }

    public SXRPixelFormat[] getSupportedDepthFormats() {
        if (mDepthFormat == null) {
            mDepthFormat = getDepthFormatNative();
        }
        return mDepthFormat;
    }

    public ViewConfiguration getViewConfiguration(SXREyeIndex eye) {
        // Picks from the cached array by the eye's ordinal, so the native array order has to
        // follow the SXREyeIndex declaration order.
        return getViewConfigurations()[eye.ordinal()];
    }

    public ViewConfiguration[] getViewConfigurations() {
        if (mViewConfig == null) {
            mViewConfig = getViewConfigsNative();
        }
        return mViewConfig;
    }

    public SXRXRInputDeviceManager getXRDeviceManager() {
        if (mXrInputDeviceManager == null) {
            // Created once and wrapped with the ownership flag set to true; later calls return the
            // same wrapper.
            mXrInputDeviceManager = getXRInputDeviceManagerNative();
        }
        return mXrInputDeviceManager;
    }

    public SXRXRWindowManager getXRWindowManager() {
        if (mXrWindowManager == null) {
            mXrWindowManager = getXRWindowManagerNative();
        }
        return mXrWindowManager;
    }

    public void setListener(SXRXRContextListener listener) {
        // The cast holds because the constructor always installs a ListenerImpl; passing null just
        // stops forwarding, since each callback checks for null.
        ListenerImpl listenerImpl = (ListenerImpl) mListenerHolder.mListener;
        listenerImpl.setUserListener(listener);
    }

    /**
     * Plain data filled in by native: one supported color format and whether it is linear.
     */
    public static final class ColorFormat {
        public boolean mIsLinear;
        public SXRPixelFormat mPixelFormat;
    }

    /**
     * Plain data filled in by native for one eye: recommended and maximum sizes, stereo offset and
     * projection.
     */
    public static final class ViewConfiguration {
        public long mRecommendedWidth;
        public long mRecommendedHeight;
        public long mMaxWidth;
        public long mMaxHeight;
        public float mStereoOffset;
        public ViewProjection mProjection;
    }

    /**
     * Projection bounds as four angles plus near and far clip distances.
     */
    public static final class ViewProjection {
        public float mAngleLeft;
        public float mAngleRight;
        public float mAngleTop;
        public float mAngleBottom;
        public float mZNear;
        public float mZFar;
    }

    /**
     * Clears cached context data on native events and forwards them to the user listener.
     */
    public final class ListenerImpl implements SXRXRContextListener {
        @Override
        public void onContextCreated() {
            // Only the view configuration is dropped on creation, so cached color and depth
            // formats survive a create event.
            mViewConfig = null;

            if (mUserListener != null)
                mUserListener.onContextCreated();
        }

        @Override
        public void onContextDestroyed() {
            // Destruction and view-configuration changes drop all three cached arrays; the next
            // getter call re-reads them from native.
            mViewConfig = null;
            mColorFormat = null;
            mDepthFormat = null;

            if (mUserListener != null)
                mUserListener.onContextDestroyed();
        }

        @Override
        public void onContextStateChanged() {
            if (mUserListener != null)
                mUserListener.onContextStateChanged();
        }

        @Override
        public void onContextTrackingOriginChanged() {
            if (mUserListener != null)
                mUserListener.onContextTrackingOriginChanged();
        }

        @Override
        public void onContextViewConfigurationChanged() {
            mViewConfig = null;
            mColorFormat = null;
            mDepthFormat = null;

            if (mUserListener != null)
                mUserListener.onContextViewConfigurationChanged();
        }

        /**
         * Private constructor, so only the enclosing context creates one, which keeps the cast in
         * setListener valid.
         */
        private ListenerImpl() {
        }

        public void setUserListener(SXRXRContextListener l) {
            mUserListener = l;
        }

        private SXRXRContextListener mUserListener;
    }

    private ColorFormat[] getColorFormatNative() {
        return SXRJNI.SXRXRContext_getColorFormatNative(swigCPtr, this);
    }

    private SXRPixelFormat[] getDepthFormatNative() {
        return SXRJNI.SXRXRContext_getDepthFormatNative(swigCPtr, this);
    }

    private ViewConfiguration[] getViewConfigsNative() {
        return SXRJNI.SXRXRContext_getViewConfigsNative(swigCPtr, this);
    }

    private SXRXRInputDeviceManager getXRInputDeviceManagerNative() {
        long deviceManager = SXRJNI.SXRXRContext_getXRInputDeviceManagerNative(swigCPtr, this);

        return new SXRXRInputDeviceManager(deviceManager, true);
    }

    private SXRXRWindowManager getXRWindowManagerNative() {
        long windowManager = SXRJNI.SXRXRContext_getXRWindowManagerNative(swigCPtr, this);

        return new SXRXRWindowManager(windowManager, true);
    }

    private void setListenerNative(SXRXRContextListenerHolder holder) {
        // Native receives only the holder's native pointer; the holder's director connection is
        // what routes callbacks back to Java.
        SXRJNI.SXRXRContext_setListenerNative(swigCPtr, this, SXRXRContextListenerBase.getCPtr(holder));
    }

    private ColorFormat[] mColorFormat;
    private SXRPixelFormat[] mDepthFormat;
    private SXRXRInputDeviceManager mXrInputDeviceManager;
    private SXRXRWindowManager mXrWindowManager;
    private ViewConfiguration[] mViewConfig;
    private SXRXRContextListenerHolder mListenerHolder;
}
