/*
 * Handles three routine actions on individual alarms, chosen by tag: reading several alarms by ID,
 * deleting one, and opening the Clock app with one highlighted. onPerformAction dispatches the tag
 * to a private method, and each method resolves alarm IDs through BixbyRoutineAlarmUtils and
 * builds an ActionResult. The callback receives that result once, before onPerformAction returns.
 * An ID that cannot be resolved gives FAIL_INVALID_PARAMETER for the single-alarm actions but is
 * skipped when reading a list.
 */
package com.sec.android.app.clockpackage.bixbyroutine.model

import android.content.ComponentName
import android.content.Context
import android.content.Intent

import com.samsung.android.sdk.routines.v3.annotation.RoutineMetadataSpecs
import com.samsung.android.sdk.routines.v3.data.ActionResult
import com.samsung.android.sdk.routines.v3.data.ParameterValues
import com.samsung.android.sdk.routines.v3.data.parameter.type.AlarmListParameter
import com.samsung.android.sdk.routines.v3.interfaces.ActionResultCallback
import com.samsung.android.sdk.routines.v3.interfaces.ToolActionHandler
import com.sec.android.app.clockpackage.alarm.model.AlarmItem
import com.sec.android.app.clockpackage.alarm.repo.AlarmMainDbRepo
import com.sec.android.app.clockpackage.bixbyroutine.metadata.DeleteAlarmActionSpec
import com.sec.android.app.clockpackage.bixbyroutine.metadata.GetAlarmsToolActionSpec
import com.sec.android.app.clockpackage.bixbyroutine.metadata.ShowAlarmToolActionSpec
import com.sec.android.app.clockpackage.bixbyroutine.util.BixbyRoutineAlarmUtils
import com.sec.android.app.clockpackage.common.util.ClockLog
import com.sec.android.app.clockpackage.common.viewmodel.ClockTab

@RoutineMetadataSpecs(
    values = [
        ShowAlarmToolActionSpec::class,
        GetAlarmsToolActionSpec::class,
        DeleteAlarmActionSpec::class
    ]
)
class BixbyRoutineAlarmToolActionHandler : ToolActionHandler {

    override fun onPerformAction(
        context: Context,
        tag: String,
        parameterValues: ParameterValues,
        instanceId: Long,
        callback: ActionResultCallback
    ) {
        ClockLog.log(TAG, "onPerformAction $tag")

        // Tags outside these three produce FAIL_NOT_SUPPORTED rather than an exception, so the
        // callback is still invoked for them.
        val actionResult = when (tag) {
            "clock.perform.getAlarms" -> getAlarms(context, parameterValues)
            "clock.perform.deleteAlarm" -> deleteAlarm(context, parameterValues)
            "clock.perform.showAlarm" -> showAlarm(context, parameterValues)
            else -> ActionResult(ActionResult.ResultCode.FAIL_NOT_SUPPORTED, null, null)
        }

        callback.actionFinished(actionResult)
    }

    private fun showAlarm(context: Context, parameterValues: ParameterValues): ActionResult {
        // A missing alarm_id falls back to an empty string. When findAlarmItem returns null, no
        // activity is started and FAIL_INVALID_PARAMETER is returned.
        val alarmItem = BixbyRoutineAlarmUtils.findAlarmItem(context, BixbyRoutineAlarmUtils.readString(parameterValues, "alarm_id") ?: "") ?: return ActionResult(ActionResult.ResultCode.FAIL_INVALID_PARAMETER, null, null)

        // Open the alarm tab in a fresh task with the requested alarm highlighted
        val intent = Intent(Intent.ACTION_MAIN).apply {
            component = ComponentName("com.sec.android.app.clockpackage", "com.sec.android.app.clockpackage.ClockPackage")
            putExtra("clockpackage.select.tab", ClockTab.ALARM)
            putExtra("highlight_alarm_id", alarmItem.mId)
            addCategory(Intent.CATEGORY_LAUNCHER)
            // NEW_TASK lets the launch work from a non-Activity context, and together with
            // CLEAR_TASK it replaces any existing Clock task instead of stacking onto it.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        }
        context.startActivity(intent)
        // Success here only means startActivity returned without throwing.
        return ActionResult(ActionResult.ResultCode.SUCCESS, null, null)
    }

    private fun getAlarms(context: Context, parameterValues: ParameterValues): ActionResult {
        val alarmIdParameters = parameterValues.getStringListParameter("alarm_ids")?.parameters
        val alarmIds = alarmIdParameters?.map { it.value }

        // A missing alarm_ids parameter and an empty list both fail here, while a list in which no
        // ID matches still succeeds with an empty alarms list.
        if (alarmIds.isNullOrEmpty()) {
            return ActionResult(ActionResult.ResultCode.FAIL_INVALID_PARAMETER, null, null)
        }

        val foundAlarmItems = mutableListOf<AlarmItem>()
        // IDs without a matching alarm are dropped silently. For example, asking for 3 IDs with
        // one unknown returns 2 alarms, and the log reads asked for 3, found 2.
        alarmIds.forEach { alarmId ->
            BixbyRoutineAlarmUtils.findAlarmItem(context, alarmId ?: "")?.let {
                foundAlarmItems.add(it)
            }
        }

        val alarmParameters = foundAlarmItems.map { BixbyRoutineAlarmUtils.toAlarmParameter(it) }
        ClockLog.log(TAG, "getAlarms asked for ${alarmIds.size}, found ${alarmParameters.size}")

        val outputParameters = ParameterValues.newInstance()
            .put("alarms", AlarmListParameter(alarmParameters))

        return ActionResult(ActionResult.ResultCode.SUCCESS, outputParameters, null)
    }

    private fun deleteAlarm(context: Context, parameterValues: ParameterValues): ActionResult {
        val alarmId: String = BixbyRoutineAlarmUtils.readString(parameterValues, "alarm_id") ?: ""
        val alarmItem = BixbyRoutineAlarmUtils.findAlarmItem(context, alarmId) ?: return ActionResult(ActionResult.ResultCode.FAIL_INVALID_PARAMETER, null, null)

        val result = arrayListOf(alarmItem.mId).count { AlarmMainDbRepo.deleteAlarmWithNotification(context, it) }

        ClockLog.log(TAG, "deleteAlarm result $result for alarm ${alarmItem.mId}")

        // Any result above zero is reported as SUCCESS and anything else as FAIL_NOT_AVAILABLE,
        // even though the alarm was found just above.
        return if (result > 0) {
            ActionResult(ActionResult.ResultCode.SUCCESS, null, null)
        } else {
            ActionResult(ActionResult.ResultCode.FAIL_NOT_AVAILABLE, null, null)
        }
    }

    companion object {
        private const val TAG = "BixbyRoutineAlarmToolActionHandler"
    }
}
