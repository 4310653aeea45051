/*
 * Fills an AlarmMainFragment's sort-popup and database-repository fields from two providers.
 * create wraps the providers, and injectMembers then pulls one instance from each provider per
 * call, popup first, and assigns it through the static setters. The setters can also be called on
 * their own.
 */
package com.sec.android.app.clockpackage.alarm.ui.fragment;

import com.sec.android.app.clockpackage.alarm.repo.AlarmMainDbRepo;
import com.sec.android.app.clockpackage.alarm.ui.view.AlarmSortPopup;

import dagger.internal.Provider;

import dagger.MembersInjector;

public final class AlarmMainFragment_MembersInjector implements MembersInjector<AlarmMainFragment> {
    private final Provider<AlarmMainDbRepo> mAlarmMainDbRepoProvider;
    private final Provider<AlarmSortPopup> mAlarmSortPopupProvider;

    /**
     * Takes the popup provider first, matching create's argument order, even though the fields are
     * declared in the opposite order.
     */
    private AlarmMainFragment_MembersInjector(Provider<AlarmSortPopup> alarmSortPopupProvider, Provider<AlarmMainDbRepo> alarmMainDbRepoProvider) {
        this.mAlarmSortPopupProvider = alarmSortPopupProvider;
        this.mAlarmMainDbRepoProvider = alarmMainDbRepoProvider;
    }

    public static MembersInjector<AlarmMainFragment> create(Provider<AlarmSortPopup> alarmSortPopupProvider, Provider<AlarmMainDbRepo> alarmMainDbRepoProvider) {
        return new AlarmMainFragment_MembersInjector(alarmSortPopupProvider, alarmMainDbRepoProvider);
    }

    public static void injectMAlarmMainDbRepo(AlarmMainFragment alarmMainFragment, AlarmMainDbRepo alarmMainDbRepo) {
        alarmMainFragment.mAlarmMainDbRepo = alarmMainDbRepo;
    }

    public static void injectMAlarmSortPopup(AlarmMainFragment alarmMainFragment, AlarmSortPopup alarmSortPopup) {
        alarmMainFragment.mAlarmSortPopup = alarmSortPopup;
    }

    /**
     * Each call invokes get() on both providers, so whether fragments share instances depends on
     * how those providers scope them.
     */
    public void injectMembers(AlarmMainFragment alarmMainFragment) {
        injectMAlarmSortPopup(alarmMainFragment, this.mAlarmSortPopupProvider.get());
        injectMAlarmMainDbRepo(alarmMainFragment, this.mAlarmMainDbRepoProvider.get());
    }
}
