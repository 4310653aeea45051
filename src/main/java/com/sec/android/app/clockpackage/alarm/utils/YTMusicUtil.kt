/*
 * Wraps the interactions between the alarm feature and the YouTube Music app. It opens that app's
 * login, settings, premium and track pages as view intents restricted to its package, and opens
 * its Play Store listing. It supplies the root hints used when browsing its media service, and
 * decides from app install state, device state, login state and the alarm's own flags whether a
 * YouTube Music alert can play. When playback cannot happen, getErrorMsg picks the user-facing
 * message.
 */
package com.sec.android.app.clockpackage.alarm.utils

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.net.Uri
import android.os.Bundle
import android.support.v4.media.session.PlaybackStateCompat
import android.text.TextUtils

import com.sec.android.app.clockpackage.alarm.R
import com.sec.android.app.clockpackage.alarm.model.AlarmItem
import com.sec.android.app.clockpackage.alarm.model.MediaBrowserHelper
import com.sec.android.app.clockpackage.common.util.Log
import com.sec.android.app.clockpackage.common.util.StateUtils
import com.sec.android.app.clockpackage.common.util.StateUtilsBase

object YTMusicUtil {
    const val YT_MUSIC_PKG = "com.google.android.apps.youtube.music"
    private const val YT_MUSIC_BASE_URI = "https://music.youtube.com/"
    private const val YT_MUSIC_LOGIN = "https://music.youtube.com/auth"
    private const val YT_MUSIC_SETTINGS = "https://music.youtube.com/settings"
    private const val YT_MUSIC_WATCH_MUSIC = YT_MUSIC_BASE_URI + "watch?v="
    private const val YT_MUSIC_PREMIUM_DEEPLINK = YT_MUSIC_BASE_URI + "music_premium"
    private const val OFFLINE_MODE_KEY = "com.google.android.apps.youtube.music.extra.OFFLINE_MODE"
    const val YT_MUSIC_MBS_SESSION_DESTROYED = "onSessionDestroyed"
    const val YT_MUSIC_CONNECTION_FAILED = "onConnectionFailed"
    const val INIT_ITEM_NO = 4
    const val STATE_CHECK_DELAY = 7000
    private const val TAG = "YTMusicUtil"

    /**
     * Sends an ACTION_VIEW for the given URI, restricted to the YouTube Music package so no
     * browser handles it. NEW_TASK is added because callers may pass a non-Activity context. If
     * the app has no matching activity, the exception is only logged, so callers get no failure
     * signal.
     */
    private fun openInYTMusic(context: Context, uri: String) {
        Log.secD(TAG, "openInYTMusic : " + uri)
        try {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(uri)
            intent.setPackage(YT_MUSIC_PKG)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Log.secE(TAG, "ActivityNotFoundException occurred when trying to open YTMusic login screen")
        }
    }

    /**
     * A new Bundle is built on every read, so a caller that edits the returned hints does not
     * affect later reads.
     */
    val rootHints: Bundle
        get() {
            val rootExtras = Bundle()
            rootExtras.putBoolean("android.service.media.extra.SUGGESTED", true)
            rootExtras.putInt("extra_client_version", 1)
            rootExtras.putBoolean("Reset", true)
            rootExtras.putString("com.google.android.apps.youtube.music.extra.SUGGESTED_TYPE", "wake")
            return rootExtras
        }

    /**
     * Returns true only when the state's extras contain the offline-mode key and the state is
     * NONE, PAUSED, PLAYING, BUFFERING or CONNECTING. Null extras give false through the `== true`
     * comparison.
     */
    fun isValidStateForOfflineMode(playbackStateCompat: PlaybackStateCompat): Boolean {
        val extra = playbackStateCompat.extras
        val playState = playbackStateCompat.state
        return extra?.containsKey(OFFLINE_MODE_KEY) ==
                true &&
                (playState == PlaybackStateCompat.STATE_NONE || playState == PlaybackStateCompat.STATE_PAUSED ||
                        playState == PlaybackStateCompat.STATE_PLAYING || playState == PlaybackStateCompat.STATE_BUFFERING ||
                        playState == PlaybackStateCompat.STATE_CONNECTING)
    }

