/*
 * The alarm notifications: upcoming (one per alarm, grouped under the upcoming summary), snoozed
 * (the earliest snoozed alarms in the slots of mSnoozedAlarmNotificationIds), missed (one per
 * alarm) and the firing notification that the ringing service runs in the foreground with.
 * Upcoming and missed notifications are posted under a tag with the alarm id as their id, so
 * clearNotification(context, alarmId) removes every notification of one alarm.
 */
package com.sec.android.app.clockpackage.alarm.repo

import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import com.sec.android.app.clockpackage.alarm.R
import com.sec.android.app.clockpackage.alarm.model.AlarmItem
import com.sec.android.app.clockpackage.alarm.receiver.AlarmSecurityReceiver
import com.sec.android.app.clockpackage.alarm.utils.AlarmUtilBase
import com.sec.android.app.clockpackage.common.util.Log
import java.util.Calendar

class AlarmNotificationHelper : AlarmNotificationHelperBase() {

    /**
     * Cancels only the untagged notification with this id; upcoming and missed notices are posted
     * under tags and stay, and clearNotification removes all of them.
     */
    fun cancel(context: Context, id: Int) {
        getNotificationManager(context).cancel(id)
    }

    companion object {
        private const val TAG = "AlarmNotificationHelper"
        const val TAG_UPCOMING = "alarm_upcoming"
        const val TAG_MISSED = "alarm_missed"
        /** Id of the firing-alarm notification (also cleared by MyTimerTask). */
        const val NOTIFICATION_FIRING_ID = 268439552

        /**
         * The one shared instance; clearNotificationAndShowMissedNotification reaches
         * checkSnoozeActive through it.
         */
        private val sInstance = AlarmNotificationHelper()

        @JvmStatic
        fun getInstance(): AlarmNotificationHelper = sInstance

        @JvmStatic
        fun clearNotification(context: Context, id: Int) {
            // Notifications are told apart by tag plus id, so the untagged id and both tagged
            // forms are cancelled: alarm 5's upcoming and missed notices are both id 5, under
            // different tags.
            val nm = getNotificationManager(context)
            nm.cancel(id)
            nm.cancel(TAG_UPCOMING, id)
            nm.cancel(TAG_MISSED, id)
            // The alarm leaves the missed record; when removeSnoozeAlarmId returns true, the
            // snoozed notifications are reposted from the remaining list with no new item.
            MissedAlarmPreferenceManager.removeMissedAlarmId(context, id)
            if (SnoozedAlarmPreferenceManager.removeSnoozeAlarmId(context, id)) {
                showSnoozeNotification(context, null, 0, 0)
            }
            // The group summary is updated last, after this alarm's upcoming notice is gone.
            updateUpcomingAlarmGroupNotification(context, id, null)
        }

        @JvmStatic
        fun clearUpcomingNotification(context: Context, alarmId: Int) {
            getNotificationManager(context).cancel(TAG_UPCOMING, alarmId)
            updateUpcomingAlarmGroupNotification(context, alarmId, null)
        }

        @JvmStatic
        fun showUpcomingNotification(context: Context, item: AlarmItem) {
            val c = Calendar.getInstance()
            c.timeInMillis = item.mAlarmAlertTime
            val collapsed = getCollapsedTextString(context, item, 0)
            val viewIntent = getViewAlarmIntent(context).putExtra("alarmId", item.mId)
            val builder = createNotification(
                context, context.getString(R.string.alarm_upcoming), collapsed, StringBuilder(collapsed),
                viewIntent, getDeleteIntent(context), c
            )
            // The dismiss action's request code is the alarm id, so each alarm keeps its own
            // PendingIntent, and FLAG_UPDATE_CURRENT refreshes its extras on a repost.
            val dismissIntent = getDismissIntent(context, intArrayOf(item.mId))
            builder.addAction(
                0, context.getString(R.string.dismiss),
                PendingIntent.getBroadcast(context, item.mId, dismissIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
            )
            val notification = builder.build()
            // Tagged TAG_UPCOMING and keyed by alarm id, so a repost for the same alarm replaces
            // the old notice; the summary is then updated with -1 and the new notification.
            getNotificationManager(context).notify(TAG_UPCOMING, item.mId, notification)
            updateUpcomingAlarmGroupNotification(context, -1, notification)
        }

        @JvmStatic
        fun refreshUpcomingGroupAlarmNotification(context: Context, groupId: Int) {
            // An upcoming notice's id is its alarm id, so the alarm is reloaded and reposted when
            // it belongs to groupId; notices whose alarm is no longer stored are skipped and left
            // as they are.
            for (active in getNotificationManager(context).activeNotifications) {
                if (active.tag != TAG_UPCOMING) continue
                val item = AlarmMainDbRepoHelper.getAlarm(context, active.id) ?: continue
                if (item.mAlarmGroupId == groupId) showUpcomingNotification(context, item)
            }
        }

        /** Records [item] (when given) as snoozed and reposts the snoozed notifications. */
        @JvmStatic
        fun showSnoozeNotification(context: Context, item: AlarmItem?, weatherConditionCode: Int, daytime: Int) {
            // With a null item nothing is recorded and the current snoozed list is only reposted,
            // as clearNotification does after a removal.
            if (item != null) {
                SnoozedAlarmPreferenceManager.addSnoozedAlarmId(context, item.mId, weatherConditionCode, daytime)
            }
            val ids = SnoozedAlarmPreferenceManager.getSnoozeAlarmIds(context)
            // The count is capped at the number of stored ids: a count of 5 with 3 ids copies 3
            // into sSnoozedAlarmIds.
            sSnoozedAlarmCount = minOf(SnoozedAlarmPreferenceManager.getSnoozeAlarmCount(context), ids.size)
            ids.copyInto(sSnoozedAlarmIds, 0, 0, sSnoozedAlarmCount)
            updateSnoozedNotificationMap(context)
            val nm = getNotificationManager(context)
            // mNotificationHashMap pairs each alarm id with the slot id it posts under; an alarm
            // that is no longer stored, or whose notification builds as null, is skipped.
            for ((alarmId, notificationId) in mNotificationHashMap) {
                val alarm = AlarmMainDbRepoHelper.getAlarm(context, alarmId) ?: continue
                val viewIntent = getViewAlarmIntent(context).putExtra("alarmId", alarmId)
                val notification = buildSnoozeNotificationHelper(context, viewIntent, alarm) ?: continue
                nm.notify(notificationId, notification)
            }
        }

        @JvmStatic
        fun getActiveSnoozedAlarmNotificationsCount(context: Context): Int =
            getNotificationManager(context).activeNotifications.count { it.tag == null && mSnoozedAlarmNotificationIds.contains(it.id) }

        @JvmStatic
        fun clearAllSnoozedNotification(context: Context) {
            // Each stored snoozed id is removed one by one, then the count, the map and every slot
            // notification are cleared; unlike clearNotification, nothing is reposted.
            for (id in SnoozedAlarmPreferenceManager.getSnoozeAlarmIds(context)) {
                SnoozedAlarmPreferenceManager.removeSnoozeAlarmId(context, id)
            }
            sSnoozedAlarmCount = 0
            mNotificationHashMap.clear()
            for (id in mSnoozedAlarmNotificationIds) getNotificationManager(context).cancel(id)
        }

        @JvmStatic
        fun showMissedNotification(context: Context, alarm: AlarmItem, isChangedTime: Boolean) {
            Log.secD(TAG, "showMissedNotification id = ${alarm.mId} isChangedTime = $isChangedTime")
            // The id is recorded as missed before posting, so clearNotification can remove both
            // the record and the notice.
            MissedAlarmPreferenceManager.addMissedAlarmId(context, alarm.mId)
            val c = Calendar.getInstance()
            c.timeInMillis = alarm.mAlarmAlertTime
            // The time alone, or the time and the name: an alarm named Gym reads as its formatted
            // time, a comma, then Gym.
            val text = AlarmUtilBase.formatTime(context, c) +
                if (alarm.mAlarmName.isNullOrEmpty()) "" else ", " + alarm.mAlarmName
            // Auto-cancel removes it on tap, which opens the alarm view with this alarm's id; that
            // id is also the request code, so each missed alarm keeps its own PendingIntent.
            val notification = NotificationCompat.Builder(context, "notification_channel_snoozed_alarm")
                .setSmallIcon(R.drawable.stat_sys_alarm)
                .setContentTitle(context.getString(R.string.alarm_missed))
                .setContentText(text)
                .setCategory(Notification.CATEGORY_ALARM)
                .setAutoCancel(true)
                .setContentIntent(
                    PendingIntent.getActivity(
                        context, alarm.mId, getViewAlarmIntent(context).putExtra("alarmId", alarm.mId), PendingIntent.FLAG_IMMUTABLE
                    )
                )
                .build()
            getNotificationManager(context).notify(TAG_MISSED, alarm.mId, notification)
        }

        /** Clears the firing notification; a ringing that timed out is shown as missed unless snooze takes it. */
        @JvmStatic
        fun clearNotificationAndShowMissedNotification(
            context: Context, isTimeOut: Boolean, isStopAlertByChange: Boolean, item: AlarmItem?
        ) {
            // The firing notification is cancelled in every case; checkSnoozeActive runs only for
            // a non-null item whose ringing timed out and was not stopped by a change.
            getNotificationManager(context).cancel(NOTIFICATION_FIRING_ID)
            if (item != null && isTimeOut && !isStopAlertByChange) {
                getInstance().checkSnoozeActive(context, item)
            }
        }

        /**
         * The notification of the ringing alarm: it opens the alert screen and carries dismiss and
         * snooze actions, which go to AlarmSecurityReceiver.
         */
        @JvmStatic
        fun buildFiringNotification(context: Context, item: AlarmItem, alertIntent: Intent): Notification {
            val title = if (item.mAlarmName.isNullOrEmpty()) context.getString(R.string.alarm) else item.mAlarmName
            val c = Calendar.getInstance()
            c.timeInMillis = item.mAlarmAlertTime
            // One PendingIntent serves both the tap and the full-screen launch of the alert
            // screen; the alarm id as request code keeps alarms apart.
            val fullScreen = PendingIntent.getActivity(context, item.mId, alertIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
            val builder = NotificationCompat.Builder(context, "notification_channel_firing_alarm_and_timer")
                .setSmallIcon(R.drawable.stat_sys_alarm)
                .setContentTitle(title)
                .setContentText(AlarmUtilBase.formatTime(context, c))
                .setCategory(Notification.CATEGORY_ALARM)
                .setOngoing(true)
                .setContentIntent(fullScreen)
                .setFullScreenIntent(fullScreen, true)
            builder.addAction(0, context.getString(R.string.dismiss), alertAction(context, item, ACTION_DISMISS))
            // Dismiss is always offered, snooze only when the alarm has snooze turned on.
            if (item.mSnoozeActivate) {
                builder.addAction(0, context.getString(R.string.snooze), alertAction(context, item, ACTION_SNOOZE))
            }
            return builder.build()
        }

        const val ACTION_DISMISS = "com.samsung.sec.android.clockpackage.alarm.ALARM_NOTIFICATION_DISMISS"
        const val ACTION_SNOOZE = "com.samsung.sec.android.clockpackage.alarm.ALARM_NOTIFICATION_SNOOZE"

        /**
         * Dismiss and snooze for one alarm share request code and receiver but differ in action,
         * so they stay two PendingIntents; FLAG_UPDATE_CURRENT refreshes the id extra, which the
         * receiver compares with the ringing alarm's id.
         */
        private fun alertAction(context: Context, item: AlarmItem, action: String): PendingIntent {
            val intent = Intent(context, AlarmSecurityReceiver::class.java)
            intent.action = action
            intent.setPackage("com.sec.android.app.clockpackage")
            intent.putExtra("com.samsung.sec.android.clockpackage.alarm.ALARM_ID", item.mId)
            return PendingIntent.getBroadcast(context, item.mId, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        }
    }
}
