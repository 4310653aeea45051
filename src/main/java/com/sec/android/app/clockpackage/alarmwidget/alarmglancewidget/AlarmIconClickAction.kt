/*
 * Turns a tap on the glance alarm widget's icon into switching the linked alarm on or off.
 * onAction gives optional haptic feedback and records the click in the widget's state. It then
 * derives a widget id from the glance id and maps that to an alarm id, and toggles the alarm in
 * the database. After that it may open the on/off snackbar activity and writes an SA log entry,
 * then redraws every instance of the widget.
 */
package com.sec.android.app.clockpackage.alarmwidget.alarmglancewidget

import android.content.ComponentName
import android.content.Context
import android.content.Intent

import com.sec.android.app.clockpackage.alarm.model.AlarmItem
import com.sec.android.app.clockpackage.alarm.repo.AlarmMainDbRepo
import com.sec.android.app.clockpackage.alarm.repo.AlarmMainDbRepoHelper
import com.sec.android.app.clockpackage.alarm.repo.AlarmNotificationHelper
import com.sec.android.app.clockpackage.alarm.utils.AlarmUtil
import com.sec.android.app.clockpackage.common.util.ClockUtilsBaseExtended
import com.sec.android.app.clockpackage.common.util.Log
import com.sec.android.app.clockpackage.common.util.StateUtils
import com.sec.android.app.clockpackage.utils.MultiCoverWidgetPrefType

import androidx.glance.GlanceId
import androidx.glance.action.ActionParameters
import androidx.glance.appwidget.action.ActionCallback
import androidx.glance.appwidget.state.updateAppWidgetState
import androidx.glance.appwidget.updateAll
import com.sec.android.app.clockpackage.alarmwidget.ClockAlarmGlanceWidget
import widget.AlarmWidgetIdResolver

class AlarmIconClickAction : ActionCallback {
    override suspend fun onAction(context: Context, glanceId: GlanceId, parameters: ActionParameters) {

        // Haptic feedback
        if (parameters[ClockAlarmGlanceWidget.hapticFeedbackKey] == true) {
            StateUtils.performHapticFeedback(context, 40)
        }

        val alarmIconClickBlock = AlarmIconClickBlock(parameters)

        // Stores the click's parameters, wrapped by AlarmIconClickBlock, in this widget instance's
        // Glance state before any alarm lookup.
        updateAppWidgetState(context, glanceId, alarmIconClickBlock)

        // The widget id is made of the digits of the glance id.
        val widgetId = glanceId.toString().filter { it.isDigit() }.toInt()
        // A resolver result of 0 means no mapping. The ALARM_2X2 preferences are tried first, then
        // ALARM_4X2, keyed by the widget id as text, where -1 means absent. Example: widget 57,
        // resolver gives 0, the 2x2 file has no "57", and the 4x2 file holds 12 under "57", so
        // alarmId is 12. If neither file has the key, alarmId becomes -1.
        val alarmId = AlarmWidgetIdResolver().resolveAlarmId(widgetId, context).let {
            if (it != 0) it else {
                // Fall back to the multi-cover alarm widget preferences.
                listOf(MultiCoverWidgetPrefType.ALARM_2X2, MultiCoverWidgetPrefType.ALARM_4X2).firstNotNullOfOrNull { prefType ->
                    context.getSharedPreferences(prefType.prefName, 0)
                        .getInt(widgetId.toString(), -1)
                        .takeIf { resolvedId -> resolvedId != -1 }
                } ?: -1
            }
        }
        // Loaded before the toggle below; the weekly-alarm check and the SA log both read its
        // mActivate.
        val alarmItem = AlarmMainDbRepoHelper.getAlarm(context, alarmId)
        Log.secD(ClockAlarmGlanceWidget.logTag, "sendOnOffAlertToAlarmList Called")
        val toggledAlarm = AlarmMainDbRepoHelper.getAlarm(context, alarmId)
        if (toggledAlarm != null) {
            // A stored value of 0 turns the alarm on; any other value turns it off.
            val activate = toggledAlarm.mActivate == 0
            // Wake-up time alarms go through the bedtime path, keyed by the item's own mId; all
            // other alarms are switched by id through setAlarmActive.
            if (toggledAlarm.isWakeUpTimeAlarm()) {
                AlarmMainDbRepoHelper.setBedtimeActive(
                    context, activate, toggledAlarm.mActivate, null, 1, false, toggledAlarm.mId
                )
            } else {
                AlarmMainDbRepo.setAlarmActive(
                    context, arrayOf(alarmId), activate, toggledAlarm.mActivate, null, 1, false
                )
            }
            // Only a switch-off clears the alarm's notification.
            if (!activate) {
                AlarmNotificationHelper.clearNotification(context, alarmId)
            }
        }
        // Opens the on/off snackbar activity only for a weekly alarm whose loaded mActivate is 1,
        // passing the widget id and the alarm id as ListItemPosition.
        if (alarmItem != null && AlarmItem.isWeeklyAlarm(alarmItem.mRepeatType)
            && 1 == alarmItem.mActivate
        ) {
            Intent("com.sec.android.widgetapp.alarmclock.ALARM_APPWIDGET_ONOFF").apply {
                `package` = "com.sec.android.app.clockpackage"
                component = ComponentName(
                    "com.sec.android.app.clockpackage",
                    "com.sec.android.app.clockpackage.alarmwidget.AlarmonoffSnackbarActivity"
                )
                putExtra("widgetId", widgetId)
                putExtra("ListItemPosition", alarmId)
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                context.startActivity(this)
            }
        }
        // SA log
        val logMap = HashMap<String, String>()
        var alarmStatus = mutableListOf<String>()
        if (alarmItem != null) {
            if (alarmItem.mActivate == 0) {
                alarmStatus.add("1")
            } else {
                alarmStatus.add("0")
            }
            // Key 1 holds "1" when the loaded alarm had mActivate 0 and "0" otherwise; key 2 is
            // added only when the alarm belongs to a group.
            logMap["1"] = alarmStatus[0]
            if (alarmItem.mAlarmGroupId != 0) {
                val groupAlarm = AlarmMainDbRepo(context).getAlarmInGroup(alarmItem.mAlarmGroupId)
                alarmStatus.add(AlarmUtil.getSALogForTurnOffTurnOnGroup(groupAlarm))
                logMap["2"] = alarmStatus[1]
            }
            if (alarmItem.mActivate == 0) {
                ClockUtilsBaseExtended.insertDetailMultiDimenSaLog(
                    "134",
                    "1151", logMap
                )
            } else {
                ClockUtilsBaseExtended.insertDetailMultiDimenSaLog(
                    "134",
                    "1151", logMap
                )
            }
        }


        // Redraws every placed instance of the widget so it shows the new on/off state.
        ClockAlarmGlanceWidget().updateAll(context)
    }
}