    /**
     * Short-circuits in order: a null context returns false before the install check, and the
     * login flag is read from the MediaBrowserHelper singleton only when the app is installed.
     */
    fun isYTMusicValid(context: Context?): Boolean {
        return context != null &&
                isYTMusicInstalled(context) &&
                MediaBrowserHelper.getInstance().isLogin
    }

    fun isYTMusicInstalled(context: Context): Boolean {
        // A package with no launchable activity is reported as not installed, because the check
        // relies on its launch intent.
        val isInstalled = context.packageManager.getLaunchIntentForPackage(YT_MUSIC_PKG) != null
        Log.secD(TAG, "isYTMusicInstalled : " + isInstalled)
        return isInstalled
    }

    /**
     * Every condition must hold: a non-empty mSpotifyMusicPath, the alarm's YouTube Music and
     * master sound flags, an installed app, no deep-sleep restriction on the package, and not MBU.
     * In direct boot mode the alert is allowed only once the user has unlocked the device.
     */
    fun isYTMusicAlertSupported(alarmItem: AlarmItem, context: Context?): Boolean {
        return !TextUtils.isEmpty(alarmItem.mSpotifyMusicPath) && alarmItem.isYTMusicOn &&
                (isYTMusicInstalled(context!!) &&
                        (!StateUtils.isDirectBootMode(context) || StateUtils.isUserUnlockedDevice(context)) &&
                        alarmItem.isMasterSoundOn && !AlarmUtil.isDeepSleepingEnabled(context, YT_MUSIC_PKG) &&
                        !StateUtils.isMBU(context))
    }

    @JvmStatic
    fun getErrorMsg(context: Context): String {
        // The checks run in priority order and the first match wins, so a device in MBU without
        // the app installed still gets the UPSM message, not the not-installed one.
        return if (StateUtils.isMBU(context)) {
            context.resources.getString(R.string.alarm_alert_yt_music_upsm_error)
        } else if (!isYTMusicInstalled(context)) {
            context.resources.getString(R.string.alarm_alert_yt_music_app_not_installed)
        } else if (!StateUtilsBase.isNetWorkConnected(context)) {
            context.resources.getString(R.string.alarm_alert_yt_music_no_network_msg)
        } else {
            context.resources.getString(R.string.alarm_alert_yt_music_something_went_wrong)
        }
    }

    fun login(activity: Activity) {
        openInYTMusic(activity, YT_MUSIC_LOGIN)
    }

    fun openPlayStore(context: Context) {
        // The referrer value holds '&' and '=' characters, and appendQueryParameter encodes them,
        // so the whole string arrives as one referrer parameter.
        val params = "adjust_campaign=" + context.packageName + "&adjust_tracker=ADJUST_TRACKER_TOKEN&utm_source=adjust_preinstall"
        try {
            val uri = Uri.parse("https://play.google.com/store/apps/details")
                .buildUpon()
                .appendQueryParameter("id", YT_MUSIC_PKG)
                .appendQueryParameter("referrer", params)
                .build()
            // No package is set, so any app that handles the store URL may open it; any exception
            // is caught and only logged.
            context.startActivity(Intent(Intent.ACTION_VIEW, uri))
        } catch (e: Exception) {
            Log.secD(TAG, e.toString())
        }
    }

    fun openYTMusicPremium(context: Context) {
        openInYTMusic(context, YT_MUSIC_PREMIUM_DEEPLINK)
    }

    fun openYTMusicSettings(context: Context) {
        openInYTMusic(context, YT_MUSIC_SETTINGS)
    }

    fun openYtMusic(context: Context, uri: String) {
        // The given ID is appended unencoded, so "abc" opens the watch?v=abc page.
        openInYTMusic(context, YT_MUSIC_WATCH_MUSIC + uri)
    }

    fun setStreamVolume(context: Context?, stream: Int, volume: Int) {
        if (context != null) {
            val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
            // Flag 0 changes the volume without showing the system volume UI.
            audioManager.setStreamVolume(stream, volume, 0)
        }
    }
}
