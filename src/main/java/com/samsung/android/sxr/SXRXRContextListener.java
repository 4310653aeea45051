/*
 * Callbacks for context lifecycle, state, tracking-origin and view-configuration changes.
 */
package com.samsung.android.sxr;

public interface SXRXRContextListener {
    public abstract void onContextCreated();

    public abstract void onContextDestroyed();

    public abstract void onContextStateChanged();

    public abstract void onContextTrackingOriginChanged();

    public abstract void onContextViewConfigurationChanged();
}
