/*
 * Turns an edit-alarm message into changes on a stored alarm. The message is JSON whose "extra"
 * value is itself a JSON string, so it is parsed twice. readFromJson copies the message into the
 * m-fields, and the companion's processData then checks each value before it writes it onto an
 * AlarmItem, in this order: time, repeat, holiday or workday, and snooze. A wake-up-time alarm
 * then goes to the bedtime update and stops there. Any other alarm also gets its date, name and
 * active state, is saved to the database, and the next alert is rescheduled.
 */
package com.sec.android.app.clockpackage.alarm.model.sync

import android.content.Context
import com.sec.android.app.clockpackage.alarm.model.AlarmItem
import com.sec.android.app.clockpackage.alarm.model.AlarmProvider
import com.sec.android.app.clockpackage.alarm.model.PreDismissAlarmUtils
import com.sec.android.app.clockpackage.alarm.repo.AlarmMainDbRepoHelper
import com.sec.android.app.clockpackage.alarm.repo.AlarmManagerUtil
import com.sec.android.app.clockpackage.alarm.repo.AlarmNotificationHelper
import com.sec.android.app.clockpackage.alarm.repo.BedTimeAlarmUpdateUtil
import com.sec.android.app.clockpackage.alarm.repo.WorkdayDialogPreferenceManager
import com.sec.android.app.clockpackage.alarm.utils.AlarmUtilBase
import com.sec.android.app.clockpackage.common.util.Feature
import com.sec.android.app.clockpackage.common.util.Log
import java.util.Calendar
import org.json.JSONException
import org.json.JSONObject

class EditAlarmCommand {

    /**
     * The -1 defaults mean "not given". If they reach processData, a -1 date part fails the date
     * check, and a -1 hour or minute fails the time range check.
     */
    var mId = -1
    var mHour = -1
    var mMinute = -1
    var mDate = -1
    var mMonth = -1
    var mYear = -1
    var mAlarmRepeat = 0
    var mAlarmEveryWeekRepeat = -1
    var mAlarmName = ""
    var mIsKorJpnHoliday = false
    var mIsSubstituteHoliday = false
    var mIsChnWorkday = false
    var mSnzInterval = 0
    var mSnzRepeat = 0
    var mSnoozeActive = true
    var mAlarmActivate = false
    var mIsSaved = false

    /**
     * Parses only the nested "extra" object. A malformed message or a missing "item_id" is logged
     * and gives -1.
     */
    fun getIdFromJson(message: String): Int {
        try {
            val messageJson = JSONObject(message)
            return JSONObject(messageJson.getString("extra")).getInt("item_id")
        } catch (e: JSONException) {
            Log.e(TAG, "readFromJson e=$e")
        }
        return -1
    }

    /**
     * The item is used only as a fallback for the holiday and workday flags. If a required key is
     * missing, parsing stops at that key: fields read before it keep the new values, and the rest
     * keep whatever they held before.
     */
    fun readFromJson(item: AlarmItem, message: String) {
        try {
            val messageJson = JSONObject(message)
            val extras = messageJson.getString("extra")
            val extra = JSONObject(extras)
            mId = extra.getInt("item_id")
            mHour = extra.getInt("hour")
            mMinute = extra.getInt("minute")
            mDate = extra.getInt("date")
            mMonth = extra.getInt("month")
            mYear = extra.getInt("year")
            mAlarmRepeat = extra.getInt("alarm_repeat")
            mAlarmEveryWeekRepeat = extra.getInt("alarm_every_week_repeat")
            mAlarmName = extra.getString("alarm_name")

            // If any one of the three keys is missing, all three flags are taken from the item,
            // even those already read from the message.
            try {
                mIsKorJpnHoliday = extra.getBoolean("kor_jpn_holiday")
                mIsSubstituteHoliday = extra.getBoolean("subst_holiday")
                mIsChnWorkday = extra.getBoolean("chn_workday")
            } catch (e: JSONException) {
                Log.e(TAG, "holiday / workday data not sent")
                mIsKorJpnHoliday = item.isHoliday
                mIsSubstituteHoliday = item.isSubstituteHoliday
                mIsChnWorkday = item.isWorkingDay
            }

            // These four keys are required. A missing one jumps to the outer catch, so is_saved is
            // not read either.
            mSnzInterval = extra.getInt("snooze_interval")
            mSnzRepeat = extra.getInt("snooze_repeat")
            mSnoozeActive = extra.getBoolean("snooze_active")
            mAlarmActivate = extra.getBoolean("alarm_activate")
            // is_saved is optional and defaults to false, so pre-dismiss handling is skipped when
            // it is absent.
            try {
                mIsSaved = extra.getBoolean("is_saved")
            } catch (e: JSONException) {
                mIsSaved = false
            }
        } catch (e: JSONException) {
            Log.e(TAG, "readFromJson e=$e")
        }

    }

