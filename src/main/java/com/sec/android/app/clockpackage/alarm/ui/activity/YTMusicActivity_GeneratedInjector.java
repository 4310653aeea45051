package com.sec.android.app.clockpackage.alarm.ui.activity;

/**
 * inject() casts the activity's component to this type to fill YTMusicActivity.
 */
public interface YTMusicActivity_GeneratedInjector {
    void injectYTMusicActivity(YTMusicActivity yTMusicActivity);
}
