/*
 * Helpers for the alarm edit and wake-up/bedtime screens: they format times for display and
 * accessibility, validate the sleep window, and turn the days picked on a repeat button into the
 * alarm's packed repeat value. The repeat helpers read the changed days from the button, which
 * must be a WakeUpRepeatButton or the cast fails, and map each day through Alarm's day-bit tables.
 * updateBlockDays runs getNotRepeatDay over the other scheduled alarms to strip the days taken by
 * the edited alarm, then updates or deletes each row through AlarmMainDbRepo.
 * getContentDescriptionString reuses the time text built by getTimeTextString.
 */
package com.sec.android.app.clockpackage.alarm.utils

import android.content.Context
import android.text.format.DateFormat
import android.widget.Toast

import com.sec.android.app.clockpackage.alarm.R
import com.sec.android.app.clockpackage.alarm.model.Alarm
import com.sec.android.app.clockpackage.alarm.model.AlarmItem
import com.sec.android.app.clockpackage.alarm.repo.AlarmMainDbRepo
import com.sec.android.app.clockpackage.alarm.model.AlarmLogger
import com.sec.android.app.clockpackage.alarm.ui.view.AlarmCommonListDetail
import com.sec.android.app.clockpackage.alarm.ui.view.AlarmRepeatButton
import com.sec.android.app.clockpackage.alarm.ui.view.WakeUpRepeatButton
import com.sec.android.app.clockpackage.common.util.ClockUtils
import com.sec.android.app.clockpackage.common.util.Log
import com.sec.android.app.clockpackage.common.util.StateUtils

import com.sec.android.app.clockpackage.alarmbackground.utils.ResourceUtils

import java.text.DateFormatSymbols
import java.time.Duration
import java.util.Locale

object AlarmEditActivityUtils {
    private const val TAG = "AlarmEditActivityUtils"

    @JvmStatic
    fun getContentDescriptionString(
        context: Context,
        timeInMinutes: Float,
        isBedTime: Boolean
    ): String {
        // Fractional minutes are truncated, so 450.7 gives 7 hours and 30 minutes. Canadian French
        // joins hour and minute with "h", and other locales use the resource time separator; a
        // space and the AM/PM text follow, and that text is empty in 24-hour mode.
        var descriptionTime = ""
        val hours = timeInMinutes.toInt() / 60
        val minutes = timeInMinutes.toInt() % 60
        val timeString = getTimeTextString(context, hours, minutes)

        val isCanadaFrench = Locale.getDefault() == Locale.CANADA_FRENCH
        descriptionTime += if (isCanadaFrench)
            timeString[0] + "h" + timeString[1] + " " + timeString[2]
        else
            timeString[0] + ResourceUtils.getTimeSeparator(context) + timeString[1] + " " + timeString[2]

        val userDescription = if (isBedTime)
            context.getString(R.string.bedtime_start_end_picker)
        else
            context.getString(R.string.wakeup_start_end_picker_title)

        return "$userDescription $descriptionTime"
    }

    /**
     * get not repeat day
     * @param alarmRepeatButton - WakeUpRepeatButton view
     * @param repeatType - the repeat type value.
     * @return int, the repeat type without the changed days.
     */
    @JvmStatic
    fun getNotRepeatDay(alarmRepeatButton: AlarmRepeatButton, repeatType: Int): Int {
        // Starts from the alarm's current value and clears the REPEAT_DAYS_W bit of each changed
        // day that this value has set; days the alarm does not repeat on are left alone.
        var tempRepeatVal = repeatType
        val dayChangedList = (alarmRepeatButton as WakeUpRepeatButton).changedAlarmDays

        for (day in dayChangedList!!) {
            val dayVal: Int = Alarm.REPEAT_DAYS_W.get(day)
            if ((repeatType and dayVal) == dayVal)
                tempRepeatVal = (tempRepeatVal xor dayVal)
        }

        // The lowest hex digit is always set to 5
        var result = java.lang.StringBuilder(
            Integer.toHexString(
                tempRepeatVal
            )
        )
        // The last hex digit is replaced in the text form, so 0x0 becomes 0x5 and 0x10 becomes
        // 0x15. A result of exactly 5 therefore means no day bits remain.
        result = result.replace(result.length - 1, result.length, "5")
        return result.toString().toInt(16)
    }

