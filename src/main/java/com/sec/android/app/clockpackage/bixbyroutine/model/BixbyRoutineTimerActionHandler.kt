/*
 * Handles routine actions on timers. onPerformAction sends each tag to stop, reset, show, update
 * or find, and passes one ActionResult to the callback. Each verb looks up its timer in
 * TimerDbRepo by numeric id. It changes the timer through runTimerOperation, which uses the
 * running TimerOrchestrator when there is one and the repository otherwise. It then has the
 * TimerOrchestrator load the timers again for the notification and, where needed, starts the
 * foreground notification service. Find and update return timers as RoutineTimerObject JSON
 * built with Gson; each action blocks its thread until storage work ends.
 */
package com.sec.android.app.clockpackage.bixbyroutine.model

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import com.google.gson.Gson
import com.samsung.android.sdk.routines.v3.annotation.RoutineMetadataSpecs
import com.samsung.android.sdk.routines.v3.data.ActionResult
import com.samsung.android.sdk.routines.v3.data.ParameterValues
import com.samsung.android.sdk.routines.v3.data.parameter.type.ObjectListParameter
import com.samsung.android.sdk.routines.v3.data.parameter.type.ObjectParameter
import com.samsung.android.sdk.routines.v3.interfaces.ActionResultCallback
import com.samsung.android.sdk.routines.v3.interfaces.ToolActionHandler
import com.sec.android.app.clockpackage.bixbyroutine.metadata.FindTimerActionSpec
import com.sec.android.app.clockpackage.bixbyroutine.metadata.ResetTimerActionSpec
import com.sec.android.app.clockpackage.bixbyroutine.metadata.RoutineTimerObject
import com.sec.android.app.clockpackage.bixbyroutine.metadata.ShowTimerActionSpec
import com.sec.android.app.clockpackage.bixbyroutine.metadata.StopTimerActionSpec
import com.sec.android.app.clockpackage.bixbyroutine.metadata.UpdateTimerActionSpec
import com.sec.android.app.clockpackage.common.util.AlarmDebugLog
import com.sec.android.app.clockpackage.common.util.ClockLog
import com.sec.android.app.clockpackage.common.util.DeviceUtils
import com.sec.android.app.clockpackage.timer.service.TimerNotificationService
import com.sec.android.app.clockpackage.common.viewmodel.ClockTab
import com.sec.android.app.clockpackage.timer.model.TimerItem as TimerData
import com.sec.android.app.clockpackage.timer.repo.TimerDbRepo
import com.sec.android.app.clockpackage.timer.util.TimerUtils
import com.sec.android.app.clockpackage.timer.viewmodel.TimerOrchestrator
import kotlinx.coroutines.runBlocking

/**
 * Bixby Routine action handler for timers.
 *
 * Covers the timer verbs stop, reset, find, update and show.
 */
@RoutineMetadataSpecs(
    values = [
        StopTimerActionSpec::class,
        ResetTimerActionSpec::class,
        FindTimerActionSpec::class,
        UpdateTimerActionSpec::class,
        ShowTimerActionSpec::class
    ]
)
/**
 * Holds no instance state beyond companion constants, so each action reads fresh timers from the
 * orchestrator or the repository.
 */
class BixbyRoutineTimerActionHandler : ToolActionHandler {

    override fun onPerformAction(
        context: Context,
        tag: String,
        parameterValues: ParameterValues,
        instanceId: Long,
        actionResultCallback: ActionResultCallback
    ) {
        ClockLog.d(TAG, "onPerformAction $tag")
        // Every tag yields an ActionResult: unknown tags give FAIL_NOT_SUPPORTED, and stop and
        // reset return only a code, which is wrapped here with no result values.
        val result = when (tag) {
            "clock.perform.stopTimer" -> ActionResult(stopTimer(context, parameterValues), null, null)
            "clock.perform.resetTimer" -> ActionResult(resetTimer(context, parameterValues), null, null)
            "clock.perform.showTimer" -> showTimer(context, parameterValues)
            "clock.perform.updateTimer" -> updateTimer(context, parameterValues)
            "clock.perform.findTimer" -> findTimer(context, parameterValues)
            else -> ActionResult(ActionResult.ResultCode.FAIL_NOT_SUPPORTED, null, null)
        }
        // All work above runs synchronously, so the callback fires only after storage and
        // notification updates have finished.
        actionResultCallback.actionFinished(result)
    }

