/*
 * Constants of the current alarm code. REPEAT_DAYS are the day digits of a repeat pattern, by
 * Calendar.DAY_OF_WEEK - 1 (Sunday 0x1000000 ... Saturday 0x1); REPEAT_DAYS_W the same digits
 * as they stand in AlarmItem.mRepeatType, above its low flag digit.
 */
package com.sec.android.app.clockpackage.alarm.model

object Alarm {
    @JvmField
    val REPEAT_DAYS = intArrayOf(0x1000000, 0x100000, 0x10000, 0x1000, 0x100, 0x10, 0x1)

    @JvmField
    val REPEAT_DAYS_W = IntArray(7) { REPEAT_DAYS[it] shl 4 }
}
