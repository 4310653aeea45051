/*
 * Single callback that passes an alarm id, asking the receiver to highlight that alarm.
 */
package com.sec.android.app.clockpackage.alarm.callback

interface ViewAlarmListener {
    fun highlightAlarm(alarmId: Int)
}
