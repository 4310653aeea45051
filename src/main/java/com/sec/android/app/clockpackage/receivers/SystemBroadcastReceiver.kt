/*
 * Reacts to system lifecycle broadcasts by restoring or saving stopwatch and timer state.
 * Locked-boot, boot and user-switch actions restore the stopwatch singleton and launch timer
 * restoration from the timer database. Time-change and shutdown actions get the timer orchestrator
 * through a dependency entry point and launch a task for it, and both also save stopwatch state. A
 * soft-reset action writes device defaults into the timer, weather and news preferences and sends
 * a notify trigger for each toggle it changes. The two companion helpers are JVM statics shared by
 * these branches.
 */
package com.sec.android.app.clockpackage.receivers

import android.content.Context
import android.content.Intent
import android.preference.PreferenceManager

import androidx.compose.foundation.lazy.layout.c0_2

import com.google.android.material.datepicker.i_2
import com.sec.android.app.clockpackage.common.util.BackgroundUtils
import com.sec.android.app.clockpackage.common.util.ClockLog
import com.sec.android.app.clockpackage.common.util.CommonUtil
import com.sec.android.app.clockpackage.common.util.DeviceFeatures
import com.sec.android.app.clockpackage.common.util.DeviceUtils2
import com.sec.android.app.clockpackage.common.util.ActivityUtils
import com.sec.android.app.clockpackage.timer.data.local.TimerDatabase

import weather.CoroutineUtils

import base.BaseBroadcastReceiver

import java.util.Locale

import di.EntryPointAccessor

import repository.TimerRepository

import timer.TimerEntryPoint
import timer.TimerOrchestrator

import providers.StopwatchManagerProvider

import reset.SoftResetHelper

import coroutines.CoroutineLauncher

import tasks.TimerOrchestratorTask

import app.AppComponent

import cleanup.CloseUtil

class SystemBroadcastReceiver : BaseBroadcastReceiver() {
    override val tag: String
        get() = TAG

    override fun onReceivedBroadcast(
        context: Context,
        intent: Intent,
        action: String?
    ) {
        i_2.A("onReceivedBroadcastReceiver action : ", action, TAG)
        // A null action does nothing, and actions not listed below fall through the when without
        // effect.
        if (action != null) {
            when (action) {
                "android.intent.action.LOCKED_BOOT_COMPLETED" -> {
                    // The TIMER service start happens only while direct boot is supported and the
                    // user has not yet unlocked, that is while credential-protected storage is
                    // still locked.
                    if (DeviceUtils2.supportsDirectBoot(context) && !DeviceUtils2.isUserUnlocked(context)) {
                        ActivityUtils.startClockService(context, "TIMER")
                    }
                    // On direct-boot devices the stopwatch and timers are restored at locked boot
                    // already. The BOOT_COMPLETED branch below repeats the same restore sequence.
                    if (DeviceUtils2.supportsDirectBoot(context)) {
                        // In every use in this file the singleton gets setContext before
                        // restoreState or saveState. Both boot branches then call refresh and
                        // resume in the same order.
                        val instance = StopwatchManagerProvider.getInstance()
                        instance.setContext(context)
                        instance.restoreState()
                        instance.refresh(null)
                        instance.resume()
                        restoreTimers(context)
                    }
                }
                "android.intent.action.BOOT_COMPLETED", "android.intent.action.USER_SWITCHED" -> {
                    if (action == "android.intent.action.USER_SWITCHED") {
                        ClockLog.d(TAG, "UserSwitched")
                    }
                    val instance = StopwatchManagerProvider.getInstance()
                    instance.setContext(context)
                    instance.restoreState()
                    instance.refresh(null)
                    instance.resume()
                    restoreTimers(context)
                    // Only this branch also runs the CloseUtil sync.
                    CloseUtil.getInstance().sync(context)
                }
                "android.intent.action.TIME_SET" -> {
                    ClockLog.v(TAG, "restartCountDownTimer")
                    val applicationContext = context.applicationContext
                    // The timer orchestrator is provided by the Hilt singleton component
                    val timerOrchestrator = (EntryPointAccessor.get(
                        applicationContext,
                        TimerEntryPoint::class.java
                    ) as AppComponent).timerOrchestratorProvider.get() as TimerOrchestrator
                    // attach gives the orchestrator this receiver's context before the task is
                    // launched with it. The task's last argument is 0 here and 1 in the shutdown
                    // branch; that is the only difference between the two launches.
                    timerOrchestrator.attach(context)
                    CoroutineLauncher.launch(TimerOrchestratorTask(timerOrchestrator, null, 0))
                    // Stopwatch state is saved after a time change as well as at shutdown.
                    saveStopwatchSharedPref(context)
                }
                "android.intent.action.ACTION_SHUTDOWN" -> {
                    // Stopwatch state is saved directly on the receiver thread, before the timer
                    // work is handed to CoroutineLauncher.
                    saveStopwatchSharedPref(context)
                    ClockLog.d(TAG, "saveTimerSharedPref")
                    ClockLog.d("TimerRepositoryProvider", "saveTimerStateNew")
                    val applicationContext = context.applicationContext
                    val timerOrchestrator = (EntryPointAccessor.get(
                        applicationContext,
                        TimerEntryPoint::class.java
                    ) as AppComponent).timerOrchestratorProvider.get() as TimerOrchestrator
                    timerOrchestrator.attach(context)
                    CoroutineLauncher.launch(TimerOrchestratorTask(timerOrchestrator, null, 1))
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
                        putInt("WeatherUnit", CoroutineUtils.getDefaultWeatherUnit(context))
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
            // Builds a TimerRepository over the singleton TimerDatabase's timer and preset DAOs
            // and passes it, with the context, to CoroutineLauncher inside a c0_2.
            ClockLog.d(TAG, "TimersRestored")
            ClockLog.d("TimerRepositoryProvider", "restoreTimersNew")
            val timerDatabase = TimerDatabase.getInstance(context)
            CoroutineLauncher.launch(
                c0_2(TimerRepository(timerDatabase.timerDao(), timerDatabase.timerPresetDao()), context, null, 7)
            )
        }

        @JvmStatic
        fun saveStopwatchSharedPref(context: Context) {
            // The state is saved with the default locale's language code, for example "en" for an
            // English locale.
            ClockLog.d(TAG, "saveStopwatchSharedPref")
            val languageTag = Locale.getDefault().language
            val instance = StopwatchManagerProvider.getInstance()
            instance.setContext(context)
            instance.saveState(languageTag)
        }
    }
}
