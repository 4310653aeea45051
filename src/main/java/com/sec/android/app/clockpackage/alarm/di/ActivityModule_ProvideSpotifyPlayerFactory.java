/*
 * Adapts ActivityModule.provideSpotifyPlayer to Dagger's Factory interface: create binds one
 * module, get calls the static provideSpotifyPlayer on each request with no caching here, and that
 * method asks the module and rejects a null result.
 */
package com.sec.android.app.clockpackage.alarm.di;

import com.sec.android.app.clockpackage.alarm.model.SpotifyPlayer;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

public final class ActivityModule_ProvideSpotifyPlayerFactory implements Factory<SpotifyPlayer> {
    private final ActivityModule module;

    @Override
    public SpotifyPlayer get() {
        return provideSpotifyPlayer(this.module);
    }

    public ActivityModule_ProvideSpotifyPlayerFactory(ActivityModule module) {
        this.module = module;
    }

    public static ActivityModule_ProvideSpotifyPlayerFactory create(ActivityModule module) {
        return new ActivityModule_ProvideSpotifyPlayerFactory(module);
    }

    public static SpotifyPlayer provideSpotifyPlayer(ActivityModule instance) {
        SpotifyPlayer spotifyPlayer = instance.provideSpotifyPlayer();
        // Dagger's checkNotNull throws NullPointerException on null, so get never hands out null.
        Preconditions.checkNotNull(spotifyPlayer);
        return spotifyPlayer;
    }
}
