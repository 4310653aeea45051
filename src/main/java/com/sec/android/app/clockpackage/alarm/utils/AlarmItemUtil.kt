/*
 * Time helpers over alarm items: a readable alert time for logs, the snooze repeat that never
 * runs out, and the bedtime that goes with a wake-up alert.
 */
package com.sec.android.app.clockpackage.alarm.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object AlarmItemUtil {
    /** A snooze repeat count that is never used up. */
    const val CONTINUOUSLY = -1

    /** Snooze repeats by stored code (1, 2, 3, 5 and 10 times). */
    @JvmField
    val ALARM_SNOOZE_COUNT_TABLE = intArrayOf(1, 2, 3, 5, 10)

    /** Minutes between snoozes for a stored snooze code, read as AlarmItem reads it. */
    @JvmStatic
    fun getSnoozeDuration(code: Int): Int =
        com.sec.android.app.clockpackage.alarm.model.AlarmItem().apply { mSnoozeDuration = code }.getSnoozeDurationMinutes()

    @JvmStatic
    fun getTimeString(time: Long): String =
        SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(Date(time))

    /**
     * The bedtime (HHMM bedTime) before the wake-up alert at wakeUpAlertTime (HHMM wakeUpTime):
     * the alert less the span from bedtime to wake-up, which crosses midnight when bedtime is
     * later in the day.
     */
    @JvmStatic
    fun getBedtimeFromWakeupAlertTime(wakeUpTime: Int, bedTime: Int, wakeUpAlertTime: Long): Long {
        val wake = wakeUpTime / 100 * 60 + wakeUpTime % 100
        val bed = bedTime / 100 * 60 + bedTime % 100
        var span = (wake - bed + 1440) % 1440
        if (span == 0) span = 1440
        return wakeUpAlertTime - span * 60_000L
    }
}
