/*
 * The home screen's Glance alarm widget: the alarm picked for it (kept under the widget's id in
 * ALARM_GLANCE_WIDGET), or else the next active alarm, with its time, name and on/off state; a tap
 * opens the clock. A picked group shows its name, next alarm and on/off state: its switch turns the
 * whole group on or off, a tap opens the group's alarm list. ClockAlarmGlanceWidgetReceiver's broadcasts redraw it (alarmwidget/ClockAlarmGlanceWidgetUpdates.kt).
 */
package com.sec.android.app.clockpackage.alarmwidget

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.text.format.DateFormat
import android.view.View
import android.widget.RemoteViews
import androidx.glance.GlanceId
import androidx.glance.GlanceModifier
import androidx.glance.action.ActionParameters
import androidx.glance.action.actionParametersOf
import androidx.glance.action.clickable
import androidx.glance.appwidget.action.actionRunCallback
import androidx.glance.appwidget.AndroidRemoteViews
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.GlanceAppWidgetManager
import androidx.glance.appwidget.action.actionStartActivity
import androidx.glance.appwidget.provideContent
import androidx.glance.layout.Row
import androidx.glance.layout.fillMaxSize
import androidx.glance.text.Text
import com.sec.android.app.clockpackage.R
import com.sec.android.app.clockpackage.alarm.model.AlarmItem
import com.sec.android.app.clockpackage.alarm.repo.AlarmMainDbRepo
import com.sec.android.app.clockpackage.alarm.repo.AlarmMainDbRepoHelper
import com.sec.android.app.clockpackage.alarm.repo.GroupDbRepo
import com.sec.android.app.clockpackage.alarmwidget.alarmglancewidget.AlarmIconClickAction
import com.sec.android.app.clockpackage.alarmwidget.alarmglancewidget.GroupAlarmIconClickAction
import java.util.Calendar

class ClockAlarmGlanceWidget : GlanceAppWidget() {
    override suspend fun provideGlance(context: Context, id: GlanceId) {
        val appWidgetId = GlanceAppWidgetManager(context).getAppWidgetId(id)
        val openClock = Intent().setComponent(ComponentName(context.packageName, "com.sec.android.app.clockpackage.ClockPackage"))
        val group = shownGroup(context, appWidgetId)
        if (group != -1) {
            val alarms = AlarmMainDbRepo(context).getAlarmInGroup(group)
            val on = alarms.any { it.mActivate > 0 }
            val views = views(context, alarms.filter { it.mActivate > 0 }.minByOrNull { it.mAlarmAlertTime } ?: alarms.firstOrNull(),
                GroupDbRepo.getGroupNameById(context, group))
            val edit = actionParametersOf(ClickActionConfig.widgetIdKey to appWidgetId, ClickActionConfig.groupIdKey to group)
            provideContent {
                Row(GlanceModifier.fillMaxSize()) {
                    AndroidRemoteViews(views, GlanceModifier.defaultWeight().clickable(actionRunCallback<GroupAlarmEditClickAction>(edit)))
                    Text(context.getString(if (on) R.string.alarm_cover_widget_on else R.string.alarm_cover_widget_off),
                        GlanceModifier.clickable(actionRunCallback<GroupAlarmIconClickAction>(actionParametersOf(alarmActiveKey to !on))))
                }
            }
            return
        }
        val alarm = shownAlarm(context, appWidgetId)
        val views = views(context, alarm, alarm?.mAlarmName)
        provideContent {
            Row(GlanceModifier.fillMaxSize()) {
                AndroidRemoteViews(views, GlanceModifier.defaultWeight().clickable(actionStartActivity(openClock)))
                if (alarm != null) Text(context.getString(if (alarm.mActivate > 0) R.string.alarm_cover_widget_on else R.string.alarm_cover_widget_off),
                    GlanceModifier.clickable(actionRunCallback<AlarmIconClickAction>()))
            }
        }
    }

    private fun views(context: Context, alarm: AlarmItem?, name: String?): RemoteViews {
        val views = RemoteViews(context.packageName, R.layout.alarm_cover_widget_4x2)
        // The on/off switch is a Glance view (provideGlance), so that its tap runs AlarmIconClickAction.
        views.setViewVisibility(R.id.alarm_cover_widget_switch, View.GONE)
        if (alarm == null) {
            views.setTextViewText(R.id.alarm_cover_widget_time, context.getString(R.string.no_alarms))
            return views
        }
        val time = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, alarm.mAlarmTime / 100)
            set(Calendar.MINUTE, alarm.mAlarmTime % 100)
        }
        views.setTextViewText(R.id.alarm_cover_widget_time, DateFormat.getTimeFormat(context).format(time.time))
        views.setTextViewText(R.id.alarm_cover_widget_name, name ?: "")
        return views
    }

    companion object {
        const val PREFS = "ALARM_GLANCE_WIDGET"
        const val logTag = "ClockAlarmGlanceWidget"
        const val GROUP_SUFFIX = "_group"
        val hapticFeedbackKey = ActionParameters.Key<Boolean>("hapticFeedback")
        /** The state the group switch sets. */
        val alarmActiveKey = ActionParameters.Key<Boolean>("alarmActive")

        /** The alarm group picked for the widget, -1 when none was. */
        fun shownGroup(context: Context, appWidgetId: Int): Int =
            context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getInt(appWidgetId.toString() + GROUP_SUFFIX, -1)

        /** The alarm picked for the widget, else the next active one. */
        fun shownAlarm(context: Context, appWidgetId: Int): AlarmItem? {
            val saved = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getInt(appWidgetId.toString(), -1)
            return if (saved != -1) AlarmMainDbRepoHelper.getAlarm(context, saved)
                else AlarmMainDbRepo(context).getAllAlarms().filter { it.mActivate > 0 }.minByOrNull { it.mAlarmAlertTime }
        }
    }
}
