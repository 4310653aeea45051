/*
 * Handles a tap on a group-alarm icon in a cover widget. It resolves the tapped row to an alarm
 * group and switches every alarm in that group on or off. It then refreshes the widget state and
 * cancels scheduled alarms when switching off. Last, it logs an analytics event whose second
 * detail is built from the group as re-read after the toggle.
 */
package com.sec.android.app.clockpackage.alarmwidget

import android.content.Context
import com.sec.android.app.clockpackage.alarm.model.AlarmItem
import com.sec.android.app.clockpackage.common.util.ClockLog
import com.sec.android.app.clockpackage.common.util.DeviceUtils
import analyticsevent.SaEventBuilder
import analytics.AnalyticsSessionProvider
import alarmcontrol.AlarmController
import coverwidget.CoverWidgetHelper
import alarm.AlarmNotifier
import alarm.AlarmRepository
import alarm.AlarmToggleRequest
import widgetsender.CoverWidgetSender
import widget.ClickActionConfig
import activityhelper.ActivityHelper
import widgetupdate.SuspendHelper
import actioninput.ActionInput
import actioncontext.ActionContext
import actioncontext.ClickKey
import actionhandler.ClickActionHandler

class GroupAlarmIconClickAction : ClickActionHandler {
    override suspend fun onAction(context: Context, actionInput: ActionInput, actionContext: ActionContext) {
        val type = actionContext[COVER_WIDGET_TYPE_KEY]
        val animation = actionContext[COVER_WIDGET_CLICK_ACTION_KEY]
        // Only an explicit true triggers the 40 ms vibration; a missing key gives null and skips
        // it.
        if (animation == true) {
            DeviceUtils.vibrate(40, context)
        }

        // With no flag in the context, the tap switches the group on.
        val alarmOnOff = actionContext[ClickActionConfig.ACTION_FLAG_KEY] ?: true
        // Keeps only the digit characters of the input's text and joins them, so an input printing
        // as "row_3a5" gives row 35.
        val rowId = actionInput.toString().filter { number -> number.isDigit() }.toInt()
        val groupAlarmId = CoverWidgetHelper.getGroupAlarmId(rowId, context)
        val alarmData = AlarmRepository(context).getAlarmsByGroup()
        // An absent or empty group falls back to an empty list, so the rest of the method runs
        // with no alarm IDs.
        var alarms =
            (alarmData[groupAlarmId]).run {
                if (this.isNullOrEmpty()) {
                    ArrayList<AlarmItem>()
                } else {
                    this as ArrayList<AlarmItem>
                }
            }
        val alarmIds = alarms.map { it.mId }.toMutableList()
        // Widget state is pushed only when the group has alarms, but toggleAlarms below still runs
        // with an empty array and a count of 0.
        if (alarmIds.isNotEmpty()) {
            val alarmToggleRequest = AlarmToggleRequest(alarmOnOff, alarmIds, null)
            CoverWidgetSender.updateWidgetState(context, actionInput, alarmToggleRequest)
            SuspendHelper.updateWidgets(ClickActionConfig(), context)
        }
        AlarmNotifier.toggleAlarms(context, alarmIds.toTypedArray(), alarmOnOff, 0, null, alarmIds.size, true)

        // Switching off also cancels each alarm's schedule, one ID at a time, after the toggle has
        // been applied.
        if (!alarmOnOff) {
            for (alarmId in alarmIds) {
                AlarmController.cancelAlarm(alarmId, context)
            }
        }

        val detailMap = HashMap<String, String>()
        val eventDetails = ArrayList<String>()
        if (alarmOnOff) {
            eventDetails.add("2_1")
        } else {
            eventDetails.add("2_0")
        }
        detailMap["1"] = eventDetails[0]
        // The group is read again after the toggle so the event detail reflects the new on/off
        // state rather than the list fetched earlier.
        alarms = (AlarmRepository(context).getAlarmsByGroup()[groupAlarmId] as ArrayList<AlarmItem>?) ?: ArrayList()
        eventDetails.add(ActivityHelper.getEventDetail(alarms))
        detailMap["2"] = eventDetails[1]
        // A null or unknown widget type falls to screen "134".
        val screenId: String = when (type) {
            1 -> "159"
            2 -> "158"
            else -> "134"
        }
        ClockLog.info(
            "Clock_SA",
            "screenID = $screenId / event = 1151 / detail = $detailMap"
        )
        val analytics = AnalyticsSessionProvider.getInstance()
        analytics.sendLog(
            SaEventBuilder(9).setScreenId(screenId).setEvent("1151")
                .setDetail(detailMap)
                .build()
        )
    }

    companion object {
        val COVER_WIDGET_TYPE_KEY = ClickKey<Int>("CoverWidgetType")
        val COVER_WIDGET_CLICK_ACTION_KEY = ClickKey<Boolean>("CoverWidgetClickAction")
    }
}
