/*
 * Keeps the clock app's system alarms in step with its alarm database, using AlarmManager, with
 * every broadcast aimed at AlarmSecurityReceiver. enableNextAlert is the central path: it cancels
 * the main alert and its related alarms, reads the next alarm through AlarmMainDbRepoHelper and
 * registers a new main alert. It then chains the upcoming notice, the briefing and the other timed
 * alerts, the sleep-schedule notices and the pre-dismissed cleanup. Each alarm kind keeps its
 * PendingIntent in a private slot: enable methods fill it with a cancel-current flag, and cancel
 * methods cancel it and reset it to null. Alarm data travels as a marshalled Parcel byte array in
 * the ALARM_DATA extra.
 */
package com.sec.android.app.clockpackage.alarm.repo

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Parcel
import android.provider.Settings
import com.samsung.android.sem.semSetAutoPowerUp
import com.sec.android.app.clockpackage.alarm.model.AlarmItem
import com.sec.android.app.clockpackage.alarm.model.AlarmLogger
import com.sec.android.app.clockpackage.alarm.model.AlarmProvider
import com.sec.android.app.clockpackage.alarm.model.ChinaHolidayManager
import com.sec.android.app.clockpackage.alarm.model.PreDismissAlarmUtils
import com.sec.android.app.clockpackage.alarm.receiver.AlarmSecurityReceiver
import com.sec.android.app.clockpackage.alarm.ui.activity.AlarmHandleActivity
import com.sec.android.app.clockpackage.alarm.utils.AlarmAlertUtils
import com.sec.android.app.clockpackage.alarm.utils.AlarmItemUtil
import com.sec.android.app.clockpackage.common.util.ClockUtilsBase
import com.sec.android.app.clockpackage.common.util.DropBoxUtils
import com.sec.android.app.clockpackage.common.util.Feature
import com.sec.android.app.clockpackage.common.util.Log
import com.sec.android.app.clockpackage.common.util.Logger
import java.util.Calendar
import java.util.concurrent.ThreadLocalRandom

object AlarmManagerUtil {
    private const val TAG = "AlarmManagerUtil"
    private const val DROPBOX_TAG = "AlarmManager"
    /**
     * Alert time in epoch milliseconds of the alarm last registered by enableNextAlert, or 0 when
     * enableNextAlert found no next alarm; exposed as a plain static field for Java callers.
     */
    @JvmField
    var sNextAlarmAlertTime : Long = 0L
    /**
     * Cached PendingIntents, one per alarm kind. A slot is null after its cancel method runs or
     * after the process starts again, so each cancel method must be able to rebuild an equivalent
     * intent to find the registered alarm.
     */
    private var sPendingIntent: PendingIntent? = null
    private var sPendingIntentForUpcoming: PendingIntent? = null
    private var sPendingIntentForBedtimeNotify: PendingIntent? = null
    private var sPendingIntentForWakeupNotify: PendingIntent? = null
    private var sClearBedNotiPendingIntent: PendingIntent? = null
    private var sPendingIntentForSpotify: PendingIntent? = null
    private var sPendingIntentForBixbyBriefing: PendingIntent? = null
    private var sPendingIntentForPreDismissedAlarm: PendingIntent? = null

    /**
     * Cancels the upcoming, main-alert and briefing alarms that were registered with intents that
     * name only action and package. The component is part of PendingIntent matching, so the
     * component-bearing cancels elsewhere in this object would not reach these registrations.
     */
    @JvmStatic
    fun cancelAllPendingIntentWithoutComponent(context: Context) {
        val alarmManager: AlarmManager =
            context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val upcomingIntent = Intent("com.samsung.sec.android.clockpackage.alarm.UPCOMING_ALERT")
        upcomingIntent.setPackage("com.sec.android.app.clockpackage")
        // getBroadcast with the update-current flag returns the existing PendingIntent when one
        // matches, and otherwise creates one. Either way the cancel below matches alarms
        // registered with this action and package and with no component.
        val upcomingPendingIntent = PendingIntent.getBroadcast(
            context,
            0,
            upcomingIntent,
            ClockUtilsBase.updateCurrentMutablePendingIntentFlag
        )
        // Extras are ignored when PendingIntents are matched, so an intent that carries no
        // ALARM_DATA still cancels an alarm whose intent carried it.
        alarmManager.cancel(upcomingPendingIntent!!)
        val explicitAlarmIntent = Intent("com.samsung.sec.android.clockpackage.alarm.EXPLICIT_ALARM_ALERT")
        explicitAlarmIntent.setPackage("com.sec.android.app.clockpackage")
        val explicitAlarmPendingIntent = PendingIntent.getBroadcast(
            context,
            0,
            explicitAlarmIntent,
            ClockUtilsBase.updateCurrentMutablePendingIntentFlag
        )
        alarmManager.cancel(explicitAlarmPendingIntent)
        val upcomingBixbyBriefingIntent =
            Intent("com.samsung.sec.android.clockpackage.alarm.UPCOMING_BIXBY_BRIEFING_ALERT")
        upcomingBixbyBriefingIntent.setPackage("com.sec.android.app.clockpackage")
        val upcomingBixbyBriefingPendingIntent = PendingIntent.getBroadcast(
            context,
            0,
            upcomingBixbyBriefingIntent,
            ClockUtilsBase.updateCurrentMutablePendingIntentFlag
        )
        alarmManager.cancel(upcomingBixbyBriefingPendingIntent)
    }

    /**
     * Cancels the one-hour bedtime-notification clear alarm set by
     * setClearBedtimeNotiPendingIntentAfter1hr, which calls this method first so that only one
     * such alarm exists at a time.
     */
    @JvmStatic
    fun cancelClearBedtimeNotiPendingIntent(context: Context) {
        val am: AlarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        if (sClearBedNotiPendingIntent != null) {
            am.cancel(sClearBedNotiPendingIntent!!)
        } else {
            // The slot is empty, for example after a process restart, so an intent with the same
            // action, package and component is rebuilt to find any alarm still registered with the
            // system.
            val intent = Intent("com.samsung.sec.android.clockpackage.alarm.BEDTIME_ALARM_NOTIFICATION_CLEAR_AFTER_1HR")
            intent.setPackage("com.sec.android.app.clockpackage")
            intent.component = ComponentName(context, AlarmSecurityReceiver::class.java)
            sClearBedNotiPendingIntent = PendingIntent.getBroadcast(
                context, 0, intent, ClockUtilsBase.updateCurrentMutablePendingIntentFlag
            )
            if (sClearBedNotiPendingIntent != null) {
                am.cancel(sClearBedNotiPendingIntent!!)
            } else {
                Log.e(TAG, "cancelPendingIntent pendingIntent is null")
            }
        }
        // The slot is cleared whatever happened above, so the next enable call starts from null.
        sClearBedNotiPendingIntent = null
    }

