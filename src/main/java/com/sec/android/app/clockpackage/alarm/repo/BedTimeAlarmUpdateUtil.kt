/*
 * Converts bedtime and wake-up times, given as minutes of the day, into the HHMM integers and
 * millisecond alert times that AlarmItem uses, and rewrites a stored pair of linked alarms to
 * match. updateBedTimeAlarm is the entry point. It loads the wake-up alarm by its saved id, edits
 * it, and clones it into the bedtime alarm through setRepeatTypeAndAlertTime. It then writes both
 * rows through the alarm content provider, notifies listeners, reschedules alerts and saves the
 * new state to BedTimePreferenceManager. The helpers above it are conversions that feed this
 * chain.
 */
package com.sec.android.app.clockpackage.alarm.repo

import android.content.Context
import android.content.Intent
import android.icu.util.Calendar
import com.sec.android.app.clockpackage.alarm.model.AlarmItem
import com.sec.android.app.clockpackage.alarm.model.AlarmProvider
import com.sec.android.app.clockpackage.alarm.utils.AlarmUtilBase
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.sec.android.app.clockpackage.common.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

object BedTimeAlarmUpdateUtil {
    private const val TAG = "BedTimeAlarmUpdateUtil"

    var isBedTimeAlarmUpdateFromSHealth: Boolean = false

    /**
     * Splits a minute-of-day value into [hours, minutes]. toInt drops the fraction, so 1380.7
     * becomes 1380 and then [23, 0].
     */
    @JvmStatic
    fun getTimeHoursMinutes(time: Float) : IntArray {
        val timeHoursMinutes = IntArray(2)
        val timeMinutes = time.toInt()
        timeHoursMinutes[0] = timeMinutes / 60
        timeHoursMinutes[1] = timeMinutes % 60
        return timeHoursMinutes
    }

    /**
     * Packs minutes into the HHMM integer stored in mAlarmTime. For example, 450 minutes gives
     * hours 7 and minutes 30, so the result is 730. updateBedTimeAlarm uses this same encoding
     * when it compares against the saved bedtime and wake-up values.
     */
    fun getAlarmTime(time: Float) : Int {
        val timeHoursMinutes = getTimeHoursMinutes(time)
        return (timeHoursMinutes[0] * 100) + timeHoursMinutes[1]
    }

    /**
     * Builds today's date at the item's HHMM time, with seconds and milliseconds zeroed, in the
     * default time zone. For example, 730 gives 07:30:00.000. No day is added here, so the result
     * can lie in the past.
     */
    @JvmStatic
    fun getAlarmAlertTime(alarmItem: AlarmItem) : Long {
        val calendar = Calendar.getInstance()
        calendar.set(Calendar.HOUR_OF_DAY, alarmItem.mAlarmTime / 100)
        calendar.set(Calendar.MINUTE, alarmItem.mAlarmTime % 100)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        return calendar.timeInMillis
    }

    /**
     * Sends the edit-finished action through LocalBroadcastManager, so only receivers registered
     * with it in this process get it. The extras carry the alarm id, the scroll flag and a bedtime
     * marker.
     */
    @JvmStatic
    fun sendBedtimeAlarmEditFinishedSavedBroadcast(context: Context, id: Int, scrollAgain: Boolean) {
        val intent = Intent("com.sec.android.app.clockpackage.alarm.ACTION_ALARM_EDIT_FINISHED_AND_SAVED_ALARM").apply {
            setPackage("com.sec.android.app.clockpackage")
            putExtra("com.samsung.sec.android.clockpackage.alarm.ALARM_ID", id)
            putExtra("SCROLL_AGAIN", scrollAgain)
            putExtra("bedtime_alarm", true)
        }
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
    }

