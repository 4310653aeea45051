/*
 * Holds static alarm helpers for receivers: reconciling the upcoming-alarm window against the
 * alarm carried in an intent, opening the alarm editor prefilled from an intent, posting a
 * non-clearable firing-alarm notification with an auto-snooze timer, and telling the beep-sound
 * service to stop. State lives outside the class, in the alarm database queries, shared
 * preferences and the snoozeTimer and snoozeTask fields of the companion. The
 * receiver's own onReceive does nothing, so this work runs only when callers invoke the companion
 * functions directly.
 */
package com.sec.android.app.clockpackage.alarm.receiver

import android.app.Notification
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Parcel
import android.provider.AlarmClock
import android.telephony.TelephonyManager
import androidx.core.app.NotificationCompat
import com.sec.android.app.clockpackage.alarm.R
import com.sec.android.app.clockpackage.alarm.model.AlarmItem
import com.sec.android.app.clockpackage.alarm.repo.AlarmMainDbRepo
import com.sec.android.app.clockpackage.alarm.repo.AlarmMainDbRepoHelper
import com.sec.android.app.clockpackage.alarm.repo.AlarmManagerUtil
import com.sec.android.app.clockpackage.alarm.repo.AlarmNotificationHelper
import com.sec.android.app.clockpackage.alarm.repo.AlarmNotificationHelperBase
import com.sec.android.app.clockpackage.alarm.repo.AlarmProviderHelper
import com.sec.android.app.clockpackage.alarm.repo.UpcomingAlarmPreferenceManager
import com.sec.android.app.clockpackage.alarm.utils.AlarmUtil
import com.sec.android.app.clockpackage.alarm.utils.AlarmUtilBase
import com.sec.android.app.clockpackage.alarm.service.BeepSoundForegroundService
import com.sec.android.app.clockpackage.common.util.AlarmDebugLog
import com.sec.android.app.clockpackage.common.util.ClockLog
import com.sec.android.app.clockpackage.common.util.CommonUtil
import java.util.Calendar
import java.util.Timer
import java.util.TimerTask

