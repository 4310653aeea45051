/*
 * Handles the single tool action that brings the clock app to the front. onPerformAction matches
 * the tag, and showStopwatch builds an explicit launcher intent for the ClockPackage activity,
 * starts it and reports SUCCESS to the callback. Requests for labels and error dialog contents go
 * straight to the ToolActionHandler defaults.
 */
package com.sec.android.app.clockpackage.bixbyroutine.model

import android.content.ComponentName
import android.content.Context
import android.content.Intent

import com.samsung.android.sdk.routines.v3.annotation.RoutineMetadataSpecs
import com.samsung.android.sdk.routines.v3.data.ActionResult
import com.samsung.android.sdk.routines.v3.data.ErrorContents
import com.samsung.android.sdk.routines.v3.data.ParameterValues
import com.samsung.android.sdk.routines.v3.interfaces.ActionResultCallback
import com.samsung.android.sdk.routines.v3.interfaces.ResponseCallback
import com.samsung.android.sdk.routines.v3.interfaces.ToolActionHandler
import com.sec.android.app.clockpackage.bixbyroutine.metadata.ShowStopwatchToolActionSpec
import com.sec.android.app.clockpackage.common.util.AppLog
import com.sec.android.app.clockpackage.common.viewmodel.ClockTab

@RoutineMetadataSpecs(
    values = [ShowStopwatchToolActionSpec::class]
)
class BixbyRoutineStopwatchToolActionHandler : ToolActionHandler {

    override fun getParameterLabel(
        context: Context,
        tag: String,
        parameterValues: ParameterValues,
        instanceId: Long,
        callback: ResponseCallback<String>
    ) {
        // This handler has no label of its own, so the interface default answers.
        super.getParameterLabel(context, tag, parameterValues, instanceId, callback)
    }

    override fun onPerformAction(
        context: Context,
        tag: String,
        parameterValues: ParameterValues,
        instanceId: Long,
        callback: ActionResultCallback
    ) {
        AppLog.debug(TAG, "onPerformAction $tag")
        // Only the literal tag ShowStopwatch is handled; any other tag yields FAIL_NOT_SUPPORTED.
        val result = when (tag) {
            "ShowStopwatch" -> showStopwatch(context)
            else -> ActionResult(ActionResult.ResultCode.FAIL_NOT_SUPPORTED, null, null)
        }
        callback.actionFinished(result)
    }

    override fun onRequestErrorDialogContents(context: Context, tag: String, errorCode: Int, instanceId: Long): ErrorContents {
        return super.onRequestErrorDialogContents(context, tag, errorCode, instanceId)
    }

    private fun showStopwatch(context: Context): ActionResult {
        val intent = Intent(Intent.ACTION_MAIN).apply {
            // The explicit component names the activity by package and class, so the action alone
            // plays no part in choosing the target.
            component = ComponentName(
                "com.sec.android.app.clockpackage",
                "com.sec.android.app.clockpackage.ClockPackage"
            )
            // Passes tab index 2 under the clockpackage.select.tab extra for the activity to read.
            putExtra("clockpackage.select.tab", ClockTab.STOPWATCH)
            addCategory(Intent.CATEGORY_LAUNCHER)
            // NEW_TASK is needed because the context passed in need not be an Activity, and
            // CLEAR_TASK used together with it removes the app's existing task so the activity
            // starts fresh instead of resuming its last screen.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        }
        context.startActivity(intent)
        // SUCCESS is returned as soon as startActivity returns, and nothing confirms that the tab
        // was actually shown.
        return ActionResult(ActionResult.ResultCode.SUCCESS, null, null)
    }

    companion object {
        private const val TAG = "BixbyRoutineStopwatchToolActionHandler"
    }
}
