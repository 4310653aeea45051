/*
 * Writes a timer's order position; the DAO must be non-null.
 */
package com.sec.android.app.clockpackage.timer.repo

internal suspend fun TimerDbRepo.setTimerOrderInDb(id: Int, order: Int) {
    mTimerDao!!.updateTimerOrder(id, order)
}
