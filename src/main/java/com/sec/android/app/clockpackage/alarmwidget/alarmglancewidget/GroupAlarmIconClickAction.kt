package com.sec.android.app.clockpackage.alarmwidget.alarmglancewidget

import android.content.Context

import com.sec.android.app.clockpackage.alarm.model.AlarmItem
import com.sec.android.app.clockpackage.alarm.repo.AlarmMainDbRepo
import com.sec.android.app.clockpackage.common.util.StateUtils

import action.GlanceAction
import alarmglance.GlanceConstants
import alarmglance.GroupIconClickBlock
import glance.GlanceId
import state.GlanceState
import widget.AlarmWidgetIdResolver
import widgetstate.withContext
import widgetupdate.update

/**
 * Turns every alarm in the widget's group on or off in one call, then redraws the widget.
 */
class GroupAlarmIconClickAction : GlanceAction {
    override suspend fun execute(context: Context, glanceId: GlanceId, glanceState: GlanceState) {

        // Haptic feedback
        if (glanceState.values[GlanceConstants.hapticFeedbackKey] == true) {
            StateUtils.performHapticFeedback(context, 40)
        }

        val alarmIconClickBlock = GroupIconClickBlock(glanceState, null)

        withContext(context,glanceId, alarmIconClickBlock)

        // The target state comes from the widget state and defaults to true when the key is
        // absent.
        val boolean = glanceState.values[GlanceConstants.alarmActiveKey] as Boolean? ?: true

        // The widget id is made of the digits of the glance id.
        val widgetId = glanceId.toString().filter { it.isDigit() }.toInt()
        val groupAlarmId = AlarmWidgetIdResolver().resolveGroupId(widgetId, context)

        val map: Map<Int, List<AlarmItem>> = AlarmMainDbRepo(context).groupAlarmList
        var alarmItemList = ArrayList<AlarmItem>()
        val groupAlarmItemList: List<AlarmItem>? = map.get(groupAlarmId)
        // A missing or empty group leaves the id list empty.
        if (!groupAlarmItemList.isNullOrEmpty()) {
            alarmItemList = groupAlarmItemList as ArrayList<AlarmItem>
        } else {
            alarmItemList.clear()
        }
        var alarmIdList = mutableListOf<Int>()
        for (alarmItem in alarmItemList) {
            alarmIdList.add(alarmItem.mId)
        }
        // The count passed is the number of ids, which is 0 for an empty group.
        AlarmMainDbRepo.setAlarmActive(
            context,
            alarmIdList.toTypedArray(),
            boolean,
            0,
            null,
            alarmIdList.size,
            false,
            true
        )
        GlanceConstants().update(context)
    }
}
