/*
 * Handles assistant timer requests. Each entry point reads values from a parameter map or a
 * deep-link URI: hours, minutes, seconds, names, ids and flags. It can bring the clock app to the
 * timer tab, then hands each timer operation to a TimerBixbyActionHandler built for that call.
 * Replies go back through a BixbyResponseCallback as JSON strings, sometimes posted later on the
 * main looper so they are built after the actions were issued. Several values may arrive as
 * comma-separated strings; these are split into parallel lists that are walked by index. Timer
 * creation writes through the TimerDbRepo singleton and reads the new items back by UUID. Static
 * flags on TimerUtils, ClockUtils and TimerManager are shared state that several methods read or
 * set.
 */
package com.sec.android.app.clockpackage.bixby

import android.annotation.SuppressLint
import android.app.KeyguardManager
import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper

import com.samsung.android.sem.semSetPendingIntentAfterUnlock
import com.sec.android.app.clockpackage.common.util.ClockUtils
import com.sec.android.app.clockpackage.common.util.ClockUtilsBase
import com.sec.android.app.clockpackage.common.util.Log
import com.sec.android.app.clockpackage.common.viewmodel.ClockTab
import com.sec.android.app.clockpackage.timer.listener.TimerBixbyActionListenerImpl
import com.sec.android.app.clockpackage.timer.model.TimerData
import com.sec.android.app.clockpackage.timer.model.TimerItem
import com.sec.android.app.clockpackage.timer.model.TimerPresetItem
import com.sec.android.app.clockpackage.timer.repo.TimerDbRepo
import com.sec.android.app.clockpackage.timer.util.TimerBixbyActionHandler
import com.sec.android.app.clockpackage.timer.util.TimerManager
import com.sec.android.app.clockpackage.timer.util.TimerUtils

import com.sec.android.app.clockpackage.bixby.callback.BixbyResponseCallback

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import java.util.concurrent.TimeUnit

/**
 * Holds no state of its own besides constants; every entry point builds what it needs per call and
 * works through static helpers and the repository singleton.
 */
object BixbyTimerActionHandler {

    /**
     * Chooses what handleTimerDeeplinkAction does with the UI before acting: nothing, bring the
     * timer tab forward, or only set the picture-in-picture flag on TimerUtils.
     */
    enum class Mode {
        BACKGROUND,
        FOREGROUND,
        PIP
    }

    /**
     * These keys are read from incoming parameter maps and are also written as keys by
     * setTimerInfoJSON, so renaming one changes both the input and the reply format.
     */
    private const val PRESET_TIMER_ID_PARAM = "timerID"
    private const val PRESET_NAME_PARAM = "title"
    private const val PRESET_IS_ALL_PARAM = "isAll"
    private const val PRESET_HOUR_PARAM = "hour"
    private const val PRESET_MINUTE_PARAM = "minute"
    private const val PRESET_SECOND_PARAM = "second"
    private const val ALERTED_TIMER_PARAM = "alertedTimer"

    const val TAG = "BixbyTimerActionHandler"

    @JvmStatic
    fun handleShowTimerList(context: Context, responseCallback: BixbyResponseCallback?) {
        // The list flag is set before the app is opened so the timer tab comes up on its list;
        // handleShowTimerDetail sets the same flag to false.
        TimerUtils.setListVisible(context, true)
        openClockAppWithTabIndexB5(context, ClockTab.TIMER)

        // The reply is success whatever Boolean openClockAppWithTabIndexB5 returned.
        responseCallback?.onResponse(BixbyCommonActionHandler.getJsonStringForCapsule("success", "OpenClock", null))
    }

    @JvmStatic
    fun openClockAppWithTabIndexB5(context: Context, tabIndex: Int): Boolean {
        Log.secD(TAG, "openClockAppWithTabIndexB5 : $tabIndex")
        return try {
            val componentName = ComponentName(
                "com.sec.android.app.clockpackage",
                "com.sec.android.app.clockpackage.ClockPackage"
            )
            val intent = Intent(Intent.ACTION_MAIN)
            intent.putExtra("clockpackage.select.tab", tabIndex)
            intent.component = componentName
            // NEW_TASK is needed to start an activity from a non-activity context, and CLEAR_TASK
            // clears any existing task for the activity before it starts, so the tab extra arrives
            // with a fresh launch.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            if (ClockUtils.isAppRunningOnCoverScreen(context)) {
                // On the cover screen the activity is started only after the device is unlocked
                val keyguardManager = context.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
                // With request code 0 and FLAG_UPDATE_CURRENT, a matching earlier pending intent
                // gets the new extras, so the latest tab index wins; FLAG_IMMUTABLE stops the
                // receiver from changing the intent.
                val pendingIntent = PendingIntent.getActivity(
                    context, 0, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
                // This intent only carries option extras for the keyguard after-unlock call and is
                // never launched itself.
                val options = Intent()
                options.putExtra("ignoreKeyguardState", true)
                options.putExtra("runOnCover", false)
                options.putExtra("showCoverToast", true)
                keyguardManager.semSetPendingIntentAfterUnlock(pendingIntent, options)
            } else {
                context.startActivity(intent)
            }
            true
        } catch (e: Exception) {
            Log.secE(TAG, "ActivityNotFoundException:$e")
            false
        }
    }

