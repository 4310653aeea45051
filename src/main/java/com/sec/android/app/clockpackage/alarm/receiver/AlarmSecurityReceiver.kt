/*
 * Receives every alarm that AlarmManagerUtil schedules and the actions of the alarm
 * notifications: the alert itself (started in AlarmService through AlarmServiceHelper), the
 * upcoming notice, the removal of pre-dismissed alarms, dismiss or snooze from a
 * notification, and the messages the watch forwards to the clock (SyncMessageHandler).
 */
package com.sec.android.app.clockpackage.alarm.receiver

import android.content.Context
import android.content.Intent
import com.sec.android.app.clockpackage.alarm.model.AlarmItem
import com.sec.android.app.clockpackage.alarm.model.PreDismissAlarmUtils
import com.sec.android.app.clockpackage.alarm.model.sync.SyncMessageHandler
import com.sec.android.app.clockpackage.alarm.repo.AlarmMainDbRepo
import com.sec.android.app.clockpackage.alarm.repo.AlarmMainDbRepoHelper
import com.sec.android.app.clockpackage.alarm.repo.AlarmManagerUtil
import com.sec.android.app.clockpackage.alarm.repo.AlarmNotificationHelper
import com.sec.android.app.clockpackage.alarm.service.AlarmServiceExtended
import com.sec.android.app.clockpackage.alarm.service.AlarmServiceHelper
import com.sec.android.app.clockpackage.alarm.utils.AlarmAlertUtils
import com.sec.android.app.clockpackage.alarm.utils.AlarmUtilBase
import com.sec.android.app.clockpackage.common.util.Log

class AlarmSecurityReceiver : AlarmSecurityReceiverBase() {

    override fun onReceive(context: Context, intent: Intent?) {
        val action = intent?.action ?: return
        Log.secD(TAG, "onReceive $action")
        when (action) {
            "com.samsung.sec.android.clockpackage.alarm.EXPLICIT_ALARM_ALERT" -> {
                AlarmNotificationHelper.clearUpcomingNotification(context, AlarmItem().apply { readFromIntent(intent) }.mId)
                AlarmServiceHelper.startAlarmService(context, intent)
            }

            "com.samsung.sec.android.clockpackage.alarm.UPCOMING_ALERT" -> {
                registerUpcomingAlarms(context, intent)
                val item = AlarmItem()
                item.readFromIntent(intent)
                val alarm = AlarmMainDbRepoHelper.getAlarm(context, item.mId) ?: return
                if (alarm.mActivate != 0 && alarm.mAlarmAlertTime > System.currentTimeMillis()) {
                    AlarmNotificationHelper.showUpcomingNotification(context, alarm)
                }
            }

            "com.sec.android.app.clockpackage.alarm.REMOVE_PRE_DISMISSED_ALARMS" -> {
                PreDismissAlarmUtils.remainValidPreDismissedInformation(context)
                AlarmManagerUtil.enableNextAlert(context)
            }

            "com.samsung.sec.android.clockpackage.alarm.ALARM_NOTIFICATION_DISMISS_ALL_COVERSTATE" -> {
                val ids = intent.getIntArrayExtra("com.samsung.sec.android.clockpackage.alarm.ALARM_DATA") ?: return
                for (id in ids) {
                    AlarmMainDbRepo.dismissAlarm(context, AlarmMainDbRepoHelper.getAlarm(context, id), action)
                }
            }

            "com.samsung.sec.android.clockpackage.alarm.ALARM_NOTIFICATION_CLEAR_SNOOZE" -> {
                val id = intent.getIntExtra("com.samsung.sec.android.clockpackage.alarm.ALARM_ID", -1)
                AlarmMainDbRepo.dismissAlarm(context, AlarmMainDbRepoHelper.getAlarm(context, id), action)
            }

            "com.sec.android.app.clockpackage.alarm.FORWARD_TO_CLOCK" -> {
                val message = intent.getStringExtra("message") ?: return
                SyncMessageHandler.handleMessageFromWatch(context, message)
            }

            AlarmNotificationHelper.ACTION_DISMISS, AlarmNotificationHelper.ACTION_SNOOZE -> {
                // The ringing alarm: the service applies it and stops, the alert screens close.
                val bySnooze = action == AlarmNotificationHelper.ACTION_SNOOZE
                if (AlarmServiceExtended.sAlarmAlertId == intent.getIntExtra("com.samsung.sec.android.clockpackage.alarm.ALARM_ID", -1)) {
                    AlarmAlertUtils.sendLocalStopAlarmAlertIntent(context, bySnooze)
                }
                val stop = Intent(AlarmUtilBase.ACTION_ALARM_STOP)
                stop.setPackage(context.packageName)
                stop.putExtra("bDismiss", !bySnooze)
                context.sendBroadcast(stop)
            }
        }
    }

    companion object {
        private const val TAG = "AlarmSecurityReceiver"
    }
}
