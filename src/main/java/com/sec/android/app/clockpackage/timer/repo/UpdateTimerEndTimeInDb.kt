package com.sec.android.app.clockpackage.timer.repo

// Yields null when no DAO is available.
internal suspend fun TimerDbRepo.updateTimerEndTimeInDb(id: Int, timerEndTime: Long): Unit? =
    mTimerDao?.updateTimerEndTime(id, timerEndTime)