    fun handleGetTimerRemainingTime(
        context: Context,
        paramsMap: Map<String, List<String>>?,
        responseCallback: BixbyResponseCallback?
    ) {
        // With a null map the lookup still runs, with zero millis, a null name, id -1 and a null
        // isAll; each key uses only the first value of its list.
        try {
            var inputMillis = 0L
            var timerName: String? = null
            var timerId = -1
            var isAll: String? = null

            if (paramsMap != null) {
                // A non-numeric value throws NumberFormatException, which the outer catch only
                // logs, so the callback then gets no reply at all.
                val hour = paramsMap[PRESET_HOUR_PARAM]?.get(0)?.toInt() ?: 0
                val minute = paramsMap[PRESET_MINUTE_PARAM]?.get(0)?.toInt() ?: 0
                val second = paramsMap[PRESET_SECOND_PARAM]?.get(0)?.toInt() ?: 0
                timerName = paramsMap[PRESET_NAME_PARAM]?.get(0) ?: ""
                // The id is replaced only when its key is present, so a missing id stays -1; a
                // missing name becomes an empty string and a missing isAll becomes the string
                // false.
                paramsMap[PRESET_TIMER_ID_PARAM]?.get(0)?.let { id -> timerId = id.toInt() }
                isAll = paramsMap[PRESET_IS_ALL_PARAM]?.get(0) ?: "false"
                inputMillis = TimerData.convertMillis(hour, minute, second)
            }

            val jsonString = getJsonResultTimerRemainingTime(context, inputMillis, timerName, timerId, isAll)
            Log.d(TAG, "GetTimerRemainingTime: $jsonString")
            if (responseCallback != null) {
                responseCallback.onResponse(jsonString)
            }
        } catch (e: Exception) {
            Log.secE(TAG, "handleGetTimerRemainingTime " + e.message)
        }
    }

    fun handleTimerPunchOutAction(context: Context, appLinkData: Uri) {
        // The action name is the URI's last path segment; the other values are query strings whose
        // defaults are later split on commas by handleTimerAction, e.g. the id default -1 becomes
        // the list [-1].
        val actionName = appLinkData.lastPathSegment

        var timerID = appLinkData.getQueryParameter("timerID") ?: "-1"
        val hour = appLinkData.getQueryParameter("hour") ?: "0"
        val minute = appLinkData.getQueryParameter("minute") ?: "0"
        val second = appLinkData.getQueryParameter("second") ?: "0"
        // The single-space default matters: getTimerNameList treats exactly one space as no names
        // and returns an empty list.
        val presetName = appLinkData.getQueryParameter("title") ?: " "
        // Only a present parameter can give true; getBooleanQueryParameter reads false or 0, in
        // any case, as false and every other value as true.
        val alertedTimer = appLinkData.getQueryParameter("alertedTimer") != null && appLinkData.getBooleanQueryParameter("alertedTimer", false)

        Log.secD(
            TAG,
            "handleTimerPunchOutAction() actionName : $actionName hour : $hour minute : $minute second : $second presetName : $presetName alertedTimer : $alertedTimer timerID : $timerID"
        )

        // The timer tab is brought forward before the action runs, and no callback is passed, so
        // this path sends no reply.
        openClockAppOrTimerTab(context)
        handleTimerAction(context, timerID, hour, minute, second, presetName, alertedTimer, actionName, null)
    }

