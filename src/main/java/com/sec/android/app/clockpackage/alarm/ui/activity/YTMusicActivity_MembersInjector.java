/*
 * Gives a YTMusicActivity its mYouTubePlayer field. The value is a MusicPlayer drawn from the
 * Provider passed to create. injectMembers fetches one value per call and routes it through the
 * static injectMYouTubePlayer, which performs the field assignment.
 */
package com.sec.android.app.clockpackage.alarm.ui.activity;

import com.sec.android.app.clockpackage.alarm.model.MusicPlayer;

import dagger.internal.Provider;
import dagger.MembersInjector;

public final class YTMusicActivity_MembersInjector implements MembersInjector {
    public void injectMembers(Object obj) {
        // This is the untyped MembersInjector entry point, and an argument of the wrong class
        // throws ClassCastException.
        injectMembers((YTMusicActivity) obj);
    }

    private YTMusicActivity_MembersInjector(Provider mYouTubePlayerProvider) {
        this.mYouTubePlayerProvider = mYouTubePlayerProvider;
    }

    public static MembersInjector create(Provider provider) {
        return new YTMusicActivity_MembersInjector(provider);
    }

    public void injectMembers(YTMusicActivity yTMusicActivity) {
        // The cast is required because the Provider is raw, so a non-MusicPlayer value fails at
        // this point.
        injectMYouTubePlayer(yTMusicActivity, (MusicPlayer) this.mYouTubePlayerProvider.get());
    }

    public static void injectMYouTubePlayer(YTMusicActivity yTMusicActivity, MusicPlayer musicPlayer) {
        yTMusicActivity.mYouTubePlayer = musicPlayer;
    }

    private final Provider mYouTubePlayerProvider;
}