    /** Reads the timers from the running orchestrator when it has any, else from the repository. */
    private fun currentTimers(context: Context): List<TimerData> =
        TimerOrchestrator.getInstance()?.timers?.value.orEmpty().ifEmpty {
            // An orchestrator that is absent or holds an empty list both lead here, so having no
            // timers always costs a repository read.
            timers(context).getTimersBySortOrder(context).orEmpty()
        }

    /**
     * Stops the counting timer by sending it back to pause.
     *
     * @return SUCCESS, FAIL_INVALID_PARAMETER when the id is missing or not a number,
     *         FAIL_NOT_AVAILABLE when there is nothing to stop.
     */
    private fun stopTimer(context: Context, params: ParameterValues): ActionResult.ResultCode {
        // timerIdOf gives null for a missing or non-numeric id, so "abc" returns
        // FAIL_INVALID_PARAMETER, while "-1" parses and continues.
        val timerId = timerIdOf(params) ?: return ActionResult.ResultCode.FAIL_INVALID_PARAMETER
        // An id of -1 is never looked up and is handled like an unknown id, ending in
        // FAIL_NOT_AVAILABLE.
        val timer = if (timerId == -1) null else timers(context).getTimer(timerId)
        if (timer == null) {
            ClockLog.e(TAG, "stopTimer failed, timer not found: " + timerId)
            return ActionResult.ResultCode.FAIL_NOT_AVAILABLE
        }
        // Only state 1, reported as STARTED, can be stopped; a paused or expired timer gives
        // FAIL_NOT_AVAILABLE rather than success.
        if (timer.state != 1) {
            ClockLog.e(TAG, "stopTimer skipped, timer is not running: state=" + timer.state)
            return ActionResult.ResultCode.FAIL_NOT_AVAILABLE
        }
        pause(context, timerId)
        // The notification is refreshed from the repository after the pause so it shows the paused
        // timer; unlike reset, no service start follows.
        TimerOrchestrator.instance.updateNotification(context)
        return ActionResult.ResultCode.SUCCESS
    }

    /**
     * Resets the timer to its full duration.
     *
     * @return SUCCESS, FAIL_INVALID_PARAMETER when the id is missing or not a number,
     *         FAIL_NOT_AVAILABLE when the timer does no longer exist.
     */
    private fun resetTimer(context: Context, params: ParameterValues): ActionResult.ResultCode {
        val timerId = timerIdOf(params) ?: return ActionResult.ResultCode.FAIL_INVALID_PARAMETER
        val timer = if (timerId == -1) null else timers(context).getTimer(timerId)
        if (timer == null) {
            ClockLog.e(TAG, "resetTimer failed, timer not found: " + timerId)
            return ActionResult.ResultCode.FAIL_NOT_AVAILABLE
        }
        // Restarts from any state, running, paused or expired, using the stored duration and name.
        restart(context, timer)
        val updatedTimers = timers(context).getTimersBySortOrder(context).orEmpty()
        TimerOrchestrator.instance.updateNotification(context)
        // The service is started after the restart because the timer is counting again.
        startNotificationServiceIfNeeded(context, updatedTimers)
        return ActionResult.ResultCode.SUCCESS
    }

