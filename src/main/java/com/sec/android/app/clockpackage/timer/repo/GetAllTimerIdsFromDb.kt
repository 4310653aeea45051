/*
 * Lists every stored timer id; a null DAO throws NullPointerException.
 */
package com.sec.android.app.clockpackage.timer.repo

internal suspend fun TimerDbRepo.getAllTimerIdsFromDb(): List<Int> = mTimerDao!!.getAllTimersID()
