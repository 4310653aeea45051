/*
 * Writes a MusicPlayer into a SpotifyActivity's mSpotifyPlayer field. The static create is the
 * only way to build this class. Each injectMembers call asks the stored Provider once and passes
 * the result to the static setter.
 */
package com.sec.android.app.clockpackage.alarm.ui.activity;

import com.sec.android.app.clockpackage.alarm.model.MusicPlayer;

import dagger.internal.Provider;
import dagger.MembersInjector;

public final class SpotifyActivity_MembersInjector implements MembersInjector {
    public void injectMembers(Object obj) {
        injectMembers((SpotifyActivity) obj);
    }

    private SpotifyActivity_MembersInjector(Provider mSpotifyPlayerProvider) {
        this.mSpotifyPlayerProvider = mSpotifyPlayerProvider;
    }

    public static MembersInjector create(Provider provider) {
        return new SpotifyActivity_MembersInjector(provider);
    }

    public void injectMembers(SpotifyActivity spotifyActivity) {
        // The Provider is raw, so the cast is needed, and a value of another type throws
        // ClassCastException.
        injectMSpotifyPlayer(spotifyActivity, (MusicPlayer) this.mSpotifyPlayerProvider.get());
    }

    public static void injectMSpotifyPlayer(SpotifyActivity spotifyActivity, MusicPlayer musicPlayer) {
        // This direct write needs mSpotifyPlayer to stay non-private within this package.
        spotifyActivity.mSpotifyPlayer = musicPlayer;
    }

    private final Provider mSpotifyPlayerProvider;
}
