/*
 * The timers that the notification service shows, loaded from the timer database through
 * TimerDbRepo, and the service that shows them while it runs.
 */
package com.sec.android.app.clockpackage.timer.viewmodel

import android.content.Context
import com.sec.android.app.clockpackage.timer.model.TimerItem
import com.sec.android.app.clockpackage.timer.repo.TimerDbRepo
import com.sec.android.app.clockpackage.timer.service.TimerNotificationService
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class TimerOrchestrator private constructor() {
    var service: TimerNotificationService? = null
    private val mTimers = MutableStateFlow<List<TimerItem>>(emptyList())
    val timers: StateFlow<List<TimerItem>> get() = mTimers

    /** The running, paused and finished timers in the list's sort order; reset ones show no notification. */
    fun loadTimers(context: Context): List<TimerItem> {
        val repo = TimerDbRepo.getInstance()
        repo.setContext(context)
        val live = repo.getTimersBySortOrder(context).orEmpty().filter { it.mTimerState != 0 }
        mTimers.value = live
        return live
    }

    companion object {
        @JvmStatic
        val instance: TimerOrchestrator by lazy { TimerOrchestrator() }
    }
}
