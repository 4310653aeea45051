/*
 * Sets TimerAlarmActivity's mTimerManager from a Provider. It implements the raw MembersInjector
 * type, so the interface method takes Object and forwards it to a typed overload. That overload
 * passes a freshly provided TimerManager to the static injectMTimerManager.
 */
package com.sec.android.app.clockpackage.timer.ui.activity;

import com.sec.android.app.clockpackage.timer.util.TimerManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TimerAlarmActivity_MembersInjector implements MembersInjector {
    private final Provider<TimerManager> mTimerManagerProvider;

    private TimerAlarmActivity_MembersInjector(Provider<TimerManager> mTimerManagerProvider) {
        this.mTimerManagerProvider = mTimerManagerProvider;
    }

    public static MembersInjector create(Provider<TimerManager> mTimerManagerProvider) {
        return new com.sec.android.app.clockpackage.timer.ui.activity.TimerAlarmActivity_MembersInjector(mTimerManagerProvider);
    }

    @Override
    public void injectMembers(Object o) {
        // The cast throws ClassCastException for anything other than a TimerAlarmActivity.
        injectMembers((TimerAlarmActivity) o);
    }

    public void injectMembers(TimerAlarmActivity timerAlarmActivity) {
        injectMTimerManager(timerAlarmActivity, (TimerManager) this.mTimerManagerProvider.get());
    }

    public static void injectMTimerManager(TimerAlarmActivity timerAlarmActivity, TimerManager timerManager) {
        // Plain field write; whatever the provider returned, including null, is stored.
        timerAlarmActivity.mTimerManager = timerManager;
    }
}
