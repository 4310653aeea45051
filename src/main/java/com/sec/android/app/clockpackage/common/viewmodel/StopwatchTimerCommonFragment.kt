package com.sec.android.app.clockpackage.common.viewmodel

import com.sec.android.app.clockpackage.common.activity.ClockFragment

/** Base of the stopwatch and timer tabs. */
abstract class StopwatchTimerCommonFragment : ClockFragment() {

    /** Whether the stopwatch or a timer is running. */
    open fun isStartedState(): Boolean = false
}