    /**
     * Get alarm repeat value
     * @param alarmRepeatButton - AlarmRepeatButton view
     * @param checkDay - the repeat type value.
     * @param alarmTime - the alarm time.
     * @return int, the repeat type.
     */
    @JvmStatic
    fun getAlarmRepeatValue(
        alarmRepeatButton: AlarmRepeatButton,
        alarmListDetail: AlarmCommonListDetail?,
        checkDay: Int,
        alarmTime: Int
    ): Int {
        var dayBits = checkDay
        val changedDays = (alarmRepeatButton as WakeUpRepeatButton).changedAlarmDays
        // When no day was passed in, the days changed on the button are ORed together through the
        // REPEAT_DAYS table to form the day bits. Otherwise the passed-in checkDay is used.
        if (changedDays?.size != 0 && checkDay == 0) {
            var tempRepeatVal = 0
            for (day in changedDays!!) {
                val tempDayVal: Int = Alarm.REPEAT_DAYS.get(day)
                tempRepeatVal = (tempRepeatVal or tempDayVal)
            }
            dayBits = tempRepeatVal
        }

        // When the working-day setting is enabled, a fixed repeat value replaces the picked days.
        // Otherwise the day bits and the alarm time go to AlarmUtil.getAlarmRepeatResult.
        val result = if ((alarmListDetail != null) && alarmListDetail.isWorkingDayEnable) {
            0x11111115
        } else {
            val repeatResult = AlarmUtil.getAlarmRepeatResult(dayBits, alarmTime, true)
            AlarmLogger.logValue("result = 0x", Integer.toHexString(repeatResult), TAG)
            repeatResult
        }

        AlarmLogger.logValue("mItem.mRepeatType = 0x", Integer.toHexString(result), TAG)
        return result
    }

    @JvmStatic
    fun getTimeString(
        context: Context,
        time: IntArray
    ): String {
        var result = ""
        // time holds hour, then minute. 24-hour output is zero-padded, so 7 and 5 give "07:05". In
        // 12-hour mode, hours past 12 are shifted down by 12, so 14:05 gives "02:05" with the PM
        // text, and StateUtils.isLeftAmPm puts that text first or last.
        if (DateFormat.is24HourFormat(context)) {
            result = String.format("%02d", time[0]) + ":" + (String.format("%02d", time[1]))
        } else {
            val amPmStr = context.getString((if (time[0] >= 12) R.string.pm else R.string.am))
            val sHour = (if (time[0] > 12) (time[0] - 12) else if (time[0] == 0) 12 else time[0])
            result = if (StateUtils.isLeftAmPm()) {
                (amPmStr + " " + (String.format("%02d", sHour)) + ":" + (String.format(
                    "%02d",
                    time[1]
                )))
            } else {
                ((String.format("%02d", sHour)) + ":" + (String.format("%02d", time[1])) + " " + amPmStr)
            }
        }

        return result
    }

    /**
     *
     * @param millis milliSeconds
     * @return argument :
     * returnValue[0] Hour
     * returnValue[1] Minute
     * returnValue[2] Second
     */
    @JvmStatic
    fun getTimeFromMillisToHour(millis: Long): IntArray {
        val returnValue = IntArray(3)
        val duration: Duration = Duration.ofMillis(millis)
        // The hour count is total hours and is not wrapped at 24, while minutes and seconds are
        // remainders: 90,061,000 ms gives 25, 1, 1.
        returnValue[0] = duration.toHours().toInt()
        returnValue[1] = duration.toMinutesPart()
        returnValue[2] = duration.toSecondsPart()
        return returnValue
    }

