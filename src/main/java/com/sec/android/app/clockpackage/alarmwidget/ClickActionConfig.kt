/*
 * The clicks of a cover alarm widget: its switch toggles the shown alarm through the provider, and
 * a tap on the time opens the alarm list for this widget. Its keys name the Glance alarm widget's group tap.
 */
package com.sec.android.app.clockpackage.alarmwidget

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.glance.action.ActionParameters
import com.sec.android.app.clockpackage.alarm.utils.AlarmUtilBase

class ClickActionConfig {
    fun toggleIntent(context: Context, providerClass: Class<*>, widgetId: Int, alarmId: Int): PendingIntent {
        val intent = Intent(context, providerClass).setAction(ACTION_TOGGLE).putExtra(AlarmUtilBase.EXTRA_ALARM_ID, alarmId)
        return PendingIntent.getBroadcast(context, widgetId, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
    }

    fun openAlarmsIntent(context: Context, widgetId: Int): PendingIntent {
        val intent = Intent().setClassName(context, ALARM_LIST).putExtra("widgetId", widgetId)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        return PendingIntent.getActivity(context, widgetId, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
    }

    companion object {
        /** The Glance alarm widget's group tap (alarmwidget.GroupAlarmEditClickAction): which widget, which group. */
        val widgetIdKey = ActionParameters.Key<Int>("widgetId")
        val groupIdKey = ActionParameters.Key<Int>("groupId")
        const val ACTION_TOGGLE = "com.sec.android.widgetapp.alarmclock.COVER_WIDGET_ALARM_ONOFF"
        private const val ALARM_LIST = "com.sec.android.app.clockpackage.ClockPackage"
    }
}
