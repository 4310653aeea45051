package com.sec.android.app.clockpackage.timer.util

import android.content.Context
import com.sec.android.app.clockpackage.common.util.BixbyConstants
import com.sec.android.app.clockpackage.timer.listener.TimerBixbyActionListenerImpl

/** Runs the timer command that Bixby put in the launch intent ("StopwatchTimerAction"). */
class TimerBixbyActionHandler(private val listener: TimerBixbyActionListenerImpl) {
    fun executeAction(context: Context, action: String) {
        when (action) {
            BixbyConstants.ACTION_STOP_TIMER -> listener.onStop()
            BixbyConstants.ACTION_RESUME_TIMER -> listener.onResume()
            BixbyConstants.ACTION_CANCEL_TIMER -> listener.onCancel()
        }
    }
}
