/*
 * Declares the hook a Dagger component calls to fill a YTMusicSearchActivity.
 */
package com.sec.android.app.clockpackage.alarm.ui.activity;

public interface YTMusicSearchActivity_GeneratedInjector {
    void injectYTMusicSearchActivity(YTMusicSearchActivity yTMusicSearchActivity);
}
