/*
 * The alarm settings kept in preferences: the tone that new alarms start with (the last one
 * chosen, else the default alarm ringtone), and whether the user allowed the app to use media files (China consent).
 */
package com.sec.android.app.clockpackage.alarm.model

import android.content.Context
import com.sec.android.app.clockpackage.common.util.ClockUtils

object AlarmPreferenceManager {
    private const val PREFERENCES = "AlarmPreference"
    private const val ALARM_TONE = "alarm_tone"
    private const val NAL_SECURITY_PERMISSION = "nal_security_permission"

    @JvmStatic
    fun getNALSecurityPermissionStatus(context: Context): Boolean =
        ClockUtils.getBootAwareContext(context).getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getBoolean(NAL_SECURITY_PERMISSION, false)

    @JvmStatic
    fun setNALSecurityPermissionStatusPreference(context: Context, allowed: Boolean) {
        ClockUtils.getBootAwareContext(context).getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)
            .edit().putBoolean(NAL_SECURITY_PERMISSION, allowed).apply()
    }

    @JvmStatic
    fun getAlarmTonePreference(context: Context): String? =
        ClockUtils.getBootAwareContext(context).getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getString(ALARM_TONE, null)
            ?: android.net.Uri.encode(AlarmRingtoneManager.getDefaultRingtoneUri(context).toString())

    @JvmStatic
    fun setAlarmTonePreference(context: Context, soundUri: String?) {
        ClockUtils.getBootAwareContext(context).getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)
            .edit().putString(ALARM_TONE, soundUri).apply()
    }

    /** The Spotify track of the last saved wake-up alarm ("" for none). */
    @JvmStatic
    fun setSpotifyPathPreference(context: Context, spotifyPath: String?) {
        ClockUtils.getBootAwareContext(context).getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)
            .edit().putString("spotify_path", spotifyPath).apply()
    }

    /** The sound type (AlarmEditHelper.getAlarmType) of the last saved wake-up alarm. */
    @JvmStatic
    fun setSavedAlarmTypePreference(context: Context, alarmType: Int) {
        ClockUtils.getBootAwareContext(context).getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)
            .edit().putInt("saved_alarm_type", alarmType).apply()
    }
}
