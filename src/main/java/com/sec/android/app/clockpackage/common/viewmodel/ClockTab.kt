package com.sec.android.app.clockpackage.common.viewmodel

import android.content.Context
import com.sec.android.app.clockpackage.common.activity.ClockPackageApplication

/**
 * The main screen's selected tab (0 alarm, 1 world clock, 2 stopwatch, 3 timer), as the main screen
 * keeps it in ClocksTabStatus/CurrentTab.
 */
object ClockTab {
    const val ALARM = 0
    const val WORLD_CLOCK = 1
    const val STOPWATCH = 2
    const val TIMER = 3

    @JvmStatic
    fun getCurrentTab(): Int =
        ClockPackageApplication.appContext?.getSharedPreferences("ClocksTabStatus", Context.MODE_PRIVATE)?.getInt("CurrentTab", ALARM)
            ?: ALARM

    @get:JvmName("isTimerTabSelected")
    @JvmStatic val isTimerTab: Boolean get() = getCurrentTab() == TIMER

    @JvmStatic fun isTimerTab(): Boolean = getCurrentTab() == TIMER

    @JvmStatic fun isStopWatchTab(): Boolean = getCurrentTab() == STOPWATCH
}
