package com.sec.android.app.clockpackage.search

import android.net.Uri
import com.sec.android.app.clockpackage.ClockSettingsActivity

/** Joins the parts of a search row's summary path. */
internal object PathUtils {
    fun join(vararg parts: String): String = parts.joinToString("")
}

internal object ExceptionLogger {
    fun formatUri(uri: Uri, prefix: String): String = prefix + uri
}

/** The ClockSettingsActivity row (its highlight key) that each indexed settings entry opens. */
internal object CoverUtils {
    fun getSettingKey(index: Int): String? = when (index) {
        0 -> ClockSettingsActivity.KEY_SILENCE_ALARM
        1 -> ClockSettingsActivity.KEY_WEATHER
        3 -> ClockSettingsActivity.KEY_TIMER_SOUND
        4 -> ClockSettingsActivity.KEY_VIBRATION
        5 -> "customization_service"
        6 -> ClockSettingsActivity.KEY_ABOUT
        7 -> ClockSettingsActivity.KEY_ALARM_BACKGROUND
        8 -> ClockSettingsActivity.KEY_MINI_TIMER
        9 -> ClockSettingsActivity.KEY_SAME_VOLUME
        10 -> ClockSettingsActivity.KEY_UPCOMING_ALARM_NOTIFICATION
        11 -> ClockSettingsActivity.KEY_NEWS
        else -> null
    }
}
