package com.sec.android.app.clockpackage.timer.listener

import android.content.Context
import com.sec.android.app.clockpackage.timer.repo.TimerDbRepo

/** Carries out a Bixby timer command on the timers kept in TimerDbRepo. */
class TimerBixbyActionListenerImpl(private val context: Context) {
    private val repo: TimerDbRepo get() = TimerDbRepo.getInstance()

    /** Pauses every running timer. */
    fun onStop() {
        repo.getTimersFromMap().filter { it.mTimerState == 1 }.forEach { repo.pauseTimer(it.mTimerID.toInt(), context) }
    }

    /** Resumes every paused timer from its remaining time. */
    fun onResume() {
        repo.getTimersFromMap().filter { it.mTimerState == 2 }
            .forEach { repo.resumeTimer(it.mTimerID.toInt(), it.mTimerRemainingTime, context) }
    }

    /** Removes every timer. */
    fun onCancel() {
        repo.getTimersFromMap().forEach { repo.deleteTimer(it.mTimerID.toInt(), context) }
    }
}