    @SuppressLint("DefaultLocale")
    fun handleTimerDeeplinkAction(
        context: Context,
        paramsMap: Map<String, List<String>>?,
        responseCallback: BixbyResponseCallback?,
        actionName: String,
        mode: Mode
    ) {
        try {
            var timerID: String? = null
            var hour: String? = null
            var minute: String? = null
            var second: String? = null
            var presetName: String? = null
            var alertedTimer = false

            if (paramsMap != null) {
                presetName = paramsMap[PRESET_NAME_PARAM]?.get(0) ?: ""
                // Each time field is parsed and zero-padded to two digits, e.g. 5 becomes 05 and a
                // missing key becomes 00. Because toInt runs first, this path takes one number per
                // field; a comma list throws here and the outer catch logs it.
                hour = paramsMap[PRESET_HOUR_PARAM]?.get(0)?.let { String.format("%02d", it.toInt()) } ?: "00"
                minute = paramsMap[PRESET_MINUTE_PARAM]?.get(0)?.let { String.format("%02d", it.toInt()) } ?: "00"
                second = paramsMap[PRESET_SECOND_PARAM]?.get(0)?.let { String.format("%02d", it.toInt()) } ?: "00"
                timerID = paramsMap[PRESET_TIMER_ID_PARAM]?.get(0)
                // Only a case-insensitive true gives true; any other text or a missing key gives
                // false.
                alertedTimer = paramsMap[ALERTED_TIMER_PARAM]?.get(0)?.toBoolean() == true

                // Move the task widget to the timer position

                val intent = Intent("android.appwidget.taskwidget.clock.CHANGE_POSITION_FOR_BIXBY")
                // This broadcast goes out only when a parameter map is present, and setPackage
                // limits it to the clock package.
                intent.putExtra("android.appwidget.taskwidget.clock.TASK_WIDGET_POSITION", 1)
                intent.putExtra("android.appwidget.taskwidget.clock.TASK_WIDGET_TIMER_SCROLL_OPTION", 2)
                intent.setPackage("com.sec.android.app.clockpackage")
                context.sendBroadcast(intent)

            }

            Log.secD(
                TAG,
                actionName.toString() + " " + hour + " " + minute + " " + second + " " + timerID + " " + presetName + " " + alertedTimer
            )
            // BACKGROUND leaves the UI alone, and PIP only sets a static flag on TimerUtils
            // without opening anything here.
            when (mode) {
                Mode.BACKGROUND -> {}
                Mode.FOREGROUND -> openClockAppOrTimerTab(context)
                Mode.PIP -> TimerUtils.BixbyShowInPip = true
            }
            // With a null map every string is null, so all lists in handleTimerAction are empty
            // and no action runs, yet the callback still gets a reply after 200 ms.
            handleTimerAction(context, timerID, hour, minute, second, presetName, alertedTimer, actionName, responseCallback)
        } catch (e: Exception) {
            Log.secE(TAG, "handleTimerDeeplinkAction " + e.message)
        }
    }

    private fun openClockAppOrTimerTab(context: Context) {
        // When the app is visible and on its clock tabs, a tab-change broadcast switches tabs in
        // place, and nothing is sent if the timer tab is already current; otherwise the app is
        // launched at the timer tab.
        if (ClockUtilsBase.isAppVisible(context) && ClockUtilsBase.isApplicationIsInClockTab(context)) {
            if (ClockTab.getCurrentTab() != ClockTab.TIMER) {
                val intent = Intent("com.samsung.sec.android.clockpackage.alert.ACTION_TAB_CHANGE_REQUEST")
                intent.putExtra("clockpackage.select.tab", ClockTab.TIMER)
                intent.setPackage("com.sec.android.app.clockpackage")
                context.sendBroadcast(intent)
            }
        } else {
            BixbyCommonActionHandler.openClockAppWithTabIndex(context, ClockTab.TIMER)
        }
    }

    private fun handleTimerAction(
        context: Context,
        timerID: String?,
        hour: String?,
        minute: String?,
        second: String?,
        presetName: String?,
        alertedTimer: Boolean,
        actionName: String?,
        responseCallback: BixbyResponseCallback?
    ) {
        // One handler instance serves every iteration and is then read for the reply, so the JSON
        // reflects its state after all actions were issued.
        val bixbyTimerActionHandler = TimerBixbyActionHandler(TimerBixbyActionListenerImpl(context))

        val hourList = getIntegerTypeList(hour)
        val minuteList = getIntegerTypeList(minute)
        val secondList = getIntegerTypeList(second)
        val presetNameList: List<String> = getTimerNameList(presetName)
        val timerIDList: List<Int> = getIntegerTypeList(timerID)

        // The loop count is the longest of the hour, name and id lists, e.g. hours 1,2 with name
        // Tea and no id gives sizes 2, 1 and 0, so length 1 and indices 0 and 1.
        val length = maxOf(hourList.size, presetNameList.size, timerIDList.size) - 1

        // These keep the last value seen, so a shorter list's final entry carries over: with names
        // Tea and hours 1,2 both actions use Tea, and id stays -1 when no id was given.
        var tempPresetName: String = " "
        var tempTimerID = -1
        var inputMillis: Long = 0

        for (i in 0..length) {
            if (presetNameList.size - 1 >= i) {
                tempPresetName = presetNameList[i]
            }
            if (timerIDList.size - 1 >= i) {
                tempTimerID = timerIDList[i]
            }
            if (hourList.size - 1 >= i) {
                // Minute and second lists are indexed at the hour list's position, so each must
                // have at least as many entries as the hour list.
                inputMillis = TimerData.convertMillis(hourList[i], minuteList[i], secondList[i])
                Log.secD(
                    TAG,
                    "actionName: $actionName" + " presetName: $tempPresetName" +
                        "  hour: $hour" + " minute: $minute" + " second: $second" + " inputMillis: $inputMillis"
                )
            }
            handleTimerAction(context, tempTimerID, inputMillis, tempPresetName, alertedTimer, actionName, bixbyTimerActionHandler)
        }

        if (responseCallback != null) {
            val handler = Handler(Looper.getMainLooper())
            // The reply is posted 200 ms later on the main looper and built from the shared
            // handler's state at that moment.
            handler.postDelayed({
                responseCallback.onResponse(getJsonStringForTimer("success", actionName, bixbyTimerActionHandler))
            }, 200)
        }
    }

