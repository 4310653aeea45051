/*
 * Answers Bixby requests about the stopwatch, either by reporting its current state as a JSON
 * reply or by running a named stopwatch action. handleStopwatchAction posts the action to the main
 * thread and opens the clock app on the stopwatch tab when needed. It then posts a success or
 * failure JSON reply and broadcasts a widget position change. handleStopwatchPunchOutAction takes
 * the action name from an app link and runs the same path without a callback.
 */
package com.sec.android.app.clockpackage.bixby

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import com.sec.android.app.clockpackage.bixby.callback.BixbyResponseCallback
import com.sec.android.app.clockpackage.alarm.model.AlarmLogger
import com.sec.android.app.clockpackage.common.util.ClockUtilsBase
import com.sec.android.app.clockpackage.common.util.Log
import com.sec.android.app.clockpackage.common.viewmodel.ClockTab
import com.sec.android.app.clockpackage.stopwatch.bixby.StopwatchBixbyActionHandler
import com.sec.android.app.clockpackage.stopwatch.bixby.StopwatchBixbyActionListenerImpl
import com.sec.android.app.clockpackage.stopwatch.model.StopwatchData
import org.json.JSONException
import org.json.JSONObject

object BixbyStopwatchActionHandler {
    const val TAG = "BixbyStopwatchActionHandler"

    /**
     * Builds a reply with result, description and StopwatchState keys. If a put throws
     * JSONException, the error is logged and the returned string holds only the keys added before
     * the failure.
     */
    private fun getJsonStringForStopwatchState(stopwatchState: String): String {
        val jsonObject = JSONObject()
        Log.secD(
            TAG,
            "stateKey = success, messageKey = Find Stopwatch State Success"
        )
        try {
            jsonObject.put(
                "result",
                "success"
            ).put("description", "Find Stopwatch State Success")
                .put("StopwatchState", stopwatchState)
        } catch (e: JSONException) {
            Log.secE(
                TAG,
                "getJsonStringForCapsule() JSONException~!!"
            )
        }
        return jsonObject.toString()
    }

    fun handleGetStopWatchStatus(responseCallback: BixbyResponseCallback?) {
        val stateName: String
        val stopwatchState: Int = StopwatchData.stopwatchState
        // Maps the shared numeric state to a name: 1 gives "Running", 2 "Stopped", 3 "Reset", and
        // any other value, such as 0, gives "None".
        stateName = if (stopwatchState == 1) {
            "Running"
        } else if (stopwatchState == 2) {
            "Stopped"
        } else {
            if (stopwatchState == 3) "Reset" else "None"
        }
        val stopwatchStateData = getJsonStringForStopwatchState(stateName)
        AlarmLogger.logValue(
            "Stopwatch state data:",
            stopwatchStateData,
            TAG
        )
        // With a null callback the state is still built and logged, but it is sent nowhere.
        if (responseCallback != null) {
            responseCallback.onResponse(stopwatchStateData)
        }
    }

    fun handleStopwatchAction(
        context: Context,
        actionName: String?,
        responseCallback: BixbyResponseCallback?
    ) {
        val stopwatchBixbyActionHandler: StopwatchBixbyActionHandler
        Log.secD(
            TAG,
            "handleStopwatchAction() actionName : $actionName"
        )
        stopwatchBixbyActionHandler =
            StopwatchBixbyActionHandler(StopwatchBixbyActionListenerImpl(context))
        val mainHandler = Handler(Looper.getMainLooper())
        // The action is queued on the main looper rather than run here, so it executes after this
        // method has moved on to opening the app.
        mainHandler.post { stopwatchBixbyActionHandler.onAction(actionName) }
        // The app is opened only when it is hidden or showing another tab; if the stopwatch tab is
        // already visible, the success path is taken at once.
        if (!ClockUtilsBase.isAppVisible(context) || !ClockTab.isStopWatchTab()) {
            if (!BixbyCommonActionHandler.openClockAppWithTabIndex(context, ClockTab.STOPWATCH)) {
                responseCallback?.let {
                    mainHandler.post {
                        // A null actionName makes the callback receive null instead of a JSON
                        // string.
                        it.onResponse(actionName?.let { name ->
                            BixbyCommonActionHandler.getJsonStringForCapsule(
                                "failure",
                                name,
                                null
                            )
                        })
                    }
                }
                // The failure path sends the same broadcast as the success path, limited to the
                // clock package, with position 2.
                Intent("android.appwidget.taskwidget.clock.CHANGE_POSITION_FOR_BIXBY").apply {
                    putExtra("android.appwidget.taskwidget.clock.TASK_WIDGET_POSITION", 2)
                    setPackage("com.sec.android.app.clockpackage")
                    context.sendBroadcast(this)
                }
                // Returning here keeps the success reply from being posted after the failure
                // reply.
                return
            }
        }
        responseCallback?.let {
            // The reply is posted to the main thread, so it is queued behind the already posted
            // action.
            mainHandler.post {
                it.onResponse(actionName?.let { name ->
                    BixbyCommonActionHandler.getJsonStringForCapsule(
                        "success",
                        name,
                        null
                    )
                })
            }
        }
        Intent("android.appwidget.taskwidget.clock.CHANGE_POSITION_FOR_BIXBY").apply {
            putExtra("android.appwidget.taskwidget.clock.TASK_WIDGET_POSITION", 2)
            setPackage("com.sec.android.app.clockpackage")
            context.sendBroadcast(this)
        }
        return
    }

    fun handleStopwatchPunchOutAction(context: Context, appLinkData: Uri) {
        // lastPathSegment can be null, and then it is passed on as a null action name.
        val lastPathSegment = appLinkData.lastPathSegment
        AlarmLogger.logValue(
            "handleStopwatchPunchOutAction() actionName : ",
            lastPathSegment,
            TAG
        )
        // Passing no callback means only the action and the broadcast happen, with no reply sent.
        handleStopwatchAction(context, lastPathSegment, null)
    }
}
