/*
 * Reads and writes the clock preferences a backup record carries. The weather switch and unit are
 * kept in the ClocksTabStatus file, and the mini timer flag and timer volume in the file named by
 * CommonUtil.PREFS. Each setter takes the restored value and parses its string form, so a record
 * value and its text form give the same result.
 */
package com.sec.android.app.clockpackage.backuprestore.util

import android.content.Context
import com.sec.android.app.clockpackage.common.util.CommonUtil
import com.sec.android.app.clockpackage.common.util.DeviceFeatures

/** Names and preference accessors the cloud backup handlers share. */
object BackupRestoreUtils {
    /** The keys of the clock settings record; ClockSettingsSCloudBackupRestore restores by ordinal. */
    enum class CLOCKSETTINGS {
        /**
         * Restore goes by ordinal, so the order of these constants is part of the record format.
         * Inserting, removing or reordering one shifts every constant after it.
         */
        INCLUDE_NEWS_IN_BIXBY, VIBRATE_ALARM_TIMER, WEATHER_SWITCH, WEATHER_UNIT, TIMER_SOUND, TIMER_SOUND_URI,
        TIMER_VIB, TIMER_SOUND_LEVEL, PHONE_AUTO_POWER_ON, TIMER_IN_PIP_MODE, WEATHER_PRIVACY_POPUP_SHOWN,
        ALARM_BG_ID, ALARM_BG_CATEGORY, ALARM_BG_LAYOUT_ID, UPCOMING_ALARM_NOTIFICATION, SHOW_MINI_TIMER,
        VOLUME_FOR_ALARM_SETTINGS
    }

    private fun tabStatus(context: Context) = context.getSharedPreferences("ClocksTabStatus", Context.MODE_PRIVATE)

    private fun prefs(context: Context) = context.getSharedPreferences(CommonUtil.PREFS, Context.MODE_PRIVATE)

    /**
     * With nothing stored, the switch reads as on unless the device disables weather. On such a
     * device it reads as off.
     */
    @JvmStatic
    fun isWeatherSwitchOn(context: Context): Boolean =
        tabStatus(context).getBoolean("WeatherSwitch", !DeviceFeatures.isWeatherDisabled())

    /**
     * String.toBoolean gives true only for "true", in any letter case. Any other text, "1"
     * included, stores false.
     */
    @JvmStatic
    fun setWeatherSwitch(context: Context, value: Any) =
        tabStatus(context).edit().putBoolean("WeatherSwitch", value.toString().toBoolean()).apply()

    /**
     * toInt throws NumberFormatException on text that isn't a whole number, such as "1.0", and
     * then nothing is written.
     */
    @JvmStatic
    fun setWeatherUnit(context: Context, value: Any) =
        tabStatus(context).edit().putInt("WeatherUnit", value.toString().toInt()).apply()

    /**
     * Reads false when the key was never written.
     */
    @JvmStatic
    fun isTimerPipOn(context: Context): Boolean = prefs(context).getBoolean(CommonUtil.KEY_MINI_TIMER, false)

    /**
     * value must be decimal integer text, or toInt throws before the edit starts.
     */
    @JvmStatic
    fun setTimerVolume(context: Context, value: String) =
        prefs(context).edit().putInt("timer_volume_value", value.toInt()).apply()
}
