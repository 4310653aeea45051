/*
 * Two argument-free callbacks, one to change a schedule and one to cancel it.
 */
package com.sec.android.app.clockpackage.alarm.callback

interface ChangeScheduleInterface {
    fun onChangeSchedule()
    fun onCancelSchedule()
}
