/*
 * Adapts ActivityModule.provideYTMusicPlayer to Dagger's Factory interface: create binds one
 * module, get calls the static provideYTMusicPlayer on each request with no caching here, and that
 * method asks the module and rejects a null result.
 */
package com.sec.android.app.clockpackage.alarm.di;

import com.sec.android.app.clockpackage.alarm.model.YouTubePlayer;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

public final class ActivityModule_ProvideYTMusicPlayerFactory implements Factory<YouTubePlayer> {
    private final ActivityModule module;

    @Override
    public YouTubePlayer get() {
        return provideYTMusicPlayer(this.module);
    }

    public ActivityModule_ProvideYTMusicPlayerFactory(ActivityModule module) {
        this.module = module;
    }

    public static ActivityModule_ProvideYTMusicPlayerFactory create(ActivityModule module) {
        return new ActivityModule_ProvideYTMusicPlayerFactory(module);
    }

    public static YouTubePlayer provideYTMusicPlayer(ActivityModule instance) {
        YouTubePlayer youTubePlayer = instance.provideYTMusicPlayer();
        // Dagger's checkNotNull throws NullPointerException on null, so get never hands out null.
        Preconditions.checkNotNull(youTubePlayer);
        return youTubePlayer;
    }
}
