package com.sec.android.app.clockpackage.alarm.callback

/** Told when a batch of alarms has been turned on or off, with the number selected. */
interface AlarmTurnOnOffListener {
    fun onCompleted(selectedAlarmCount: Int)
}
