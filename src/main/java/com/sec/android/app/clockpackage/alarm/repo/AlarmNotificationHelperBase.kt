/*
 * Builds and maintains the alarm app's notifications. One kind is an ongoing, dismissible
 * notification for a snoozed alarm, which shows a countdown chronometer and carries extra keys for
 * an ongoing-activity display; the other kind is the upcoming-alarm notifications, which share one
 * group key and are ordered by a timestamp sort key. The companion functions are static to Java
 * callers and share mutable state: sSnoozedAlarmIds and sSnoozedAlarmCount list the snoozed
 * alarms, and updateSnoozedNotificationMap turns them into mNotificationHashMap by giving the
 * earliest alarms the fixed ids in mSnoozedAlarmNotificationIds. The intents built here go to
 * AlarmSecurityReceiver or AlarmHandleActivity, and posting, clearing and counting are passed on
 * to AlarmNotificationHelper.
 */
package com.sec.android.app.clockpackage.alarm.repo

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Icon
import android.os.Bundle
import android.os.SystemClock
import android.text.TextUtils
import android.widget.RemoteViews

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

import com.sec.android.app.clockpackage.alarm.R
import com.sec.android.app.clockpackage.alarm.model.AlarmItem
import com.sec.android.app.clockpackage.alarm.receiver.AlarmSecurityReceiver
import com.sec.android.app.clockpackage.alarm.ui.activity.AlarmHandleActivity
import com.sec.android.app.clockpackage.alarm.utils.AlarmAlertUtils
import com.sec.android.app.clockpackage.alarm.utils.AlarmUtilBase
import com.sec.android.app.clockpackage.common.util.Log

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.LinkedHashMap
import java.util.Locale
import java.util.TimerTask

open class AlarmNotificationHelperBase {

    /**
     * Posts a missed-alarm notification only once an alarm has no snooze left to run: at once when
     * snooze is off, or when the snoozes done equal the repeat times. For example, with 3 repeat
     * times a done count of 2 posts nothing, while 3 posts. The test is equality, so a done count
     * past the repeat times posts nothing.
     */
    fun checkSnoozeActive(context: Context, alarmItem: AlarmItem) {
        if (alarmItem.mSnoozeActivate) {
            if (alarmItem.getSnoozeRepeatTimes() == alarmItem.mSnoozeDoneCount) {
                AlarmNotificationHelper.showMissedNotification(context, alarmItem, false)
            }
        } else {
            AlarmNotificationHelper.showMissedNotification(context, alarmItem, false)
        }
    }