    /**
     * Finishes a bedtime alarm built from a copy of the wake-up alarm. It may rotate the repeat
     * days, sets the HHMM time and today's alert time, marks the item as bedtime only, and then
     * has the item compute its first alert. context must be non-null, or the !! throws.
     */
    @JvmStatic
    fun setRepeatTypeAndAlertTime(repeatType: Int, bedAlarmItem: AlarmItem, context: Context?, bedTimeInMinute: Int, wakeUpTimeInMinute: Int) {
        var newRepeatType = repeatType
        // Rotation happens only when the repeat type's low nibble is 5 and bedtime is later in the
        // day than wake-up, e.g. bedtime 1380 with wake-up 420. Otherwise the clone keeps the
        // wake-up alarm's repeat type unchanged.
        if ((newRepeatType and 0xF) == 5 && bedTimeInMinute > wakeUpTimeInMinute) {
            // Rotate the repeat day bits by one day, since the bedtime falls before midnight
            newRepeatType = ((((newRepeatType shr 28) or ((newRepeatType shr 4) shl 4)) and 0xfffffff) shl 4) or 5
            // The shift moves each day nibble up one place and wraps the top nibble round to bits
            // 4 to 7. For example, 0x15 becomes 0x105, and 0x10000005 becomes 0x15.
            bedAlarmItem.mRepeatType = newRepeatType
        }
        val bedTimeWithoutSeconds = getAlarmTime(bedTimeInMinute.toFloat())
        bedAlarmItem.mAlarmTime = bedTimeWithoutSeconds
        // Must run after mAlarmTime is assigned, because getAlarmAlertTime reads that field.
        bedAlarmItem.mAlarmAlertTime = getAlarmAlertTime(bedAlarmItem)
        bedAlarmItem.setSpecificDate(false)
        bedAlarmItem.setBedTimeAlarm(true)
        bedAlarmItem.setWakeUpTimeAlarm(false)
        // Runs last so it sees the final time, repeat type and flags.
        bedAlarmItem.calculateFirstAlertTime(context!!)
    }