    private fun handleTimerAction(
        context: Context,
        timerID: Int,
        inputMillis: Long,
        presetName: String,
        alertedTimer: Boolean,
        actionName: String?,
        bixbyTimerActionHandler: TimerBixbyActionHandler
    ) {
        Log.secD(TAG, "handleTimerAction()")
        // A null action name makes this a no-op, so the caller's loop still runs but nothing is
        // executed.
        if (actionName != null) {
            bixbyTimerActionHandler.executeAction(context, actionName, presetName, inputMillis, timerID, alertedTimer)
        }
    }

    private fun getJsonStringForTimer(
        stateKey: String,
        actionName: String?,
        bixbyTimerActionHandler: TimerBixbyActionHandler
    ): String {
        // The reply shape is result, description and timers; only the three background action
        // names below select an array from the handler, and every other name leaves timers empty.
        var jsonArray  = JSONArray()
        val jsonObject = JSONObject()
        Log.secD(TAG, "stateKey = $stateKey, messageKey = $actionName")
        try {
            jsonObject.put("result", stateKey)
            jsonObject.put("description", actionName)

            if (actionName != null) {
                // Stop reports paused timers, Restart reports finished ones, and Resume reports
                // running ones.
                when (actionName) {
                    "StopTimerBackground" -> jsonArray =
                        bixbyTimerActionHandler.allPausedTimerJSON

                    "RestartCurrentTimerBackground" -> jsonArray =
                        bixbyTimerActionHandler.allFinishedTimerJson

                    "ResumeTimerBackground" -> jsonArray =
                        bixbyTimerActionHandler.allRunningTimerJSON
                }
            }
            jsonObject.put("timers", jsonArray)
            Log.secD(TAG, "jsonArray = $jsonObject")
        } catch (jsonException: JSONException) {
            Log.secE(TAG, "getJsonStringForCapsule() JSONException~!!")
        }
        // On a JSONException the partly filled object is still returned.
        return jsonObject.toString()
    }

