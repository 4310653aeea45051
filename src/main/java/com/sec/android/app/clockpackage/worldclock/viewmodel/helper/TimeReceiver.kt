/*
 * Keeps the world clock display in step with system time broadcasts, acting through the handler
 * and its activity. Time changes and time zone changes both read the 24-hour setting again into
 * the view model and redraw. Minute ticks are passed on to the handler after a short delay.
 */
package com.sec.android.app.clockpackage.worldclock.viewmodel.helper

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.text.format.DateFormat
import com.sec.android.app.clockpackage.common.util.ClockLog

class TimeReceiver(private val handler: WorldClockBroadcastHandler) : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        val handler = this.handler.activity
        when (intent.action) {
            Intent.ACTION_TIME_CHANGED -> {
                ClockLog.log("WorldClockFragment", "onTimeChanged()")
                val viewModel = handler.getViewModel()
                val is24HourMode = DateFormat.is24HourFormat(viewModel.getAppContext())
                // The view model value is set first, and then the controllers are updated in this
                // order. The safe calls skip a null time display controller or list view.
                viewModel.is24HourFormat.value = is24HourMode
                handler.timeDisplayController?.updateTimeFormat()
                handler.worldClockListView?.updateTime()
                handler.timeDisplayController?.refreshTime()
            }

            // Runs the same steps as the time-changed branch.
            Intent.ACTION_TIMEZONE_CHANGED -> {
                ClockLog.log("WorldClockFragment", "onTimezoneChanged()")
                val viewModel = handler.getViewModel()
                val is24HourMode = DateFormat.is24HourFormat(viewModel.getAppContext())
                viewModel.is24HourFormat.value = is24HourMode
                handler.timeDisplayController?.updateTimeFormat()
                handler.worldClockListView?.updateTime()
                handler.timeDisplayController?.refreshTime()
            }

            // onTimeTick runs 200 ms later through mainHandler's queue, not inside onReceive.
            Intent.ACTION_TIME_TICK -> {
                // Handle the tick slightly after it arrives
                this.handler.mainHandler.postDelayed({ this.handler.onTimeTick() }, 200L)
            }
        }
    }
}
