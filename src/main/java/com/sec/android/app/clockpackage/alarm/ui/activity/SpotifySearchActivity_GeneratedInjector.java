/*
 * Declares the hook a Dagger component calls to fill a SpotifySearchActivity.
 */
package com.sec.android.app.clockpackage.alarm.ui.activity;

public interface SpotifySearchActivity_GeneratedInjector {
    void injectSpotifySearchActivity(SpotifySearchActivity spotifySearchActivity);
}