    @SuppressLint("DefaultLocale")
    private fun handleGetPresetTimerInfoAction(
        context: Context,
        paramsMap: Map<String, List<String>>?,
        responseCallback: BixbyResponseCallback?
    ) {
        val bixbyTimerActionHandler = TimerBixbyActionHandler(TimerBixbyActionListenerImpl(context))
        var runningJsonArray = JSONArray()
        var presetName: String? = " "
        var inputMillis : Long = 0
        // Without a map nothing is parsed, presetName stays a single space and millis stay 0; a
        // parse error returns early and no reply is sent.
        if(paramsMap != null)
            try {
                presetName = paramsMap[PRESET_NAME_PARAM]?.get(0)
                val hour: String = paramsMap[PRESET_HOUR_PARAM]?.get(0)?.let { String.format("%02d", it.toInt()) } ?: "00"
                val minute: String = paramsMap[PRESET_MINUTE_PARAM]?.get(0)?.let { String.format("%02d", it.toInt()) } ?: "00"
                val second: String = paramsMap[PRESET_SECOND_PARAM]?.get(0)?.let { String.format("%02d", it.toInt()) } ?: "00"
                // Example: hour 1, minute 30, second 5 gives 3,600,000 + 1,800,000 + 5,000 =
                // 5,405,000 ms.
                inputMillis = TimeUnit.HOURS.toMillis(hour.toInt().toLong()) +
                        TimeUnit.MINUTES.toMillis(minute.toInt().toLong()) +
                        TimeUnit.SECONDS.toMillis(second.toInt().toLong())

                // The parts are derived again from the total, which normalises overflow: hour 0
                // with minute 90 gives 5,400,000 ms, then hour 01, minute 30 and second 00; hours
                // past 24 wrap, so 25 becomes 01.
                val currentHour = TimeUnit.MILLISECONDS.toHours(inputMillis) % 24
                val currentMinute = TimeUnit.MILLISECONDS.toMinutes(inputMillis) % 60
                val currentSecond = TimeUnit.MILLISECONDS.toSeconds(inputMillis) % 60
                val currentHoursFormatted = String.format("%02d",currentHour)
                val currentMinutesFormatted = String.format("%02d",currentMinute)
                val currentSecondsFormatted = String.format("%02d",currentSecond)

                Log.secD(TAG, "handleGetPresetTimerInfoAction presetName: $presetName" + " hour: $currentHoursFormatted" +
                        " minute: $currentMinutesFormatted" + " second: $currentSecondsFormatted" + " inputMillis: $inputMillis")

                // The return value is not used here; the handler's properties are read only after
                // this call.
                bixbyTimerActionHandler.findPresetTimerId(presetName, currentHoursFormatted, currentMinutesFormatted,
                        currentSecondsFormatted, inputMillis)

            } catch (e: Exception) {
                Log.secE(TAG, "handleGetPresetTimerInfoAction " + e.message)
                return
            }

        val timerManager = TimerManager.getInstance()

        // presetName is null only when a map lacks the title key, so the running-timer lookup is
        // skipped only when the title is missing and the duration is zero.
        runningJsonArray = if (inputMillis > 0 || presetName != null) {
            bixbyTimerActionHandler.getRunningTimerJSON(inputMillis, presetName)
        } else {
            JSONArray()
        }

        val allTimers = bixbyTimerActionHandler.allTimerJSON
        bixbyTimerActionHandler.allSetTimers
        val allPresetTimers = bixbyTimerActionHandler.allSetTimers
        val duplicatePresetTimerCheck = bixbyTimerActionHandler.isADuplicateTimer
        val clockAppVersion = ClockUtilsBase.getVersionInfo(context)
        var jsonObject = JSONObject()

        try {
            jsonObject.put("result", "success")
            jsonObject.put("description", "Get Timer Info")
            jsonObject.put("timers", runningJsonArray)
            jsonObject.put("presetTimerCount", allPresetTimers)
            jsonObject.put("duplicatePresetTimerCheck", duplicatePresetTimerCheck)
            jsonObject.put("appVersion", clockAppVersion)
            jsonObject.put("ActiveTimersCount", bixbyTimerActionHandler.activeTimersCount)
            jsonObject.put("AnyTimersAlerted", ClockUtils.sIsTimerAlertStarted)
            // The alerted count is 0 unless the timer-service flag is set, even if the completed
            // list has entries.
            jsonObject.put("AlertedTimersCount", if(ClockUtils.sIsTimerServiceRunning) TimerUtils.sCompletedTimers.size else 0)
            jsonObject.put("isPIPMode", timerManager.isTimerAllowPipModeOn)
            jsonObject.put("activePIPWindow", TimerManager.mIsPipShowing)
            // Reports the inverse of the list-visible flag that handleShowTimerList and
            // handleShowTimerDetail set.
            jsonObject.put("TimerDetailScreen", !TimerUtils.isListVisible(context))
            // These two values are fixed in code, not read from settings.
            jsonObject.put("isMultiTimerEnabled", true)
            jsonObject.put("MaxPresetTimerLimit", 20)
            jsonObject.put("allTimers", allTimers)
        } catch (e: JSONException) {
            Log.secE(TAG, "handle get timerState () JSONException")
        }

        Log.d(TAG, "Result: $jsonObject")
        responseCallback?.onResponse(jsonObject.toString())
    }

    fun handleGetTimerState(
        context: Context,
        actionName: String,
        paramsMap: Map<String, List<String>>?,
        callback: BixbyResponseCallback?
    ) {
        // Only the log uses the action name; the reply is the preset-info JSON for every action.
        Log.secD(TAG, "handleGetTimerState() actionName : $actionName paramsMap : $paramsMap")
        handleGetPresetTimerInfoAction(context, paramsMap, callback)
    }

    fun handleGetPresetTimerList(context: Context, responseCallback: BixbyResponseCallback?) {
        val contentResolver = context.contentResolver
        val presetTimerList = TimerPresetItem.getAllPreset(contentResolver, null)
        val jsonObject = JSONObject()
        try {
            // An empty preset list gives failure with description NoPresetTimers and no timers
            // key.
            if (presetTimerList.size <= 0) {
                jsonObject.put("result", "failure")
                jsonObject.put("description", "NoPresetTimers")
            } else {
                val timerArray = JSONArray()
                for (i in presetTimerList.indices) {
                    val jsonObject2 = JSONObject()
                    val timerTimeObject = JSONObject()
                    jsonObject2.put("timerID", presetTimerList[i].id)
                    val time = presetTimerList[i].time
                    // The stored time is split on colons; a time of 00:05:30 gives hours 00,
                    // minutes 05 and seconds 30, sent as strings. All three parts must be present,
                    // since trailing empty pieces are dropped before indexing.
                    val timeFormatArr = time.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                    timerTimeObject.put("periodHours", timeFormatArr[0])
                    timerTimeObject.put("periodMinutes", timeFormatArr[1])
                    timerTimeObject.put("periodSeconds", timeFormatArr[2])
                    jsonObject2.put("timerTime", timerTimeObject)
                    jsonObject2.put("name", presetTimerList[i].name)
                    timerArray.put(jsonObject2)
                }
                jsonObject.put("result", "success")
                jsonObject.put("description", "success")
                jsonObject.put("timers", timerArray)
            }
        } catch (jsonException: JSONException) {
            Log.secE(TAG, "getJsonStringForCapsule() JSONException~!!")
        }
        Log.d(TAG, "preset timer info:$jsonObject")
        responseCallback?.onResponse(jsonObject.toString())
    }

