/*
 * Adapts an ActivityModule into a Factory<MusicPlayer>: get() passes the stored module to the
 * static provideMusicPlayer, which asks the module for a player and rejects a null result.
 */
package com.sec.android.app.clockpackage.alarm.di;

import com.sec.android.app.clockpackage.alarm.model.MusicPlayer;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

public final class ActivityModule_ProvideMusicPlayerFactory implements Factory<MusicPlayer> {
    private final ActivityModule module;

    @Override
    public MusicPlayer get() {
        return provideMusicPlayer(this.module);
    }

    private ActivityModule_ProvideMusicPlayerFactory(ActivityModule activityModule) {
        this.module = activityModule;
    }

    public static ActivityModule_ProvideMusicPlayerFactory create(ActivityModule activityModule) {
        return new ActivityModule_ProvideMusicPlayerFactory(activityModule);
    }

    public static MusicPlayer provideMusicPlayer(ActivityModule activityModule) {
        MusicPlayer player = activityModule.provideMusicPlayer();
        // Throws NullPointerException when the module returned null, so get() never hands out
        // null.
        Preconditions.checkNotNullFromProvides(player);
        return player;
    }
}