    /**
     * Lists the timers, optionally narrowed to one state and one name.
     * The response is returned even when nothing matches.
     */
    private fun findTimer(context: Context, params: ParameterValues): ActionResult {
        // A blank name counts as absent, so a name of "  " lists timers of every name.
        val name = params.getStringParameter("timer_name")?.value?.takeUnless { it.isNullOrBlank() }
        val stateParam = params.getEnumerationParameter("timer_state")
        val state = stateParam?.value?.identifier
        val stateFilter = state?.let { filterState(it) }
        // A state identifier outside STARTED, PAUSED and EXPIRED rejects the whole query, while an
        // absent state applies no state filter.
        if (state != null && stateFilter == null) return invalidParameter()

        // Both filters must pass: name "Tea" with state PAUSED keeps only paused timers whose name
        // equals "Tea" or is similar to it.
        val searched = currentTimers(context)
            .filter { name == null || matchesName(name, it.mTimerName.orEmpty()) }
            .filter { stateFilter == null || it.state == stateFilter }
        ClockLog.d(TAG, "findTimer state=${state} found=${searched.size}")
        val result = ParameterValues.newInstance()
            .put("timers", ObjectListParameter(searched.map { it.toObjectParameter() }))
        return ActionResult(ActionResult.ResultCode.SUCCESS, result, null)
    }

    /** True when [candidate] equals [value] or is similar to it. */
    private fun matchesName(value: String, candidate: String): Boolean = candidate == value || AlarmDebugLog.isSimilar(value, candidate)

    /**
     * Updates a timer found by id.
     *
     * A name or a state is required besides the id, which only picks the target. An expired timer cannot be
     * paused.
     */
    private fun updateTimer(context: Context, params: ParameterValues): ActionResult {
        // A missing or non-numeric id rejects the update before any other check.
        val timerId = timerIdOf(params) ?: return invalidParameter()
        val newName = params.getStringParameter("timer_name")?.value
        val newState = params.getEnumerationParameter("timer_state")?.value?.identifier
        // Only null counts as absent here, so an empty name passes and renames the timer if it
        // differs.
        if (newName == null && newState == null) {
            ClockLog.d(TAG, "updateTimer rejected, nothing to change")
            return invalidParameter()
        }
        // Accepts RESET but not EXPIRED, unlike the filter set used by findTimer.
        if (newState != null && newState !in UPDATE_STATES) return invalidParameter()

        val current = if (timerId == -1) null else timers(context).getTimer(timerId)
        if (current == null) {
            ClockLog.e(TAG, "updateTimer failed, timer not found: " + timerId)
            return notAvailable()
        }
        // State 3 is reported as EXPIRED, and pausing it is rejected before any rename happens.
        if (newState == "PAUSED" && current.state == 3) {
            ClockLog.d(TAG, "updateTimer rejected, a finished timer can only be started again")
            return invalidParameter()
        }

        // The local copy carries the new name so that a restart in the same call passes the new
        // name to the repository rather than the old one.
        var timer = current
        if (newName != null && newName != timer.mTimerName) {
            rename(context, timerId, newName)
            timer = timer.copy(mTimerName = newName).also { it.mTimerID = current.mTimerID }
        }
        // STARTED leaves a running timer alone, resumes a paused one with its remaining time and
        // restarts any other with its full duration; PAUSED on a timer that is not running changes
        // nothing but still succeeds.
        when (newState) {
            "RESET" -> restart(context, timer)
            "STARTED" -> when (timer.state) {
                1 -> Unit
                2 -> resume(context, timer)
                else -> restart(context, timer)
            }
            "PAUSED" -> if (timer.state == 1) pause(context, timerId)
        }
        // A rename alone skips the notification refresh.
        if (newState != null) {
            val updatedTimers = timers(context).getTimersBySortOrder(context).orEmpty()
            TimerOrchestrator.instance.updateNotification(context)
            // No service start after a pause, because the timer is no longer counting.
            if (newState != "PAUSED") startNotificationServiceIfNeeded(context, updatedTimers)
        }
        // Reads the timer again so the response shows the stored result; if it has gone by now,
        // the call reports FAIL_NOT_AVAILABLE even though the changes were applied.
        val updated = (if (timerId == -1) null else timers(context).getTimer(timerId))
            ?: return notAvailable()
        ClockLog.d(TAG, "updateTimer id=$timerId renamed=${newName != null} state=$newState")
        return ActionResult(
            ActionResult.ResultCode.SUCCESS,
            ParameterValues.newInstance().put("updated_timer", updated.toObjectParameter()),
            null
        )
    }