    /**
     * Cancels, in order, the main alert, the upcoming notice, the briefing and the
     * sPendingIntentForSpotify alarm, and leaves all four slots null. enableNextAlert calls this
     * before it registers anything, so an alarm that is no longer next never keeps a stale alert.
     */
    @JvmStatic
    fun cancelPendingIntent(context: Context) {
        DropBoxUtils.addText(
            context,
            DROPBOX_TAG,
            "cancelPendingIntent()"
        )
        val am: AlarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        if (sPendingIntent != null) {
            am.cancel(sPendingIntent!!)
            DropBoxUtils.addText(
                context, DROPBOX_TAG,
                "cancelPendingIntent sPendingIntent " + sPendingIntent
            )
            Log.secD(
                TAG,
                "cancelPendingIntent sPendingIntent " + sPendingIntent
            )
        } else {
            // Same action, package and component as the intent built in enableNextAlert. The
            // ALARM_DATA extra and the flags added there do not take part in matching, so this
            // rebuilt intent still cancels that alarm.
            val intent = Intent("com.samsung.sec.android.clockpackage.alarm.EXPLICIT_ALARM_ALERT")
            intent.setPackage("com.sec.android.app.clockpackage")
            intent.component = ComponentName(context, AlarmSecurityReceiver::class.java)
            sPendingIntent = PendingIntent.getBroadcast(
                context, 0, intent, ClockUtilsBase.updateCurrentMutablePendingIntentFlag
            )
            if (sPendingIntent != null) {
                am.cancel(sPendingIntent!!)
            } else {
                DropBoxUtils.addText(
                    context, DROPBOX_TAG,
                    "cancelPendingIntent sPendingIntent is null"
                )
                Log.secE(TAG, "cancelPendingIntent sPendingIntent is null")
            }
        }
        sPendingIntent = null
        // The upcoming notice belongs to the same next alarm, so it is cancelled together with the
        // main alert.
        cancelUpcomingPendingIntent(context)
        if (sPendingIntentForBixbyBriefing != null) {
            am.cancel(sPendingIntentForBixbyBriefing!!)
        } else {
            Log.secD(TAG, "cancelPendingIntent sPendingIntentForBixbyBriefing is null")
            val intent = Intent("com.samsung.sec.android.clockpackage.alarm.UPCOMING_BIXBY_BRIEFING_ALERT")
            intent.setPackage("com.sec.android.app.clockpackage")
            intent.component = ComponentName(context, AlarmSecurityReceiver::class.java)
            sPendingIntentForBixbyBriefing = PendingIntent.getBroadcast(
                context, 0, intent, ClockUtilsBase.updateCurrentMutablePendingIntentFlag
            )
            // Here the result of getBroadcast is asserted non-null, unlike the main-alert branch
            // above, which checks for null.
            am.cancel(sPendingIntentForBixbyBriefing!!)
        }
        sPendingIntentForBixbyBriefing = null
        if (sPendingIntentForSpotify != null) {
            am.cancel(sPendingIntentForSpotify!!)
        } else {
            Log.secD(TAG, "cancelPendingIntent sPendingIntentForSpotify is null")
            val intent = Intent("com.samsung.sec.android.clockpackage.alarm.UPCOMING_SPOTIFY_ALERT")
            intent.setPackage("com.sec.android.app.clockpackage")
            intent.component = ComponentName(context, AlarmSecurityReceiver::class.java)
            sPendingIntentForSpotify = PendingIntent.getBroadcast(
                context, 0, intent, ClockUtilsBase.updateCurrentMutablePendingIntentFlag
            )
            if (sPendingIntentForSpotify != null) {
                am.cancel(sPendingIntentForSpotify!!)
            } else {
                Log.e(TAG, "cancelPendingIntent sPendingIntentForSpotify is null")
            }
        }
        sPendingIntentForSpotify = null
    }

    /**
     * Cancels the pending cleanup of pre-dismissed alarms. enableNextPreDismissedAlert calls it
     * first, so when no future pre-dismissed time remains, nothing stays scheduled.
     */
    @JvmStatic
    fun cancelPreDismissedAlarmsPendingIntent(context: Context) {
        val am: AlarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        if (sPendingIntentForPreDismissedAlarm != null) {
            am.cancel(sPendingIntentForPreDismissedAlarm!!)
        } else {
            Log.secD(TAG, "cancelPreDismissedAlarmsPendingIntent sPendingIntentForPreDismissedAlarm is null")
            val intent = Intent("com.sec.android.app.clockpackage.alarm.REMOVE_PRE_DISMISSED_ALARMS")
            intent.setPackage("com.sec.android.app.clockpackage")
            intent.component = ComponentName(context, AlarmSecurityReceiver::class.java)
            sPendingIntentForPreDismissedAlarm =
                PendingIntent.getBroadcast(
                    context, 0,
                    intent, ClockUtilsBase.updateCurrentMutablePendingIntentFlag
                )
            am.cancel(sPendingIntentForPreDismissedAlarm!!)
        }
        sPendingIntentForPreDismissedAlarm = null
    }

