/*
 * Injects TimerCoverAlertBaseActivity's mTimerManager field. injectMembers fetches a TimerManager
 * from the held provider and hands it to the static injectMTimerManager, which writes the field
 * directly. The typed MembersInjector needs no cast, and instances are made by create.
 */
package com.sec.android.app.clockpackage.timer.ui.activity;

import com.sec.android.app.clockpackage.timer.util.TimerManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TimerCoverAlertBaseActivity_MembersInjector implements MembersInjector<TimerCoverAlertBaseActivity> {
    private final Provider<TimerManager> mTimerManagerProvider;

    private TimerCoverAlertBaseActivity_MembersInjector(Provider<TimerManager> mTimerManagerProvider) {
        this.mTimerManagerProvider = mTimerManagerProvider;
    }

    public static MembersInjector<TimerCoverAlertBaseActivity> create(Provider<TimerManager> mTimerManagerProvider) {
        return new TimerCoverAlertBaseActivity_MembersInjector(mTimerManagerProvider);
    }

    @Override
    public void injectMembers(TimerCoverAlertBaseActivity timerCoverAlertBaseActivity) {
        // The provider is read once per injected activity.
        injectMTimerManager(timerCoverAlertBaseActivity, this.mTimerManagerProvider.get());
    }

    public static void injectMTimerManager(TimerCoverAlertBaseActivity timerCoverAlertBaseActivity, TimerManager timerManager) {
        timerCoverAlertBaseActivity.mTimerManager = timerManager;
    }
}