    private fun getIntegerTypeList(data: String?): ArrayList<Int> {
        val intList = ArrayList<Int>()
        if (data != null) {
            // Every Unicode separator character (\p{Z}, spaces included) is removed before
            // splitting, so 1, 2,3 gives [1, 2, 3]; null gives an empty list.
            val stripped = data.replace("\\p{Z}".toRegex(), "")
            // Trailing empty pieces are dropped, so 1,2, gives [1, 2], but an empty inner piece as
            // in 1,,2 throws NumberFormatException to the caller.
            val tempList = stripped.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            for (temp in tempList) {
                Log.d(TAG, "getFloatTypeList: " + temp.toInt())
                intList.add(temp.toInt())
            }
        }
        return intList
    }

    private fun getTimerNameList(timerNameList: String?): ArrayList<String> {
        Log.i(TAG, "timerNameList = $timerNameList")
        val nameList = ArrayList<String>()
        // Null or exactly one space gives an empty list; otherwise the string is split on commas
        // without trimming, so surrounding spaces stay in each name and trailing empty pieces are
        // dropped.
        if (timerNameList != null && timerNameList != " ") {
            val tempList = timerNameList.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            for (name in tempList) {
                Log.d(TAG, "getTimerNameList: $name")
                nameList.add(name)
            }
        }
        return nameList
    }

    private fun getTimerState(item: TimerItem): String {
        // State 1 maps to Started and every other value to Stopped, unlike getTimeDetails, which
        // also reports 4 as Alerted.
        return if (item.mTimerState == 1) "Started" else "Stopped"
    }

    @JvmStatic
    fun handleDismissTimerAction(context: Context, callback: BixbyResponseCallback) {
        // Acts only while the alert-started flag is set; otherwise nothing changes and the reply
        // is failure.
        if (ClockUtils.sIsTimerAlertStarted) {
            // The PiP dismiss flag is set before the broadcast. sendBroadcast does not wait for
            // receivers, so the finished timers are deleted and the elapsed counter reset right
            // after sending, whether or not the broadcast was handled.
            TimerUtils.BixbyDismissPip = true
            val intent = Intent()
            intent.setPackage("com.sec.android.app.clockpackage")
            intent.action = "com.sec.android.clockpackage.timer.FINISH_ALERT"
            context.sendBroadcast(intent)
            TimerUtils.deleteFinishedTimers(context)
            TimerManager.sElapsedMillis = 0
            callback.onResponse(BixbyCommonActionHandler.getJsonStringForCapsule("success", "DismissTimer", null))
        } else {
            callback.onResponse(BixbyCommonActionHandler.getJsonStringForCapsule("failure", "DismissTimer", null))
        }
    }

    private fun getJsonResultTimerRemainingTime(context: Context, inputMillis: Long, timerName: String?, timerId: Int, isAll: String?): String {
        val bixbyTimerActionHandler = TimerBixbyActionHandler(TimerBixbyActionListenerImpl(context))
        val timerItems = bixbyTimerActionHandler.getAllTimer(context, inputMillis, timerName, timerId, isAll)
        val jsonObject = JSONObject()
        val timerArray = JSONArray()
        return try {
            // No matching timers gives failure with an empty remainingTimeDetails array and no
            // timerAlert key.
            if (timerItems.isEmpty()) {
                jsonObject.put("result", "failure")
                jsonObject.put("description", "NoTimerRunning")
                jsonObject.put("remainingTimeDetails", timerArray)
            } else {
                jsonObject.put("result", "success")
                jsonObject.put("description", "Success")
                for (timeItem in timerItems) {
                    // A null item still adds a null entry, so the array has one entry per returned
                    // item.
                    val timerTimeObject = if(timeItem != null) getTimeDetails(context, timeItem) else null;
                    timerArray.put(timerTimeObject)
                }
                jsonObject.put("remainingTimeDetails", timerArray)
                jsonObject.put("timerAlert", false)
            }
            jsonObject.toString()
        } catch (e: JSONException) {
            // On a JSONException the result is an empty string, which handleGetTimerRemainingTime
            // still passes to the callback.
            Log.secE(TAG, e.message)
            ""
        }
    }

