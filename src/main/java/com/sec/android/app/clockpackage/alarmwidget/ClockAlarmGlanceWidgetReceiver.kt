/*
 * Handles broadcasts for the alarm Glance widget. Each intent first goes through the Glance base
 * receiver, then is routed by action to a matching update routine: a full app widget update, a
 * general refresh on time, time zone, launcher and data changes, a refresh on alarm changes, or
 * handling of an alarm selection. Each routine runs in a new main-dispatcher coroutine, so
 * onReceive returns without waiting for it. Unlisted actions get only the base handling.
 */
package com.sec.android.app.clockpackage.alarmwidget

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent

import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.GlanceAppWidgetReceiver

import com.sec.android.app.clockpackage.common.util.Log

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch


class ClockAlarmGlanceWidgetReceiver : GlanceAppWidgetReceiver() {
    val TAG = "ClockAlarmGlanceWidgetReceiver"
    override val glanceAppWidget: GlanceAppWidget = ClockAlarmGlanceWidget()

    override fun onEnabled(context: Context?) {
        Log.secD(TAG, "onEnabled()")
        super.onEnabled(context)
    }

    override fun onReceive(context: Context, intent: Intent) {
        Log.secD(TAG, "onReceive() action: " + intent.action)
        // Called before the custom routing so that standard widget callbacks are processed first.
        super.onReceive(context, intent)
        when (intent.action) {
            AppWidgetManager.ACTION_APPWIDGET_UPDATE -> {
                CoroutineScope(Dispatchers.Main).launch { appWidgetUpdate(context, this@ClockAlarmGlanceWidgetReceiver) }
            }
            "action.timer_widget_application_data_cleared", "com.sec.android.app.clockpackage.ACTION_CLOCK_WIDGET_UPDATE", "com.sec.android.app.launcher.intent.action.UPDATE_SYNC_MODE", Intent.ACTION_TIMEZONE_CHANGED, Intent.ACTION_TIME_CHANGED, "com.sec.android.intent.action.LAUNCHER_CHANGED" -> {
                CoroutineScope(Dispatchers.Main).launch { widgetUpdate(context, this@ClockAlarmGlanceWidgetReceiver) }
            }
            "com.sec.android.widgetapp.alarmclock.NOTIFY_ALARM_CHANGE_WIDGET", "com.sec.android.widgetapp.alarmclock.ALARM_APPWIDGET_ONOFF" -> {
                CoroutineScope(Dispatchers.Main).launch { alarmChangeUpdate(context, this@ClockAlarmGlanceWidgetReceiver) }
            }
            "com.sec.android.widgetapp.alarmclock.ALARM_APPWIDGET_SELECT" -> {
                // Only this branch passes the intent along, since the selection details are
                // carried in it.
                CoroutineScope(Dispatchers.Main).launch { alarmWidgetSelect(context, intent, this@ClockAlarmGlanceWidgetReceiver) }
            }
        }
    }
}
