/*
 * Switches every alarm in the group shown on a glance widget to one target state when its icon is
 * tapped. Like the single-alarm action, it gives optional haptic feedback and records the click in
 * widget state. It then resolves the widget's group id, collects the member alarm ids and passes
 * them all to setAlarmActive in one call, then redraws all widget instances.
 */
package com.sec.android.app.clockpackage.alarmwidget.alarmglancewidget

import android.content.Context

import com.sec.android.app.clockpackage.alarm.model.AlarmItem
import com.sec.android.app.clockpackage.alarm.repo.AlarmMainDbRepo
import com.sec.android.app.clockpackage.common.util.StateUtils

import androidx.glance.GlanceId
import androidx.glance.action.ActionParameters
import androidx.glance.appwidget.action.ActionCallback
import androidx.glance.appwidget.state.updateAppWidgetState
import androidx.glance.appwidget.updateAll
import com.sec.android.app.clockpackage.alarmwidget.ClockAlarmGlanceWidget
import widget.AlarmWidgetIdResolver

class GroupAlarmIconClickAction : ActionCallback {
    override suspend fun onAction(context: Context, glanceId: GlanceId, parameters: ActionParameters) {

        // Haptic feedback
        if (parameters[ClockAlarmGlanceWidget.hapticFeedbackKey] == true) {
            StateUtils.performHapticFeedback(context, 40)
        }

        val alarmIconClickBlock = AlarmIconClickBlock(parameters)

        updateAppWidgetState(context, glanceId, alarmIconClickBlock)

        // The target state comes from the click's parameters and defaults to true when the key
        // is absent.
        val activate = parameters[ClockAlarmGlanceWidget.alarmActiveKey] ?: true

        // The widget id is made of the digits of the glance id.
        val widgetId = glanceId.toString().filter { it.isDigit() }.toInt()
        val groupAlarmId = AlarmWidgetIdResolver().resolveGroupId(widgetId, context)

        val map: Map<Int, List<AlarmItem>> = AlarmMainDbRepo(context).getGroupAlarmList()
        var alarmItemList = ArrayList<AlarmItem>()
        // A group id missing from the map, or one that maps to an empty list, leaves alarmItemList
        // empty.
        val groupAlarmItemList: List<AlarmItem>? = map.get(groupAlarmId)
        if (!groupAlarmItemList.isNullOrEmpty()) {
            alarmItemList = groupAlarmItemList as ArrayList<AlarmItem>
        } else {
            alarmItemList.clear()
        }
        var alarmIdList = mutableListOf<Int>()
        for (alarmItem in alarmItemList) {
            alarmIdList.add(alarmItem.mId)
        }
        // With an empty group, setAlarmActive still runs, with an empty array and a count of 0,
        // since the count passed is the number of ids.
        AlarmMainDbRepo.setAlarmActive(
            context,
            alarmIdList.toTypedArray(),
            activate,
            0,
            null,
            alarmIdList.size,
            false,
            true
        )
        // Refreshes all widget instances so they show the group's new state.
        ClockAlarmGlanceWidget().updateAll(context)
    }
}
