/*
 * Base service that builds a ServiceComponentManager on first request and injects the concrete AlarmServiceExtended
 * through its component once, before the platform onCreate runs.
 */
package com.sec.android.app.clockpackage.alarm.service;

import android.app.Service;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

public abstract class Hilt_AlarmServiceExtended extends Service implements GeneratedComponentManagerHolder {
    public volatile ServiceComponentManager componentManagerInstance = null;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;

    @Override
    public final ServiceComponentManager componentManager() {
        // The lock guards only creation. Checking before and after taking it means racing threads
        // still create just one manager.
        if (componentManagerInstance == null) {
            synchronized (componentManagerLock) {
                if (componentManagerInstance == null) {
                    componentManagerInstance = new ServiceComponentManager(this);
                }
            }
        }
        return componentManagerInstance;
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public void onCreate() {
        // The flag keeps injection to at most once per instance. The cast requires the service
        // component to implement AlarmServiceExtended_GeneratedInjector, or it throws
        // ClassCastException.
        if (!injected) {
            injected = true;
            ((AlarmServiceExtended_GeneratedInjector) generatedComponent()).injectAlarmServiceExtended((AlarmServiceExtended) this);
        }
        super.onCreate();
    }
}
