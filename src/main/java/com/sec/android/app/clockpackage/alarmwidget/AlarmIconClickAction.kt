/*
 * Handles a tap on an alarm cover widget by working out the widget id, finding the alarm bound to
 * it, flipping that alarm on or off and sending an analytics event. If the alarm repeats and the
 * earlier read shows it active, the on/off snackbar activity opens as well. The work ends with
 * SuspendHelper.updateAll on a ClickActionConfig.
 */
package com.sec.android.app.clockpackage.alarmwidget

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import com.sec.android.app.clockpackage.alarm.model.AlarmItem
import com.sec.android.app.clockpackage.common.util.DeviceUtils
import com.sec.android.app.clockpackage.common.util.ClockLog
import com.sec.android.app.clockpackage.utils.MultiCoverWidgetPrefType
import alarmcontrol.AlarmController
import coverwidget.CoverWidgetHelper
import alarmdata.AlarmItemQuery
import alarmdata.AlarmNotifier
import alarmdata.AlarmConstants
import alarmdata.AlarmGroupQuery
import helpers.ActivityHelper
import updates.SuspendHelper
import widgetid.ActionInput
import widgetstate.CoverWidgetSender
import action.ClickKey
import action.ActionContext
import callback.ClickActionHandler
import analytics.AnalyticsSessionProvider
import events.SaEventBuilder
import java.io.IOException
import java.util.HashMap

class AlarmIconClickAction : ClickActionHandler {
    companion object {
        /**
         * A true CLICK_ACTION_KEY triggers handleCoverClick, and COVER_WIDGET_TYPE_KEY selects the
         * analytics screen and event ids.
         */
        val CLICK_ACTION_KEY = ClickKey("CoverWidgetClickAction")
        val COVER_WIDGET_TYPE_KEY = ClickKey("CoverWidgetType")
    }

    @Throws(IOException::class)
    override suspend fun handleClick(context: Context, glanceId: ActionInput, parameters: ActionContext) {
        // Marks a missing preference entry: it is the default given to getInt, and takeIf filters
        // it back out.
        var intValue = -1

        val type = parameters.get(COVER_WIDGET_TYPE_KEY) as Int?
        if (parameters.get(CLICK_ACTION_KEY) == true) {
            DeviceUtils.handleCoverClick(40, context)
        }
        CoverWidgetSender.updateState(context, glanceId, androidx.lifecycle.r_2(parameters, null, 16))

        val input = glanceId.toString()

        // The widget id is made of the digits in the id's text form
        val matchedDigits = StringBuilder()

        // All digits are joined wherever they appear, so a text like "a1b2" gives 12, and a text
        // with no digits makes parseInt throw.
        input.forEach { char ->
            if (char.isDigit()) {
                matchedDigits.append(char)
            }
        }

        val widgetId = Integer.parseInt(matchedDigits.toString())
        var alarmId = CoverWidgetHelper.getAlarmId(widgetId, context);
        // Zero means getAlarmId knows no alarm for this widget. The 2x2 preferences are read
        // before the 4x2 ones and the first stored value other than -1 wins, so with neither
        // alarmId ends as -1.
        if (alarmId == 0) {
            // Fall back to the alarm stored for this widget in the cover widget preferences
            alarmId = listOf(MultiCoverWidgetPrefType.ALARM_2X2, MultiCoverWidgetPrefType.ALARM_4X2).firstNotNullOfOrNull { prefType -> context.getSharedPreferences(prefType.prefName, Context.MODE_PRIVATE).getInt(widgetId.toString(), intValue).takeIf { id -> id != intValue } } ?: -1
        }

        // Read before the toggle, and the snackbar and analytics checks below use this read rather
        // than y.
        val alarmItem = AlarmItemQuery.getAlarmItem(alarmId, context)

        val message = "sendOnOffAlertToAlarmList Called"
        ClockLog.log("AlarmIconClickAction", message)
        val y = AlarmItemQuery.getAlarmItem(alarmId, context)
        if (y != null) {
            // An mActivate of 0 gives newActive true and any other value gives false, and only a
            // switch-off also notifies AlarmController.
            val newActive = y.mActivate == 0
            if (y.isWakeUpTimeAlarm()) {
                AlarmItemQuery.setWakeUpAlarmActivate(y.mActivate, 1, y.mId, context, newActive)
            } else {
                AlarmNotifier.setActivate(context, arrayOf(alarmId), newActive, y.mActivate, null, 1, false)
            }
            if (!newActive) {
                AlarmConstants.VALUES
                AlarmController.onAlarmDeactivated(alarmId, context)
            }
        }
        // Needs an alarm that repeats and whose earlier read has mActivate exactly 1, and the
        // widget id and alarm id travel as extras.
        if (alarmItem != null &&
            AlarmItem.Companion.isRepeatAlarm(alarmItem.mRepeatType) && alarmItem.mActivate == 1
        ) {
            val intent = Intent().apply {
                action = "com.sec.android.widgetapp.alarmclock.ALARM_APPWIDGET_ONOFF"
                setPackage("com.sec.android.app.clockpackage")
                setComponent(ComponentName("com.sec.android.app.clockpackage", "com.sec.android.app.clockpackage.alarmwidget.AlarmonoffSnackbarActivity"))
                putExtra("widgetId", widgetId)
                putExtra("ListItemPosition", alarmId)
                addFlags(335544320)
                addFlags(0x00008000)
            }
            context.startActivity(intent)
        }

        val hashMap = HashMap<String, String>()

        // The event id depends only on whether a type was passed, and the screen id takes one
        // value for type 1, one for type 2 and a third for anything else, null included.
        val str = if (type == null) "1151" else "5713"
        val str2 = 
            when (type) {
                1 -> "159"
                2 -> "158"
                else -> "134"
            }
        if (alarmItem != null) {
            // This flag is replaced below by "2_" plus the flag for grouped alarms, which also put
            // the group's description under "2", or by "1_" plus the flag otherwise, so an
            // ungrouped alarm read with mActivate 0 gives "1_1".
            hashMap["1"] = if (alarmItem.mActivate == 0) "1" else "0"
            if (alarmItem.mAlarmGroupId != 0) {
                val latestTitle = ActivityHelper.describe(AlarmGroupQuery(context).getGroupItem(alarmItem.mAlarmGroupId))
                hashMap["1"] = "2_" + ((if (alarmItem.mActivate == 0) "1" else "0"))
                hashMap["2"] = latestTitle
            } else {
                hashMap["1"] = "1_" + ((if (alarmItem.mActivate == 0) "1" else "0"))
            }
            // Both branches send the same event, and a null alarmItem sends none.
            if (alarmItem.mActivate == 0) {
                ClockLog.log("Clock_SA", "screenID = $str2 / event = $str / detail = $hashMap")
                AnalyticsSessionProvider.getInstance().send(
                    SaEventBuilder(9).apply {
                        setScreenId(str2)
                        setEventId(str)
                        setDetail(hashMap)
                    }.build()
                )
            } else {
                ClockLog.log("Clock_SA", "screenID = $str2 / event = $str / detail = $hashMap")
                AnalyticsSessionProvider.getInstance().send(
                    SaEventBuilder(9).apply {
                        setScreenId(str2)
                        setEventId(str)
                        setDetail(hashMap)
                    }.build()
                )
            }
        }
        // Reached even when no alarm was found, and ClickActionConfig is the type the cover
        // providers return from createWidget.
        SuspendHelper.updateAll(ClickActionConfig(), context)
    }
}
