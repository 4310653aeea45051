/*
 * Base for TimerAlarmPopupService, built on HeadUpNotificationService, that injects its fields at
 * creation. onCreate first calls inject, which gets the component from a lazily created
 * ServiceComponentManager. inject casts that component to TimerAlarmPopupService_GeneratedInjector
 * and injects this instance at most once. The cast to TimerAlarmPopupService means only that
 * subclass can be injected this way.
 */
package com.sec.android.app.clockpackage.timer.service;

import dagger.hilt.android.internal.managers.ServiceComponentManager;

import com.sec.android.app.clockpackage.commonalert.viewmodel.HeadUpNotificationService;

import dagger.hilt.internal.GeneratedComponentManager;

public abstract class Hilt_TimerAlarmPopupService extends HeadUpNotificationService implements GeneratedComponentManager<Object> {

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
        // Double-checked locking with a volatile field ensures one manager per service instance
        // even under concurrent first calls.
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
        if (!injected) {
            // Marked before the injection runs, so repeated calls inject only once.
            injected = true;
            /*  generatedComponent()가 TimerAlarmPopupService_GeneratedInjector 타입을 가지면
                이 타입을 통해 injectTimerAlarmPopupService()를 호출  */
            ((TimerAlarmPopupService_GeneratedInjector) generatedComponent()).injectTimerAlarmPopupService((TimerAlarmPopupService) this);
        }
    }

    @Override
    public void onCreate() {
        // Injection precedes HeadUpNotificationService's own onCreate.
        inject();
        super.onCreate();
    }
}