    /**
     * Synchronized on the object, so concurrent calls run one at a time. Returns 0 when no linked
     * pair of ids is saved, when the times and repeat type are unchanged, or when the wake-up row
     * is missing. Otherwise it returns 1, even if a provider update changed no row.
     */
    @JvmStatic
    @Synchronized
    fun updateBedTimeAlarm(context: Context, bedTimeInMinute: Int, wakeUpTimeInMinute: Int, repeatType: Int,
                           snoozeDur: Int, snoozeRepeat: Int, isSnoozeActive: Boolean,
                           isFromSHealth: Boolean): Int {
        var returnValue = 0
        // Both ids default to -1, meaning no pair has been saved. If either is missing, all work
        // is skipped and 0 is returned.
        var wakeUpTimeAlarmId = BedTimePreferenceManager.getWakeUpAlarmId(context, -1)
        var bedTimeAlarmId = BedTimePreferenceManager.getBedTimeAlarmId(context, -1)

        if (bedTimeAlarmId != -1 && wakeUpTimeAlarmId != -1) {
            val savedBedTime = BedTimePreferenceManager.getBedTime(context, -1)
            val savedWakeUpTime = BedTimePreferenceManager.getWakeUpTime(context, -1)

            // The saved values are HHMM, so the inputs are converted before comparing. When
            // isFromSHealth is true, the repeat type is not compared, in line with such updates
            // never changing it. 286331157 is only the fallback used when no repeat type is
            // stored.
            if (savedBedTime == getAlarmTime(bedTimeInMinute.toFloat())
                && savedWakeUpTime == getAlarmTime(wakeUpTimeInMinute.toFloat())
                && (isFromSHealth || BedTimePreferenceManager.getBedTimeRepeatType(context, 286331157) == repeatType)) {
                Log.secD(TAG, "BedTimeAlarm with same bedtime and wakeuptime already exists")
                return 0
            }

            val wakeUpAlarmItem = AlarmMainDbRepoHelper.getAlarm(context, wakeUpTimeAlarmId)

            if (wakeUpAlarmItem == null) {
                Log.secD(TAG, "WakeUpAlarmItem doesn't exist")
                return 0
            }

            // Every wake-up edit is made before the clone below, so the bedtime copy inherits the
            // new repeat and snooze settings.
            wakeUpAlarmItem.setCreateTime()
            val timeWithoutSeconds = getAlarmTime(wakeUpTimeInMinute.toFloat())
            wakeUpAlarmItem.mAlarmTime = timeWithoutSeconds
            wakeUpAlarmItem.mAlarmAlertTime = getAlarmAlertTime(wakeUpAlarmItem)
            wakeUpAlarmItem.calculateFirstAlertTime(context)

            // update repeat type and snooze settings only if the update is not from Samsung Health
            if (!isFromSHealth) {
                wakeUpAlarmItem.mRepeatType = repeatType
                wakeUpAlarmItem.mSnoozeDuration = snoozeDur
                wakeUpAlarmItem.mSnoozeRepeat = snoozeRepeat
                wakeUpAlarmItem.mSnoozeActivate = isSnoozeActive
            }
            // Set Bed time Alarm Object
            val bedAlarmItem = wakeUpAlarmItem.clone()
            // The bedtime copy keeps the wake-up item's other fields but takes its own id, so the
            // second update writes it to the bedtime row. Its snooze is always off.
            bedAlarmItem.mSnoozeActivate = false
            bedAlarmItem.mId = bedTimeAlarmId
            bedAlarmItem.setCreateTime()
            setRepeatTypeAndAlertTime(wakeUpAlarmItem.mRepeatType, bedAlarmItem, context, bedTimeInMinute, wakeUpTimeInMinute)
            // update returns the number of rows changed. A result of zero or less sets the id to
            // -1, and that -1 is saved to preferences further down, so the next call finds no pair
            // and returns 0.
            if (context.contentResolver.update(AlarmProvider.CONTENT_URI, wakeUpAlarmItem.contentValues,
                    "_id = " + wakeUpTimeAlarmId, null) <= 0) {
                wakeUpTimeAlarmId = -1
            }

            if (context.contentResolver.update(AlarmProvider.CONTENT_URI, bedAlarmItem.contentValues,
                    "_id = " + bedTimeAlarmId, null) <= 0) {
                bedTimeAlarmId = -1
            }

            // Broadcasts and rescheduling run only when both rows were written.
            if(bedTimeAlarmId > 0 && wakeUpTimeAlarmId > 0) {
                AlarmUtilBase.sendStopAlertByChangeIntent(context, wakeUpTimeAlarmId)
                AlarmUtilBase.sendAlarmDeleteModeUpdate(context)
                sendBedtimeAlarmEditFinishedSavedBroadcast(context, wakeUpTimeAlarmId, true)
                // enableNextAlert runs on an IO coroutine that is not awaited, so this method can
                // return before rescheduling ends. The coroutine gets the application context.
                CoroutineScope(Dispatchers.IO).launch {
                    AlarmManagerUtil.enableNextAlert(context.applicationContext)
                }
                Log.d(TAG, "saveDetailChange mWakeUpItem = $wakeUpAlarmItem mBedTimeItem = $bedAlarmItem")
            }

            val savedReminderNotificationType = BedTimePreferenceManager.getSavedReminderNotificationType(
                context, 3)
            val bedTimeModePreferences = BedTimePreferenceManager.getBedTimeModePreferences(context)

            // Cancel any previous notification for both BedTime and WakeUp Alarm.
            AlarmNotificationHelper.clearNotification(context, wakeUpAlarmItem.mId)
            AlarmNotificationHelper.clearNotification(context, bedAlarmItem.mId)

            // Set Shared Preferences Values
            BedTimePreferenceManager.setBedTimeAlarmIdsPreference(context, wakeUpTimeAlarmId, bedTimeAlarmId)
            // Saves the ids as they stand after the updates, including any -1, together with both
            // items and the reminder type read above (3 when none is stored).
            BedTimePreferenceManager.setSavedBedTimeAlarmPreference(context, wakeUpAlarmItem, bedAlarmItem,
                savedReminderNotificationType)

            // update bed mode data only if the bed time alarm is activated
            if (bedAlarmItem.mActivate == 1) {
                // Passes the bedtime item's possibly rotated repeat type and the raw minute
                // values, not HHMM.
                DigitalWellbeingBedtimeRepo.updateBedTimeModeData(context, wakeUpTimeInMinute.toFloat(),
                    bedTimeInMinute.toFloat(), bedAlarmItem.mRepeatType, bedTimeModePreferences)
            }
            returnValue = 1
        }
        return returnValue
    }
}
