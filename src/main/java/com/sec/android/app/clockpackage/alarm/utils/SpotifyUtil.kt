/*
 * Stateless helpers for the alarm's Spotify integration. They build intents that warm Spotify up
 * before an alarm, open Spotify URIs with a referrer, start Spotify login or a Play Store page,
 * and read offline-mode data from PlaybackStateCompat extras. The install check feeds
 * isSpotifyAlertSupported, isSpotifyValid and getErrorMsg, and isSpotifyValid also reads the login
 * flag of the MediaBrowserHelper singleton. UI helpers colour a search match in text and round the
 * corners of a bitmap.
 */
package com.sec.android.app.clockpackage.alarm.utils

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.media.AudioManager
import android.net.Uri
import android.os.Bundle
import android.support.v4.media.session.PlaybackStateCompat
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.TextAppearanceSpan
import androidx.annotation.StringDef
import com.sec.android.app.clockpackage.alarm.R
import com.sec.android.app.clockpackage.alarm.model.AlarmItem
import com.sec.android.app.clockpackage.alarm.model.AlarmLogger
import com.sec.android.app.clockpackage.alarm.model.MediaBrowserHelper
import com.sec.android.app.clockpackage.alarm.model.SpotifyItem
import com.sec.android.app.clockpackage.common.util.Log
import com.sec.android.app.clockpackage.common.util.StateUtils
import com.sec.android.app.clockpackage.common.util.StateUtilsBase
import java.util.Locale

object SpotifyUtil {

    const val SPOTIFY_PKG: String = "com.spotify.music"
    const val SPOTIFY_CONNECTION_FAILED: String = "onConnectionFailed"
    const val SPOTIFY_MBS_SESSION_DESTROYED: String = "onSessionDestroyed"
    const val SPOTIFY_GROUP_TITLE: String = "android.media.browse.CONTENT_STYLE_GROUP_TITLE_HINT"
    const val UTM_MEDIUM_ALERT = "alarm"
    const val UTM_MEDIUM_BROWSE = "browse"
    const val UTM_MEDIUM_SEARCH = "search"
    /**
     * 7 * 1000 evaluates to 7000.
     */
    const val STATE_CHECK_DELAY = 7 * 1000
    const val RESPONSE_DEFAULT_DELAY = 3000
    const val OFFLINE_MODE_EXTRA = "offlineModeExtra"
    private const val OFFLINE_MODE_KEY = "com.spotify.music.extra.OFFLINE_MODE"

    private const val SPOTIFY_PREMIUM_URI = "spotify:upsell:premium_in_app_destination"

    const val INIT_ITEM_NO = 4

    private const val TAG = "SpotifyUtil"

    const val SEARCH_REQUEST_CODE = 1

