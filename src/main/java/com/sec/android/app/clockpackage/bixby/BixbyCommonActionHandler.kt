/*
 * Launches clock screens for Bixby requests and reports each outcome as a JSON string.
 * handleOpenClockAction and handleOpenVolumeActivityAction start an activity on the display from
 * StateUtils.getLaunchDisplayId, then pass a success or failure JSON from getJsonStringForCapsule
 * to the callback. handleOpenClockPunchOutAction does the same launch from URI query parameters
 * but has no callback. openClockAppWithTabIndex reports its outcome as a Boolean instead. When a
 * timer id is present, the static TimerData fields are set before the launch so the opened app can
 * read them.
 */
package com.sec.android.app.clockpackage.bixby

import android.app.ActivityOptions
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri

import com.samsung.android.view.SemWindowManager
import com.sec.android.app.clockpackage.alarm.model.AlarmLogger
import com.sec.android.app.clockpackage.common.util.ClockUtils
import com.sec.android.app.clockpackage.common.util.Feature
import com.sec.android.app.clockpackage.common.util.Log
import com.sec.android.app.clockpackage.common.util.StateUtils
import com.sec.android.app.clockpackage.common.viewmodel.ClockTab
import com.sec.android.app.clockpackage.timer.model.TimerData

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import com.sec.android.app.clockpackage.bixby.callback.BixbyResponseCallback

object BixbyCommonActionHandler {
    const val TAG = "BixbyCommonActionHandler"

    fun handleOpenClockAction(
        context: Context,
        clockType: String?,
        clockWidgetTabId: String?,
        responseCallback: BixbyResponseCallback,
        timerId: Int? = null,
        alarmId: Int? = null,
    ) {
        Log.secD(
            TAG,
            "OpenClock timerId=$timerId clockType=$clockType alarmId=$alarmId",
        )
        try {
            // The shared TimerData fields must be set before startActivity, because the launched
            // screen reads them.
            if (timerId != null) {
                TimerData.isAppOpenedByPIP = true
                TimerData.sTimerCurrentId = timerId
            }
            val componentName =
                ComponentName(
                    "com.sec.android.app.clockpackage",
                    "com.sec.android.app.clockpackage.ClockPackage",
                )
            val intent = Intent()
            intent.apply {
                action = Intent.ACTION_MAIN
                // A non-numeric clockType throws NumberFormatException, which the catch below
                // turns into a failure response. A null clockType keeps the current tab.
                putExtra("clockpackage.select.tab", clockType?.toInt() ?: ClockTab.getCurrentTab())
                putExtra(
                    "highlight_alarm_id",
                    alarmId ?: -1,
                )
                // NEW_TASK allows launching from a non-activity context, and CLEAR_TASK clears any
                // existing task before the activity starts.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                addCategory(Intent.CATEGORY_LAUNCHER)
                component = componentName
            }
            val displayId = StateUtils.getLaunchDisplayId(context)
            val options = ActivityOptions.makeBasic()
            options?.setLaunchDisplayId(displayId)
            context.startActivity(intent, options?.toBundle())

            // After the launch, a broadcast confined to the clock package sends the tab position
            // for the task widget. A null clockWidgetTabId falls back to the current tab.
            val extraIntent = Intent("android.appwidget.taskwidget.clock.CHANGE_POSITION_FOR_BIXBY")
            with(extraIntent) {
                putExtra(
                    "android.appwidget.taskwidget.clock.TASK_WIDGET_POSITION",
                    clockWidgetTabId?.toInt() ?: ClockTab.getCurrentTab(),
                )
                setPackage("com.sec.android.app.clockpackage")
            }
            context.sendBroadcast(extraIntent)

            // No context is passed, so the response has no volume fields.
            val jsonString =
                getJsonStringForCapsule("success", "OpenClock", null)
            responseCallback.onResponse(jsonString)
        } catch (e: Exception) {
            AlarmLogger.logException(e, "ActivityNotFoundException:", TAG)
            val jsonString =
                getJsonStringForCapsule("failure", "OpenClock", null)
            responseCallback.onResponse(jsonString)
        }
    }

