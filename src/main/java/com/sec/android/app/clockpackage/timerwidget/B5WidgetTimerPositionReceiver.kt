/*
 * Reacts to a broadcast reporting the timer widget's current position. When the position changes,
 * it records it in shared TimerState and asks the clock package to refresh widget button state. It
 * then stores the selected timer's id and a position clamped to the timer count.
 */
package com.sec.android.app.clockpackage.timerwidget

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.sec.android.app.clockpackage.common.util.AnalyticsLogger
import com.sec.android.app.clockpackage.common.util.AppLog

import timermodel.TimerItem
import timermodel.TimerState

import timerdata.TimerDataHolder

import timerutil.TimeFormatUtils

class B5WidgetTimerPositionReceiver : BroadcastReceiver() {

    /**
     * Setting the package keeps this broadcast inside the clock package; onReceive sends it after
     * every position change.
     */
    fun requestButtonStateUpdate(context: Context) {
        val intent = Intent()
        intent.`package` = "com.sec.android.app.clockpackage"
        intent.action = "android.appwidget.action.ACTION_UPDATE_BUTTON_STATE"
        context.sendBroadcast(intent)
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        AppLog.info(
            "B5WidgetTimerPositionReceiver",
            "onReceive() : " + intent?.action
        )
        if (intent == null || context == null) {
            return
        }
        if (intent.action != null && intent.action == "com.sec.android.app.clockpackage.APPWIDGET_CURRENT_POSITION") {
            // A missing extra reads as position 0.
            val intExtra = intent.getIntExtra("appwidgetCurrentPosition", 0)
            // A repeated position returns early, so it causes no log, broadcast or stored write.
            if (intExtra == TimerState.widgetPosition) {
                return
            }
            TimerState.widgetPosition = intExtra
            AppLog.debug("B5WidgetTimerPositionReceiver", "position in widget: " + intExtra)
            if (TimerState.isPositionInitialized) {
                AnalyticsLogger.insertLog("151", "5611")
            }
            requestButtonStateUpdate(context)
            // The list is only indexed when the position is below the count; with 3 timers,
            // position 3 skips the lookup.
            if (TimerDataHolder.getInstance().getTimerCount() > intExtra) {
                val timerList: List<TimerItem?>? = TimerDataHolder.getInstance().getTimerList(context)
                if (timerList != null) {
                    val timerItem = timerList[intExtra]
                    if (timerItem != null) {
                        TimeFormatUtils.setSelectedTimerId(
                            context,
                            timerItem.id.toInt()
                        )
                    }
                }
            }
            // Clamp the stored position to the last available timer
            val timerCount = TimerDataHolder.getInstance().getTimerCount()
            // For example, 2 timers and position 5 store 1.
            TimeFormatUtils.setPosition(context, if (intExtra >= timerCount) timerCount - 1 else intExtra)
            // Set last, so only changes after the first position reach the analytics log.
            TimerState.isPositionInitialized = true
        }
    }

    companion object
}
