/*
 * Base Service that injects PipTimerService's fields when the service is created. onCreate calls
 * inject, which casts the lazily built generated component to PipTimerService_GeneratedInjector
 * and runs it once per instance. The component comes from a ServiceComponentManager created on
 * first use under a lock.
 */
package com.sec.android.app.clockpackage.timer.service;

import android.app.Service;

import dagger.hilt.android.internal.managers.ServiceComponentManager;

import dagger.hilt.internal.GeneratedComponentManager;

public abstract class Hilt_PipTimerService extends Service implements GeneratedComponentManager<Object> {

    private final Object componentManagerLock = new Object();
    private volatile ServiceComponentManager componentManager;
    private boolean injected = false;

    @Override
    public final Object generatedComponent() {
        return componentManagerImpl().generatedComponent();
    }

    public GeneratedComponentManager<Object> componentManager() {
        return componentManagerImpl();
    }

    public final ServiceComponentManager componentManagerImpl() {
        // Double-checked locking on a volatile field makes racing threads share one manager
        // instance.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    public ServiceComponentManager createComponentManager() {
        return new ServiceComponentManager(this);
    }

    public void inject() {
        // 이전에 주입이 없었으면 주입하겠다
        if (!injected) {
            // The flag is set before injecting, so later calls to inject on this instance do
            // nothing.
            injected = true;
            // service에 대한 generatedComponent 호출하여 + PIP 서비스 주입 실행
            ((PipTimerService_GeneratedInjector) generatedComponent()).injectPipTimerService((PipTimerService) this);
        }
    }

    @Override
    public void onCreate() {
        // Fields are injected before the superclass onCreate runs.
        inject();
        super.onCreate();
    }
}
