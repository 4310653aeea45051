/*
 * Sets the MusicPlayer field of an AlarmSoundMainActivity from a stored provider. Here the
 * provider type is dagger.internal.Provider rather than the javax.inject.Provider the other
 * injectors use, so create must be given that type. injectMembers fetches one player per call and
 * assigns it through the static setter.
 */
package com.sec.android.app.clockpackage.alarm.ui.activity;

import com.sec.android.app.clockpackage.alarm.model.MusicPlayer;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class AlarmSoundMainActivity_MembersInjector implements MembersInjector<AlarmSoundMainActivity> {
    private final Provider<MusicPlayer> mMusicPlayerProvider;

    private AlarmSoundMainActivity_MembersInjector(Provider<MusicPlayer> musicPlayerProvider) {
        this.mMusicPlayerProvider = musicPlayerProvider;
    }

    public static MembersInjector<AlarmSoundMainActivity> create(Provider<MusicPlayer> musicPlayerProvider) {
        return new AlarmSoundMainActivity_MembersInjector(musicPlayerProvider);
    }

    @Override
    public void injectMembers(AlarmSoundMainActivity alarmSoundMainActivity) {
        injectMMusicPlayer(alarmSoundMainActivity, this.mMusicPlayerProvider.get());
    }

    public static void injectMMusicPlayer(AlarmSoundMainActivity alarmSoundMainActivity, MusicPlayer musicPlayer) {
        alarmSoundMainActivity.mMusicPlayer = musicPlayer;
    }
}
