/*
 * Sets the fold-state manager of a B5CoverAlarmEditActivity from a stored Dagger Provider. create
 * wraps the provider, and injectMembers fetches one ClockFoldStateManager per call and hands it to
 * the static setter.
 */
package com.sec.android.app.clockpackage.alarm.ui.activity;

import com.sec.android.app.clockpackage.common.viewmodel.ClockFoldStateManager;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class B5CoverAlarmEditActivity_MembersInjector implements MembersInjector<B5CoverAlarmEditActivity> {
    private final Provider<ClockFoldStateManager> mClockFoldStateManagerProvider;

    private B5CoverAlarmEditActivity_MembersInjector(Provider<ClockFoldStateManager> clockFoldStateManagerProvider) {
        this.mClockFoldStateManagerProvider = clockFoldStateManagerProvider;
    }

    public static MembersInjector<B5CoverAlarmEditActivity> create(Provider<ClockFoldStateManager> clockFoldStateManagerProvider) {
        return new B5CoverAlarmEditActivity_MembersInjector(clockFoldStateManagerProvider);
    }

    @Override
    public void injectMembers(B5CoverAlarmEditActivity b5CoverAlarmEditActivity) {
        injectMClockFoldStateManager(b5CoverAlarmEditActivity, this.mClockFoldStateManagerProvider.get());
    }

    public static void injectMClockFoldStateManager(B5CoverAlarmEditActivity b5CoverAlarmEditActivity, ClockFoldStateManager clockFoldStateManager) {
        // The target field is foldStateManager, not the mClockFoldStateManager that the method
        // name points to, so renaming that field in the activity means changing this line too.
        b5CoverAlarmEditActivity.foldStateManager = clockFoldStateManager;
    }
}
