/*
 * Base service that lazily builds a k_2 component manager. On the first onCreate it casts that
 * manager's generated component to StopwatchNotificationServiceInjector and injects this service
 * through ServiceInjector, before the platform onCreate runs.
 */
package com.sec.android.app.clockpackage.stopwatch.ui.service;

import android.app.Service;

import components.ServiceInjector;

import entrypoints.StopwatchNotificationServiceInjector;

import ms.k_2;

import os.b_2;

public abstract class Hilt_StopwatchNotificationService extends Service implements b_2 {
    public volatile k_2 componentManagerInstance;
    public final Object componentLock = new Object();
    public boolean injected = false;

    @Override
    public final Object generatedComponent() {
        if (this.componentManagerInstance == null) {
            synchronized (this.componentLock) {
                if (this.componentManagerInstance == null) {
                    this.componentManagerInstance = new k_2(this);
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
            StopwatchNotificationServiceInjector injector = (StopwatchNotificationServiceInjector) generatedComponent();
            ((ServiceInjector) injector).injectStopwatchNotificationService((StopwatchNotificationService) this);
        }
        super.onCreate();
    }
}
