/*
 * Reads and writes the timer's sound, vibration and mini-timer switches in the private preference
 * file named by CommonUtil.PREFS. Each call fetches the preferences again, and each setter saves
 * with apply, so later reads see the value at once.
 */
package com.sec.android.app.clockpackage.timer.util

import android.content.Context
import android.content.SharedPreferences
import com.sec.android.app.clockpackage.common.util.CommonUtil

/** The global timer settings (sound, vibration, mini timer), kept in the app's common preferences. */
class TimerSettings(private val context: Context) {

    fun getPreferences(): SharedPreferences = context.getSharedPreferences(CommonUtil.PREFS, Context.MODE_PRIVATE)

    fun sharedPreferences(): SharedPreferences = getPreferences()

    /**
     * Sound counts as on until a value is stored.
     */
    fun isTimerSoundOn(): Boolean = getPreferences().getBoolean(CommonUtil.KEY_TIMER_SOUND, true)

    fun setTimerSoundOn(on: Boolean) = getPreferences().edit().putBoolean(CommonUtil.KEY_TIMER_SOUND, on).apply()

    fun setVibration(on: Boolean) = getPreferences().edit().putBoolean(CommonUtil.KEY_TIMER_VIBRATION, on).apply()

    fun setMiniTimerShown(shown: Boolean) = getPreferences().edit().putBoolean(CommonUtil.KEY_MINI_TIMER, shown).apply()
}