    private fun setTimerInfoJSON(item: TimerItem): JSONObject {
        val jsonObject = JSONObject()
        // Reports the original input duration, not the remaining time, under the same hour, minute
        // and second keys used for input parameters.
        val timeString = TimerUtils.makeTimeString(item.mTimerOriginalInputTime)
        // The time string must split into three parts; with fewer, the indexing below throws an
        // exception that the JSONException catch does not handle.
        val timeFormat = timeString.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        try {
            jsonObject.put(PRESET_TIMER_ID_PARAM, item.mTimerID)
            jsonObject.put("timerState", getTimerState(item))
            jsonObject.put(PRESET_NAME_PARAM, item.mTimerName)
            jsonObject.put(PRESET_HOUR_PARAM, timeFormat[0])
            jsonObject.put(PRESET_MINUTE_PARAM, timeFormat[1])
            jsonObject.put(PRESET_SECOND_PARAM, timeFormat[2])
        } catch (je: JSONException) {
            Log.secE(TAG, "setTimerInfoJson() Exception")
        }
        return jsonObject
    }

    fun handleCreateTimers(context: Context, paramsMap: Map<String, List<String>>?, responseCallback: BixbyResponseCallback?) {
        // The repository singleton gets the context before any other repository call in this
        // method.
        TimerDbRepo.getInstance().setContext(context)
        var timerInputTimes: ArrayList<Int>? = null
        if (paramsMap != null && paramsMap["originalDurationMs"] != null) {
            // The list's toString form has its brackets stripped, e.g. [60000, 120000] becomes
            // 60000, 120000, which getIntegerTypeList parses to [60000, 120000].
            timerInputTimes = getIntegerTypeList(paramsMap["originalDurationMs"].toString().replace("[", "").replace("]", ""))
        }

        Log.d(TAG, "handleCreateTimers() " + timerInputTimes?.size)

        var timerState = 0
        var isAdded = true
        val bixbyTimerActionHandler = TimerBixbyActionHandler(TimerBixbyActionListenerImpl(context))
        if (timerInputTimes != null && timerInputTimes.isNotEmpty()) {
            var timerNames: ArrayList<String>? = null
            if (paramsMap != null) {
                if (paramsMap["timerName"] != null) {
                    // Split on commas only, so in "[Tea, Eggs]" every name after the first keeps
                    // its leading space until it is trimmed below.
                    timerNames = getTimerNameList(paramsMap["timerName"].toString().replace("[", "").replace("]", ""))
                }
            }

            var timerStates: ArrayList<String>? = null
            if (paramsMap != null && paramsMap["timerState"] != null) {
                // Names and states are indexed by each duration's position, so when present they
                // need at least as many entries as there are durations.
                timerStates = getTimerNameList(paramsMap["timerState"].toString().replace("[", "").replace("]", ""))
            }

            val jsonObject = JSONObject()
            val timersJsonArray = JSONArray()
            var elapsedTime = 0
            var remainingTime: Long

            val uuidList = ArrayList<String>()
            for (i in timerInputTimes.indices) {
                val state = timerStates?.get(i)?.trim()
                // States are trimmed before matching; Started gives 1, Stopped gives 2, and
                // anything else, including a missing state list, gives 1.
                timerState = when (state) {
                    "Started" -> 1
                    "Stopped" -> 2
                    else -> 1
                }
                // Each duration is in milliseconds within Int range. It serves as both the elapsed
                // and the remaining time, and the end time is now plus that duration.
                elapsedTime = timerInputTimes[i]
                val timerName = timerNames?.get(i)?.trim()
                remainingTime = timerInputTimes[i].toLong()
                // The count is checked against 20 on every pass, so creation stops at the first
                // timer that would exceed it. Timers inserted before that stay and are still
                // reported, but the result becomes failure with TimerMaxExceed.
                val isAdd =  TimerDbRepo.getInstance().getTimerCount() < 20

                if (isAdd) {
                    val timerItem = TimerItem(timerState, elapsedTime.toLong(), System.currentTimeMillis() + remainingTime, remainingTime, timerName ?: "", System.currentTimeMillis(), TimerUtils.getTimerCount(context) + 1)

                    TimerDbRepo.getInstance().insert(timerItem, context, true)
                    // The database assigns the id, so it is looked up by the item's UUID after
                    // insert; only then can the map and remaining-time entries be keyed by it.
                    val timerId = TimerDbRepo.getInstance().getTimerIdFromUUID(timerItem.mUUID)
                    timerItem.mTimerID = timerId.toLong()
                    TimerDbRepo.getInstance().insertTimerItemInMap(timerId, timerItem)
                    TimerDbRepo.getInstance().putRemainingTime(timerId, timerItem.mTimerInputTime)

                    val handler= Handler(Looper.getMainLooper())
                    // Starting is posted to the main looper, so when this method runs on the main
                    // thread each start happens only after the method returns.
                    handler.post {
                        TimerDbRepo.getInstance().startTimer(timerId, timerItem.mTimerInputTime, timerItem.mTimerName, context)
                    }

                    uuidList.add(timerItem.mUUID)
                } else {
                    isAdded = false
                    break
                }
            }
            // The database and map are refreshed after the loop and before the created items are
            // read back by UUID for the reply.
            TimerDbRepo.getInstance().updateTimersInDb()
            TimerDbRepo.getInstance().updateHashMap()

            for (uuid in uuidList) {
                val timerItem = TimerDbRepo.getInstance().getTimerItem(TimerDbRepo.getInstance().getTimerIdFromUUID(uuid))
                // An item the repository no longer returns is reported as a null array entry.
                val timerInfoObj = if(timerItem != null) setTimerInfoJSON(timerItem) else null
                timersJsonArray.put(timerInfoObj)
            }

            // The screen refresh is delayed 300 ms on the main looper, while the update
            // notification is sent at once.
            Handler(Looper.getMainLooper()).postDelayed({ TimerManager.getInstance().updateScreen() }, 300)
            TimerUtils.notifyTimerUpdate(context)
            jsonObject.put("result", if (isAdded) "success" else "failure")
            jsonObject.put("description", if (isAdded) "CreateTimers success" else "TimerMaxExceed")
            jsonObject.put("timers", timersJsonArray)
            responseCallback?.onResponse(jsonObject.toString())
        } else {
            Log.e(TAG, "duration provided is null or empty")
            // This action name matches none of getJsonStringForTimer's three cases, so the reply
            // carries an empty timers array.
            responseCallback?.onResponse(getJsonStringForTimer("failure", "ParamsMap duration provided is " + "null or empty", bixbyTimerActionHandler))
        }
    }

