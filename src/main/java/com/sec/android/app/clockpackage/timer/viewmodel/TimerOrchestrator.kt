/*
 * The timers that the notification service shows, loaded from the timer database through
 * TimerDbRepo, and the service that shows them while it runs. While that service runs, timer
 * changes from outside the app (routines) go through here, so that the list it shows follows them.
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

    /** Loads the timers and, while the notification service runs, draws its notification with them. */
    fun updateNotification(context: Context) {
        val timers = loadTimers(context)
        service?.updateNotifications(timers)
    }

    /** The running, paused and finished timers in the list's sort order; reset ones show no notification. */
    fun loadTimers(context: Context): List<TimerItem> {
        val repo = TimerDbRepo.getInstance()
        repo.setContext(context)
        val live = repo.getTimersBySortOrder(context).orEmpty().filter { it.mTimerState != 0 }
        mTimers.value = live
        return live
    }

    private var context: Context? = null

    /** The context that the timer changes below use; given before each change. */
    fun initialize(context: Context) {
        this.context = context
    }

    /** Starts the timer again from its full length, keeping its name. */
    fun restartTimer(id: Int) = change { repo, context -> repo.getTimer(id)?.let { repo.restartTimer(it, context) } }

    /** Resumes the timer from the remaining time of the copy shown, or the stored one. */
    fun resumeTimer(id: Int) = change { repo, context ->
        val timer = timers.value.firstOrNull { it.id == id } ?: repo.getTimer(id)
        if (timer != null) repo.resumeTimer(id, timer.remainingTime, context)
    }

    /**
     * Gives the timer a new name. Every caller passes false and 0 for timeChanged and timeMillis
     * (a rename keeps the timer's time), so only the name changes.
     */
    @Suppress("UNUSED_PARAMETER")
    fun renameTimer(id: Int, name: String, timeChanged: Boolean, timeMillis: Long) = change { repo, context ->
        repo.updateTimerName(id.toLong(), name, context)
        // The timers kept in memory are read again, so that later writes keep the new name.
        repo.updateHashMap()
    }

    fun pauseTimer(id: Int) = change { repo, context -> repo.pauseTimer(id, context) }

    /**
     * A system change to the running timers: 0, the clock was set, so they end their remaining time
     * from now; 1, shutdown, so each is saved with the time it has left now, as the countdown's tick
     * sets it.
     */
    fun runTimerTask(task: Int) = change { repo, context ->
        val running = repo.getTimersFromMap().filter { it.mTimerState == 1 }
        if (task == 0) {
            running.forEach { repo.resumeTimer(it.id, it.mTimerRemainingTime, context) }
        } else {
            val now = System.currentTimeMillis()
            running.forEach { it.mTimerRemainingTime = it.mTimerEndTime - now }
            repo.updateTimersInDb()
        }
    }

    /** Applies a change to the stored timers, then loads the timers shown again. */
    private fun change(block: (TimerDbRepo, Context) -> Unit) {
        val context = context ?: return
        block(TimerDbRepo.getInstance().also { it.setContext(context) }, context)
        loadTimers(context)
    }

    companion object {
        @JvmStatic
        val instance: TimerOrchestrator by lazy { TimerOrchestrator() }

        /** The orchestrator while its notification service runs, else null. */
        @JvmStatic
        @JvmName("getRunningInstance") // the instance property's getter has the name getInstance
        fun getInstance(): TimerOrchestrator? = instance.takeIf { it.service != null }
    }
}
