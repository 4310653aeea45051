/*
 * Sets a SpotifySearchActivity's mPlayer field to a MusicPlayer. The instance comes from a
 * Provider that create stores once. Each injectMembers call pulls one value from that Provider and
 * delegates to injectMPlayer, which can also be called directly.
 */
package com.sec.android.app.clockpackage.alarm.ui.activity;

import com.sec.android.app.clockpackage.alarm.model.MusicPlayer;

import dagger.internal.Provider;
import dagger.MembersInjector;

public final class SpotifySearchActivity_MembersInjector implements MembersInjector {
    public void injectMembers(Object obj) {
        // Passing anything other than a SpotifySearchActivity fails at this cast with
        // ClassCastException.
        injectMembers((SpotifySearchActivity) obj);
    }

    private SpotifySearchActivity_MembersInjector(Provider mPlayerProvider) {
        this.mPlayerProvider = mPlayerProvider;
    }

    public static MembersInjector create(Provider provider) {
        return new SpotifySearchActivity_MembersInjector(provider);
    }

    public void injectMembers(SpotifySearchActivity spotifySearchActivity) {
        injectMPlayer(spotifySearchActivity, (MusicPlayer) this.mPlayerProvider.get());
    }

    public static void injectMPlayer(SpotifySearchActivity spotifySearchActivity, MusicPlayer musicPlayer) {
        // A null activity throws NullPointerException here, and mPlayer must not be private.
        spotifySearchActivity.mPlayer = musicPlayer;
    }

    private final Provider mPlayerProvider;
}
