package com.sec.android.app.clockpackage.timer.service;

import com.sec.android.app.clockpackage.timer.util.TimerManager;

import dagger.internal.c_2;

import injection.MembersInjector;

public final class PipTimerService_MembersInjector implements MembersInjector {
    private final c_2 mTimerManagerProvider;

    private PipTimerService_MembersInjector(c_2 mTimerManagerProvider) {
        this.mTimerManagerProvider = mTimerManagerProvider;
    }

    public static MembersInjector create(c_2 mTimerManagerProvider) {
        return new com.sec.android.app.clockpackage.timer.service.PipTimerService_MembersInjector(mTimerManagerProvider);
    }

    /**
     * Untyped entry point. Passing anything that is not a PipTimerService throws
     * ClassCastException.
     */
    @Override
    public void injectMembers(Object o) {
        injectMembers((PipTimerService) o);
    }

    /**
     * Takes a value from the provider on every call, so each injection may get a different
     * manager.
     */
    public void injectMembers(PipTimerService pipTimerService) {
        injectMTimerManager(pipTimerService, (TimerManager) this.mTimerManagerProvider.get());
    }

    /**
     * Writes the field directly, so mTimerManager must stay visible within this package.
     */
    public static void injectMTimerManager(PipTimerService pipTimerService, TimerManager timerManager) {
        pipTimerService.mTimerManager = timerManager;
    }
}
