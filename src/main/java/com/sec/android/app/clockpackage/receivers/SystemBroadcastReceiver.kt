/*
 * Reacts to system lifecycle broadcasts by restoring or saving stopwatch and timer state.
 * Locked-boot, boot and user-switch actions restore the stopwatch singleton and launch timer
 * restoration from the timer database. Time-change and shutdown actions hand the timer orchestrator
 * this context and run its timer task (new end times after a clock change, saving at shutdown), and
 * both also save stopwatch state. A
 * soft-reset action writes device defaults into the timer, weather and news preferences and sends
 * a notify trigger for each toggle it changes. The two companion helpers are JVM statics shared by
 * these branches.
 */
package com.sec.android.app.clockpackage.receivers

import android.content.Context
import android.content.Intent
import android.preference.PreferenceManager

import com.samsung.android.weather.api.internal.AppSearchReader
import com.sec.android.app.clockpackage.common.util.BackgroundUtils
import com.sec.android.app.clockpackage.common.util.ClockLog
import com.sec.android.app.clockpackage.common.util.CommonUtil
import com.sec.android.app.clockpackage.common.util.DeviceFeatures
import com.sec.android.app.clockpackage.common.util.DeviceUtils
import com.sec.android.app.clockpackage.common.util.ActivityUtils
import com.sec.android.app.clockpackage.stopwatch.repo.StopwatchManagerProvider
import com.sec.android.app.clockpackage.timer.repo.TimerDbRepo
import com.sec.android.app.clockpackage.timer.viewmodel.TimerOrchestrator

import java.util.Locale

class SystemBroadcastReceiver : BaseBroadcastReceiver() {
    override val tag: String
        get() = TAG