    /**
     * Opens the timer UI, optionally focused on one timer.
     *
     * @return SUCCESS, FAIL_INVALID_PARAMETER when the id is present but not a number,
     *         FAIL_NOT_AVAILABLE when the timer does no longer exist.
     */
    private fun showTimer(context: Context, params: ParameterValues): ActionResult {
        // Unlike timerIdOf, a missing or blank id is allowed here and only a present non-numeric
        // id is rejected; the return inside let exits showTimer.
        val timerId = params.getStringParameter("timer_id")?.value?.takeUnless { it.isNullOrBlank() }?.let {
            it.toIntOrNull() ?: return invalidParameter()
        }
        if (timerId != null) {
            // Checks only that the timer exists; the timer itself is not used afterwards.
            val timer = if (timerId == -1) null else timers(context).getTimer(timerId)
            if (timer == null) {
                ClockLog.e(TAG, "showTimer failed, timer not found: " + timerId)
                return notAvailable()
            }
        }

        val componentName = ComponentName(
            "com.sec.android.app.clockpackage",
            "com.sec.android.app.clockpackage.ClockPackage"
        )

        // The tab extra is always set, and the timer id extra is added only when an id was given.
        val intent = Intent(Intent.ACTION_MAIN).apply {
            component = componentName
            putExtra("clockpackage.select.tab", ClockTab.TIMER)
            timerId?.let { putExtra("com.sec.android.app.clockpackage.TIMER_RUNNING_ID", it) }
            addCategory(Intent.CATEGORY_LAUNCHER)
            // NEW_TASK is needed because the context is not known to be an Activity, and
            // CLEAR_TASK makes the clock open in a fresh task instead of resuming an old one.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        }
        context.startActivity(intent)
        return ActionResult(ActionResult.ResultCode.SUCCESS, null, null)
    }

    /**
     * Does nothing when there are no timers or when DeviceUtils reports the notification service
     * as blocked.
     */
    private fun startNotificationServiceIfNeeded(context: Context, allTimers: List<TimerData>) {
        if (allTimers.isNotEmpty() && !DeviceUtils.isNotificationServiceBlocked(context)) {
            val intent = Intent(context, TimerNotificationService::class.java)
            intent.putExtra("timer_running_id", -1)
            try {
                // If starting a foreground service throws, for example under background start
                // limits, the exception is logged and a plain startService is tried instead.
                context.startForegroundService(intent)
            } catch (e: Exception) {
                ClockLog.e(TAG, "startNotificationService exception : $e")
                context.startService(intent)
            }
        }
    }

    /**
     * "12" gives 12, while "", " 12" or "1.5" give null because the value is neither trimmed nor
     * read as a decimal.
     */
    private fun timerIdOf(params: ParameterValues): Int? = params.getStringParameter("timer_id")?.value?.toIntOrNull()

    /**
     * Any value other than 1 or 2, including unknown ones, is reported as EXPIRED.
     */
    private fun timerStateName(state: Int): String = when (state) {
        1 -> "STARTED"
        2 -> "PAUSED"
        else -> "EXPIRED"
    }

    /** The timer state parameter value to a timer state, any other value is an invalid parameter. */
    private fun filterState(state: String): Int? = when (state) {
        "STARTED" -> 1
        "PAUSED" -> 2
        "EXPIRED" -> 3
        else -> null
    }

    private fun invalidParameter(): ActionResult = ActionResult(ActionResult.ResultCode.FAIL_INVALID_PARAMETER, null, null)

    private fun notAvailable(): ActionResult = ActionResult(ActionResult.ResultCode.FAIL_NOT_AVAILABLE, null, null)

    /**
     * The routine view is carried as a JSON string inside the ObjectParameter.
     */
    private fun TimerData.toObjectParameter(): ObjectParameter = ObjectParameter(GSON.toJson(toRoutineTimer()))

    /**
     * Builds the routine view of a timer. The remaining time prefers the orchestrator's live copy; a running
     * timer ends at now plus the remaining time, any other at its timestamp plus the remaining time.
     */
    private fun TimerData.toRoutineTimer(): RoutineTimerObject {
        // The live copy must match on both id and state; if it does not, the stored remaining time
        // is used.
        val liveTimer = TimerOrchestrator.getInstance()?.timers?.value?.firstOrNull {
            it.id == id && it.state == state
        }
        val remainingMillis = when (state) {
            // An expired timer always reports zero remaining time.
            1, 2 -> (liveTimer ?: this).remainingTime
            else -> 0L
        }
        // A running timer with 30000 ms left ends at now plus 30000; a paused timer with timestamp
        // T and 5000 ms left reports T plus 5000; an expired one reports its timestamp.
        val startedAt = if (state == 1) System.currentTimeMillis() else lastUpdatedTime
        // The sixth value is true when the alert lists this timer among the completed ones.
        return RoutineTimerObject(
            this@toRoutineTimer.id.toString(),
            this@toRoutineTimer.mTimerName.orEmpty(),
            this@toRoutineTimer.mTimerOriginalInputTime,
            remainingMillis,
            startedAt + remainingMillis,
            TimerUtils.sCompletedTimers.contains(id),
            timerStateName(state)
        )
    }

    /**
     * Uses the stored duration and name, so the timer starts again from its full length.
     */
    private fun restart(context: Context, timer: TimerData) = runTimerOperation(
        context,
        { restartTimer(timer.id) },
        { timers(context).restartTimer(timer, context) }
    )

    /**
     * Resumes from the stored remaining time when only the repository is available.
     */
    private fun resume(context: Context, timer: TimerData) =
        runTimerOperation(
            context,
            { resumeTimer(timer.id) },
            { timers(context).resumeTimer(timer.id, timer.remainingTime, context) }
        )

    private fun rename(context: Context, timerId: Int, newName: String) = runTimerOperation(
        context,
        {
            // The two trailing arguments are passed exactly as written for every rename.
            renameTimer(
                timerId,
                newName,
                false,
                0L
            )
        },
        {
            // The timers kept in memory are read again, so that later writes keep the new name.
            timers(context).run {
                updateTimerName(timerId.toLong(), newName, context)
                updateHashMap()
            }
        }
    )

    private fun pause(context: Context, timerId: Int) =
        runTimerOperation(context, { pauseTimer(timerId) }, { timers(context).pauseTimer(timerId, context) })

    /** Applies the change through the running orchestrator when there is one, else through the repository. */
    private fun runTimerOperation(
        context: Context, viaOrchestrator: suspend TimerOrchestrator.() -> Unit, viaRepository: () -> Unit
    ) {
        // The orchestrator is given the context before every operation, and runBlocking waits for
        // the change to finish.
        val orchestrator = TimerOrchestrator.getInstance()
        if (orchestrator != null) {
            orchestrator.initialize(context)
            runBlocking { orchestrator.viaOrchestrator() }
        } else {
            // Both paths return only after the change is done.
            viaRepository()
        }
    }

    /** The timer store, given the context before every use. */
    private fun timers(context: Context): TimerDbRepo = TimerDbRepo.getInstance().also { it.setContext(context) }

    companion object {
        private const val TAG = "BixbyRoutineTimerActionHandler"

        /**
         * The only target states that updateTimer accepts.
         */
        private val UPDATE_STATES = setOf("STARTED", "PAUSED", "RESET")

        /**
         * One Gson instance serves every conversion, since the handler keeps no other state.
         */
        private val GSON = Gson()
    }
}
