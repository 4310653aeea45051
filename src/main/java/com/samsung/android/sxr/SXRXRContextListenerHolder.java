/*
 * Receives native context events through its base class and passes each one to mListener, which
 * SXRXRContext sets to its ListenerImpl. Every callback does nothing while mListener is null, and
 * any Exception the listener throws is caught and passed to SXRException.handle with a message
 * naming the callback, so it does not leave the callback. Errors that are not Exceptions are not
 * caught.
 */
package com.samsung.android.sxr;

final class SXRXRContextListenerHolder extends SXRXRContextListenerBase {
    /**
     * The implicit super() call runs the no-argument base constructor, which creates the native
     * listener and connects it.
     */
    public SXRXRContextListenerHolder() {
    }

    @Override
    public void onContextCreatedNative() {
        try {
            if (mListener != null)
                mListener.onContextCreated();
        } catch (Exception err) {
            SXRException.handle(err, "SXRXRContextListener::onContextCreated error: uncaught exception");
        }
    }

    @Override
    public void onContextDestroyedNative() {
        try {
            if (mListener != null)
                mListener.onContextDestroyed();
        } catch (Exception err) {
            SXRException.handle(err, "SXRXRContextListener::onContextDestroyed error: uncaught exception");
        }
    }

    @Override
    public void onContextStateChangedNative() {
        try {
            if (mListener != null)
                mListener.onContextStateChanged();
        } catch (Exception err) {
            SXRException.handle(err, "SXRXRContextListener::onContextStateChanged error: uncaught exception");
        }
    }

    @Override
    public void onContextTrackingOriginChangedNative() {
        try {
            if (mListener != null)
                mListener.onContextTrackingOriginChanged();
        } catch (Exception err) {
            SXRException.handle(err, "SXRXRContextListener::onContextTrackingOriginChanged error: uncaught exception");
        }
    }

    @Override
    public void onContextViewConfigurationChangedNative() {
        try {
            if (mListener != null)
                mListener.onContextViewConfigurationChanged();
        } catch (Exception err) {
            SXRException.handle(err, "SXRXRContextListener::onContextViewConfigurationChanged error: uncaught exception");
        }
    }

    /**
     * Package-private so the context can install its listener directly; null turns every callback
     * into a no-op.
     */
    SXRXRContextListener mListener;
}