    companion object {
        private const val TAG: String = "AlarmNotificationHelperBase"
        /**
         * Notification id that updateUpcomingAlarmGroupNotification cancels once no upcoming-alarm
         * notification is left in the group.
         */
        @JvmStatic
        val NOTIFICATION_UPCOMING_BUNDLED_BASE_ID: Int = 6

        @JvmStatic
        val NOTIFICATION_UPCOMING_GROUP_ACTION_OFFSET = 1073741823
        @JvmStatic
        val NOTIFICATION_ALARM_SNOOZED_ONGOING_BUNDLE_ID = 268468224

        /**
         * Group key that createNotification sets on each upcoming notification, and that
         * getFirstActiveNotification searches through updateUpcomingAlarmGroupNotification.
         */
        @JvmStatic
        val alarmUpcomingGroupKey = "ALARM_UPCOMING_GROUP_KEY"

        /**
         * Group key that buildSnoozeNotificationHelper sets on the ongoing snoozed-alarm
         * notification.
         */
        @JvmStatic
        val alarmGroupKey = "ALARM_GROUP_KEY"

        @JvmStatic
        lateinit var mNotification: Notification

        /**
         * Adds a Dismiss action that broadcasts the clear-snooze action, with this alarm's id, to
         * AlarmSecurityReceiver. A null item returns the builder unchanged, so no button appears.
         * The request code is the alarm id, so each alarm keeps its own PendingIntent, and
         * FLAG_UPDATE_CURRENT refreshes the extras of an existing one instead of leaving stale
         * values.
         */
        @JvmStatic
        private fun cancelNotificationButton(context: Context, notification: Notification.Builder, item: AlarmItem?): Notification.Builder {
            val builder: Notification.Builder = notification
            if (item == null) {
                return builder
            }
            val cancelIntent = Intent(context, AlarmSecurityReceiver::class.java)
            cancelIntent.setPackage("com.sec.android.app.clockpackage")
            cancelIntent.putExtra("com.samsung.sec.android.clockpackage.alarm.ALARM_ID", item.mId)
            cancelIntent.action = "com.samsung.sec.android.clockpackage.alarm.ALARM_NOTIFICATION_CLEAR_SNOOZE"
            val cancelAction = cancelIntent.let { PendingIntent.getBroadcast(context, item.mId, it, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE) }
            val action = Notification.Action.Builder(
                Icon.createWithResource(context, R.drawable.camera_cover_ic_cancel),
                context.resources.getString(R.string.dismiss), cancelAction
            ).build()
            return builder.addAction(action)
        }

        /**
         * Chronometers count against elapsedRealtime, so the wall-clock gap to the alert is added
         * to the current elapsed time. With an alert 300000 ms ahead, the base becomes
         * elapsedRealtime plus 300000, and the countdown reaches zero at the alert time.
         */
        private fun getChronometerViewsOngoing(item: AlarmItem): RemoteViews {
            val normalView = RemoteViews("com.sec.android.app.clockpackage", R.layout.alarm_ongoing_snooze_activity)
            val millisecondDifference = item.mAlarmAlertTime - System.currentTimeMillis()
            val timeBaseMillis: Long = SystemClock.elapsedRealtime() + millisecondDifference

            val countDown = true
            normalView.setChronometerCountDown(R.id.running_chronometer, countDown)
            // Passing true starts the chronometer ticking at once, and a null format keeps its
            // default display.
            normalView.setChronometer(R.id.running_chronometer, timeBaseMillis, null, true)

            return normalView
        }

        /**
         * Returns an empty Bundle for a null item, so the notification then carries no
         * ongoing-activity extras. Otherwise it fills the ongoing-activity keys with the snooze
         * icon, the chip colour, the countdown view and its tag, and the secondary and now-bar
         * text. buildSnoozeNotificationHelper merges this bundle into the builder.
         */
        private fun getOngoingNotificationBundle(context: Context, item: AlarmItem?): Bundle {
            val extras = Bundle()
            if (item != null) {
                val applicationIcon = Icon.createWithResource(context, R.drawable.stat_sys_snooze)
                val applicationColor: Int = context.getColor(R.color.stopwatch_nowBar_icon_bg_color)
                val timeBaseMillis = getChronometerViewsOngoing(item)

                extras.putBoolean("android.showSmallIcon", true)
                extras.putInt("android.ongoingActivityNoti.style", 1)
                extras.putParcelable("android.ongoingActivityNoti.chipIcon", applicationIcon)
                extras.putInt(
                    "android.ongoingActivityNoti.chipBgColor",
                    applicationColor
                )
                extras.putParcelable("android.ongoingActivityNoti.chronometerRemoteView", timeBaseMillis)
                extras.putCharSequence(
                    "android.ongoingActivityNoti.chronometerRemoteViewTag",
                    "alarm_ongoing_activity_chronometer"
                )
                extras.putInt("android.ongoingActivityNoti.chronometerRemoteViewPosition", 1)
                extras.putInt("android.ongoingActivityNoti.actionType", 1)
                extras.putInt("android.ongoingActivityNoti.actionPrimarySet", 1)

                val secondaryTxt = StringBuilder()
                // AlarmUtilBase.formatTime takes a Calendar, so the alert time is loaded into one
                // before formatting.
                val c = Calendar.getInstance()
                c.timeInMillis = item.mAlarmAlertTime
                if (secondaryTxt.isEmpty()) {
                    secondaryTxt.append(AlarmUtilBase.formatTime(context, c))
                } else {
                    secondaryTxt.append(", ").append(AlarmUtilBase.formatTime(context, c))
                }
                // Uses the generic alarm string when the name is null or empty. The !! cannot
                // fail, because the isNullOrEmpty check has already run.
                val displayString: String =
                    if (!item.mAlarmName.isNullOrEmpty()) {
                        item.mAlarmName!!
                    } else {
                        context.getString(R.string.alarm)
                    }
                // Secondary line is the display name, a bullet, and then the snoozed-time-left
                // resource with the formatted alert time filled in.
                extras.putCharSequence(
                    "android.ongoingActivityNoti.secondaryInfo",
                    displayString + " \u2022 " + context.getString(
                        R.string.alarm_notification_snoozed_time_left, secondaryTxt
                    )
                )
                extras.putInt("android.ongoingActivityNoti.nowbarChronometerPosition", 1)
                extras.putCharSequence(
                    "android.ongoingActivityNoti.nowbarPrimaryInfo",
                    context.getString(R.string.alarm)
                )
            }

            return extras
        }

        /**
         * Builds the snoozed-alarm notification on the snoozed-alarm channel. It is ongoing and
         * not auto-cancelled, so it stays until its Dismiss action or other code clears it. A tap
         * opens viewAlarmIntent, using the alarm id as request code, or 0 for a null item. Returns
         * null when build throws NullPointerException, so callers must handle null.
         */
        @JvmStatic
        fun buildSnoozeNotificationHelper(
            context: Context,
            viewAlarmIntent: Intent,
            item: AlarmItem?
        ): Notification? {
            val extras = getOngoingNotificationBundle(context, item)
            val builder = Notification.Builder(context, "notification_channel_snoozed_alarm")
            builder.setSmallIcon(R.drawable.stat_sys_snooze)
            builder.setColor(context.getColor(R.color.primary_dark_color))
            builder.setContentIntent(
                PendingIntent.getActivity(
                    context,
                    item?.mId ?: 0,
                    viewAlarmIntent,
                    PendingIntent.FLAG_IMMUTABLE
                )
            )
            builder.setOngoing(true)
            builder.setAutoCancel(false)
            builder.setCategory(Notification.CATEGORY_ALARM)
            builder.setGroup(alarmGroupKey)
            builder.setVisibility(Notification.VISIBILITY_PUBLIC)
            // cancelNotificationButton returns the same builder it was given, so the extras are
            // added to the builder already set up above.
            val builderWithAction = cancelNotificationButton(context, builder, item)
            builderWithAction.addExtras(extras)
            return try {
                builderWithAction.build()
            } catch (e: NullPointerException) {
                Log.secD(TAG, "NullPointerException")
                null
            }
        }

        /**
         * Builds, but does not post, an upcoming-alarm notification with BigTextStyle for the
         * expanded text. The content and delete PendingIntents use fixed request codes,
         * Int.MAX_VALUE and Int.MAX_VALUE - 1, so every upcoming notification shares the same two.
         * FLAG_UPDATE_CURRENT makes the latest deleteIntent extras replace earlier ones, while an
         * equal content intent keeps the extras of the first one created.
         */
        @JvmStatic
        fun createNotification(
            context: Context,
            contentTitle: String,
            collapsedText: String,
            expandedText: StringBuilder,
            viewAlarmIntent: Intent,
            deleteIntent: Intent,
            c: Calendar
        ): NotificationCompat.Builder {
            val n = NotificationCompat.Builder(context, "notification_channel_upcoming_alarm")
            n.setContentTitle(contentTitle)
            n.setContentText(collapsedText)
            n.setSmallIcon(R.drawable.stat_sys_alarm)

            n.setColor(context.getColor(R.color.primary_dark_color))
            // A when of 0 carries no real post time; order inside the group comes from the sort
            // key set below.
            n.setWhen(0)
            n.setAutoCancel(false)
            val bigTextStyle: NotificationCompat.BigTextStyle = NotificationCompat.BigTextStyle()
            bigTextStyle.bigText(expandedText)
            n.setStyle(bigTextStyle)

            n.setContentIntent(
                PendingIntent.getActivity(
                    context,
                    Int.MAX_VALUE,
                    viewAlarmIntent,
                    PendingIntent.FLAG_IMMUTABLE
                )
            )

            n.setTicker(collapsedText)
            n.setCategory(Notification.CATEGORY_ALARM)
            n.setGroup(alarmUpcomingGroupKey)
            n.setDeleteIntent(deleteIntent.let { PendingIntent.getBroadcast(context, Int.MAX_VALUE - 1, it, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE) })
            // The sort key comes from the alert time, so getFirstActiveNotification can find the
            // earliest alarm by string comparison.
            n.setSortKey(createSortKey(c))
            n.extras.putBoolean("android.showSmallIcon", true)
            return n
        }

        /**
         * Fixed-width fields running from year down to milliseconds make string order match time
         * order for four-digit years. Locale.US keeps the digits ASCII whatever the device locale.
         */
        @JvmStatic
        fun createSortKey(c: Calendar): String {
            val timeKey: String =
                SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(c.time)
            Log.secD(TAG, "createSortKey timeKey = $timeKey")
            return timeKey
        }

        /**
         * With moreAlarms at 0, returns the formatted time, plus a comma and the name when one is
         * set. Otherwise it fills a resource with the time, the optional name and the count. For
         * example, moreAlarms 2 with no name uses the without-name resource with the time and 2.
         */
        @JvmStatic
        fun getCollapsedTextString(context: Context, alarmItem: AlarmItem, moreAlarms: Int): String {
            val c = Calendar.getInstance()
            c.timeInMillis = alarmItem.mAlarmAlertTime
            if (moreAlarms == 0) {
                val builder = StringBuilder()
                builder.append(AlarmUtilBase.formatTime(context, c))
                if (!TextUtils.isEmpty(alarmItem.mAlarmName)) {
                    builder.append(context.getString(R.string.notification_text_comma)).append(" ").append(alarmItem.mAlarmName)
                }
                return builder.toString()
            } else if (!TextUtils.isEmpty(alarmItem.mAlarmName)) {
                return context.getString(
                    R.string.alarm_notification_smart_collapsed_text_with_name,
                    AlarmUtilBase.formatTime(context, c),
                    alarmItem.mAlarmName, moreAlarms
                )
            } else {
                return context.getString(
                    R.string.alarm_notification_smart_collapsed_text_without_name,
                    AlarmUtilBase.formatTime(context, c), moreAlarms
                )
            }
        }

        /**
         * Sends the same receiver action as getDismissIntent but carries no alarm data. Both set
         * the dismiss-all extra to false.
         */
        @JvmStatic
        fun getDeleteIntent(context: Context): Intent {
            val result = Intent(context, AlarmSecurityReceiver::class.java)
            result.setPackage("com.sec.android.app.clockpackage")
            result.action = "com.samsung.sec.android.clockpackage.alarm.ALARM_NOTIFICATION_DISMISS_ALL_COVERSTATE"
            result.putExtra("com.samsung.sec.android.clockpackage.alarm.ALARM_DISMISS_ALL", false)
            return result
        }

        /**
         * The alarm array travels under the data extra, for AlarmSecurityReceiver to read.
         */
        @JvmStatic
        fun getDismissIntent(context: Context, alarm: IntArray): Intent {
            val dismissIntent = Intent(context, AlarmSecurityReceiver::class.java)
            dismissIntent.setPackage("com.sec.android.app.clockpackage")
            dismissIntent.action = "com.samsung.sec.android.clockpackage.alarm.ALARM_NOTIFICATION_DISMISS_ALL_COVERSTATE"
            dismissIntent.putExtra("com.samsung.sec.android.clockpackage.alarm.ALARM_DATA", alarm)
            dismissIntent.putExtra("com.samsung.sec.android.clockpackage.alarm.ALARM_DISMISS_ALL", false)
            return dismissIntent
        }

        /**
         * Walks the active notifications for the earliest non-summary member of group, by sort
         * key, and skips the id being cancelled. postedNotification seeds the search, so a
         * notification just posted counts even if the manager does not list it yet. Returns null
         * when nothing is left.
         */
        fun getFirstActiveNotification(
            context: Context,
            group: String,
            canceledNotificationId: Int,
            postedNotification: Notification?
        ): Notification? {
            var firstNotification: Notification? = postedNotification
            val notificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            for (notification in notificationManager.activeNotifications) {
                val n = notification.notification
                // Summaries are skipped so the group's own summary never counts as a member.
                if (isGroupSummary(n)) continue

                if (group != n.group || notification.id == canceledNotificationId) continue

                // Given the createSortKey format, a smaller key means an earlier alert.
                if (firstNotification == null
                    || n.sortKey.compareTo(firstNotification.sortKey) < 0
                ) {
                    firstNotification = n
                }
            }
            return firstNotification
        }

        fun isGroupSummary(n: Notification): Boolean {
            // Masks the flags so that other bits set alongside FLAG_GROUP_SUMMARY do not affect
            // the result.
            return n.flags and Notification.FLAG_GROUP_SUMMARY == Notification.FLAG_GROUP_SUMMARY
        }

        @JvmStatic
        fun getViewAlarmIntent(context: Context): Intent {
            val viewAlarmIntent = Intent(context, AlarmHandleActivity::class.java)
            viewAlarmIntent.action = "com.samsung.sec.android.clockpackage.alarm.ALARM_VIEWALARM"
            viewAlarmIntent.putExtra("com.samsung.sec.android.clockpackage.alarm.ALARM_DISMISS_ALL", false)
            return viewAlarmIntent
        }

        @JvmStatic
        fun getNotificationManager(context: Context): NotificationManager {
            return context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        }

        @JvmStatic
        fun updateOngoingSnoozeNotification(context: Context) {
            val count = SnoozedAlarmPreferenceManager.getSnoozeAlarmCount(context)
            if (count != AlarmNotificationHelper.getActiveSnoozedAlarmNotificationsCount(context)) {
                AlarmNotificationHelper.showSnoozeNotification(
                    context,
                    null,
                    AlarmAlertUtils.sBixbyBriefWeatherConditionCode,
                    AlarmAlertUtils.sBixbyBriefDaytime
                )
            }
        }

        /**
         * Maps an alarm id to its notification id and is rebuilt by updateSnoozedNotificationMap.
         * The capacity of 100 only sizes the map and does not limit it.
         */
        @JvmStatic
        var mNotificationHashMap: LinkedHashMap<Int, Int> = LinkedHashMap(100)
        /**
         * Pool of notification ids for snoozed alarms; its three entries cap how many snoozed
         * alarms get a mapping.
         */
        @JvmStatic
        var mSnoozedAlarmNotificationIds = mutableListOf(3, 4, 5)
        /**
         * Number of leading entries in sSnoozedAlarmIds that hold snoozed alarm ids;
         * updateSnoozedNotificationMap reads only that many.
         */
        @JvmStatic
        var sSnoozedAlarmCount = 0
        @JvmStatic
        var sSnoozedAlarmIds = IntArray(100)

        // Maps the earliest snoozed alarms to the available snoozed notification ids
        @JvmStatic
        fun updateSnoozedNotificationMap(context: Context) {

            // Clearing the map and cancelling every pooled id first removes mappings and
            // notifications for alarms that are no longer snoozed. For example, alarms 10, 11, 12
            // and 13 alerting at 9:05, 8:50, 9:20 and 9:00 sort to 11, 13, 10, 12. That maps 11 to
            // 3, 13 to 4 and 10 to 5, and 12 gets no entry.
            mNotificationHashMap.clear()
            for (id in mSnoozedAlarmNotificationIds) {
                getNotificationManager(context).cancel(id)
            }
            val alarms = ArrayList<Pair<Int, Long>>()

            for (i in 0 until sSnoozedAlarmCount) {
                // Ids that the database lookup cannot find are skipped, so fewer pool ids may end
                // up in use.
                val alarm = AlarmMainDbRepoHelper.getAlarm(context, sSnoozedAlarmIds[i]) ?: continue
                alarms.add(Pair(alarm.mId, alarm.mAlarmAlertTime))
            }
            val sortedSnoozeAlarm = alarms.sortedWith { o1, o2 -> o1.second.compareTo(o2.second) }

            sortedSnoozeAlarm.take(mSnoozedAlarmNotificationIds.size).forEachIndexed { index, it ->
                mNotificationHashMap[it.first.toInt()] = mSnoozedAlarmNotificationIds[index]
            }
        }

        @JvmStatic
        fun updateUpcomingAlarmGroupNotification(
            context: Context,
            canceledNotificationId: Int,
            postedNotification: Notification?
        ) {
            Log.secD(TAG, "updateUpcomingAlarmGroupNotification")
            val notificationManager = NotificationManagerCompat.from(context)
            val firstActiveNotification = getFirstActiveNotification(
                context,
                alarmUpcomingGroupKey,
                canceledNotificationId,
                postedNotification
            )
            if (firstActiveNotification == null) {
                Log.d(TAG, "Cancelling alarm notification.")
                notificationManager.cancel(null, NOTIFICATION_UPCOMING_BUNDLED_BASE_ID)
            }
        }
    }

    /**
     * Timer task that clears the notification with the fixed mId through
     * AlarmNotificationHelper.clearNotification. It runs on the Timer's thread, using the context
     * it was built with.
     */
    class MyTimerTask(private val mContext: Context) : TimerTask() {
        private val mId = 268439552

        override fun run() {
            AlarmNotificationHelper.clearNotification(mContext, mId)
        }
    }

}