    /**
     * There is no try and no callback, so errors go to the caller. A missing clockType throws
     * through the !! below, and a non-numeric alarmId throws NumberFormatException. A non-numeric
     * timerID only becomes null.
     */
    fun handleOpenClockPunchOutAction(
        context: Context,
        appLinkData: Uri,
    ) {
        val tabId = appLinkData.getQueryParameter("clockType")
        val timerIdParam = appLinkData.getQueryParameter("timerID")
        // timerIdParam serves only as a presence check; the same query parameter is read again
        // for the value.
        val timerId = if (timerIdParam != null) appLinkData.getQueryParameter("timerID")?.toIntOrNull() else null

        Log.secD(
            TAG,
            "OpenClock tabID : $tabId $timerId",
        )
        // -1 means no alarm is highlighted when the link has no alarmId.
        var alarmId = -1
        if (appLinkData.getQueryParameter("alarmId") != null) {
            alarmId = appLinkData.getQueryParameter("alarmId")!!.toInt()
        }
        val componentName =
            ComponentName(
                "com.sec.android.app.clockpackage",
                "com.sec.android.app.clockpackage.ClockPackage",
            )
        if (timerId != null) {
            TimerData.isAppOpenedByPIP = true
            TimerData.sTimerCurrentId = timerId
        }
        val intent = Intent()
        intent.apply {
            action = Intent.ACTION_MAIN
            putExtra("clockpackage.select.tab", tabId!!.toInt())
            putExtra("highlight_alarm_id", alarmId)
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            addCategory(Intent.CATEGORY_LAUNCHER)
            component = componentName
        }
        val displayId = StateUtils.getLaunchDisplayId(context)
        val options = ActivityOptions.makeBasic()
        options?.setLaunchDisplayId(displayId)
        context.startActivity(intent, options?.toBundle())
    }

    fun handleOpenVolumeActivityAction(
        context: Context,
        responseCallback: BixbyResponseCallback,
    ) {
        Log.secD(TAG, "Start Volume Activity")
        try {
            val componentName =
                ComponentName(
                    "com.sec.android.app.clockpackage",
                    "com.sec.android.app.clockpackage.alarm.ui.activity.AlarmVolumeActivity",
                )
            val intent = Intent(Intent.ACTION_MAIN)
            with(intent) {
                // CLEAR_TOP is used here instead of CLEAR_TASK, so an existing task keeps the
                // activities below this one.
                flags =
                    Intent.FLAG_ACTIVITY_NEW_TASK or
                    Intent.FLAG_ACTIVITY_CLEAR_TOP
                component = componentName
            }
            val displayId = StateUtils.getLaunchDisplayId(context)
            val options = ActivityOptions.makeBasic()
            options?.setLaunchDisplayId(displayId)
            context.startActivity(intent, options?.toBundle())
            val jsonString =
                getJsonStringForCapsule("success", "OpenVolumeActivity", null)
            responseCallback.onResponse(jsonString)
        } catch (e: Exception) {
            AlarmLogger.logException(e, "ActivityNotFoundException:", TAG)
            val jsonString =
                getJsonStringForCapsule("failure", "OpenVolumeActivity", null)
            responseCallback.onResponse(jsonString)
        }
    }

    fun openClockAppWithTabIndex(
        context: Context,
        tabIndex: Int,
    ): Boolean {
        Log.secD(TAG, "openClockAppWithTabIndex : $tabIndex")
        // Opening is refused when the device is folded, the cover widget is supported and opening
        // on the cover screen is not allowed. In that case the method returns false without
        // launching.
        if (Feature.isAllowedToOpenAppOnCoverScreen().not() &&
            SemWindowManager.getInstance().isFolded && Feature.isCoverWidgetSupported()
        ) {
            return false
        }
        try {
            val componentName =
                ComponentName(
                    "com.sec.android.app.clockpackage",
                    "com.sec.android.app.clockpackage.ClockPackage",
                )
            val intent = Intent(Intent.ACTION_MAIN)
            with(intent) {
                putExtra("clockpackage.select.tab", tabIndex)
                component = componentName
                flags =
                    Intent.FLAG_ACTIVITY_NEW_TASK or
                    Intent.FLAG_ACTIVITY_CLEAR_TASK
            }
            // Unlike the other launchers, no display id is set, so the system chooses the display.
            context.startActivity(intent)
            return true
        } catch (e: Exception) {
            AlarmLogger.logException(e, "ActivityNotFoundException:", TAG)
            return false
        }
    }

    /**
     * With context null, the commonVolumeEnabled and commonVolumeLevel keys are left out entirely.
     * All callers in this object omit context.
     */
    fun getJsonStringForCapsule(
        stateKey: String,
        messageKey: String,
        jsonArray: JSONArray?,
        context: Context? = null,
    ): String {
        val jsonObject = JSONObject()

        Log.secD(
            TAG,
            "stateKey = $stateKey, messageKey = $messageKey",
        )

        try {
            jsonObject.put("result", stateKey)
            jsonObject.put("description", messageKey)
            if (jsonArray != null) {
                Log.secD(
                    TAG,
                    "jsonArray = $jsonArray",
                )
                jsonObject.put("alarms", jsonArray)
            }
            context?.let {
                val sameVolumeSetInTransSvc = ClockUtils.getSameVolumeForAllAlarms(context)
                jsonObject.put("commonVolumeEnabled", sameVolumeSetInTransSvc.toString())
                if (sameVolumeSetInTransSvc) {
                    jsonObject.put("commonVolumeLevel", ClockUtils.getStreamAlarmVolume(context))
                }
            }
        } catch (jsonException: JSONException) {
            // The partly filled object is still returned after this error.
            Log.secE(TAG, "getJsonStringForCapsule() JSONException~!!")
        }

        return jsonObject.toString()
    }
}
