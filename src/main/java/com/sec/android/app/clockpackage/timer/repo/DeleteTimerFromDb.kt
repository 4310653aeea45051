/*
 * Deletes a timer by id, passing it to the DAO as Long.
 */
package com.sec.android.app.clockpackage.timer.repo

internal suspend fun TimerDbRepo.deleteTimerFromDb(id: Int): Int = mTimerDao!!.deleteById(id.toLong())
