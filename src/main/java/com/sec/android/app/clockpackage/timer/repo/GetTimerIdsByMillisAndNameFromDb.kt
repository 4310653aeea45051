/*
 * Looks up timer ids matching both the millis value and name.
 */
package com.sec.android.app.clockpackage.timer.repo

internal suspend fun TimerDbRepo.getTimerIdsByMillisAndNameFromDb(inputMillis: Long, timerName: String): List<Int> = mTimerDao!!.getTimerID(inputMillis, timerName)