    fun handleShowTimerDetail(context: Context, responseCallback: BixbyResponseCallback?) {
        // Clears the list flag so the timer tab opens on its detail view, then launches through
        // BixbyCommonActionHandler rather than openClockAppWithTabIndexB5.
        TimerUtils.setListVisible(context, false)
        BixbyCommonActionHandler.openClockAppWithTabIndex(context, ClockTab.TIMER)
        responseCallback?.onResponse(BixbyCommonActionHandler.getJsonStringForCapsule("success", "OpenClock", null))
    }

    private fun getTimeDetails(context: Context, timerItem: TimerItem): JSONObject {
        val timerDbRepo = TimerDbRepo.getInstance()
        timerDbRepo.setContext(context)

        Log.d(TAG, "getTimeDetails : " + timerItem.mTimerID+"  "+timerItem.mTimerState+ " "+timerDbRepo.getRemainMillis(timerItem.mTimerID.toInt()))

        // Remaining time comes from the repository by timer id, while timeValue is the original
        // input duration; both results are read at indices 0, 1 and 2 as hours, minutes and
        // seconds.
        val remainingTimeTemp = ClockUtils.getTimeFromMillisToHour(timerDbRepo.getRemainMillis(timerItem.mTimerID.toInt()))
        val timeValue = ClockUtils.getTimeFromMillisToHour(timerItem.mTimerOriginalInputTime)

        val jsonObject = JSONObject()
        try {
            val remainingTime = JSONObject()
            remainingTime.put("periodHours", remainingTimeTemp.get(0))
            remainingTime.put("periodMinutes", remainingTimeTemp.get(1))
            remainingTime.put("periodSeconds", remainingTimeTemp.get(2))

            val timerTimeObject = JSONObject()
            timerTimeObject.put("periodHours", timeValue[0])
            timerTimeObject.put("periodMinutes", timeValue[1])
            timerTimeObject.put("periodSeconds", timeValue[2])

            jsonObject.put("id", timerItem.mTimerID)
            jsonObject.put("timeValue", timerTimeObject)
            jsonObject.put("timername", timerItem.mTimerName)
            // States other than 1, 2 and 4 leave out the timerState key entirely.
            when(timerItem.mTimerState)
            {
                1-> jsonObject.put("timerState", "Started")
                2-> jsonObject.put("timerState", "Stopped")
                4-> jsonObject.put("timerState", "Alerted")
            }

            jsonObject.put("remainingTime", remainingTime)
        } catch (e: JSONException) {
            Log.secE(TAG, "JSONException $e")
        }
        return jsonObject
    }
}
