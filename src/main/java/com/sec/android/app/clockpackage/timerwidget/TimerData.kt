/*
 * One timer as the sub-screen timer widget sees it: its id, durations, name and state (1 running,
 * 2 paused). TimerUtils builds the list from the timer repository; the widget starts a new timer
 * from one of these.
 */
package com.sec.android.app.clockpackage.timerwidget

import android.content.Context
import com.sec.android.app.clockpackage.timer.util.TimerUtils
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

data class TimerData(
    val mCurrentTimerId: Int,
    val mHourInMillis: Long,
    val mOriginDuration: Long,
    val mExpiryTime: Long,
    val mTimerName: String,
    val timerState: Int
)

/** The widget's running and paused timers, read when collected. */
fun Context.loadTimerState(): Flow<List<TimerData>> = flow { emit(TimerUtils.loadTimerStateToEnable(this@loadTimerState)) }
