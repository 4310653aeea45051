package com.sec.android.app.clockpackage.timer.ui.activity;

import com.sec.android.app.clockpackage.timer.util.TimerManager;

import dagger.internal.c_2;

import injection.MembersInjector;

/**
 * Fills only mTimerManager, which therefore cannot be private.
 */
public final class TimerAlarmActivity_MembersInjector implements MembersInjector {
    private final c_2 mTimerManagerProvider;

    private TimerAlarmActivity_MembersInjector(c_2 mTimerManagerProvider) {
        this.mTimerManagerProvider = mTimerManagerProvider;
    }

    public static MembersInjector create(c_2 mTimerManagerProvider) {
        return new com.sec.android.app.clockpackage.timer.ui.activity.TimerAlarmActivity_MembersInjector(mTimerManagerProvider);
    }

    @Override
    public void injectMembers(Object o) {
        injectMembers((TimerAlarmActivity) o);
    }

    /**
     * Takes a value from the provider on every call.
     */
    public void injectMembers(TimerAlarmActivity timerAlarmActivity) {
        injectMTimerManager(timerAlarmActivity, (TimerManager) this.mTimerManagerProvider.get());
    }

    public static void injectMTimerManager(TimerAlarmActivity timerAlarmActivity, TimerManager timerManager) {
        timerAlarmActivity.mTimerManager = timerManager;
    }
}
