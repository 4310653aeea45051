/*
 * Shared alarm helpers: stopping a ringing or snoozed alarm whose row changed, the "alarm set"
 * toast, time text and the group alarm master switch.
 */
package com.sec.android.app.clockpackage.alarm.utils

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.text.format.DateFormat
import android.widget.Toast
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.sec.android.app.clockpackage.alarm.R
import com.sec.android.app.clockpackage.alarm.model.Alarm
import com.sec.android.app.clockpackage.alarm.model.AlarmItem
import java.util.Calendar

object AlarmUtilBase {
    const val ACTION_ALARM_STOP = "com.samsung.sec.android.clockpackage.alarm.ALARM_STOP"
    const val EXTRA_ALARM_ID = "com.samsung.sec.android.clockpackage.alarm.ALARM_ID"

    /** Tells the ringing service that alarm id changed, so it stops if that alarm rings. */
    @JvmStatic
    fun sendStopAlertByChangeIntent(context: Context, id: Int) {
        val intent = Intent(ACTION_ALARM_STOP)
        intent.setPackage(context.packageName)
        intent.putExtra(EXTRA_ALARM_ID, id)
        context.sendBroadcast(intent)
    }

    /** Tells the open alarm lists that alarms changed, so a delete (action) mode in progress ends. */
    @JvmStatic
    fun sendAlarmDeleteModeUpdate(context: Context) {
        val intent = Intent("com.samsung.sec.android.clockpackage.alarm.NOTIFY_ALARM_DELETE_MODE_CHANGE")
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
    }

    /** Records whether the ringing alarm has been stopped (read by the players). */
    @JvmStatic
    fun setStopAlarmAlertValue(stopped: Boolean) {
        Alarm.isStopAlarmAlert = stopped
    }

    /** Records whether the music of the stopped alarm plays on (read by the music players' release). */
    @JvmStatic
    fun setContinuePlayingValue(continuePlaying: Boolean) {
        Alarm.isContinuePlaying = continuePlaying
    }

    @JvmStatic
    fun formatTime(context: Context, c: Calendar): String = DateFormat.getTimeFormat(context).format(c.time)

    /**
     * After a save: after delay ms, a toast with msg, or with the time left until the alarm
     * rings when msg is null.
     */
    @JvmStatic
    @JvmOverloads
    fun saveMsg(context: Context, item: AlarmItem, msg: String?, delay: Int, isDuplicate: Boolean = false) {
        val text = msg ?: run {
            val minutes = ((item.mAlarmAlertTime - System.currentTimeMillis() + 59_999) / 60_000).coerceAtLeast(0)
            context.getString(R.string.alarm_set_time_left, minutes / 1440, minutes / 60 % 24, minutes % 60)
        }
        Handler(Looper.getMainLooper()).postDelayed({
            Toast.makeText(context, text, if (isDuplicate) Toast.LENGTH_LONG else Toast.LENGTH_SHORT).show()
        }, delay.toLong())
    }

    @JvmStatic
    fun getGroupAlarmSwitchState(context: Context): Boolean =
        context.getSharedPreferences("group_alarm_pref", Context.MODE_PRIVATE).getBoolean("group_master_switch", true)

    /**
     * Hands the alarm picked in the widget's alarm list to the app's alarm widgets: the widget
     * widgetId shows alarm alarmId (or group groupId when alarmId is -1).
     */
    @JvmStatic
    fun sendAlarmSelectionToAlarmWidget(
        context: Context, widgetId: Int, alarmId: Int, groupId: Int, position: Int,
        isLaunchedFromMultiWidget: Boolean, coverWidgetType: Alarm.CoverWidgetType
    ) {
        context.sendBroadcast(
            Intent("com.sec.android.widgetapp.alarmclock.ALARM_APPWIDGET_SELECT").setPackage(context.packageName)
                .putExtra("widgetId", widgetId)
                .putExtra(EXTRA_ALARM_ID, alarmId)
                .putExtra("com.samsung.sec.android.clockpackage.alarm.GROUP_ALARM_ID", groupId)
                .putExtra("position", position)
                .putExtra("isLaunchedFromMultiWidget", isLaunchedFromMultiWidget)
                .putExtra("alarm_cover_widget_type", coverWidgetType.ordinal)
                .putExtra("isCoverAction", coverWidgetType != Alarm.CoverWidgetType.NO_SELECTION)
        )
    }

    /** The same for a group picked in the widget's alarm list. */
    @JvmStatic
    fun sendGroupSelectionToAlarmWidget(context: Context, widgetId: Int, groupId: Int, position: Int, coverWidgetType: Alarm.CoverWidgetType) =
        sendAlarmSelectionToAlarmWidget(context, widgetId, -1, groupId, position, false, coverWidgetType)
}
