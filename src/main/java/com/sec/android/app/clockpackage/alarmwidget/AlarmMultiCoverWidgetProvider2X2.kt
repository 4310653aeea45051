/*
 * Cover-widget provider for the 2x2 alarm size, bound in init to the ALARM_2X2 and BNR_ALARM_2X2
 * preference types. updateAllWidgets starts an AlarmCoverWidgetTask in a supervised scope.
 * onReceive lets the base class handle each intent first and then handles cover alarm selection.
 * It also re-applies the alarms saved for widgets in oldAlarmCoverWidgetToNewIdMap2X2 and hands
 * widget update broadcasts to a background task.
 */
package com.sec.android.app.clockpackage.alarmwidget

import android.content.Context
import android.content.Intent
import bnr.BnrLog
import com.sec.android.app.clockpackage.common.util.ClockLog
import com.sec.android.app.clockpackage.utils.MultiCoverWidgetPrefType
import handlers.WidgetExceptionHandler
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import logging.TaskWidgetLog

class AlarmMultiCoverWidgetProvider2X2 : AbstractMultiCoverWidgetProvider() {
    /**
     * Returned by cacheHolder(), and the 4x2 provider builds its holder with 1 instead of 0.
     */
    private val holder: CoverCacheHolder = CoverCacheHolder(0)

    init {
        // The 4x2 provider is the same code except for this pair, the holder index and the task
        // and handler arguments.
        prefType = MultiCoverWidgetPrefType.ALARM_2X2
        bnrPrefType = MultiCoverWidgetPrefType.BNR_ALARM_2X2
    }

    override fun cacheHolder(): CoverCacheHolder {
        return this.holder
    }

    override fun providerClass(): Class<*> {
        return AlarmMultiCoverWidgetProvider2X2::class.java
    }

    override fun createWidget(): ClickActionConfig {
        return ClickActionConfig()
    }

    public override fun updateAllWidgets(context: Context) {
        val exceptionHandler = WidgetExceptionHandler(CoroutineExceptionHandler.Key, 1)
        // SupervisorJob keeps a failing child from cancelling the scope, and uncaught task
        // exceptions go to the WidgetExceptionHandler.
        CoroutineScope(SupervisorJob() + Dispatchers.Default + exceptionHandler).launch(block = AlarmCoverWidgetTask(context, this, null, 3))
    }

    override fun onReceive(context: Context, intent: Intent) {
        val tag = "AlarmMultiCoverWidgetProvider2X2"
        super.onReceive(context, intent)
        ClockLog.log(tag, "onReceive() action: ${intent.action}")
        val action = intent.action
        if (action == "com.sec.android.widgetapp.alarmclock.ALARM_APPWIDGET_SELECT") {
            val isCoverAction = intent.getBooleanExtra("isCoverAction", false)
            // An intent without the extra counts as false and stops here.
            if (!isCoverAction) {
                return
            }
            handleAlarmSelect(context, intent)
        } else if (action == "android.appwidget.action.UPDATE_TIMER_SUB_WIDGETS") {
            val appWidgetToAlarmIdMap = AbstractMultiCoverWidgetProvider.oldAlarmCoverWidgetToNewIdMap2X2
            TaskWidgetLog.log(tag, "UPDATE_TIMER_SUB_WIDGETS: mOldAlarmCoverWidgetToNewIdMap2X2 size = " + appWidgetToAlarmIdMap.size)
            ClockLog.log(tag, "Update after BnR done")
            // value.first is the widget id handed to setWidgetAlarm and updateWidget, and
            // value.second is the preference type holding the saved number. A saved widget type of
            // 1 reads that number as a group id and leaves alarmId at -1, while any other type,
            // missing (-1) included, reads it as an alarm id. For example, type 1 with a stored 5
            // gives groupId 5 and alarmId -1.
            for ((key, value) in appWidgetToAlarmIdMap) {
                val oldWidgetId = key.toString()
                val alarmType: Int = context.getSharedPreferences("BNR_ALARM_WIDGET_TYPE", 0).getInt(oldWidgetId, -1)
                BnrLog.logWidgetType(alarmType, "bnr_alarm : getBnRAlarmWidgetType() / oldWidgetId=", oldWidgetId, " / type=", "BNR_CLOCK_ALARM")
                var groupId = -1
                val alarmId: Int
                if (alarmType == 1) {
                    groupId = context.getSharedPreferences(value.second.prefName, 0).getInt(key.toString(), -1)
                    alarmId = -1
                } else {
                    alarmId = context.getSharedPreferences(value.second.prefName, 0).getInt(key.toString(), -1)
                }
                TaskWidgetLog.log(tag, "onReceive: groupId= $groupId, alarmId = $alarmId")
                setWidgetAlarm(context, value.first, alarmId, groupId)
                updateWidget(context, value.first, alarmId)
            }
            // The shared map is emptied after the loop so a later broadcast does not apply the
            // same entries again.
            appWidgetToAlarmIdMap.clear()
            TaskWidgetLog.log(tag, "UPDATE_TIMER_SUB_WIDGETS: mOldAlarmCoverWidgetToNewIdMap2X2 cleared")
        } else if (action == "android.appwidget.action.APPWIDGET_UPDATE" || action == "android.appwidget.action.APPWIDGET_UPDATE_OPTIONS") {
            // Runs in a fresh Default scope with no exception handler, unlike updateAllWidgets.
            CoroutineScope(Dispatchers.Default).launch(block = AlarmCoverWidgetTask(context, this, intent, 19))
        }
    }
}
