/*
 * Handles JSON commands from a paired watch, picks the branch by the message's action and applies
 * it to the stored alarm with the matching id. A skip command dismisses that alarm, an edit
 * command rewrites its fields and refreshes the delete-mode state, and a next-alert-time query
 * answers through SyncMessageSender. A message with a bad or missing id is logged and dropped.
 */
package com.sec.android.app.clockpackage.alarm.model.sync

import android.content.Context
import android.text.TextUtils
import com.sec.android.app.clockpackage.alarm.model.AlarmItem
import com.sec.android.app.clockpackage.alarm.repo.AlarmMainDbRepo
import com.sec.android.app.clockpackage.alarm.repo.AlarmMainDbRepoHelper
import com.sec.android.app.clockpackage.alarm.utils.AlarmUtilBase
import com.sec.android.app.clockpackage.common.util.DropBoxUtils
import com.sec.android.app.clockpackage.common.util.Log

object SyncMessageHandler {
    @JvmStatic
    fun handleMessageFromWatch(context: Context, message: String) {
        val action = ClockCommandUtil.getActionFromJson(message)
        // The action is recorded before it is checked, so empty or unsupported actions still leave
        // a trace.
        DropBoxUtils.addText(context, TAG, "ACTION_FORWARD_TO_CLOCK action = $action")

        // TextUtils.isEmpty is true for both null and "", so either ends here with only a log
        // entry.
        if (TextUtils.isEmpty(action)) {
            Log.e(TAG, "action isEmpty")
        } else if (action != null) {
            when (action) {
                "skip_alarm_event" -> {
                    val command = SkipAlarmWatchCommand().apply { readFromJson(message) }
                    // mExtras must hold the alarm id as a decimal string; it stays unset when the
                    // message has no "extra".
                    val id = runCatching { command.mExtras.toInt() }.getOrElse {
                        Log.e(TAG, "invalid alarm id")
                        // This return leaves handleMessageFromWatch itself, not just the lambda,
                        // so no dismiss is attempted.
                        return
                    }
                    AlarmMainDbRepo.dismissAlarm(
                        context,
                        AlarmMainDbRepoHelper.getAlarm(context, id),
                        "com.samsung.sec.android.clockpackage.alarm.ALARM_NOTIFICATION_DISMISS_COVERSTATE"
                    )
                }

                "edit_alarm" -> {
                    val command = EditAlarmCommand()
                    // Only the id is read first, because the remaining fields are parsed against
                    // the stored alarm in readFromJson.
                    val id = command.getIdFromJson(message)
                    val alarm: AlarmItem? = AlarmMainDbRepoHelper.getAlarm(context, id)
                    if (alarm == null) {
                        Log.e(TAG, "item is null")
                        return
                    }

                    command.readFromJson(alarm, message)
                    with(command) {
                        EditAlarmCommand.processData(
                            context, alarm, mHour, mMinute, mDate, mMonth, mYear,
                            mAlarmRepeat, mAlarmEveryWeekRepeat, mAlarmName,
                            mIsKorJpnHoliday, mIsSubstituteHoliday, mIsChnWorkday,
                            mSnzInterval, mSnzRepeat, mSnoozeActive, mAlarmActivate, true, mIsSaved
                        )
                    }
                    // Runs after processData so the delete-mode update sees the edited alarm.
                    AlarmUtilBase.sendAlarmDeleteModeUpdate(context)
                }

                "next_alert_time_event" -> {
                    val command = NextAlertTimeWatchCommand().apply { readFromJson(message) }
                    // For example, extras "7" gives id 7, while null or "x" logs and returns
                    // without replying.
                    val alarmId = command.mExtras?.toIntOrNull() ?: run {
                        Log.e(TAG, "invalid alarm id")
                        return
                    }
                    AlarmMainDbRepoHelper.getAlarm(context, alarmId)?.let { alrm ->
                        command.mExtras = alrm.getNextAlertTimeForSkipAlarm(context).toString()
                        command.mAlarmId = alarmId.toString()
                        // If no alarm has that id, nothing is sent back to the watch.
                        SyncMessageSender.sendMessageToWatch(context, command.getJSON())
                    }
                }

                else -> Log.i(TAG, "Unsupported action=$action")
            }
        }
    }

    const val TAG = "SyncMessageHandler"
}
