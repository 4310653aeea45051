/*
 * Receives broadcasts and, only for the timer's state-changed action, logs the event and calls
 * onStateChanged on the given PipTimer. All other actions are ignored.
 */
package com.sec.android.app.clockpackage.timer.pip.view

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import pip.PipTimer

import com.sec.android.app.clockpackage.common.util.ClockLog

class PipTimerReceiver(private val pipTimerCallback: PipTimer) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action == "com.sec.android.app.clockpackage.PIP_TIMER_STATE_CHANGED") {
            ClockLog.info("PipTimer", "PIP Timer state changed")
            pipTimerCallback.onStateChanged()
        }
    }
}
