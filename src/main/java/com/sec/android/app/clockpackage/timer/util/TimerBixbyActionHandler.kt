package com.sec.android.app.clockpackage.timer.util

import android.content.Context
import com.sec.android.app.clockpackage.common.util.BixbyConstants
import com.sec.android.app.clockpackage.timer.listener.TimerBixbyActionListenerImpl
import com.sec.android.app.clockpackage.timer.model.TimerItem
import com.sec.android.app.clockpackage.timer.repo.TimerDbRepo
import org.json.JSONArray
import org.json.JSONObject

/**
 * Runs the timer commands of Bixby: the command put in the launch intent ("StopwatchTimerAction")
 * on every timer, and the capsule's commands on the timers it names (by id, or by name and/or
 * duration), with the timer lists its answers carry. Timer states: 1 running, 2 paused, 3 reset,
 * 4 finished.
 */
class TimerBixbyActionHandler(private val listener: TimerBixbyActionListenerImpl) {
    private val repo: TimerDbRepo get() = TimerDbRepo.getInstance()

    /** The timers that the last findPresetTimerId matched. */
    private var presetTimerIds: List<Int> = emptyList()

    fun executeAction(context: Context, action: String) {
        when (action) {
            BixbyConstants.ACTION_STOP_TIMER -> listener.onStop()
            BixbyConstants.ACTION_RESUME_TIMER -> listener.onResume()
            BixbyConstants.ACTION_CANCEL_TIMER -> listener.onCancel()
        }
    }

    /**
     * One capsule command (its PiP and background forms alike) on the named timers, or on every
     * timer when none is named; alertedTimer keeps it to finished timers. Start resumes a paused
     * timer, starts a reset or finished one again, and makes a new running timer of inputMillis
     * (at most 20 timers) when no stored timer matches.
     */
    fun executeAction(context: Context, action: String, presetName: String, inputMillis: Long, timerId: Int, alertedTimer: Boolean) {
        repo.setContext(context)
        val named = timerId != -1 || presetName.isNotBlank() || inputMillis > 0
        val targets = (if (named) namedTimers(presetName, inputMillis, timerId) else repo.getTimersFromMap())
            .filter { !alertedTimer || it.mTimerState == 4 }
        when (action.removeSuffix("Background").removeSuffix("InPIP")) {
            BixbyConstants.ACTION_START_TIMER -> when {
                targets.isNotEmpty() -> targets.forEach { start(context, it) }
                inputMillis > 0 && repo.getTimerCount() < MAX_TIMERS -> repo.insertAndUpdateDb(
                    TimerItem(1, inputMillis, System.currentTimeMillis() + inputMillis, inputMillis, presetName.trim(),
                        System.currentTimeMillis(), repo.getTimerCount() + 1), context
                )
            }
            BixbyConstants.ACTION_STOP_TIMER -> targets.filter { it.mTimerState == 1 }.forEach { repo.pauseTimer(it.mTimerID.toInt(), context) }
            BixbyConstants.ACTION_RESUME_TIMER -> targets.filter { it.mTimerState == 2 }
                .forEach { repo.resumeTimer(it.mTimerID.toInt(), it.mTimerRemainingTime, context) }
            BixbyConstants.ACTION_CANCEL_TIMER -> targets.forEach { repo.deleteTimer(it.mTimerID.toInt(), context) }
            BixbyConstants.ACTION_RESTART_TIMER, BixbyConstants.ACTION_RESTART_CURRENT_TIMER -> targets.forEach { repo.restartTimer(it, context) }
        }
    }

    private fun start(context: Context, item: TimerItem) {
        when (item.mTimerState) {
            2 -> repo.resumeTimer(item.mTimerID.toInt(), item.mTimerRemainingTime, context)
            3, 4 -> repo.restartTimer(item, context)
        }
    }

    /** The timer with this id, else the timers of this name (any case) and/or length. */
    private fun namedTimers(name: String?, inputMillis: Long, timerId: Int): List<TimerItem> = repo.getTimersFromMap().filter {
        if (timerId != -1) {
            it.mTimerID.toInt() == timerId
        } else {
            (name.isNullOrBlank() || name.trim().equals(it.mTimerName?.trim(), ignoreCase = true)) &&
                (inputMillis <= 0 || it.mTimerOriginalInputTime == inputMillis)
        }
    }

    private fun json(timers: List<TimerItem>): JSONArray = JSONArray().apply {
        timers.sortedBy { it.mTimerOrder }.forEach { item ->
            put(JSONObject().apply {
                put("timerID", item.mTimerID)
                put("title", item.mTimerName ?: "")
                put("timerState", if (item.mTimerState == 1) "Started" else "Stopped")
                put("originalDurationMs", item.mTimerOriginalInputTime)
                put("remainingTimeMs", item.mTimerRemainingTime)
            })
        }
    }

    private fun inState(state: Int) = json(repo.getTimersFromMap().filter { it.mTimerState == state })

    val allRunningTimerJSON: JSONArray get() = inState(1)
    val allPausedTimerJSON: JSONArray get() = inState(2)
    val allFinishedTimerJson: JSONArray get() = inState(4)
    val allTimerJSON: JSONArray get() = json(repo.getTimersFromMap())

    /** How many timers are stored (the capsule's preset count; at most 20). */
    val allSetTimers: Int get() = repo.getTimerCount()

    /** Running and paused timers. */
    val activeTimersCount: Int get() = repo.getTimersFromMap().count { it.mTimerState == 1 || it.mTimerState == 2 }

    /** Whether the last findPresetTimerId found a stored timer of that name and length. */
    val isADuplicateTimer: Boolean get() = presetTimerIds.isNotEmpty()

    /** Looks for stored timers of this name and length (hour, minute, second are the same length, for the log). */
    fun findPresetTimerId(presetName: String?, hour: String, minute: String, second: String, inputMillis: Long) {
        presetTimerIds = namedTimers(presetName, inputMillis, -1).takeIf { !presetName.isNullOrBlank() && inputMillis > 0 }
            ?.map { it.mTimerID.toInt() }.orEmpty()
        android.util.Log.d(TAG, "findPresetTimerId $presetName $hour:$minute:$second -> $presetTimerIds")
    }

    /** The running timers of this name and/or length. */
    fun getRunningTimerJSON(inputMillis: Long, presetName: String?): JSONArray =
        json(namedTimers(presetName, inputMillis, -1).filter { it.mTimerState == 1 })

    /** The running and paused timers a remaining-time question is about: all of them, or the named ones. */
    fun getAllTimer(context: Context, inputMillis: Long, timerName: String?, timerId: Int, isAll: String?): List<TimerItem?> {
        repo.setContext(context)
        val named = isAll?.toBoolean() != true && (timerId != -1 || !timerName.isNullOrBlank() || inputMillis > 0)
        return (if (named) namedTimers(timerName, inputMillis, timerId) else repo.getTimersFromMap())
            .filter { it.mTimerState == 1 || it.mTimerState == 2 }.sortedBy { it.mTimerOrder }
    }

    companion object {
        private const val TAG = "TimerBixbyActionHandler"
        private const val MAX_TIMERS = 20
    }
}
