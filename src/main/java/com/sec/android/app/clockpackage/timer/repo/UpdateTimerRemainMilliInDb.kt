/*
 * Writes a timer's remaining milliseconds through the DAO; a null DAO throws.
 */
package com.sec.android.app.clockpackage.timer.repo

internal suspend fun TimerDbRepo.updateTimerRemainMilliInDb(id: Int, timerRemainingTime: Long) {
    mTimerDao!!.updateTimerRemainMilli(id, timerRemainingTime)
}
