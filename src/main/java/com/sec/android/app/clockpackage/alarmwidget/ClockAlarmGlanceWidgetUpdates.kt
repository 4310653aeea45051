/*
 * What ClockAlarmGlanceWidgetReceiver does with its broadcasts: redraw its Glance alarm widgets, and keep the
 * alarm that the alarm list picked for one of them (see ClockAlarmGlanceWidget).
 */
package com.sec.android.app.clockpackage.alarmwidget

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import androidx.glance.appwidget.GlanceAppWidgetReceiver
import androidx.glance.appwidget.updateAll
import com.sec.android.app.clockpackage.alarm.utils.AlarmUtilBase

/** The host placed or updated widgets. */
suspend fun appWidgetUpdate(context: Context, receiver: GlanceAppWidgetReceiver) = receiver.glanceAppWidget.updateAll(context)

/** Data cleared, time, time zone, sync mode or launcher changed. */
suspend fun widgetUpdate(context: Context, receiver: GlanceAppWidgetReceiver) = receiver.glanceAppWidget.updateAll(context)

/** An alarm was added, changed, turned on or off, or deleted. */
suspend fun alarmChangeUpdate(context: Context, receiver: GlanceAppWidgetReceiver) = receiver.glanceAppWidget.updateAll(context)

/** The alarm list picked an alarm (or, with alarm id -1, a group) for the widget "widgetId". */
suspend fun alarmWidgetSelect(context: Context, intent: Intent, receiver: GlanceAppWidgetReceiver) {
    val widgetId = intent.getIntExtra("widgetId", AppWidgetManager.INVALID_APPWIDGET_ID)
    context.getSharedPreferences(ClockAlarmGlanceWidget.PREFS, Context.MODE_PRIVATE).edit()
        .putInt(widgetId.toString(), intent.getIntExtra(AlarmUtilBase.EXTRA_ALARM_ID, -1))
        .putInt(widgetId.toString() + ClockAlarmGlanceWidget.GROUP_SUFFIX, intent.getIntExtra("com.samsung.sec.android.clockpackage.alarm.GROUP_ALARM_ID", -1)).commit()
    receiver.glanceAppWidget.updateAll(context)
}
