/*
 * Runs the stop and reset stopwatch routine actions declared by StopStopwatchActionSpec and
 * ResetStopwatchActionSpec. onPerformAction dispatches on the tag. Each action first checks the
 * global StopwatchState and, when the state allows it, drives the shared manager from
 * StopwatchManagerProvider. Every path reports exactly one ActionResult to the callback, and that
 * result carries only a result code. Validity checks, labels and error dialog contents all return
 * fixed answers that do not depend on the tag.
 */
package com.sec.android.app.clockpackage.bixbyroutine.model

import android.content.Context

import com.samsung.android.sdk.routines.v3.annotation.RoutineMetadataSpecs
import com.samsung.android.sdk.routines.v3.data.ActionResult
import com.samsung.android.sdk.routines.v3.data.ActionValidity
import com.samsung.android.sdk.routines.v3.data.ErrorContents
import com.samsung.android.sdk.routines.v3.data.ParameterValues
import com.samsung.android.sdk.routines.v3.interfaces.ActionResultCallback
import com.samsung.android.sdk.routines.v3.interfaces.ResponseCallback
import com.samsung.android.sdk.routines.v3.interfaces.RoutineActionHandler
import com.sec.android.app.clockpackage.bixbyroutine.metadata.ResetStopwatchActionSpec
import com.sec.android.app.clockpackage.bixbyroutine.metadata.StopStopwatchActionSpec
import com.sec.android.app.clockpackage.common.util.AppLog
import com.sec.android.app.clockpackage.stopwatch.repo.StopwatchManager
import com.sec.android.app.clockpackage.stopwatch.repo.StopwatchManagerProvider

import java.util.Locale

@RoutineMetadataSpecs(
    values = [StopStopwatchActionSpec::class, ResetStopwatchActionSpec::class]
)
class BixbyRoutineStopwatchActionHandler : RoutineActionHandler {

    override fun checkValidity(
        context: Context,
        tag: String,
        parameterValues: ParameterValues,
        instanceId: Long,
        responseCallback: ResponseCallback<ActionValidity>
    ) {
        // Every tag and every parameter set is reported as VALID, so whether the stopwatch can
        // actually be stopped or reset is decided only when the action runs.
        responseCallback.setResponse(ActionValidity.Default(ActionValidity.Validity.VALID))
    }

    override fun getParameterLabel(
        context: Context,
        tag: String,
        parameterValues: ParameterValues,
        instanceId: Long,
        responseCallback: ResponseCallback<String>
    ) {
        // Neither action takes parameters, so every tag gets an empty label.
        responseCallback.setResponse("")
    }

    override fun onPerformAction(
        context: Context,
        tag: String,
        parameterValues: ParameterValues,
        instanceId: Long,
        actionResultCallback: ActionResultCallback
    ) {
        // Logs the state before dispatch, which is the same state that the checks in stopStopwatch
        // and resetStopwatch read.
        AppLog.debug(TAG, "onPerformAction $tag, state ${StopwatchManager.getStopwatchState()}")
        // Only these two literal tags are recognized; any other tag returns FAIL_NOT_SUPPORTED
        // without touching the stopwatch.
        val result = when (tag) {
            "clock.perform.stopStopwatch" -> stopStopwatch(context)
            "clock.perform.resetStopwatch" -> resetStopwatch(context)
            else -> ActionResult.ResultCode.FAIL_NOT_SUPPORTED
        }
        // The result carries only the code, and both extra fields are null.
        actionResultCallback.actionFinished(ActionResult(result, null, null))
    }

    private fun stopStopwatch(context: Context): ActionResult.ResultCode {
        // State 1 means the stopwatch is running
        if (StopwatchManager.getStopwatchState() != 1) {
            AppLog.debug(TAG, "stopStopwatch skipped, stopwatch is not running")
            // A stop request in any state other than 1 fails with FAIL_NOT_AVAILABLE and leaves
            // the manager untouched.
            return ActionResult.ResultCode.FAIL_NOT_AVAILABLE
        }
        // The context is set on the shared manager before stop is called, and the language is then
        // refreshed from the default locale.
        StopwatchManagerProvider.getInstance().also {
            it.setContext(context)
            it.stop()
            it.saveSharedPreference(Locale.getDefault().language)
        }
        return ActionResult.ResultCode.SUCCESS
    }

    private fun resetStopwatch(context: Context): ActionResult.ResultCode {
        // Reset goes ahead only from state 1 or state 2, so state 0, for example, returns
        // FAIL_NOT_AVAILABLE instead of reporting a successful reset.
        if (StopwatchManager.getStopwatchState() != 1 && StopwatchManager.getStopwatchState() != 2) {
            AppLog.debug(TAG, "resetStopwatch skipped, stopwatch is already clear")
            return ActionResult.ResultCode.FAIL_NOT_AVAILABLE
        }
        StopwatchManagerProvider.getInstance().also {
            it.setContext(context)
            it.reset()
            // Laps are cleared in the same call as reset, so a successful reset leaves no laps
            // behind.
            it.clearLaps()
            it.saveSharedPreference(Locale.getDefault().language)
        }
        return ActionResult.ResultCode.SUCCESS
    }

    override fun onRequestErrorDialogContents(context: Context, tag: String, errorCode: Int, instanceId: Long): ErrorContents {
        // Every error code gets the same contents, built from an empty string.
        return ErrorContents.Builder("").build()
    }

    companion object {
        private const val TAG = "BixbyRoutineStopwatchActionHandler"
    }
}
