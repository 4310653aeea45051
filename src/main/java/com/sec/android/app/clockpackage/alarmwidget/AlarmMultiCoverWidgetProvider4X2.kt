/*
 * Cover-widget provider for the 4x2 alarm size, using the ALARM_4X2 and BNR_ALARM_4X2 preference
 * types. Full refreshes go through updateAllWidgets, which runs an AlarmCoverWidgetTask in a
 * supervised Default scope. After the base class handles an intent, onReceive sends cover alarm
 * selections to handleAlarmSelect. It also replays saved alarm or group ids for widgets listed in
 * oldAlarmCoverWidgetToNewIdMap4X2 and passes widget update broadcasts to a background task.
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

class AlarmMultiCoverWidgetProvider4X2 : AbstractMultiCoverWidgetProvider() {
    /**
     * Index 1 keeps this cache holder apart from the 2x2 provider's holder, which uses 0.
     */
    private val holder: CoverCacheHolder = CoverCacheHolder(1)
    
    init {
        // The 2x2 provider sets its own pair here, and the rest of the two classes differs only in
        // holder index and task arguments.
        prefType = MultiCoverWidgetPrefType.ALARM_4X2
        bnrPrefType = MultiCoverWidgetPrefType.BNR_ALARM_4X2
    }
    
    override fun cacheHolder(): CoverCacheHolder {
        return this.holder
    }
    
    override fun providerClass(): Class<*> {
        return AlarmMultiCoverWidgetProvider4X2::class.java
    }
    
    override fun createWidget(): ClickActionConfig {
        return ClickActionConfig()
    }
    
    public override fun updateAllWidgets(context: Context) {
        // Handler argument 2 and task argument 4 are this size's values, where the 2x2 provider
        // passes 1 and 3.
        val exceptionHandler = WidgetExceptionHandler(CoroutineExceptionHandler.Key, 2)
        CoroutineScope(SupervisorJob() + Dispatchers.Default + exceptionHandler).launch(block = AlarmCoverWidgetTask(context, this, null, 4))
    }
    
    override fun onReceive(context: Context, intent: Intent) {
        val tag = "AlarmMultiCoverWidgetProvider4X2"
        super.onReceive(context, intent)
        ClockLog.log(tag, "onReceive() action: ${intent.action}")
        val action = intent.action
        if (action == "com.sec.android.widgetapp.alarmclock.ALARM_APPWIDGET_SELECT") {
            val isCoverAction = intent.getBooleanExtra("isCoverAction", false)
            // Only selections carrying isCoverAction true go on to handleAlarmSelect, and a
            // missing extra reads as false.
            if (!isCoverAction) {
                return
            }
            handleAlarmSelect(context, intent)
        } else if (action == "android.appwidget.action.UPDATE_TIMER_SUB_WIDGETS") {
            val appWidgetToAlarmIdMap = AbstractMultiCoverWidgetProvider.oldAlarmCoverWidgetToNewIdMap4X2
            TaskWidgetLog.log(tag, "UPDATE_TIMER_SUB_WIDGETS: mOldAlarmCoverWidgetToNewIdMap4X2 size = " + appWidgetToAlarmIdMap.size)
            ClockLog.log(tag, "Update after BnR done")
            // For each old widget id, its saved widget type decides how to read the preference
            // value named by value.second. Type 1 means a group id, with alarmId fixed at -1, and
            // any other type means an alarm id. Absent entries read as -1, so an old id with no
            // saved type and no stored value reaches setWidgetAlarm with both ids at -1.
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
            // Emptying the shared map here means a later broadcast does not replay the same old
            // ids.
            appWidgetToAlarmIdMap.clear()
            TaskWidgetLog.log(tag, "UPDATE_TIMER_SUB_WIDGETS: mOldAlarmCoverWidgetToNewIdMap4X2 cleared")
        } else if (action == "android.appwidget.action.APPWIDGET_UPDATE" || action == "android.appwidget.action.APPWIDGET_UPDATE_OPTIONS") {
            // Unlike the scope in updateAllWidgets, this one has neither a SupervisorJob nor an
            // exception handler.
            CoroutineScope(Dispatchers.Default).launch(block = AlarmCoverWidgetTask(context, this, intent, 20))
        }
    }
}
