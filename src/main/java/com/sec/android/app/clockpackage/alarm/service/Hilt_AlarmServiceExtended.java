/*
 * Base service that builds a k_2 on first request and injects the concrete AlarmServiceExtended
 * through its component once, before the platform onCreate runs.
 */
package com.sec.android.app.clockpackage.alarm.service;

import android.app.Service;

import component.ApplicationComponent;

import injector.ServiceInjector;

import ms.k_2;

import os.b_2;

public abstract class Hilt_AlarmServiceExtended extends Service implements b_2 {
    public volatile k_2 componentManagerInstance = null;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;

    @Override
    public final Object generatedComponent() {
        // The lock guards only creation. Checking before and after taking it means racing threads
        // still create just one k_2.
        if (componentManagerInstance == null) {
            synchronized (componentManagerLock) {
                if (componentManagerInstance == null) {
                    componentManagerInstance = new k_2(this);
                }
            }
        }
        return componentManagerInstance.generatedComponent();
    }

    @Override
    public final void onCreate() {
        // The flag keeps injection to at most once per instance. The casts require the component
        // to implement both ApplicationComponent and ServiceInjector, or they throw
        // ClassCastException.
        if (!injected) {
            injected = true;
            ((ServiceInjector) (ApplicationComponent) generatedComponent()).inject((AlarmServiceExtended) this);
        }
        super.onCreate();
    }
}