    @JvmStatic
    fun getTimeTextString(context: Context, hours: Int, minute: Int): Array<String> {
        var hourString = ""
        var minuteString: String
        var amPmString = ""
        val spanish = Locale("es", "ES")

        val is24HourFormat = DateFormat.is24HourFormat(context)

        // Returns hour, minute and AM/PM text, with the AM/PM entry empty in 24-hour mode. In that
        // mode the es-ES locale gets an unpadded locale number and other locales a two-digit hour.
        if (is24HourFormat) {
            hourString = if (Locale.getDefault() == spanish) {
                ResourceUtils.toLocaleNumber(hours % 24)
            } else {
                ResourceUtils.toTwoDigitNumber(hours)
            }
            minuteString = ResourceUtils.toTwoDigitNumber(minute)
        } else {
            // Hours are mapped to 0..11, so 13 shows as 1. Both 0 and 12 fall into the zero case,
            // which shows 12, or 0 when the language is Japanese.
            val tempHour = hours % 12
            hourString = when (tempHour) {
                0 -> {
                    when {
                        AlarmLogger.isLanguage("ja") ->
                            ResourceUtils.toLocaleNumber(0)

                        ResourceUtils.isTwoDigitHour() -> ResourceUtils.toTwoDigitNumber(12)

                        else -> ResourceUtils.toLocaleNumber(12)
                    }
                }

                else -> {
                    if (ResourceUtils.isTwoDigitHour()) {
                        ResourceUtils.toTwoDigitNumber(tempHour)
                    } else {
                        ResourceUtils.toLocaleNumber(tempHour)
                    }
                }
            }

            minuteString = ResourceUtils.toTwoDigitNumber(minute)

            // AM/PM names come from the default locale's symbols. Index 1 is used from hour 12 on,
            // so 12 gives the PM text and 0 the AM text.
            val dfs = DateFormatSymbols()
            val amPms = dfs.amPmStrings

            amPmString = if (amPms != null) {
                if (hours >= 12) {
                    amPms[1]
                } else {
                    amPms[0]
                }
            } else {
                ""
            }
        }
        return arrayOf(hourString, minuteString, amPmString)
    }

    @JvmStatic
    fun isWakeUpBedTimeValid(
        context: Context,
        bedTimeInMinute: Float,
        wakeUpTimeInMinute: Float
    ): Boolean {
        // Equal times are caught first so the user sees the specific same-time message rather than
        // the too-short one, which the next check would also raise.
        if (bedTimeInMinute == wakeUpTimeInMinute) {
            ClockUtils.showToast(
                context.applicationContext,
                context.getString(R.string.end_time_start_time_cannot_same),
                Toast.LENGTH_LONG
            )
            return false
        }

        // Sleep length in minutes, wrapping past midnight: bed 1435 and wake 3 give (1440 - 1435 +
        // 3) % 1440 = 8, which is rejected, while bed 1320 and wake 420 give 540.
        if (((1440 - bedTimeInMinute + wakeUpTimeInMinute) % 1440) < 10) {
            ClockUtils.showToast(
                context.applicationContext,
                context.getString(R.string.sleep_time_must_be_longer_than_ten_minutes),
                Toast.LENGTH_LONG
            )
            return false
        }
        return true
    }

    @JvmStatic
    fun updateBlockDays(
        context: Context,
        scheduleList: List<AlarmItem>,
        alarmRepeatButton: AlarmRepeatButton
    ) {
        Log.secD(TAG, "updateBlockDays() - Update Other Alarm Block Days !")
        for (item in scheduleList) {
            val repeatVal = getNotRepeatDay(alarmRepeatButton, item.mRepeatType)
            // Items that getNotRepeatDay leaves unchanged share no days with the edited alarm and
            // are skipped.
            if (repeatVal != item.mRepeatType) {
                when {
                    repeatVal <= 0 -> {
                        val alarmAlertTime = item.mAlarmAlertTime
                        val createAlarmTime = item.mCreateTime
                        Log.secD(
                            TAG, "updateBlockDays() - Alarm Deleted 2 ! " + alarmAlertTime +
                                " " + createAlarmTime
                        )
                        AlarmMainDbRepo(context)
                            .deleteBlockedDayAlarm(item.mId)
                    }

                    // Any value other than 5 still has day bits, so the alarm keeps its remaining
                    // days and is written back. Exactly 5 means every day was taken, and the alarm
                    // goes to the delete branch.
                    repeatVal != 5 -> {
                        item.mRepeatType = repeatVal
                        val alarmAlertTime = item.mAlarmAlertTime
                        val createAlarmTime = item.mCreateTime
                        val updatedDays = repeatVal.toString(16)
                        Log.secD(
                            TAG, "updateBlockDays() - Alarm Updated  ! $alarmAlertTime " +
                                "$createAlarmTime" + "  0x$updatedDays"
                        )
                        AlarmMainDbRepo(context).updateBlockDay(item)
                    }

                    else -> {
                        val alarmAlertTime = item.mAlarmAlertTime
                        val createAlarmTime = item.mCreateTime
                        Log.secD(
                            TAG, "updateBlockDays() - Alarm Deleted 1 ! " +
                                "$alarmAlertTime $createAlarmTime"
                        )
                        AlarmMainDbRepo(context)
                            .deleteBlockedDayAlarm(item.mId)
                    }
                }
            }
        }
    }
}
