/*
 * Dagger module that supplies the alarm screen's three music player types, each built with its
 * no-argument constructor.
 */
package com.sec.android.app.clockpackage.alarm.di

import com.sec.android.app.clockpackage.alarm.model.MusicPlayer
import com.sec.android.app.clockpackage.alarm.model.SpotifyPlayer
import com.sec.android.app.clockpackage.alarm.model.YouTubePlayer
import dagger.Module
import dagger.Provides

/**
 * Activity 레벨에서 provide할 provider
 */
@Module
class ActivityModule {

    /**
     * These providers carry no scope annotation, so every injection gets a new player instance
     * rather than a shared one.
     */
    @Provides
    fun provideMusicPlayer(): MusicPlayer {
        return MusicPlayer()
    }

    @Provides
    fun provideSpotifyPlayer(): SpotifyPlayer {
        return SpotifyPlayer()
    }

    @Provides
    fun provideYTMusicPlayer(): YouTubePlayer {
        return YouTubePlayer()
    }
}