    /**
     * Cancels both sleep-schedule notices, bedtime and wake-up, each through its own slot or
     * through a rebuilt matching intent. It must run before enableSleepScheduleHelper refills the
     * slots.
     */
    @JvmStatic
    fun cancelSleepSchedules(context: Context) {
        val am: AlarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        if (sPendingIntentForBedtimeNotify != null) {
            am.cancel(sPendingIntentForBedtimeNotify!!)
        } else {
            val intent = Intent("com.sec.android.app.clockpackage.alarm.SCHEDULE_BEDTIME_NOTIFY")
            intent.setPackage("com.sec.android.app.clockpackage")
            intent.component = ComponentName(context, AlarmSecurityReceiver::class.java)
            sPendingIntentForBedtimeNotify = PendingIntent.getBroadcast(
                context, 0, intent, ClockUtilsBase.updateCurrentMutablePendingIntentFlag
            )
            if (sPendingIntentForBedtimeNotify != null) {
                am.cancel(sPendingIntentForBedtimeNotify!!)
            } else {
                Log.e(TAG, "cancelPendingIntent sPendingIntentForBedtimeNotify is null")
            }
        }
        sPendingIntentForBedtimeNotify = null
        if (sPendingIntentForWakeupNotify != null) {
            am.cancel(sPendingIntentForWakeupNotify!!)
        }
        else {
            val intent = Intent("com.sec.android.app.clockpackage.alarm.SCHEDULE_WAKEUP_NOTIFY")
            intent.setPackage("com.sec.android.app.clockpackage")
            intent.component = ComponentName(context, AlarmSecurityReceiver::class.java)
            sPendingIntentForWakeupNotify = PendingIntent.getBroadcast(
                context, 0, intent, ClockUtilsBase.updateCurrentMutablePendingIntentFlag
            )
            if (sPendingIntentForWakeupNotify != null) {
                am.cancel(sPendingIntentForWakeupNotify!!)
            } else {
                Log.e(TAG, "cancelPendingIntent sPendingIntentForWakeupNotify is null")
            }
        }
        sPendingIntentForWakeupNotify = null
    }

    /**
     * Private helper shared by cancelPendingIntent and enableNextUpcomingAlertAfterXmins. It
     * rebuilds the UPCOMING_ALERT intent with its component, which is the form that both
     * upcoming-enable methods register.
     */
    private fun cancelUpcomingPendingIntent(context: Context) {
        val am: AlarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        if (sPendingIntentForUpcoming != null) {
            am.cancel(sPendingIntentForUpcoming!!)
        } else {
            val intent = Intent("com.samsung.sec.android.clockpackage.alarm.UPCOMING_ALERT")
            intent.setPackage("com.sec.android.app.clockpackage")
            intent.component = ComponentName(context, AlarmSecurityReceiver::class.java)
            sPendingIntentForUpcoming = PendingIntent.getBroadcast(
                context, 0, intent, ClockUtilsBase.updateCurrentMutablePendingIntentFlag
            )
            if (sPendingIntentForUpcoming != null) {
                am.cancel(sPendingIntentForUpcoming!!)
            } else {
                Log.e(TAG, "cancelPendingIntent sPendingIntentForUpcoming is null")
            }
        }
        sPendingIntentForUpcoming = null
    }

    /**
     * Tells whether the sleep schedule with this id is inside its bedtime window right now. It
     * returns false when no alarm with that id exists.
     */
    @JvmStatic
    fun checkScheduleStatus(context: Context, id: Int): Boolean {
        Log.i(TAG, "checkScheduleStatus id=$id")
        val schedule = AlarmMainDbRepoHelper.getAlarm(context, id)
        if (schedule == null) {
            Log.i(TAG, "checkScheduleStatus schedule == null")
            return false
        }
        // A throwaway AlarmItem gets only the stored time and repeat type, and is then activated.
        // Its mAlarmAlertTime is read below, after setAlarmActive, rather than the alert time
        // stored in the schedule row.
        val item = AlarmItem()
        item.mAlarmTime = schedule.mAlarmTime
        item.mRepeatType = schedule.mRepeatType
        item.setAlarmActive(context, true)
        val bedtimeAlertTime =
            AlarmItemUtil.getBedtimeFromWakeupAlertTime(
                schedule.mAlarmTime,
                schedule.mBedtimeAlarmTime,
                item.mAlarmAlertTime
            )
        // Two seconds are added to now. A check made just before the bedtime alert fires therefore
        // already counts as inside the window.
        val time = System.currentTimeMillis() + 2000
        Log.secD(
            TAG,
            bedtimeAlertTime.toString() + " " + item.mAlarmAlertTime + " " + time + " Bedtime AlertTime CurrentTime"
        )
        DropBoxUtils.addText(
            context, DROPBOX_TAG,
            bedtimeAlertTime.toString() + " " + item.mAlarmAlertTime + " " + time + " Bedtime AlertTime CurrentTime"
        )
        // The window includes the bedtime alert and excludes the wake-up alert. Example: with
        // bedtime 23:00 and wake-up 07:00, a check at 23:30 returns true, and one at 07:00 returns
        // false.
        return (time >= bedtimeAlertTime && time < item.mAlarmAlertTime)
    }

