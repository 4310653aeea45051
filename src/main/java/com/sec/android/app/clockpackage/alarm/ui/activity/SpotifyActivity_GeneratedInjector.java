/*
 * Declares the hook a Dagger component calls to fill a SpotifyActivity.
 */
package com.sec.android.app.clockpackage.alarm.ui.activity;

public interface SpotifyActivity_GeneratedInjector {
    void injectSpotifyActivity(SpotifyActivity spotifyActivity);
}
