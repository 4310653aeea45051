/*
 * Receives a broadcast and logs its action, which is null when the intent is null. It then passes
 * the intent and context unchanged to TaskWidgetPositionHelper.handlePositionChange, tagged as
 * TIMER_POS, so all position handling happens in that helper.
 */
package com.sec.android.app.clockpackage.timerwidget

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.sec.android.app.clockpackage.utils.TaskWidgetPositionHelper
import com.sec.android.app.clockpackage.utils.TaskWidgetPositionType
import logging.TaskWidgetLog

class TaskWidgetPositionReceiverTimer :
    BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        TaskWidgetLog.log(
            "TaskWidgetPositionReceiverTimer",
            "onReceive() : " + intent?.action
        )
        TaskWidgetPositionHelper.handlePositionChange(
            "TaskWidgetPositionReceiverTimer",
            intent,
            context,
            TaskWidgetPositionType.TIMER_POS
        )
    }
}
