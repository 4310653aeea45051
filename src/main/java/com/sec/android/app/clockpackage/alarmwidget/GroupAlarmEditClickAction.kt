/*
 * Opens the group alarm list screen in direct-edit mode for the group a widget shows, then logs
 * the click. The widget and group ids come from the action parameters and go into the intent as
 * extras, along with the launch mode, source and current alarm count.
 */
package com.sec.android.app.clockpackage.alarmwidget

import android.content.Context
import android.content.Intent

import androidx.glance.GlanceId
import androidx.glance.action.ActionParameters
import androidx.glance.appwidget.action.ActionCallback
import com.sec.android.app.clockpackage.alarm.repo.AlarmMainDbRepoHelper
import com.sec.android.app.clockpackage.common.util.AnalyticsLogger
import com.sec.android.app.clockpackage.common.util.CommonUtil
import com.sec.android.app.clockpackage.common.util.DeviceUtils


class GroupAlarmEditClickAction : ActionCallback {
    override suspend fun onAction(
        context: Context,
        glanceId: GlanceId,
        parameters: ActionParameters
    ) {
        // Unchecked casts: a missing or non-Int parameter throws here, before any intent is built.
        val widgetId = parameters.get(ClickActionConfig.widgetIdKey) as Int
        val groupId = parameters.get(ClickActionConfig.groupIdKey) as Int
        val intent = Intent("android.intent.action.MAIN").apply {
            setClassName("com.sec.android.app.clockpackage", "com.sec.android.app.clockpackage.alarm.ui.activity.GroupAlarmListActivity")
            // Replaces the MAIN action given to the constructor.
            action = "alarm_action_edit_direct"
            type = "alarm_edit_direct"
            putExtra("AlarmLaunchMode", 2)
            // When isScreenWidthAtLeast(600) holds, the popup edit variant is sent; otherwise the
            // direct edit value is sent.
            if (DeviceUtils.isScreenWidthAtLeast(600, context)) {
                putExtra("addTypeFromGlanceWidget", "alarm_widget_edit_popup")
            } else {
                putExtra("addTypeFromGlanceWidget", "alarm_edit_direct")
            }
            putExtra("from", "SimpleClockAlarmWidget")
            putExtra("AlarmListCount", AlarmMainDbRepoHelper.getAlarmCount(context))
            putExtra("widgetId", widgetId)
            putExtra("group_id", groupId)
            flags = 335806464
        }
        context.startActivity(intent)
        AnalyticsLogger.insertLog(CommonUtil.getScreenId(context, "134"), "1371", "0")
    }
}
