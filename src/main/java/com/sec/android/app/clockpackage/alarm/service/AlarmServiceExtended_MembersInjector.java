/*
 * Sets the ClockFoldStateManager field of an AlarmServiceExtended from a stored Dagger Provider.
 * create wraps the provider, and injectMembers fetches one value per call and hands it to the
 * static setter. Callers that already hold a manager may call that setter directly.
 */
package com.sec.android.app.clockpackage.alarm.service;

import com.sec.android.app.clockpackage.common.viewmodel.ClockFoldStateManager;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class AlarmServiceExtended_MembersInjector implements MembersInjector<AlarmServiceExtended> {
    private final Provider<ClockFoldStateManager> mClockFoldStateManagerProvider;

    private AlarmServiceExtended_MembersInjector(Provider<ClockFoldStateManager> clockFoldStateManagerProvider) {
        this.mClockFoldStateManagerProvider = clockFoldStateManagerProvider;
    }

    public static MembersInjector<AlarmServiceExtended> create(Provider<ClockFoldStateManager> clockFoldStateManagerProvider) {
        return new AlarmServiceExtended_MembersInjector(clockFoldStateManagerProvider);
    }

    @Override
    public void injectMembers(AlarmServiceExtended instance) {
        // The provider is asked for a value here, on each injection, not when the injector is
        // built.
        injectMClockFoldStateManager(instance, this.mClockFoldStateManagerProvider.get());
    }

    public static void injectMClockFoldStateManager(AlarmServiceExtended instance, ClockFoldStateManager clockFoldStateManager) {
        instance.mClockFoldStateManager = clockFoldStateManager;
    }
}
