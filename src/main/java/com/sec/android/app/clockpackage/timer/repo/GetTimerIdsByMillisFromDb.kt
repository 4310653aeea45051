/*
 * Looks up timer ids by the millis value alone, via the DAO.
 */
package com.sec.android.app.clockpackage.timer.repo

internal suspend fun TimerDbRepo.getTimerIdsByMillisFromDb(inputMillis: Long): List<Int> = mTimerDao!!.getTimerID(inputMillis)
