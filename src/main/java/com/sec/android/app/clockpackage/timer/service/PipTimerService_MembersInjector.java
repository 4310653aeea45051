/*
 * Fills PipTimerService's mTimerManager field. injectMembers takes a TimerManager from the held
 * provider and passes it to the static injectMTimerManager, which assigns the field directly.
 * Instances come from create.
 */
package com.sec.android.app.clockpackage.timer.service;

import com.sec.android.app.clockpackage.timer.util.TimerManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PipTimerService_MembersInjector implements MembersInjector<PipTimerService> {
    private final Provider<TimerManager> mTimerManagerProvider;

    private PipTimerService_MembersInjector(Provider<TimerManager> mTimerManagerProvider) {
        this.mTimerManagerProvider = mTimerManagerProvider;
    }

    public static MembersInjector<PipTimerService> create(Provider<TimerManager> mTimerManagerProvider) {
        return new com.sec.android.app.clockpackage.timer.service.PipTimerService_MembersInjector(mTimerManagerProvider);
    }

    @Override
    public void injectMembers(PipTimerService pipTimerService) {
        // A TimerManager is fetched from the provider on each injection.
        injectMTimerManager(pipTimerService, (TimerManager) this.mTimerManagerProvider.get());
    }

    public static void injectMTimerManager(PipTimerService pipTimerService, TimerManager timerManager) {
        pipTimerService.mTimerManager = timerManager;
    }
}
