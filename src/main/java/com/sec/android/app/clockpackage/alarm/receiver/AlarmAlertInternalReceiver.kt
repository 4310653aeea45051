/*
 * Routes broadcasts to the main alarm alert activity, which is reached through a WeakReference, so
 * the receiver does nothing once the activity has been collected. Spotify offline-mode, error and
 * metadata broadcasts update the activity's fields and refresh its Spotify views. A weather-icon
 * request shows the icon either on the activity or on the alarm cover layout.
 */
package com.sec.android.app.clockpackage.alarm.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.sec.android.app.clockpackage.alarm.ui.activity.AlarmAlertActivity
import com.sec.android.app.clockpackage.common.util.ClockLog

import java.lang.ref.WeakReference

import com.sec.android.app.clockpackage.alarm.model.AlarmLogger

class AlarmAlertInternalReceiver(activity: AlarmAlertActivity) : BroadcastReceiver() {
    val activityRef: WeakReference<AlarmAlertActivity> = WeakReference(activity)

    override fun onReceive(context: Context, intent: Intent) {
        val action = intent.action
        val activity = activityRef.get()
        AlarmLogger.logValue("InternalReceiver receive action : ", action, "AlarmAlertInternalReceiver")
        if (action != null && activity != null) {
            when (action) {
                "com.samsung.sec.android.clockpackage.alarm.SPOTIFY_OFFLINE_MODE_CHANGE" -> {
                    val isOfflineMode = intent.getBooleanExtra("offlineModeExtra", false)
                    if (activity.isOfflineMode != isOfflineMode) {
                        activity.isOfflineMode = isOfflineMode
                        activity.updateSpotifyInfo()
                    }
                }
                "com.sec.android.app.clockpackage.intent.action.ACTION_SPOTIFY_ERROR" -> {
                    // An error clears both the alert flag and the active flag, so Spotify is
                    // treated as off. If neither flag was set, nothing is refreshed.
                    if (activity.isSpotifyAlert || activity.isSpotifyActive) {
                        activity.isSpotifyAlert = false
                        activity.isSpotifyActive = false
                        activity.updateSpotifyInfo()
                    }
                }
                "com.sec.android.app.clockpackage.intent.action.ACTION_SPOTIFY_METADATA_UPDATE" -> {
                    activity.spotifyTitle = intent.getStringExtra("spotify_title")
                    activity.spotifySubText = intent.getStringExtra("spotify_sub_text")
                    activity.spotifyImageUrl = intent.getStringExtra("spotify_image_url_text")
                    // Icons are refreshed on every metadata update, while updateSpotifyInfo runs
                    // only when data first becomes available.
                    if (!activity.isSpotifyDataAvailable) {
                        activity.isSpotifyDataAvailable = true
                        activity.updateSpotifyInfo()
                        activity.updateSpotifyIcons()
                    } else {
                        activity.updateSpotifyIcons()
                    }
                }
                "com.samsung.android.bixby.intent.action.REQUEST_SHOW_WEATHER_ICON" -> {
                    AlarmLogger.logBoolean("mIsCoverOpen : ", activity.isCoverOpen, "AlarmAlertInternalReceiver")
                    // With the cover closed, the icon update goes to the cover layout's weather
                    // controller instead. If there is no cover layout, nothing happens.
                    if (activity.isCoverOpen) {
                        activity.showWeatherIcon()
                    } else {
                        val alarmCoverLayout = activity.alarmCover
                        if (alarmCoverLayout != null) {
                            val tag = "AlarmCover"
                            ClockLog.info(tag, "updateWeatherIcon")
                            val weatherIconController = alarmCoverLayout.weatherIconController
                            weatherIconController.update()
                        }
                    }
                }
            }
        }
    }
}