    companion object {

        const val ACTION_EDIT_ALARM = "edit_alarm"
        private const val TAG = "EditAlarmCommand"

        /**
         * Accepts a date in the current year only when it is today or later. Any date next year is
         * accepted. A date two years ahead is accepted only when both month and date are no later
         * than today's, checked separately, not as one date. Month is zero-based as in Calendar.MONTH.
         */
        private fun checkSpecificDateValidAndWithIn2Years(date: Int, month: Int, year: Int): Boolean {
            var result = false
            if (date != -1 && month != -1 && year != -1) {
                val now = Calendar.getInstance()
                val currentYear = now.get(Calendar.YEAR)
                val currentMonth = now.get(Calendar.MONTH)
                val currentDate = now.get(Calendar.DATE)
                // Example: today is 15 March of year Y (month 2). 10 March Y passes the first test
                // because the date is earlier, then matches the same-month past-date case, and is
                // not Y+2, so it is rejected. 10 April Y fails the second test and is accepted.
                // Any date in Y+1 also skips the second test. 20 February Y+2 is rejected because
                // 20 > 15.
                if (year != currentYear || month < currentMonth || date < currentDate) {
                    if (year >= currentYear + 2 || year < currentYear || year == currentYear &&
                        (month < currentMonth || month == currentMonth && date < currentDate)) {
                        if (year != currentYear + 2 || month > currentMonth || date > currentDate) {
                            return false
                        }
                    }
                }
                result = true
            }
            return result
        }

        /**
         * Runs after setAlarmActive in processData, so the mActivate = 0 set here wins. The later
         * updateAlarmInDb writes that same inactive item again.
         */
        private fun isSavedAlarmAsPreDismissed(saveAlarmItem: AlarmItem, submittedAlarmId: Int, context: Context) {
            if (saveAlarmItem.isNextAlarmHoliday(context)) {
                PreDismissAlarmUtils.addPreDismissedAlarmInformation(saveAlarmItem)
                saveAlarmItem.mActivate = 0
                context.contentResolver.update(AlarmProvider.CONTENT_URI, saveAlarmItem.contentValues,
                        "_id = ? ", arrayOf(submittedAlarmId.toString()))
            }
        }

        private fun processWakeUpAlarmData(context: Context, item: AlarmItem,
                                             isAlarmActive: Boolean) {
            val bedTimeReminderAlarm = AlarmMainDbRepoHelper.getBedTimeReminderAlarm(context)
            // With no bedtime reminder alarm, nothing about bedtime is changed.
            if (bedTimeReminderAlarm != null) {
                val bedTime = bedTimeReminderAlarm.mAlarmTime
                // Alarm times are stored as HHMM, so 2330 becomes 23*60+30 = 1410 minutes.
                val bedTimeInMin = bedTime / 100 * 60 + bedTime % 100
                val wakeUpTime = item.mAlarmTime
                val wakeUpTimeInMin = wakeUpTime / 100 * 60 + wakeUpTime % 100

                AlarmMainDbRepoHelper.setBedtimeActive(context, isAlarmActive,
                        item.mActivate, null, 1, false, bedTimeReminderAlarm.mId)
                // processData validates snooze before calling this, so the bedtime update sees the
                // new repeat and snooze values of the wake-up alarm.
                BedTimeAlarmUpdateUtil.updateBedTimeAlarm(context, bedTimeInMin,
                        wakeUpTimeInMin, item.mRepeatType, item.mSnoozeDuration, item.mSnoozeRepeat,
                        item.mSnoozeActivate, false)
            }
        }

        private fun validateAndSetAlarmName(item: AlarmItem, alarmName: String) {
            // An empty name, or one longer than 40 characters, leaves the existing name as it is.
            if (alarmName.isNotEmpty() && alarmName.length <= 40) {
                item.mAlarmName = alarmName
            }
        }

        private fun validateAndSetAlarmSnoozeValues(item: AlarmItem, snzInterval: Int,
                                                      snzRepeat: Int, snzActivate: Boolean) {
            // An out-of-range duration or repeat is ignored and the old value is kept. The snooze
            // on/off flag is always applied.
            val isValidSnzDuration = snzInterval >= 1 && snzInterval < 5 || snzInterval > 1000 && snzInterval <= 1060
            val isValidSnzRepeat = snzRepeat >= 2 && snzRepeat < 5
            if (isValidSnzDuration) {
                item.mSnoozeDuration = snzInterval
            }
            if (isValidSnzRepeat) {
                item.mSnoozeRepeat = snzRepeat
            }
            item.mSnoozeActivate = snzActivate
        }

        private fun validateAndSetHolidayWorkday(context: Context, item: AlarmItem, isKorJpnHoliday: Boolean, subHolidayActive: Boolean, isChnWorkday: Boolean) {
            // Exactly one outcome applies. Holiday needs a weekly alarm, and workday needs a
            // repeat type exactly equal to the constant. If neither matches, all three flags are
            // cleared, so leaving the flags out of a message clears them. This runs after the
            // repeat update, so it tests the new repeat type.
            if (Feature.isSupportHolidayAlarm() && isKorJpnHoliday && item.isWeeklyAlarm()) {
                item.setHoliday(true)
                item.setSubstituteHoliday(Feature.isSupportSubstituteHolidayMenu() && subHolidayActive)
                item.setWorkingDay(false)
            } else if (Feature.isSupportAlarmOptionMenuForWorkingDay() && !item.isWakeUpTimeAlarm() &&
                    WorkdayDialogPreferenceManager.isCalendarAppEnabled(context) && isChnWorkday &&
                    item.mRepeatType == 0x11111115) {
                item.setWorkingDay(true)
                item.setHoliday(false)
                item.setSubstituteHoliday(false)
            } else {
                item.setHoliday(false)
                item.setSubstituteHoliday(false)
                item.setWorkingDay(false)
            }
        }

        private fun validateAndSetRepeatType(item: AlarmItem, alarmRepeat: Int, everyWeekRepeat: Int) {
            // The lowest nibble holds the repeat category
            val repeatCategory = alarmRepeat and 0x000f
            // Example: alarmRepeat 0x21 gives category 1. A category that is neither 1 nor 5, or
            // an everyWeekRepeat that does not fit its category, leaves the repeat type unchanged.
            if (repeatCategory == 1 &&
                    (everyWeekRepeat == 0 || everyWeekRepeat == -1) && !item.isWakeUpTimeAlarm()) {
                item.mRepeatType = alarmRepeat
                item.setOneTimeAlarm()
                item.setHoliday(false)
                item.setPreDismissedAlarm(false)
                item.setSubstituteHoliday(false)
            } else if (repeatCategory == 5 &&
                    (everyWeekRepeat == 1 || everyWeekRepeat == -1)) {
                item.mRepeatType = alarmRepeat
                item.setWeeklyAlarm()
            }
        }

        fun processData(context: Context, item: AlarmItem, hour: Int, minute: Int, date: Int, month: Int, year: Int, repeat: Int,
                          everyWeekDayRepeat: Int, name: String, isHoliday: Boolean, isSubstHoliday: Boolean, isWorkday: Boolean,
                          snzDur: Int, snzRepeat: Int, isSnoozeActive: Boolean, isAlarmActive: Boolean, isWatch5: Boolean, isSaved: Boolean) {
            // Any time or repeat information turns the alarm back on and resets its snooze count.
            // Only hour or minute -1 with repeat 0 and everyWeekDayRepeat -1 leaves both
            // untouched.
            if (hour != -1 && minute != -1 || repeat != 0 || everyWeekDayRepeat == 0 || everyWeekDayRepeat == 1) {
                item.mSnoozeDoneCount = 0
                item.mActivate = 1
            }

            val isValidTime = hour >= 0 && hour < 24 && minute >= 0 && minute < 60
            if (isValidTime) {
                // Stored as HHMM: 7:05 becomes 705.
                item.mAlarmTime = hour * 100 + minute
            }
            if (!isWatch5) {
                if (repeat != 0) {
                    // Keeps the low nibble and puts repeat above it. Example: low nibble 5 and
                    // repeat 0x3 give 0x35.
                    item.mRepeatType = item.mRepeatType and 0x000f or (repeat shl 4)
                }
            } else {
                validateAndSetRepeatType(item, repeat, everyWeekDayRepeat)
            }

            validateAndSetHolidayWorkday(context, item, isHoliday, isSubstHoliday, isWorkday)
            validateAndSetAlarmSnoozeValues(item, snzDur, snzRepeat, isSnoozeActive)

            // Wake-up-time alarms return here, so their date, name, active flag, database save and
            // alert rescheduling are not handled below.
            if (item.isWakeUpTimeAlarm()) {
                processWakeUpAlarmData(context, item, isAlarmActive)
                return
            }

            val isValidDate = checkSpecificDateValidAndWithIn2Years(date, month, year)
            // A weekly alarm or an invalid date clears the specific date. Otherwise the alert time
            // comes from the given date and time, with seconds set to 0.
            if (!isValidDate || item.isWeeklyAlarm()) {
                item.setSpecificDate(false)
            } else {
                val c = Calendar.getInstance()
                c.set(year, month, date, hour, minute, 0)
                item.mAlarmAlertTime = c.timeInMillis
                item.setSpecificDate(true)
            }
            validateAndSetAlarmName(item, name)
            // Must come before the pre-dismiss step, which may override mActivate.
            item.setAlarmActive(context, isAlarmActive)

            if (!isAlarmActive) {
                AlarmNotificationHelper.clearNotification(context, item.mId)
            }

            if (isSaved) {
                isSavedAlarmAsPreDismissed(item, item.mId, context)
            }

            Log.secD(TAG, "after item.toString $item")
            // The item is saved before enableNextAlert, so scheduling reads the updated row.
            AlarmMainDbRepoHelper.updateAlarmInDb(context, item)

            AlarmManagerUtil.enableNextAlert(context)
            if (isAlarmActive) {
                AlarmUtilBase.saveMsg(context, item, null, 200)
            }
        }
    }
}