open class AlarmSecurityReceiverBase : BroadcastReceiver() {
    companion object {
        const val ZERO_VALUE = 0

        /** The pending auto-snooze of the firing notification (showNotification). */
        var snoozeTimer: Timer? = null
        var snoozeTask: TimerTask? = null

        @JvmStatic
        fun getTelephonyManager(context: Context): TelephonyManager {
            // Casting with as throws if the lookup returns null or a different type, so callers
            // get an exception rather than a null manager.
            return context.getSystemService(
                Context.TELEPHONY_SERVICE
            ) as TelephonyManager
        }

        @JvmStatic
        fun registerUpcomingAlarms(context: Context, intent: Intent) {
            val appContext = CommonUtil.getAppContext(context)
            val nextAlarm = AlarmItem()
            // The alarm read from the intent decides below which upcoming alarms are kept; its id
            // and alert time are the only fields used.
            nextAlarm.readFromIntent(intent)

            val isSetAlarmReceived = intent.getBooleanExtra("direct_register_upcoming", false)

            try {
                // upcoming alarms 리스트 생성
                val currentTime = System.currentTimeMillis()
                val rangeBaseTime = System.currentTimeMillis()
                // The window is open at now and closed at now plus the range plus 1000 ms; with
                // now = 1,000,000 and a range of 3,600,000 it selects alert times in (1,000,000,
                // 4,601,000].
                val upcomingAlarms: ArrayList<Int> = AlarmProviderHelper.getNextSelectAlarm(
                    appContext,
                    "$currentTime < alerttime AND alerttime <= ${AlarmManagerUtil.getNotiBeforeDuration(appContext) + rangeBaseTime + 1000} AND active = 1"
                )

                // 그룹 알람 처리
                for (alarmId in upcomingAlarms.toList()) {
                    // The loop walks a toList() copy, so appending group members to upcomingAlarms
                    // does not disturb iteration, and members added here are not expanded a second
                    // time.
                    val alarm = AlarmMainDbRepoHelper.getAlarm(appContext, alarmId)
                    if (alarm != null && alarm.mAlarmGroupId != 0) {
                        val groupPrefs = CommonUtil.getAppContext(appContext).getSharedPreferences("group_alarm_pref", Context.MODE_PRIVATE)
                        // A missing preference counts as enabled, so groups are expanded unless
                        // the switch was explicitly stored as false.
                        val isEnabled = groupPrefs.getBoolean("group_master_switch", true)
                        if (isEnabled) {
                            val inSameGroup = AlarmMainDbRepo(appContext).getAlarmInGroup(alarm.mAlarmGroupId)
                            for (groupAlarm in inSameGroup) {
                                // The contains check keeps upcomingAlarms free of duplicate ids.
                                if (!upcomingAlarms.contains(groupAlarm.mId)) {
                                    upcomingAlarms.add(groupAlarm.mId)
                                }
                            }
                        }
                    }
                }

                // A direct registration keeps only valid smart alarms and cancels the rest of the
                // window; otherwise the whole window is cancelled only when the intent's alarm
                // should fire and is not yet past.
                if (isSetAlarmReceived) {
                    val smartAlarmIds = UpcomingAlarmPreferenceManager.getUpcomingSmartAlarmIds(appContext)
                    val validIds = mutableListOf<Int>()
                    for (id in smartAlarmIds) {
                        // A smart alarm id survives only if it is both inside the window and still
                        // valid; any other stored smart id is removed.
                        if (upcomingAlarms.contains(id) && UpcomingAlarmPreferenceManager.isUpcomingSmartAlarmId(appContext, id)) {
                            validIds.add(id)
                        } else {
                            UpcomingAlarmPreferenceManager.removeUpcomingAlarmId(appContext, id)
                        }
                    }

                    for (id in upcomingAlarms) {
                        if (!validIds.contains(id)) {
                            // The intent's own alarm is cancelled only while its alert time is
                            // still ahead; with an alert at 08:00:00 and now at 08:00:05 it is
                            // left untouched.
                            if (id == nextAlarm.mId) {
                                if (System.currentTimeMillis() < nextAlarm.mAlarmAlertTime) {
                                    UpcomingAlarmPreferenceManager.removeUpcomingAlarmId(appContext, id)
                                }
                            } else {
                                UpcomingAlarmPreferenceManager.removeUpcomingAlarmId(appContext, id)
                            }
                        }
                    }
                } else {
                    if (AlarmMainDbRepoHelper.getActiveValue(appContext, nextAlarm.mId) != 0 && nextAlarm.mAlarmAlertTime >= System.currentTimeMillis()) {
                        val snoozeAlarms = upcomingAlarms
                        for (id in snoozeAlarms) {
                            UpcomingAlarmPreferenceManager.removeUpcomingAlarmId(appContext, id)
                        }
                    }
                }
            } finally {
                // Runs even if a query throws, so the registered flag is always set once this
                // function is entered.
                UpcomingAlarmPreferenceManager.setUpcomingAlarmRegistered(appContext, true)
            }
        }

        @JvmStatic
        fun launchSetAlarm(context: Context, intent: Intent) {
            ClockLog.d("AlarmSecurityReceiverBase", "launchSetAlarm")

            if (AlarmMainDbRepoHelper.getAlarmCount(context) >= AlarmUtil.MAX_ALARM_COUNT) {
                AlarmUtil.showMaxCountToast(context)
            } else {
                val calendar = Calendar.getInstance()
                calendar.timeInMillis = System.currentTimeMillis()
                val hour = calendar.get(Calendar.HOUR_OF_DAY)
                val min = calendar.get(Calendar.MINUTE)
                val alarmIntent = Intent()
                alarmIntent.setClassName(context, "com.sec.android.app.clockpackage.alarm.ui.activity.AlarmEditActivity")
                alarmIntent.setType("alarm_create_direct")
                alarmIntent.putExtra("com.samsung.sec.android.clockpackage.alarm.ALARM_ID", AlarmMainDbRepoHelper.getNextAlarmId(context))
                alarmIntent.putExtra("group_id", intent.getIntExtra("openEditGroupId", 0))
                alarmIntent.putExtra("com.samsung.sec.android.clockpackage.alarm.ALARM_DATA", intent.getByteArrayExtra("com.samsung.sec.android.clockpackage.alarm.ALARM_DATA"))
                // Hour and minute fall back to the current time: at 07:45 with no extras the
                // editor receives 7 and 45.
                alarmIntent.putExtra(AlarmClock.EXTRA_HOUR, intent.getIntExtra(AlarmClock.EXTRA_HOUR, hour))
                alarmIntent.putExtra(AlarmClock.EXTRA_MINUTES, intent.getIntExtra(AlarmClock.EXTRA_MINUTES, min))
                alarmIntent.putExtra(AlarmClock.EXTRA_MESSAGE, intent.getStringExtra(AlarmClock.EXTRA_MESSAGE))
                // FLAG_ACTIVITY_NEW_TASK is required because the context may not be an Activity
                // when this is called from a receiver.
                alarmIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NO_USER_ACTION
                context.startActivity(alarmIntent)
            }
        }

        @JvmStatic
        fun showNotification(alarmItem: AlarmItem, context: Context?) {
            ClockLog.d("AlarmSecurityReceiverBase", "showNotification : " + alarmItem.mId)
            if (context != null) {
                val alarmManager = this
                AlarmUtilBase.setStopAlarmAlertValue(false)
                val nowCal = Calendar.getInstance()
                nowCal.timeInMillis = alarmItem.mAlarmAlertTime

                val itemParcel = Parcel.obtain()
                // The item is flattened to a Parcel and its bytes go into the ALARM_DATA extra, so
                // the alert screen receives a byte array rather than the object.
                alarmItem.writeToParcel(itemParcel)

                val launchIntent = Intent()
                launchIntent.setClassName("com.sec.android.app.clockpackage", "com.sec.android.app.clockpackage.alarm.ui.activity.AlarmAlertActivity")
                launchIntent.putExtra("com.samsung.sec.android.clockpackage.alarm.ALARM_DATA", itemParcel.marshall())
                launchIntent.putExtra("fromNotification", true)

                // The request code comes from the item's hashCode, so items with different hash
                // codes get separate PendingIntents instead of replacing one another.
                val alarmNotifyIntent = PendingIntent.getActivity(context, alarmItem.hashCode(), launchIntent, PendingIntent.FLAG_IMMUTABLE)

                // A null or empty alarm name falls back to the generic alarm string.
                val alarmTitle = if (alarmItem.mAlarmName.isNullOrEmpty()) {
                    context.getString(R.string.alarm)
                } else {
                    alarmItem.mAlarmName
                }

                AlarmDebugLog.prepare(context)
                val notiBuilder = NotificationCompat.Builder(context, "notification_channel_firing_alarm_and_timer_in_dex")
                notiBuilder.setWhen(alarmItem.mAlarmAlertTime)
                notiBuilder.setSmallIcon(R.drawable.stat_sys_alarm)
                notiBuilder.setColor(context.getColor(R.color.primary_dark_color))
                notiBuilder.setContentTitle(alarmTitle)

                notiBuilder.setContentIntent(alarmNotifyIntent)
                notiBuilder.setContentText(context.getString(R.string.alarm_notify_snooze_text, AlarmUtilBase.formatTime(context, nowCal)))
                notiBuilder.setCategory("alarm")
                notiBuilder.setGroup("ALARM_GROUP_KEY")
                notiBuilder.extras.putBoolean("android.showSmallIcon", true)

                        val alarmNotification = notiBuilder.build()
                        // FLAG_NO_CLEAR keeps the user from swiping the firing notification away.
                        alarmNotification.flags = alarmNotification.flags or Notification.FLAG_NO_CLEAR
                        AlarmNotificationHelperBase.getNotificationManager(context).notify(268439552, alarmNotification)
                // The parcel is recycled only after marshall() has copied its bytes into the
                // extra.
                itemParcel.recycle()

                var autoSnoozeDuration: Int

                // Any earlier timer is cancelled and both fields cleared first, so at most one
                // snooze task is pending at a time.
                alarmManager.snoozeTimer?.cancel()
                alarmManager.snoozeTimer = null
                alarmManager.snoozeTask = null

                // The first alarm uses the item's snooze duration; every other call uses 60000,
                // and either value is passed as the millisecond delay to Timer.schedule.
                if (alarmItem.isFirstAlarm) {
                    autoSnoozeDuration = alarmItem.getSnoozeDurationMinutes() * 60000
                } else {
                    autoSnoozeDuration = 60000
                }

                // A duration of zero or less leaves snoozeTimer and snoozeTask null, so no
                // auto-snooze runs.
                if (autoSnoozeDuration > 0) {
                    alarmManager.snoozeTask = AlarmNotificationHelperBase.MyTimerTask(context)
                    alarmManager.snoozeTimer = Timer()
                    alarmManager.snoozeTimer?.schedule(alarmManager.snoozeTask!!, autoSnoozeDuration.toLong())
                    return
                }
            }
        }

        @JvmStatic
        fun stopBeepSound(context: Context) {
            ClockLog.d("AlarmSecurityReceiverBase", "stopBeepSound")
            val isServiceRunning = BeepSoundForegroundService.isServiceRunning
            if (!isServiceRunning) {
                return
            }
            try {
                val appContext = CommonUtil.getAppContext(context)
                val stopIntent = Intent(appContext, BeepSoundForegroundService::class.java)
                stopIntent.action = "com.sec.android.app.clockpackage.alarm.service.ACTION_STOP_BEEP"
                context.startForegroundService(stopIntent)
                ClockLog.d("AlarmSecurityReceiverBase", "stopBeepSound - BeepSoundForegroundService stop signal sent")
            } catch (e: Exception) {
                // Failures to start the service are logged and swallowed, so callers never see the
                // exception.
                ClockLog.e("AlarmSecurityReceiverBase", "stopBeepSound - Failed to stop BeepSoundForegroundService: ${e.message}")
            }
        }
    }

    /**
     * Intentionally empty: broadcasts delivered to this receiver are ignored.
     */
    override fun onReceive(context: Context, intent: Intent?) {

    }
}