    /**
     * Lint restricts String parameters marked with this annotation to the three UTM_MEDIUM
     * constants; SOURCE retention keeps it out of the bytecode.
     */
    @Retention(AnnotationRetention.SOURCE)
    @StringDef(UTM_MEDIUM_ALERT, UTM_MEDIUM_BROWSE, UTM_MEDIUM_SEARCH)
    annotation class UtmMedium
    /**
     * Matching ignores case because both strings are lowercased with Locale.ROOT, and only the
     * first match gets coloured. Example: fullText "Morning Mix" with searchText "mix" gives start
     * 8 and end 11, so "Mix" is coloured. With no match, the text comes back without spans.
     */
    @JvmStatic
    fun getHeightLightText(fullText: String, searchText: String, color: ColorStateList?): Spannable {
        val spannableString = SpannableString(fullText)
        val lowerText = fullText.lowercase(Locale.ROOT)
        val endIndex: Int
        val startOfStr = lowerText.indexOf(searchText.lowercase(Locale.ROOT))
        if (startOfStr != -1) {
            endIndex = searchText.length + startOfStr
            // The indices come from the lowercased copy but are applied to the original text, so
            // the end is clamped to fullText.length in case the lengths differ.
            spannableString.setSpan(TextAppearanceSpan(null, 0, -1, color, null),
                startOfStr, if (endIndex > fullText.length) fullText.length else endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return spannableString
    }

    /**
     * The getter builds a new Bundle on every read, so a caller can change its copy without
     * affecting other callers.
     */
    @JvmStatic
    val rootHints: Bundle
        get() = Bundle().apply {
            putBoolean("android.service.media.extra.SUGGESTED", true)
            putBoolean("Reset", true)
            putString("com.spotify.music.extra.SUGGESTED_TYPE", "wake")
        }

    @JvmStatic
    fun getRoundedCornerBitmap(input_image: Bitmap, pixels_count: Int): Bitmap {
        val paint = Paint()
        val image_bound = Rect(0, 0, input_image.width, input_image.height)
        val rectF = RectF(image_bound)
        val roundPx = pixels_count.toFloat()
        val output_image = Bitmap.createBitmap(input_image.width, input_image.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(output_image)
        paint.isAntiAlias = true
        // The bitmap is cleared to fully transparent so the area outside the rounded rect stays
        // empty after compositing.
        canvas.drawARGB(0, 0, 0, 0)
        paint.color = -0xbdbebe
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint)
        // The transfer mode is set only after the mask is drawn; set earlier, the mask itself
        // would be drawn with SRC_IN onto an empty bitmap and nothing would show.
        paint.setXfermode(PorterDuffXfermode(PorterDuff.Mode.SRC_IN))
        canvas.drawBitmap(input_image, image_bound, image_bound, paint)

        return output_image
    }

    /**
     * Creates spotify intent to prepare music for Alarm Alert
     *
     * @param serviceIntent whether the service class should be used instead of the receiver class.
     */
    @JvmStatic
    fun getSpotifyActionPrepareIntent(alarmItem: AlarmItem, serviceIntent: Boolean): Intent {
        // The explicit component sends the intent straight to Spotify's service or receiver class,
        // so the caller must deliver it with the matching call, starting a service or sending a
        // broadcast.
        val spotifyActionPrepareIntent = Intent("com.spotify.music.ACTION_ALARM_WARMUP")
        if (serviceIntent) {
            spotifyActionPrepareIntent.setComponent(ComponentName("com.spotify.music",
                "com.spotify.music.alarmlauncher.SpotifyAlarmLauncherService"))
        } else {
            spotifyActionPrepareIntent.setComponent(ComponentName("com.spotify.music",
                "com.spotify.music.alarmlauncher.SpotifyAlarmLauncherReceiver"))
        }
        spotifyActionPrepareIntent.putExtra("com.spotify.music.EXTRA_START_TIME",
            alarmItem.mAlarmAlertTime)
        // Set the context URI based on the selection
        val spotifyMusicURI = SpotifyItem.getURI(alarmItem.mSpotifyMusicPath)
        // When getURI returns an empty value, the intent carries only the start time extra.
        if (!TextUtils.isEmpty(spotifyMusicURI)) {
            spotifyActionPrepareIntent.putExtra("com.spotify.music.extra.CONTEXT_URI",
                spotifyMusicURI)
        }
        return spotifyActionPrepareIntent
    }

    @JvmStatic
    fun getSpotifyIntent(context: Context, uri: String, @UtmMedium utmMedium: String?): Intent {
        val spotifyIntent = Intent(Intent.ACTION_VIEW)
        spotifyIntent.data = Uri.parse(uri)
        // NEW_TASK is needed because the context passed in may not be an Activity.
        spotifyIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

        val referrerUri = Uri.parse("android-app://" + context.packageName)
        spotifyIntent.putExtra(Intent.EXTRA_REFERRER,
            utmMedium?.let { unused -> referrerUri.buildUpon().appendQueryParameter("utm_medium", utmMedium).build() }
                ?: referrerUri)
        return spotifyIntent
    }

    @JvmStatic
    fun getSpotifyOfflineMode(state: PlaybackStateCompat): Boolean {
        // With no extras the result is false; with extras but no key, getBoolean also returns
        // false.
        if (state.extras != null) {
            val extras = state.extras
            return extras!!.getBoolean("com.spotify.music.extra.OFFLINE_MODE")
        }
        return false
    }

    /**
     * @return {@literal true} if spotify app is installed, all conditions for Spotify to play an alarm alert is met.<br></br>
     * {@literal false} otherwise.
     */
    @JvmStatic
    fun isSpotifyAlertSupported(alarmItem: AlarmItem, context: Context): Boolean {
        // Every condition must hold: a non-empty Spotify path, Spotify turned on for the alarm,
        // Spotify installed, not in direct boot while the user is still locked, master sound on,
        // Spotify not in the deep-sleeping list, and not in MBU.
        return (!TextUtils.isEmpty(alarmItem.mSpotifyMusicPath)
            && alarmItem.isSpotifyOn
            && (SpotifyUtil.isSpotifyInstalled(context)
            && !(StateUtils.isDirectBootMode(context) && !StateUtils.isUserUnlockedDevice(
            context))
            && alarmItem.isMasterSoundOn
            && !AlarmUtil.isDeepSleepingEnabled(context, SPOTIFY_PKG)
                    ) && !StateUtils.isMBU(context))
    }

    /**
     * Checks if Spotify app is installed on the device
     *
     * @param context application context.
     * @return true if installed.<br></br>
     * false otherwise.
     */
    @JvmStatic
    fun isSpotifyInstalled(context: Context): Boolean {
        val pm = context.packageManager
        return try {
            // getPackageInfo throws NameNotFoundException when the package is absent. apply logs
            // the Boolean and returns it unchanged.
            pm.getPackageInfo(SPOTIFY_PKG, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }.apply {
            AlarmLogger.logBoolean("isSpotifyInstalled : ", TAG, this)
        }
    }

    @JvmStatic
    fun isSpotifyValid(context: Context?): Boolean {
        if (context == null) {
            return false
        }

        // Both the install check and the singleton's login flag must be true; a null context
        // returns false before either is checked.
        return isSpotifyInstalled(context) && MediaBrowserHelper.getInstance().isLogin
    }

    @JvmStatic
    fun isValidGlideContext(context: Context?): Boolean {
        // An Activity counts as valid only if it is neither destroyed nor finishing, any other
        // non-null context is accepted, and null is rejected.
        val result = if (context is Activity) {
            Log.secD(TAG, "isValidGlideContext : ${context.isDestroyed}")
            Log.secD(TAG, "isValidGlideContext : ${context.isFinishing}")
            !context.isDestroyed && !context.isFinishing
        } else {
            context != null
        }

        AlarmLogger.logBoolean("isValidGlideContext : ", TAG, result)
        return result
    }

    @JvmStatic
    fun isValidStateForOfflineMode(playbackStateCompat: PlaybackStateCompat): Boolean {
        val extras = playbackStateCompat.extras
        val state = playbackStateCompat.state

        // Only the presence of the offline key matters here, not its value, and the state must be
        // one of the five listed. For example, STATE_ERROR or STATE_STOPPED gives false even when
        // the key is present.
        return (extras != null
            && extras.containsKey("com.spotify.music.extra.OFFLINE_MODE")
            && (state == PlaybackStateCompat.STATE_NONE || state == PlaybackStateCompat.STATE_PAUSED
            || state == PlaybackStateCompat.STATE_PLAYING || state == PlaybackStateCompat.STATE_BUFFERING
            || state == PlaybackStateCompat.STATE_CONNECTING))
    }


    @JvmStatic
    fun login(activity: Activity) {

        try {
            val loginIntent = Intent("com.spotify.music.ACTION_EXTERNAL_LOGIN")
            // Together with NEW_TASK, CLEAR_TASK clears any existing task of the login activity
            // before it starts, and EXCLUDE_FROM_RECENTS keeps it out of the recents list. When
            // nothing handles the action, the exception is logged and swallowed.
            loginIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS or Intent.FLAG_ACTIVITY_CLEAR_TASK

            activity.startActivity(loginIntent)
        } catch (e: ActivityNotFoundException) {
            Log.secE(TAG, "ActivityNotFoundException occurred when trying to open spotify login screen")
        }
    }

    @JvmStatic
    fun openInSpotify(context: Context, uri: String, @UtmMedium utmMedium: String?) {
        Log.d(TAG, "openInSpotify : $uri")
        // An empty uri does nothing. Here ActivityNotFoundException is not caught, so it reaches
        // the caller.
        if (uri.isNotEmpty()) {
            context.startActivity(getSpotifyIntent(context, uri, utmMedium))
        }
    }

    @JvmStatic
    fun openPlayStore (context: Context, appPackageName: String?) {
        // Track playstore installation with adjust
        val install_referrer = "adjust_campaign=" + context.getPackageName() + "&adjust_tracker=YOUR_ADJUST_TRACKER&utm_source=adjust_preinstall"
        try {
            // Any failure while building or launching the intent is only logged.
            val playStoreUri = Uri.parse("https://play.google.com/store/apps/details").buildUpon()
                .appendQueryParameter("id", appPackageName)
                .appendQueryParameter("referrer", install_referrer)
                .build()
            val intent = Intent(Intent.ACTION_VIEW, playStoreUri)
            context.startActivity(intent)
        } catch (exception: Exception) {
            Log.secD(TAG, exception.toString())
        }
    }

    @JvmStatic
    fun openSpotifySettings(context: Context) {
        // The spotify:config URI is opened without a utm_medium, so the referrer is the bare
        // package URI.
        openInSpotify(context, "spotify:config", null)
    }



    @JvmStatic
    public fun setStreamVolume(context: Context?, stream: Int, volume: Int) {
        // A null context makes this a no-op; flags 0 change the volume without showing UI or
        // playing a sound.
        if (context != null) {
            (context.getSystemService(Context.AUDIO_SERVICE) as AudioManager).setStreamVolume(stream, volume, 0)
        }
    }

    /**
     * Opens the Spotify premium upsell destination using SPOTIFY_PREMIUM_URI
     */
    fun openSpotifyMusicPremium(context: Context) {
        // Without @JvmStatic, Java callers reach this method through SpotifyUtil.INSTANCE.
        openInSpotify(context, SPOTIFY_PREMIUM_URI, null)
    }

    @JvmStatic
    fun getErrorMsg(context: Context, spotifyOfflineMode: Boolean): String {
        // Order decides the message: MBU first, then install, network, offline mode, and finally
        // the generic error. Example: if Spotify is installed, the network is down and offline
        // mode is true, the network message wins.
        return if (StateUtils.isMBU(context)) {
            context.resources.getString(R.string.alarm_alert_spotify_upsm_error)
        } else when {
            !isSpotifyInstalled(context)                            -> context.resources.getString(R.string.alarm_alert_spotify_app_not_installed)
            !StateUtilsBase.isNetWorkConnected(context)     -> context.resources.getString(R.string.alarm_alert_spotify_no_network_msg)
            spotifyOfflineMode                                       -> context.resources.getString(R.string.alarm_alert_spotify_offline_mode_error)
            else                                                    -> context.resources.getString(R.string.alarm_alert_spotify_something_went_wrong)
        }
    }

}
