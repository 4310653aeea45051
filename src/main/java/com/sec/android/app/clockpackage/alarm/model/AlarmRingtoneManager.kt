/*
 * The alarm tones: the default alarm ringtone, the position of a tone in the system's alarm
 * ringtone list, and whether a stored tone string still names a playable tone.
 */
package com.sec.android.app.clockpackage.alarm.model

import android.content.Context
import android.media.RingtoneManager
import android.net.Uri
import android.provider.Settings

class AlarmRingtoneManager(context: Context) {
    private val mRingtoneManager = RingtoneManager(context).apply { setType(RingtoneManager.TYPE_ALARM) }

    /** Position of [soundUri] (encoded, as AlarmItem.mSoundUri holds it) in the alarm ringtone list, or -1. */
    fun getRingtoneIndex(soundUri: String?): Int {
        if (soundUri.isNullOrEmpty()) return -1
        return try {
            mRingtoneManager.getRingtonePosition(Uri.parse(Uri.decode(soundUri)))
        } catch (e: RuntimeException) {
            -1
        }
    }

    companion object {
        private const val SILENT = "alarm_silent_ringtone"

        @JvmStatic
        fun getDefaultRingtoneUri(context: Context): Uri =
            RingtoneManager.getActualDefaultRingtoneUri(context, RingtoneManager.TYPE_ALARM)
                ?: Settings.System.DEFAULT_ALARM_ALERT_URI

        /** True when [soundUri] is the silent marker or resolves to a ringtone. */
        @JvmStatic
        fun validRingtoneStr(context: Context, soundUri: String?): Boolean {
            if (soundUri.isNullOrEmpty()) return false
            val decoded = Uri.decode(soundUri)
            if (decoded == SILENT) return true
            return try {
                RingtoneManager.getRingtone(context, Uri.parse(decoded)) != null
            } catch (e: RuntimeException) {
                false
            }
        }

        /** The tone last chosen for alarms when it is still valid, else the default ringtone (encoded). */
        @JvmStatic
        fun getAlarmTonePreferenceOrDefaultRingtoneUri(context: Context): String {
            val saved = AlarmPreferenceManager.getAlarmTonePreference(context)
            return if (validRingtoneStr(context, saved)) saved!! else Uri.encode(getDefaultRingtoneUri(context).toString())
        }
    }
}
