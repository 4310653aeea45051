package com.sec.android.app.clockpackage.ringtonepicker.util

import android.content.Context
import android.media.RingtoneManager
import android.net.Uri
import android.provider.Settings

/** Sounds the ringtone picker offers and plays. */
object RingtonePlayer {
    /** The timer's sounds: an alert tone, so its default is the device's default alarm sound. */
    object TimerRingtone {
        @JvmStatic
        fun getDefaultRingtoneUri(context: Context): Uri =
            RingtoneManager.getActualDefaultRingtoneUri(context, RingtoneManager.TYPE_ALARM)
                ?: Settings.System.DEFAULT_ALARM_ALERT_URI
    }
}