    /**
     * Recomputes everything scheduled from the alarm database. When it finds no alarm, or the
     * lookup throws, only the sleep-schedule, next-alarm-time and pre-dismissed steps still run,
     * and sNextAlarmAlertTime becomes 0.
     */
    @JvmStatic
    @Synchronized
    fun enableNextAlert(context: Context) {
        var nextAlarm: AlarmItem? = null
        // If cancelling or the lookup throws, nextAlarm stays null. The second block then takes
        // its null branch instead of registering an alarm for partial data.
        try {
            cancelPendingIntent(context)
            val nextId = AlarmMainDbRepoHelper.getNextAlarmId(context)
            nextAlarm = AlarmMainDbRepoHelper.getAlarm(context, nextId)
        } catch (e: Exception) {
            Log.secE(TAG, "set e = $e")
            DropBoxUtils.addText(context, DROPBOX_TAG, "next alarm exception = $e")
        }
        Log.secD(
            TAG,
            "enableNextAlert next alarm : " + nextAlarm?.toStringShort()
        )
        DropBoxUtils.addText(
            context, DROPBOX_TAG,
            "next alarm : " + nextAlarm?.toStringShort()
        )
        try {
            if (nextAlarm != null) {
                val cal = Calendar.getInstance()
                cal.timeInMillis = nextAlarm.mAlarmAlertTime
                // The alarm is written to a Parcel once. The same bytes feed the main alert here
                // and the upcoming, briefing and sPendingIntentForSpotify alerts below, so the
                // Parcel is recycled only after all of them have been built.
                val out = Parcel.obtain()
                nextAlarm.writeToParcel(out)
                out.setDataPosition(0)
                val intent: Intent = Intent("com.samsung.sec.android.clockpackage.alarm.EXPLICIT_ALARM_ALERT")
                intent.setPackage("com.sec.android.app.clockpackage")
                intent.putExtra("com.samsung.sec.android.clockpackage.alarm.ALARM_DATA", out.marshall())
                intent.addFlags(Intent.FLAG_RECEIVER_FOREGROUND or Intent.FLAG_RECEIVER_NO_ABORT)
                intent.component = ComponentName(context, AlarmSecurityReceiver::class.java)
                // Cancel-current drops any earlier PendingIntent with the same identity, so the
                // system never holds the extras of a previous next alarm.
                sPendingIntent = PendingIntent.getBroadcast(
                    context, 0, intent, ClockUtilsBase.cancelCurrentMutablePendingIntentFlag
                )
                // Intent shown for the alarm clock; the alert broadcast itself unless the alarm view can be opened
                var pendingIntent: PendingIntent? = sPendingIntent
                if (Feature.isQosAndAbove()) {
                    val sAlarmIntent : Intent = Intent("com.samsung.sec.android.clockpackage.alarm.ALARM_VIEWALARM")
                        .putExtra("alarmId", nextAlarm.mId)
                        .setComponent(ComponentName(context, AlarmHandleActivity::class.java))
                    // Only on versions where Feature.isQosAndAbove is true does the show intent
                    // open AlarmHandleActivity with the alarm id; otherwise the alert broadcast
                    // itself is the show intent.
                    pendingIntent = PendingIntent.getActivity(
                        context, 0,
                        sAlarmIntent,
                        ClockUtilsBase.updateCurrentMutablePendingIntentFlag,
                    )
                }
                if (sPendingIntent != null) {
                    val info = AlarmManager.AlarmClockInfo(
                        nextAlarm.mAlarmAlertTime, pendingIntent
                    )
                    val am: AlarmManager =
                        context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
                    // setAlarmClock registers an exact wake-up alarm that the system also reports
                    // as the user's next alarm clock; the AlarmClockInfo time is mAlarmAlertTime.
                    am.setAlarmClock(info, sPendingIntent!!)
                }

                val alert: String = AlarmItemUtil.getTimeString(nextAlarm.mAlarmAlertTime)
                // Snooze details join the log line only for alarms with snooze on. Example:
                // duration 5, repeat 3 and done count 1 give "-5-3-1".
                var snoozeInfo = ""
                if (nextAlarm.mSnoozeActivate) {
                    snoozeInfo =
                        ("-" + nextAlarm.snoozeDuration + "-" + nextAlarm.snoozeRepeatTimes
                                + "-" + nextAlarm.mSnoozeDoneCount)
                }
                Logger.i(
                    TAG,
                    ("set " + AlarmItem.digitToAlphabetStr(alert)
                            + " "
                            + AlarmItem.digitToAlphabetStr(nextAlarm.mAlarmTime.toString())
                            + " " + nextAlarm.mActivate
                            + snoozeInfo)
                )
                // Only for the alarm that isFirstAlarm reports as first are the upcoming notice
                // and its extras built from this alarm's parcel, and only while its alert time is
                // still ahead. Otherwise enableNextUpcomingAlertAfterXmins picks the alarm for the
                // notice from the database.
                if (nextAlarm.isFirstAlarm()) {
                    val currentTime: Long = System.currentTimeMillis()
                    if (currentTime < nextAlarm.mAlarmAlertTime) {
                        enableNextUpcomingAlert(context, nextAlarm.mAlarmAlertTime, out)
                        // The briefing alert needs the master sound on and one of the two briefing
                        // options on.
                        if (nextAlarm.isMasterSoundOn() && (nextAlarm.isNewBixbyOn || nextAlarm.isNewCelebOn)) {
                            enableNextBixbyBriefingAlert(context, nextAlarm.mId, out)
                        }
                        if (nextAlarm.isSpotifyOn) {
                            enableSpotifyUpcomingAlert(context, nextAlarm.mAlarmAlertTime, out)
                        }
                    }
                } else {
                    enableNextUpcomingAlertAfterXmins(context)
                }
                // Updated only after registration finishes. An exception before this line leaves
                // the previous value in place.
                sNextAlarmAlertTime = nextAlarm.mAlarmAlertTime
                out.recycle()
            } else {
                Logger.i(TAG, "set null")
                sNextAlarmAlertTime = 0
            }
            // These three steps also run when there is no next alarm, so sleep schedules, the
            // published next-alarm time and the pre-dismissed cleanup are refreshed on every call.
            enableSleepSchedulesAndNotifyRoutine(context)
            AlarmProviderHelper.sendNextAlarmTime(context)
            enableNextPreDismissedAlert(context)
        } catch (e: Exception) {
            Log.secE(TAG, "set e2 = $e")
        }
        // Runs outside both try blocks, so it still runs after a failure above; the holiday data
        // is refreshed only when the feature is on and the holiday manager reports that an update
        // is due.
        if (Feature.isSupportAlarmOptionMenuForWorkingDay()
            && ChinaHolidayManager.isDateToUpdate(context)
        ) {
            ChinaHolidayManager.updateChinaHoliday(context)
        }
    }

