/*
 * Pushes the clock's bedtime schedule to the wind-down table of the content provider at
 * BEDTIME_URI. updateBedTimeModeData builds one ContentValues row. With the mode on, the row
 * carries the given start and end minutes and one flag per weekday, decoded by setCheckedDays into
 * the shared mCheckedRepeatItems array. With the mode off, it carries fixed defaults with every
 * day set. The row is then written with a provider update.
 */
package com.sec.android.app.clockpackage.alarm.repo

import android.content.ContentValues
import android.content.Context
import android.net.Uri
import com.sec.android.app.clockpackage.alarm.model.Alarm
import com.sec.android.app.clockpackage.alarm.model.AlarmLogger
import com.sec.android.app.clockpackage.common.util.ClockUtilsBase
import com.sec.android.app.clockpackage.common.util.Log

object DigitalWellbeingBedtimeRepo {
    const val BEDTIME_URI = "content://com.samsung.android.forest.db/persistenceWinddown/windDownClockSync"
    private const val WIND_DOWN_START_TIME = "start_time"
    private const val WIND_DOWN_END_TIME = "end_time"
    private const val WIND_DOWN_SYNC_WITH_CLOCK = "clock_sync"
    /**
     * Column names for the seven day flags; index i pairs with mCheckedRepeatItems[i].
     */
    private val WIND_DOWN_SCHEDULE_DAYS = arrayOf<String>(
        "day_1", "day_2", "day_3", "day_4", "day_5", "day_6", "day_7"
    )

    private const val TAG = "DigitalWellbeingBedtimeRepo"
    /**
     * Values sent when the mode is off, in the same minute units as the bedTime and wakeUpTime
     * arguments.
     */
    private const val DEFAULT_BED_TIME_MINUTE = 1320
    private const val DEFAULT_WAKEUP_TIME_MINUTE = 420
    private const val DEFAULT_SCHEDULE_DAYS_VALUE = true
    /**
     * Scratch state on the singleton. setCheckedDays rewrites it, and updateBedTimeModeData reads
     * it right afterwards.
     */
    private val mCheckedRepeatItems: BooleanArray = BooleanArray(7)

    /**
     * A day is checked only when every bit of its Alarm.REPEAT_DAYS mask is set in the repeat type
     * shifted right by 4. The loop starts at the configured first weekday, but for any start from
     * 1 to 7 it visits each of the seven indices exactly once. So the result does not depend on
     * that start.
     */
    private fun setCheckedDays(repeatType: Int) {
        val dayBits: Int = repeatType shr 4
        var calendarWeekDayIndex: Int
        var weekIndex: Int

        weekIndex = ClockUtilsBase.startDayOfWeek - 1
        for (i in 0..<7) {
            calendarWeekDayIndex = (weekIndex + i) % 7
            mCheckedRepeatItems[calendarWeekDayIndex] =
                (dayBits and Alarm.REPEAT_DAYS[calendarWeekDayIndex]) ==
                        Alarm.REPEAT_DAYS[calendarWeekDayIndex]
        }
    }

    @JvmStatic
    fun updateBedTimeModeData(context: Context, wakeUpTime: Float, bedTime: Float, repeatType: Int, bedTimeModeState: Boolean) {
        var i: Int

        val values = ContentValues()
        AlarmLogger.logValue(repeatType, "RepeatType: ", TAG)
        if (bedTimeModeState) {
            setCheckedDays(repeatType)

            // toInt drops any fractional minutes.
            values.put(WIND_DOWN_START_TIME, bedTime.toInt())
            values.put(WIND_DOWN_END_TIME, wakeUpTime.toInt())
            values.put(WIND_DOWN_SYNC_WITH_CLOCK, bedTimeModeState)
            i = 0
            while (i < 7) {
                values.put(WIND_DOWN_SCHEDULE_DAYS[i], mCheckedRepeatItems[i])
                i++
            }
            Log.secD(TAG, "start_time: ${bedTime} end_time ${wakeUpTime} clock_sync $bedTimeModeState")
        } else {
            values.put(WIND_DOWN_START_TIME, DEFAULT_BED_TIME_MINUTE)
            values.put(WIND_DOWN_END_TIME, DEFAULT_WAKEUP_TIME_MINUTE)
            values.put(WIND_DOWN_SYNC_WITH_CLOCK, bedTimeModeState)
            i = 0
            while (i < 7) {
                values.put(WIND_DOWN_SCHEDULE_DAYS[i], DEFAULT_SCHEDULE_DAYS_VALUE)
                i++
            }
            AlarmLogger.logBoolean("start_time: ${DEFAULT_BED_TIME_MINUTE} end_time ${DEFAULT_WAKEUP_TIME_MINUTE} clock_sync ", TAG, bedTimeModeState)
        }

        try {
            // No selection is given, so the provider decides which rows change. A result of zero
            // rows is only logged, and any exception is logged and dropped, so callers never learn
            // of a failure.
            if (context.contentResolver.update(Uri.parse(BEDTIME_URI), values, null, null) <= 0) {
                Log.secE(TAG, "Update Error in DB")
            }
        } catch (e: Exception) {
            AlarmLogger.logException(e, "Exception ", TAG)
        }
    }
}
