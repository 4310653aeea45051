package com.sec.android.app.clockpackage.timer.ui.activity;

import com.sec.android.app.clockpackage.timer.util.TimerManager;

import dagger.internal.c_2;

import injection.MembersInjector;

/**
 * Fills only mTimerManager, which therefore cannot be private.
 */
public final class TimerCoverAlertBaseActivity_MembersInjector implements MembersInjector {
    private final c_2 mTimerManagerProvider;

    private TimerCoverAlertBaseActivity_MembersInjector(c_2 mTimerManagerProvider) {
        this.mTimerManagerProvider = mTimerManagerProvider;
    }

    public static MembersInjector create(c_2 mTimerManagerProvider) {
        return new TimerCoverAlertBaseActivity_MembersInjector(mTimerManagerProvider);
    }

    @Override
    public void injectMembers(Object o) {
        injectMembers((TimerCoverAlertBaseActivity) o);
    }

    /**
     * Takes a value from the provider on every call, so each activity may get a different manager.
     */
    public void injectMembers(TimerCoverAlertBaseActivity timerCoverAlertBaseActivity) {
        injectMTimerManager(timerCoverAlertBaseActivity, (TimerManager) this.mTimerManagerProvider.get());
    }

    public static void injectMTimerManager(TimerCoverAlertBaseActivity timerCoverAlertBaseActivity, TimerManager timerManager) {
        timerCoverAlertBaseActivity.mTimerManager = timerManager;
    }
}