    /**
     * Registers the briefing alert for alarmId. It re-reads the alarm from the database for its
     * alert time and uses the parcel only as extra data. It returns without scheduling when the
     * alarm is gone or the briefing menu is not supported.
     */
    @JvmStatic
    @Synchronized
    fun enableNextBixbyBriefingAlert(
        context: Context, alarmId: Int,
        out: Parcel
    ) {
        val alarm = AlarmMainDbRepoHelper.getAlarm(context, alarmId)
        if (alarm == null) {
            Log.d(TAG, "enableNextBixbyBriefingAlert return")
            return
        }
        if (!Feature.isSupportBixbyBriefingMenu(context)) {
            Log.d(TAG, "enableNextBixbyBriefingAlert !isSupportBixbyBriefingMenu return")
            return
        }
        val intent: Intent = Intent("com.samsung.sec.android.clockpackage.alarm.UPCOMING_BIXBY_BRIEFING_ALERT")
        intent.putExtra("com.samsung.sec.android.clockpackage.alarm.ALARM_DATA", out.marshall())
        intent.addFlags(Intent.FLAG_RECEIVER_FOREGROUND or Intent.FLAG_RECEIVER_NO_ABORT)
        intent.setPackage("com.sec.android.app.clockpackage")
        intent.component = ComponentName(context, AlarmSecurityReceiver::class.java)
        sPendingIntentForBixbyBriefing = PendingIntent.getBroadcast(
            context, 0, intent, ClockUtilsBase.cancelCurrentMutablePendingIntentFlag
        )
        // 59 sec before the alarm alert time, plus a random delay while that is still ahead
        var alertTime = alarm.mAlarmAlertTime - (59 * 1000)
        if (System.currentTimeMillis() < alertTime) {
            // Math.random() * 500, truncated, times 100 gives 0 to 49,900 ms in steps of 100, so
            // the alert lands between 59 s and 9.1 s before the alarm. Example: 0.734 gives 367,
            // so 36,700 ms, and the alert comes 22.3 s early.
            val randomNumber = (Math.random() * 500).toLong() * 100
            alertTime += randomNumber
            Log.d(
                TAG,
                "alertTime =  " + alertTime + ", randomNumber =  " + randomNumber + " ms"
            )
        }
        if (sPendingIntentForBixbyBriefing != null) {
            val am = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            // The same PendingIntent serves as both show intent and operation, so this briefing
            // time is also reported as an alarm clock.
            val info = AlarmManager.AlarmClockInfo(alertTime, sPendingIntentForBixbyBriefing)
            am.setAlarmClock(info, sPendingIntentForBixbyBriefing!!)
        }
        Log.d(
            TAG,
            "enableNextBixbyBriefingAlert alertTime : " +
                    AlarmItem.digitToAlphabetStr(AlarmItemUtil.getTimeString(alertTime))
        )
    }

    /**
     * Moves the pre-dismissed cleanup to just after the closest pre-dismissed alert time. When
     * there is none, or that time has already passed, the cancel at the start leaves nothing
     * scheduled.
     */
    @JvmStatic
    @Synchronized
    fun enableNextPreDismissedAlert(context: Context) {
        cancelPreDismissedAlarmsPendingIntent(context)
        val now = System.currentTimeMillis()
        val upcomingAlarmTimeInPreDismissedAlarms =
            PreDismissAlarmUtils.getClosetAlertTimeInPreDismissedAlarms(context, now)
        if (upcomingAlarmTimeInPreDismissedAlarms < now ||
            upcomingAlarmTimeInPreDismissedAlarms == -1L) {
            return
        }

        // Two seconds after the closest time. Example: with the closest time at 07:00:00.000, the
        // cleanup fires at 07:00:02.000, and both times are logged side by side.
        var alertTime = upcomingAlarmTimeInPreDismissedAlarms + 2000
        val intent: Intent =
            Intent("com.sec.android.app.clockpackage.alarm.REMOVE_PRE_DISMISSED_ALARMS")
        intent.setPackage("com.sec.android.app.clockpackage")
        intent.addFlags(Intent.FLAG_RECEIVER_FOREGROUND or Intent.FLAG_RECEIVER_NO_ABORT)
        intent.component = ComponentName(context, AlarmSecurityReceiver::class.java)
        sPendingIntentForPreDismissedAlarm =
            PendingIntent.getBroadcast(
                context, 0,
                intent, ClockUtilsBase.cancelCurrentMutablePendingIntentFlag
            )
        if (sPendingIntentForPreDismissedAlarm != null) {
            val am = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            val info = AlarmManager.AlarmClockInfo(alertTime, sPendingIntentForPreDismissedAlarm)
            am.setAlarmClock(info, sPendingIntentForPreDismissedAlarm!!)
        }

        val alarm1String = AlarmItem.digitToAlphabetStr(
            AlarmItemUtil.getTimeString(alertTime)
        )
        val alarm2String = AlarmItem.digitToAlphabetStr(
            AlarmItemUtil.getTimeString(upcomingAlarmTimeInPreDismissedAlarms)
        )
        Log.secD(TAG,
            "enableNextPreDismissedAlert next alarm : " + alarm1String + " (offset from " + alarm2String + ")")
    }

    /**
     * Schedules the upcoming-alarm notice for a known alert time, using the parcel of the alarm
     * that enableNextAlert just registered. It runs only when the duration index is not 3.
     */
    @Synchronized
    private fun enableNextUpcomingAlert(context: Context, alertTime: Long, out: Parcel) {
        val notiBeforeMinutesIndex = UpcomingAlarmPreferenceManager.getUpcomingAlarmNotiDurationIndex(context)
        // no notification
        if (notiBeforeMinutesIndex == 3) {
            return
        }
        val intent: Intent = Intent("com.samsung.sec.android.clockpackage.alarm.UPCOMING_ALERT")
        intent.setPackage("com.sec.android.app.clockpackage")
        intent.component =
            ComponentName(context, AlarmSecurityReceiver::class.java)
        // Example: with index 0 the lead is 299,000 ms, so an alert at 07:00:00 gives a notice at
        // 06:55:01.
        var upcomingAlertTime = alertTime - getNotiBeforeDuration(context)
        // If the notice time has already passed, the alarm is still registered; the system
        // delivers past-due alarms right away, and the extra tells the receiver that this was a
        // direct registration.
        if (upcomingAlertTime < System.currentTimeMillis()) {
            intent.putExtra(
                "direct_register_upcoming",
                true
            )
        }
        intent.putExtra("com.samsung.sec.android.clockpackage.alarm.ALARM_DATA", out.marshall())
        intent.addFlags(Intent.FLAG_RECEIVER_FOREGROUND or Intent.FLAG_RECEIVER_NO_ABORT)
        sPendingIntentForUpcoming = PendingIntent.getBroadcast(
            context, 0, intent, ClockUtilsBase.cancelCurrentMutablePendingIntentFlag
        )
        val time: Long = upcomingAlertTime
        if (sPendingIntentForUpcoming != null) {
            val am = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            // setExactAndAllowWhileIdle fires at the exact time even in idle mode, but unlike
            // setAlarmClock it is not reported as the user's next alarm.
            am.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, time, sPendingIntentForUpcoming!!)
        }

