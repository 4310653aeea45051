/*
 * Base service that lazily builds a ServiceComponentManager. On the first onCreate it casts that
 * manager's generated component to StopwatchNotificationService_GeneratedInjector and injects this
 * service, before the platform onCreate runs.
 */
package com.sec.android.app.clockpackage.stopwatch.ui.service;

import android.app.Service;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class Hilt_StopwatchNotificationService extends Service implements GeneratedComponentManager<Object> {
    public volatile ServiceComponentManager componentManagerInstance;
    public final Object componentLock = new Object();
    public boolean injected = false;

    @Override
    public final Object generatedComponent() {
        if (this.componentManagerInstance == null) {
            synchronized (this.componentLock) {
                if (this.componentManagerInstance == null) {
                    this.componentManagerInstance = new ServiceComponentManager(this);
                }
            }
        }
        return this.componentManagerInstance.generatedComponent();
    }

    @Override // android.app.Service
    public final void onCreate() {
        // The injected flag limits injection to once per instance even if onCreate runs again. The
        // cast of this to StopwatchNotificationService throws ClassCastException for any other
        // subclass.
        if (!this.injected) {
            this.injected = true;
            ((StopwatchNotificationService_GeneratedInjector) generatedComponent()).injectStopwatchNotificationService((StopwatchNotificationService) this);
        }
        super.onCreate();
    }
}
