/*
 * Assigns a MusicPlayer to a YTMusicSearchActivity's mPlayer field. The constructor is private, so
 * instances come only from create, which keeps the Provider in a final field. Every injectMembers
 * call takes one value from it and passes it to injectMPlayer.
 */
package com.sec.android.app.clockpackage.alarm.ui.activity;

import com.sec.android.app.clockpackage.alarm.model.MusicPlayer;

import dagger.internal.Provider;
import dagger.MembersInjector;

public final class YTMusicSearchActivity_MembersInjector implements MembersInjector {
    public void injectMembers(Object obj) {
        injectMembers((YTMusicSearchActivity) obj);
    }

    private YTMusicSearchActivity_MembersInjector(Provider mPlayerProvider) {
        this.mPlayerProvider = mPlayerProvider;
    }

    public static MembersInjector create(Provider provider) {
        return new YTMusicSearchActivity_MembersInjector(provider);
    }

    public void injectMembers(YTMusicSearchActivity yTMusicSearchActivity) {
        // The raw Provider requires this cast, and any value that is not a MusicPlayer throws
        // ClassCastException.
        injectMPlayer(yTMusicSearchActivity, (MusicPlayer) this.mPlayerProvider.get());
    }

    public static void injectMPlayer(YTMusicSearchActivity yTMusicSearchActivity, MusicPlayer musicPlayer) {
        // The field is written directly, so mPlayer must remain non-private, and a null activity
        // throws NullPointerException.
        yTMusicSearchActivity.mPlayer = musicPlayer;
    }

    private final Provider mPlayerProvider;
}
