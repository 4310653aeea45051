/*
 * Constants and shared state of the current alarm code. REPEAT_DAYS are the day digits of a repeat pattern, by
 * Calendar.DAY_OF_WEEK - 1 (Sunday 0x1000000 ... Saturday 0x1); REPEAT_DAYS_W the same digits
 * as they stand in AlarmItem.mRepeatType, above its low flag digit.
 */
package com.sec.android.app.clockpackage.alarm.model

object Alarm {
    /** How the ringing alarm was last stopped (set by the alert screens). */
    @JvmField
    var DISMISS = 0

    @JvmField
    var isContinuePlaying = false

    @JvmField
    var isStopAlarmAlert = false

    @JvmField
    var isCoverScreenEdit = false

    /** Kinds of rows in the alarm list. */
    enum class ALARMTYPE { RINGING_ALARM, GROUP_ALARM, GROUP_CONTAINER, BEDTIME_TIP, RING_TIP, DUMMY, DUMMY_FOOTER_VIEW }

    enum class AlarmAction { DELETE, RENAME, UNGROUP }

    /** Which cover alarm widget picks in the widget alarm list: none, 2x2 (MEDIUM) or 4x2 (LARGE). */
    enum class CoverWidgetType { NO_SELECTION, MEDIUM, LARGE }

    /** Part of the day for the weather background of the ringing screens. */
    enum class DayStatus { SUNRISE, DAY, SUNSET, NIGHT }

    enum class DevicePerformanceTier { PERFORMANCE_CLASS_HIGH, PERFORMANCE_CLASS_LOW, PERFORMANCE_CLASS_LOWEST }

    @JvmField
    val REPEAT_DAYS = intArrayOf(0x1000000, 0x100000, 0x10000, 0x1000, 0x100, 0x10, 0x1)

    @JvmField
    val REPEAT_DAYS_W = IntArray(7) { REPEAT_DAYS[it] shl 4 }
}