    override fun onReceivedBroadcast(
        context: Context,
        intent: Intent,
        action: String?
    ) {
        ClockLog.d(TAG, "onReceivedBroadcastReceiver action : $action")
        // A null action does nothing, and actions not listed below fall through the when without
        // effect.
        if (action != null) {
            when (action) {
                "android.intent.action.LOCKED_BOOT_COMPLETED" -> {
                    // The TIMER service start happens only while direct boot is supported and the
                    // user has not yet unlocked, that is while credential-protected storage is
                    // still locked.
                    if (DeviceUtils.supportsDirectBoot(context) && !DeviceUtils.isUserUnlocked(context)) {
                        ActivityUtils.startClockService(context, "TIMER")
                    }
                    // On direct-boot devices the stopwatch and timers are restored at locked boot
                    // already. The BOOT_COMPLETED branch below repeats the same restore sequence.
                    if (DeviceUtils.supportsDirectBoot(context)) {
                        // In every use in this file the singleton gets setContext before
                        // it restores or saves. Both boot branches then call refresh.
                        val instance = StopwatchManagerProvider.getInstance()
                        instance.setContext(context)
                        instance.restoreSharedPreference()
                        instance.refresh()
                        restoreTimers(context)
                    }
                }
                "android.intent.action.BOOT_COMPLETED", "android.intent.action.USER_SWITCHED" -> {
                    if (action == "android.intent.action.USER_SWITCHED") {
                        ClockLog.d(TAG, "UserSwitched")
                    }
                    val instance = StopwatchManagerProvider.getInstance()
                    instance.setContext(context)
                    instance.restoreSharedPreference()
                    instance.refresh()
                    restoreTimers(context)
                    // Only this branch also takes a fresh copy of the weather app's data.
                    AppSearchReader.sync(context)
                }
                "android.intent.action.TIME_SET" -> {
                    ClockLog.v(TAG, "restartCountDownTimer")
                    // The timer orchestrator gets this receiver's context before its task runs; the
                    // task's argument is 0 here and 1 in the shutdown branch.
                    val timerOrchestrator = TimerOrchestrator.instance
                    timerOrchestrator.initialize(context)
                    timerOrchestrator.runTimerTask(0)
                    // Stopwatch state is saved after a time change as well as at shutdown.
                    saveStopwatchSharedPref(context)
                }
                "android.intent.action.ACTION_SHUTDOWN" -> {
                    // Stopwatch state is saved first, then the timers.
                    saveStopwatchSharedPref(context)
                    ClockLog.d(TAG, "saveTimerSharedPref")
                    ClockLog.d("TimerRepositoryProvider", "saveTimerStateNew")
                    val timerOrchestrator = TimerOrchestrator.instance
                    timerOrchestrator.initialize(context)
                    timerOrchestrator.runTimerTask(1)
                }
                "com.samsung.intent.action.SETTINGS_SOFT_RESET" -> {
                    // After SoftResetHelper runs, each block below writes default values and is
                    // followed by notify triggers naming the toggles it changed.
                    SoftResetHelper.resetSettings(context)

                    // The news flag goes to the default shared preferences, while weather and
                    // timer values go to the named files. apply() commits each edit
                    // asynchronously.
                    PreferenceManager.getDefaultSharedPreferences(context.applicationContext).edit().apply {
                        putBoolean("include_news_bixby", DeviceFeatures.isNewsInBixbySupported())
                        apply()
                    }
                    CommonUtil.notifyTrigger(context, "clock.trigger.notify.toggle.provideNewsToBixbyAlarm")

                    context.getSharedPreferences("ClocksTabStatus", 0).edit().apply {
                        // WeatherSwitch is stored as on unless the device disables weather.
                        putBoolean("WeatherSwitch", !DeviceFeatures.isWeatherDisabled())
                        putInt("WeatherUnit", CommonUtil.getDefaultWeatherUnit(context))
                        apply()
                    }
                    CommonUtil.notifyTrigger(context, "clock.trigger.notify.toggle.showWorldClockWeather")

                    context.getSharedPreferences("com.sec.android.app.clockpackage_preferences", 0).edit().apply {
                        putBoolean("timer_sound_status", true)
                        // The default timer tone is stored as its string form, so readers must
                        // parse it back.
                        putString("timer_tone", BackgroundUtils.getDefaultTimerTone(context).toString())
                        putBoolean("timer_vibration_on", false)
                        putBoolean("timer_allow_pip_status", false)
                        apply()
                    }
                    // Runs after the timer preference block above, applying the device's timer
                    // default before the timer toggles are triggered.
                    CommonUtil.applyTimerDefault(context, DeviceFeatures.getTimerDefault())

                    CommonUtil.notifyTrigger(context, "clock.trigger.notify.toggle.timerSound")
                    CommonUtil.notifyTrigger(context, "clock.trigger.notify.toggle.timerVibration")
                    CommonUtil.notifyTrigger(context, "clock.trigger.notify.toggle.showMiniTimer")
                }
            }
        }
    }

    companion object {
        private const val TAG = "SystemBroadcastReceiver"

        @JvmStatic
        fun restoreTimers(context: Context) {
            // Running and finished timers take off (or count up) the time the device was off; the
            // next timer's alert is set again, as alarms do not outlive a reboot.
            ClockLog.d(TAG, "TimersRestored")
            ClockLog.d("TimerRepositoryProvider", "restoreTimersNew")
            val repo = TimerDbRepo.getInstance()
            repo.setContext(context)
            repo.updateRemainingTimeAfterRestore(context)
            repo.updateHashMap()
            repo.enableNextAlert()
        }

        @JvmStatic
        fun saveStopwatchSharedPref(context: Context) {
            // The state is saved with the default locale's language code, for example "en" for an
            // English locale.
            ClockLog.d(TAG, "saveStopwatchSharedPref")
            val languageTag = Locale.getDefault().language
            val instance = StopwatchManagerProvider.getInstance()
            instance.setContext(context)
            instance.saveSharedPreference(languageTag)
        }
    }
}
