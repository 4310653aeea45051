/*
 * Looks up timer ids by name alone; throws if the DAO is null.
 */
package com.sec.android.app.clockpackage.timer.repo

internal suspend fun TimerDbRepo.getTimerIdsByNameFromDb(timerName: String): List<Int> = mTimerDao!!.getTimerID(timerName)
