/*
 * Process-wide state of the timer screens: the timer the list or carousel shows, the picker's
 * last input, the single-timer values that Bixby and the mini timer read, and the flags the
 * fragments, widgets and alert screens share.
 */
package com.sec.android.app.clockpackage.timer.model

import android.app.Notification

object TimerData {
    @JvmStatic var sTimerCurrentPos: Int = 0
    @JvmStatic var sTimerLastPosInList: Int = -1
    @JvmStatic var sTimerCurrentId: Int = -1
    @JvmStatic var mLastSeenTimerIDinPIP: Int = -1
    @JvmStatic var currPosInTimerWidget: Int = 0
    @JvmStatic var timerListScrollState: Int = 0
    @JvmStatic var sortOrderType: Int = 0
    @JvmStatic var previousResolution: Int = 0

    @JvmStatic var isTimerWidgetVisible: Boolean = false
    @JvmStatic var isDarkMode: Boolean = false
    @JvmStatic var isTimerAutoComplete: Boolean = false
    @JvmStatic var isTableModeChanged: Boolean = false
    @JvmStatic var isAppOpenedByPIP: Boolean = false
    @JvmStatic var openPickerFragment: Boolean = false
    @JvmStatic var sIsTimerRestarted: Boolean = false
    /**
     * The single timer starts out counted as reset.
     */
    @JvmStatic var sIsTimerInResetState: Boolean = true
    @JvmStatic var sIsTimerFromCTS: Boolean = false
    @JvmStatic var sIsStartedFromCTS: Boolean = false
    @JvmStatic var sIsAddTimerDialogVisible: Boolean = false
    @JvmStatic var sIsAnimationPlaying: Boolean = false

    /**
     * These three fields and sInputMillis describe the same duration; setInputTime and
     * savePreviousInput each update all four together.
     */
    @JvmStatic var sInputHour: Int = 0
    @JvmStatic var sInputMin: Int = 0
    @JvmStatic var sInputSec: Int = 0
    @JvmStatic var sInputMillis: Long = 0L
    @JvmStatic var sRemainMillis: Long = 0L
    @JvmStatic var sPreviousElapsedMilliSec: Long = 0L
    @JvmStatic var previousElapsedMilliSec: Long = 0L

    /** 0 reset or none, 1 running, 2 paused, 3 finished (the values TimerManager.setTimerState takes). */
    @JvmStatic var sTimerState: Int = 0
    @JvmStatic var sOnGoingTimerName: String = ""
    @JvmStatic var sRunningNotification: Notification? = null
    @JvmStatic var sAlertTimerItem: TimerItem? = null

    /**
     * The Long factors keep the sum from overflowing Int; for example, 1 h 2 min 3 s gives (3600 +
     * 120 + 3) * 1000 = 3,723,000 ms.
     */
    @JvmStatic
    fun convertMillis(hour: Int, minute: Int, second: Int): Long =
        (hour * 3600L + minute * 60L + second) * 1000L

    @JvmStatic
    fun setInputTime(inputMillis: Long) {
        sInputMillis = inputMillis
        sRemainMillis = inputMillis
        sInputHour = (inputMillis / 3600000L).toInt()
        sInputMin = (inputMillis / 60000L % 60).toInt()
        sInputSec = (inputMillis / 1000L % 60).toInt()
    }

    @JvmStatic
    fun savePreviousInput(hour: Int, minute: Int, second: Int) {
        sInputHour = hour
        sInputMin = minute
        sInputSec = second
        sInputMillis = convertMillis(hour, minute, second)
    }

    @JvmStatic fun getInputMillis(): Long = sInputMillis
    @JvmStatic fun getRemainMillis(): Long = sRemainMillis
    @JvmStatic fun getTimerState(): Int = sTimerState
    /**
     * Only state 0 counts here; running, paused and finished do not.
     */
    @JvmStatic fun isTimerStateResetedOrNone(): Boolean = sTimerState == 0
    @JvmStatic fun getOnGoingTimerName(): String = sOnGoingTimerName
    @JvmStatic fun getRunningNotification(): Notification? = sRunningNotification
    @JvmStatic fun isAnimationPlaying(): Boolean = sIsAnimationPlaying
    @JvmStatic fun isAddTimerDialogVisible(): Boolean = sIsAddTimerDialogVisible
    @JvmStatic fun setIsAddTimerDialogVisible(visible: Boolean) {
        sIsAddTimerDialogVisible = visible
    }
}