        Log.secD(
            TAG,
            "UPCOMING_ALERT next alarm : " + AlarmItem.digitToAlphabetStr(
                AlarmItemUtil.getTimeString(time)
            )
        )
    }

    /**
     * Rebuilds the upcoming notice from the database, choosing the alarm through
     * getNextAlarmAfterXmins with needToAdd passed through. It cancels any existing notice first,
     * so every early return leaves no upcoming notice.
     */
    @JvmStatic
    @Synchronized
    fun enableNextUpcomingAlertAfterXmins(context: Context, needToAdd: Boolean = false) {
        cancelUpcomingPendingIntent(context)
        val notiBeforeMinutesIndex = UpcomingAlarmPreferenceManager.getUpcomingAlarmNotiDurationIndex(context)
        // no notification
        if (notiBeforeMinutesIndex == 3) {
            return
        }
        val id = AlarmMainDbRepoHelper.getNextAlarmAfterXmins(context, needToAdd)
        if (id == -1)
            return
        val alarm = AlarmMainDbRepoHelper.getAlarm(context, id)
        val currentTime = System.currentTimeMillis()
        // The chosen alarm must exist, be the first alarm, and still lie ahead; otherwise nothing
        // is registered after the cancel above.
        if (alarm != null && alarm.isFirstAlarm() && currentTime < alarm.mAlarmAlertTime) {
            val intent: Intent = Intent("com.samsung.sec.android.clockpackage.alarm.UPCOMING_ALERT")
            intent.setPackage("com.sec.android.app.clockpackage")
            intent.component =
                ComponentName(context, AlarmSecurityReceiver::class.java)
            var upcomingAlertTime = alarm.mAlarmAlertTime - getNotiBeforeDuration(context)
            // Unlike enableNextUpcomingAlert, a notice time already in the past is skipped here
            // rather than delivered right away.
            if (currentTime < upcomingAlertTime) {
                val out = Parcel.obtain()
                alarm.writeToParcel(out)
                out.setDataPosition(0)
                intent.putExtra("com.samsung.sec.android.clockpackage.alarm.ALARM_DATA", out.marshall())
                // marshall copies the bytes into the extra, so the Parcel can be recycled right
                // after putExtra and before the PendingIntent is built.
                out.recycle()
                intent.addFlags(Intent.FLAG_RECEIVER_FOREGROUND or Intent.FLAG_RECEIVER_NO_ABORT)

                val time = upcomingAlertTime
                sPendingIntentForUpcoming = PendingIntent.getBroadcast(
                    context, 0, intent, ClockUtilsBase.cancelCurrentMutablePendingIntentFlag
                )
                if (sPendingIntentForUpcoming != null) {
                    val am = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
                    am.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, time, sPendingIntentForUpcoming!!)
                }

                Log.secD(
                    TAG,
                    "UPCOMING_ALERT after 5m next alarm : " + AlarmItem.digitToAlphabetStr(
                        AlarmItemUtil.getTimeString(time)
                    )
                )
            }
        }
    }

    /**
     * Registers one sleep-schedule notice, bedtime when bedtime is true and wake-up otherwise, in
     * its own slot. It does nothing when alertTime is not in the future. A null schedule puts the
     * bytes of an empty Parcel into ALARM_DATA.
     */
    private fun enableSleepScheduleHelper(
        context: Context,
        alertTime: Long, schedule: AlarmItem?,
        bedtime: Boolean
    ) {
        val currentTime: Long = System.currentTimeMillis()
        if (currentTime < alertTime) {
            val intent: Intent
            if (bedtime)
                intent = Intent("com.sec.android.app.clockpackage.alarm.SCHEDULE_BEDTIME_NOTIFY")
            else
                intent = Intent("com.sec.android.app.clockpackage.alarm.SCHEDULE_WAKEUP_NOTIFY")
            intent.setPackage("com.sec.android.app.clockpackage")
            intent.component = ComponentName(context, AlarmSecurityReceiver::class.java)
            val out = Parcel.obtain()
            schedule?.writeToParcel(out)
            out.setDataPosition(0)
            intent.putExtra("com.samsung.sec.android.clockpackage.alarm.ALARM_DATA", out.marshall())
            intent.putExtra(
                "dontShowAlarmIcon",
                true
            )
            out.recycle()
            intent.addFlags(Intent.FLAG_RECEIVER_FOREGROUND or Intent.FLAG_RECEIVER_NO_ABORT)
            if (bedtime) {
                sPendingIntentForBedtimeNotify = PendingIntent.getBroadcast(
                    context,
                    0,
                    intent,
                    ClockUtilsBase.cancelCurrentMutablePendingIntentFlag
                )
            } else {
                sPendingIntentForWakeupNotify = PendingIntent.getBroadcast(
                    context,
                    0,
                    intent,
                    ClockUtilsBase.cancelCurrentMutablePendingIntentFlag
                )
            }
            val am = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            // Both notices fire 3,000 ms after their alert time. Example: a wake-up alert at
            // 07:00:00 gives a notice at 07:00:03.
            val delayTime = 3000
            if (bedtime) {
                val info = AlarmManager.AlarmClockInfo(
                    alertTime + delayTime,
                    sPendingIntentForBedtimeNotify
                )
                // The slot was just set for this kind in the branch above; the other kind's slot
                // is not touched, so bedtime and wake-up can both stay registered.
                am.setAlarmClock(info, sPendingIntentForBedtimeNotify!!)
            } else {
                val info = AlarmManager.AlarmClockInfo(
                    alertTime + delayTime,
                    sPendingIntentForWakeupNotify
                )
                am.setAlarmClock(info, sPendingIntentForWakeupNotify!!)
            }
            val msg = "SCHEDULE bed=" + bedtime + " at=" +
                    AlarmItem.digitToAlphabetStr(
                        AlarmItemUtil.getTimeString(
                            alertTime
                        )
                    )
            DropBoxUtils.addText(
                context,
                DROPBOX_TAG,
                "SCHEDULE bed= : " + bedtime + (schedule?.toStringShort() ?: "")
            )
            Log.i(TAG, msg)
        }
    }

    /**
     * Cancels both sleep-schedule notices, then schedules them for the next sleep schedule from
     * AlarmMainDbRepo. Routine listeners hear of the change, including a null schedule. With no
     * schedule, only notifyRoutineIfBedtimeOn runs.
     */
    @Synchronized
    private fun enableSleepSchedulesAndNotifyRoutine(context: Context) {
        cancelSleepSchedules(context)
        val schedule = AlarmMainDbRepo(context).getNextSleepSchedule()
        RoutineUtil.notifyRoutineUpcomingScheduleChange(context, schedule)
        Log.d(TAG, "getNextSleepSchedule = $schedule")
        if (schedule == null) {
            RoutineUtil.notifyRoutineIfBedtimeOn(context)
            return
        }
        // The temporary item recomputes a fresh alert time from the stored time and repeat type,
        // to check the alert time stored with the schedule.
        val item = AlarmItem()
        item.mAlarmTime = schedule.mAlarmTime
        item.mRepeatType = schedule.mRepeatType
        item.setAlarmActive(context, true)
        val bedtimeAlertTime: Long
        // When the schedule is active and its stored alert time equals the recomputed one, the
        // stored times are used. Otherwise the recomputed time is used, so an inactive or stale
        // schedule still gets notices for its next occurrence.
        if (schedule.mActivate > 0 && (item.mAlarmAlertTime == schedule.mAlarmAlertTime) ) {
                bedtimeAlertTime =
                    AlarmItemUtil.getBedtimeFromWakeupAlertTime(
                        schedule.mAlarmTime,
                        schedule.mBedtimeAlarmTime,
                        schedule.mAlarmAlertTime
                    )
                // Bedtime notice, then the routine check over the bedtime-to-wake-up span, then
                // the wake-up notice. The other branch registers the same three in a different
                // order, and each helper call writes a different slot.
                enableSleepScheduleHelper(context, bedtimeAlertTime, schedule, true)
                RoutineUtil.checkNotifyRoutine(
                    context,
                    bedtimeAlertTime,
                    schedule.mAlarmAlertTime,
                    schedule.mId
                )
                enableSleepScheduleHelper(context, schedule.mAlarmAlertTime, schedule, false)
        }
        else {
            item.setAlarmActive(context, true)
            bedtimeAlertTime =
                AlarmItemUtil.getBedtimeFromWakeupAlertTime(schedule.mAlarmTime, schedule.mBedtimeAlarmTime,
                    item.mAlarmAlertTime)
            // wake-up notification
            enableSleepScheduleHelper(context, item.mAlarmAlertTime, schedule, false)
            RoutineUtil.checkNotifyRoutine(context, bedtimeAlertTime, item.mAlarmAlertTime, schedule.mId)
            // pre bed-time notification at alarm bed time
            enableSleepScheduleHelper(context, bedtimeAlertTime, schedule, true)
        }
    }

    /**
     * Registers the sPendingIntentForSpotify alert at a random moment before alertTime.
     * ThreadLocalRandom.nextLong(origin, bound) needs origin below bound, so alertTime must be
     * later than the current time, which enableNextAlert checks before calling.
     */
    @Synchronized
    private fun enableSpotifyUpcomingAlert(context: Context, alertTime: Long, out: Parcel) {
        val intent: Intent = Intent("com.samsung.sec.android.clockpackage.alarm.UPCOMING_SPOTIFY_ALERT")
        intent.setPackage("com.sec.android.app.clockpackage")
        intent.component =
            ComponentName(context, AlarmSecurityReceiver::class.java)
        // random timing alert between (alertTime - 10min) and (alertTime)
        val time =
            if (alertTime - 599000 < System.currentTimeMillis()) {
                ThreadLocalRandom.current()
                    .nextLong(System.currentTimeMillis(), alertTime)}
            else {
                ThreadLocalRandom.current()
                    .nextLong((alertTime - 599000), alertTime)
            }
        intent.putExtra("com.samsung.sec.android.clockpackage.alarm.ALARM_DATA", out.marshall())
        intent.addFlags(Intent.FLAG_RECEIVER_FOREGROUND or Intent.FLAG_RECEIVER_NO_ABORT)
        sPendingIntentForSpotify = PendingIntent.getBroadcast(
            context, 0, intent, ClockUtilsBase.cancelCurrentMutablePendingIntentFlag
        )
        if (sPendingIntentForSpotify != null) {
            val am = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            am.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, time, sPendingIntentForSpotify!!)
        }
        Log.secD(
            TAG,
            "UPCOMING_SPOTIFY_ALERT : " + AlarmItem.digitToAlphabetStr(
                AlarmItemUtil.getTimeString(time)
            )
        )
    }

    /**
     * Lead time of the upcoming notice in milliseconds, always one second short of whole minutes.
     * Index 0 gives 299,000, index 1 gives 899,000, and any other index, 3 included, gives
     * 1,799,000. Callers check for index 3 before calling.
     */
    @JvmStatic
    fun getNotiBeforeDuration(context: Context): Long {
        val notiBeforeMilliSeconds: Long
        when (UpcomingAlarmPreferenceManager.getUpcomingAlarmNotiDurationIndex(context)) {
            0 -> {
                notiBeforeMilliSeconds = (5 * 60000 - 1000).toLong()
            }
            1 -> {
                notiBeforeMilliSeconds = (15 * 60000 - 1000).toLong()
            }
            else -> {
                notiBeforeMilliSeconds = (30 * 60000 - 1000).toLong()
            }
        }
        return notiBeforeMilliSeconds
    }

    @JvmStatic
    fun sendAutoPowerUpData(context: Context, time: Long) {
        try {
            val pref = context.getSharedPreferences(
                context.packageName +
                        "_preferences", Context.MODE_PRIVATE)
            // The app's default shared preferences are read, with power-up counted as enabled when
            // the key is missing.
            val enabled = pref.getBoolean(
                "auto_power_up",
                true
            )
            val formalFormatData = AlarmProviderHelper
                .getAutoPowerUpDataString(
                    enabled,
                    time
                )
            // A null or empty formatted string means there is nothing to send, so neither the
            // broadcast nor the AlarmManager call happens.
            if (formalFormatData == null || formalFormatData.length == 0) {
                return
            }
            val comebackIntent: Intent = Intent("com.samsung.sec.android.clockpackage.AUTO_POWER_UP")
            comebackIntent.putExtra("Alarm_Power_Up_Time", time)
            // The receiving package depends on Feature.isRosAndAbove.
            if (Feature.isRosAndAbove()) {
                comebackIntent.setPackage("com.android.settings")
            } else {
                comebackIntent.setPackage("com.samsung.android.SettingsReceiver")
            }
            context.sendBroadcast(comebackIntent)
            if (Settings.System.getInt(context.contentResolver, "auto_power_on_settings", 0) > 0) {
                Log.d("AutoPowerUp", "Settings auto power on")
            } else {
                val am = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
                am.semSetAutoPowerUp(formalFormatData)
                val msg = "" +
                        "enabled: " + enabled +
                        ", time: " + AlarmItem.digitToAlphabetStr(
                    AlarmItemUtil.getTimeString(
                        time
                    )) +
                        ", formalFormatData: " + AlarmItem.digitToAlphabetStr(
                    formalFormatData
                )
                Log.d(
                    "AutoPowerUp", msg)
            }
        } catch (e: IllegalStateException) {
            AlarmLogger.logException("IllegalStateException e = ", e, TAG)
        }
    }

    /**
     * Schedules the clear of the bedtime notification for one hour after bedtimeAlertTime, after
     * cancelling any earlier one. Example: bedtime 23:00 gives a clear at 00:00 the next day.
     */
    @Synchronized
    @JvmStatic
    fun setClearBedtimeNotiPendingIntentAfter1hr(context: Context, bedtimeAlertTime: Long) {
        cancelClearBedtimeNotiPendingIntent(context)
        val intent: Intent = Intent("com.samsung.sec.android.clockpackage.alarm.BEDTIME_ALARM_NOTIFICATION_CLEAR_AFTER_1HR")
        intent.setPackage("com.sec.android.app.clockpackage")
        intent.component =
            ComponentName(context, AlarmSecurityReceiver::class.java)
        intent.addFlags(Intent.FLAG_RECEIVER_FOREGROUND or Intent.FLAG_RECEIVER_NO_ABORT)
        // Computed in Int as 3,600,000, well within Int range, then added to the Long.
        val time = bedtimeAlertTime + 1 * 60 * 60 * 1000
        sClearBedNotiPendingIntent = PendingIntent.getBroadcast(
            context, 0, intent, ClockUtilsBase.cancelCurrentMutablePendingIntentFlag
        )
        if (sClearBedNotiPendingIntent != null) {
            val am = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            am.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, time, sClearBedNotiPendingIntent!!)
        }
    }

    /**
     * Advances every active alarm whose alert time equals item's alert time to its next alert and
     * writes each one back. It returns the refreshed copy of item, or item unchanged when the
     * cursor is null, has no rows, or lacks item's id.
     */
    @JvmStatic
    fun updateAlarmOnTime(item: AlarmItem, context: Context): AlarmItem {
        Log.secD(
            TAG,
            "updateAlarmOnTime : " + AlarmItem.digitToAlphabetStr(
                AlarmItemUtil.getTimeString(item.mAlarmAlertTime)
            ) + "(" + AlarmItem.digitToAlphabetStr("" + item.mAlarmTime) + ")"
        )
        var updatedAlarm = item
        val cr = context.contentResolver
        cr.query(
            AlarmProvider.CONTENT_URI,
            null,
            "alerttime = ? AND active > 0",
            arrayOf<String>("" + item.mAlarmAlertTime),
            null
        ).use { c ->
            if (c == null)
                return updatedAlarm
            val rows = c.count
            if (rows <= 0)
                return updatedAlarm
            c.moveToFirst()
            for (count in 0 until rows) {
                val alarm = AlarmItem.createItemFromCursor(c)
                // The first column is compared with item.mId to tell the alarm being handled apart
                // from other alarms due at the same moment.
                if (c.getInt(0) != item.mId) {
                    AlarmNotificationHelper.clearNotification(context, alarm.mId)
                    // Another alarm due at the same moment loses its notification and is moved on
                    // to its next alert.
                    alarm.calculateNextAlertTime(context)
                } else {
                    // The handled alarm takes the in-memory dynamicSnoozeDuration from item before
                    // recalculation, because the database row does not carry it.
                    alarm.dynamicSnoozeDuration = item.dynamicSnoozeDuration
                    alarm.calculateNextAlertTime(context)
                    updatedAlarm = alarm
                }
                // Each row is written back with its recalculated values, keyed by its own id,
                // before the cursor advances.
                context.contentResolver.update(
                    AlarmProvider.CONTENT_URI,
                    alarm.contentValues,
                    "_id = " + alarm.mId,
                    null
                )
                // Only for other alarms that are not bedtime alarms. A snooze notification is
                // shown when column 7 is 1 and column 10 is no more than mSnoozeDoneCount;
                // otherwise a missed notification is shown.
                if (c.getInt(0) != item.mId && !alarm.isBedTimeAlarm) {
                    // send snooze & missed notification if it's snooze & missed alarm
                    if (c.getInt(7) == 1 && c.getInt(10) <= alarm.mSnoozeDoneCount)
                        AlarmNotificationHelper.showSnoozeNotification(
                            context,
                            alarm,
                            AlarmAlertUtils.sBixbyBriefWeatherConditionCode,
                            AlarmAlertUtils.sBixbyBriefDaytime
                        )
                    else
                        AlarmNotificationHelper.showMissedNotification(context, alarm, true)
                }
                c.moveToNext()
            }
        }
        return updatedAlarm
    }

    /**
     * Rows are updated first, so that enableNextAlert reads the recalculated alert times when it
     * picks and registers the next alarm.
     */
    @JvmStatic
    fun updateAndEnableNextAlarm(context: Context, item: AlarmItem): AlarmItem {
        val updatedAlarm = updateAlarmOnTime(item, context)
        enableNextAlert(context)
        return updatedAlarm
    }
}
