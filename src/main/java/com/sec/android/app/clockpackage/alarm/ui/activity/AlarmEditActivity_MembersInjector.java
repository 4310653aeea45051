/*
 * Sets the AlarmMainDbRepo field of an AlarmEditActivity from a stored Dagger Provider. create
 * wraps the provider, and injectMembers fetches one repository per call. It passes that repository
 * to the static setter, which writes the field without any checks.
 */
package com.sec.android.app.clockpackage.alarm.ui.activity;

import com.sec.android.app.clockpackage.alarm.repo.AlarmMainDbRepo;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class AlarmEditActivity_MembersInjector implements MembersInjector<AlarmEditActivity> {
    private final Provider<AlarmMainDbRepo> mAlarmMainDbRepoProvider;

    private AlarmEditActivity_MembersInjector(Provider<AlarmMainDbRepo> alarmMainDbRepoProvider) {
        this.mAlarmMainDbRepoProvider = alarmMainDbRepoProvider;
    }

    public static MembersInjector<AlarmEditActivity> create(Provider<AlarmMainDbRepo> alarmMainDbRepoProvider) {
        return new AlarmEditActivity_MembersInjector(alarmMainDbRepoProvider);
    }

    @Override
    public void injectMembers(AlarmEditActivity alarmEditActivity) {
        injectMAlarmMainDbRepo(alarmEditActivity, this.mAlarmMainDbRepoProvider.get());
    }

    /**
     * This is a plain field assignment, so a null repository is stored as is and a later call
     * overwrites the earlier value.
     */
    public static void injectMAlarmMainDbRepo(AlarmEditActivity alarmEditActivity, AlarmMainDbRepo alarmMainDbRepo) {
        alarmEditActivity.mAlarmMainDbRepo = alarmMainDbRepo;
    }
}
