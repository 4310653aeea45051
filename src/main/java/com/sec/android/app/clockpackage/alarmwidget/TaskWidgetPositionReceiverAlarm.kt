/*
 * Receives a broadcast about the alarm task widget's position, logs its action, and passes the
 * receiver name, intent and context to TaskWidgetPositionHelper with the alarm position type.
 */
package com.sec.android.app.clockpackage.alarmwidget

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.sec.android.app.clockpackage.utils.TaskWidgetPositionHelper
import com.sec.android.app.clockpackage.utils.TaskWidgetPositionType
import logging.TaskWidgetLog

class TaskWidgetPositionReceiverAlarm : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent?) {
        TaskWidgetLog.log("TaskWidgetPositionReceiverAlarm", "onReceive() : ${intent?.action}")
        TaskWidgetPositionHelper.handlePositionChange("TaskWidgetPositionReceiverAlarm", intent, context, TaskWidgetPositionType.ALARM_POS)
    }
}
