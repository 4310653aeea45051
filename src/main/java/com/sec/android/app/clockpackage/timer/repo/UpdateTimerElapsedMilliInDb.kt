/*
 * Writes a timer's elapsed milliseconds to the database through the DAO.
 */
package com.sec.android.app.clockpackage.timer.repo

internal suspend fun TimerDbRepo.updateTimerElapsedMilliInDb(id: Int, timerElapsedMilli: Long) {
    mTimerDao!!.updateTimerElapsedMilli(id, timerElapsedMilli)
}
