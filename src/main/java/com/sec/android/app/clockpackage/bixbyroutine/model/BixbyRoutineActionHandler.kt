/*
 * Carries out the clock app's routine actions: turning chosen alarms on or off, starting a timer
 * of a given length, and starting the stopwatch, along with undoing each of these. The routines
 * framework first asks whether a tag is valid, then asks for a label for its parameters, and
 * finally calls the perform or reverse callbacks. Each of those callbacks dispatches on the same
 * four tag strings to a private helper. Alarm actions share one preferences entry: the forward run
 * records which alarms were already in the requested state, and the reverse run reads that entry
 * so it can skip them. Timer and stopwatch work is posted on the main looper with short delays, so
 * that the Clock screen opens before the timer or stopwatch acts.
 */
package com.sec.android.app.clockpackage.bixbyroutine.model

import android.annotation.SuppressLint
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.widget.Toast

import com.samsung.android.sdk.routines.v3.annotation.RoutineMetadataSpecs
import com.samsung.android.sdk.routines.v3.data.ActionResult
import com.samsung.android.sdk.routines.v3.data.ActionResult.ResultCode
import com.samsung.android.sdk.routines.v3.data.ActionValidity
import com.samsung.android.sdk.routines.v3.data.ErrorContents
import com.samsung.android.sdk.routines.v3.data.ParameterValues
import com.samsung.android.sdk.routines.v3.data.parameter.type.StringParameter
import com.samsung.android.sdk.routines.v3.interfaces.ActionResultCallback
import com.samsung.android.sdk.routines.v3.interfaces.ResponseCallback
import com.samsung.android.sdk.routines.v3.interfaces.RoutineActionHandler
import com.samsung.android.sdk.routines.v3.template.UiTemplate
import com.sec.android.app.clockpackage.bixbyroutine.metadata.StartStopwatchActionSpec
import com.sec.android.app.clockpackage.bixbyroutine.metadata.StartTimerActionSpec
import com.sec.android.app.clockpackage.bixbyroutine.metadata.TurnOffAlarmsActionSpec
import com.sec.android.app.clockpackage.bixbyroutine.metadata.TurnOnAlarmsActionSpec
import com.sec.android.app.clockpackage.bixbyroutine.util.BixbyRoutineUtils
import com.sec.android.app.clockpackage.common.util.ActivityUtils
import com.sec.android.app.clockpackage.common.util.ClockLog
import com.sec.android.app.clockpackage.common.util.CommonUtil
import com.sec.android.app.clockpackage.alarm.repo.AlarmMainDbRepo
import com.sec.android.app.clockpackage.alarm.repo.AlarmMainDbRepoHelper
import com.sec.android.app.clockpackage.alarm.repo.AlarmNotificationHelper
import com.sec.android.app.clockpackage.bixbyroutine.R
import com.sec.android.app.clockpackage.common.viewmodel.ClockTab
import com.sec.android.app.clockpackage.stopwatch.model.StopwatchData
import com.sec.android.app.clockpackage.stopwatch.repo.StopwatchManager
import com.sec.android.app.clockpackage.stopwatch.repo.StopwatchManagerProvider
import com.sec.android.app.clockpackage.timer.model.TimerItem
import com.sec.android.app.clockpackage.timer.repo.TimerDbRepo
import com.sec.android.app.clockpackage.timer.service.TimerNotificationService
import com.sec.android.app.clockpackage.timer.viewmodel.TimerOrchestrator

import java.util.Arrays
import java.util.Locale

/**
 * Registers the metadata specs of the four actions whose tags this handler answers to.
 */
@RoutineMetadataSpecs(
    values = [
        TurnOnAlarmsActionSpec::class,
        TurnOffAlarmsActionSpec::class,
        StartTimerActionSpec::class,
        StartStopwatchActionSpec::class
    ]
)
class BixbyRoutineActionHandler : RoutineActionHandler {
    override fun checkValidity(
        context: Context,
        tag: String,
        parameterValues: ParameterValues,
        instanceId: Long,
        responseCallback: ResponseCallback<ActionValidity>
    ) {
        // The superclass call comes first, and then exactly one response is sent for each request:
        // VALID for the four known tags and NOT_AVAILABLE for any other tag.
        super.checkValidity(context, tag, parameterValues, instanceId, responseCallback)
        ClockLog.info(TAG, "checkValidity $tag : $parameterValues")
        when (tag) {
            "turn_on",
            "turn_off",
            "start_timer",
            "start_stopwatch" -> responseCallback.setResponse(ActionValidity.Default(ActionValidity.Validity.VALID))
            else -> responseCallback.setResponse(ActionValidity.Default(ActionValidity.Validity.NOT_AVAILABLE))
        }
    }

    override fun getCurrentParameterValues(
        context: Context,
        tag: String,
        parameterValues: ParameterValues,
        instanceId: Long,
        responseCallback: ResponseCallback<ParameterValues>
    ) {
        // Returns the values it received unchanged, so no state is read back from the app.
        responseCallback.setResponse(parameterValues)
    }

    override fun getParameterLabel(
        context: Context,
        tag: String,
        parameterValues: ParameterValues,
        instanceId: Long,
        responseCallback: ResponseCallback<String>
    ) {
        ClockLog.info(TAG, "getParameterLabel: $tag : $parameterValues")
        // A tag that matches no branch gets no response. The stopwatch branch replies with a
        // single space because that action takes no parameter worth labelling.
        when (tag) {
            "turn_on",
            "turn_off" -> BixbyRoutineUtils.getAlarmParameterLabel(context, parameterValues, responseCallback)
            "start_timer" -> getParameterLabelForStartTimer(parameterValues, responseCallback)
            "start_stopwatch" -> responseCallback.setResponse(" ")
        }
    }

    /**
     * Formats the timer parameter as HH:MM:SS; for example 5400000 gives 1 hour, (5400000 %
     * 3600000) / 60000 = 30 minutes and 0 seconds, which becomes "01:30:00".
     */
    @SuppressLint("DefaultLocale")
    private fun getParameterLabelForStartTimer(parameterValues: ParameterValues, responseCallback: ResponseCallback<String>) {
        // An absent or non-numeric value goes to the catch block, which answers with an empty
        // label and returns before any formatting happens.
        val durationMillis = try {
            var param: StringParameter? = parameterValues.getStringParameter("timer_ids")
            var duration = param?.value ?: ""
            duration.toLong()
        } catch (e: Exception) {
            ClockLog.error(TAG, "Exception : " + e.message)
            responseCallback.setResponse("")
            return
        }

        // timer duration in milliseconds
        var millis: Int = durationMillis.toInt()
        var hour: Int = millis / 3600000
        ClockLog.info(TAG, " hour $hour")

        var min: Int = (millis % 3600000) / 60000
        ClockLog.info(TAG, " min $min")

        var secs: Int = millis % 60000 / 1000
        ClockLog.info(TAG, " sec $secs")

        var hours: String = String.format("%02d", hour)
        var mins: String = String.format("%02d", min)
        var sec: String = String.format("%02d", secs)
        ClockLog.info(TAG, "$hours:$mins:$sec")

        responseCallback.setResponse("$hours:$mins:$sec")
    }

    override fun onPerformAction(
        context: Context,
        tag: String,
        parameterValues: ParameterValues,
        instanceId: Long,
        actionResultCallback: ActionResultCallback
    ) {
        ClockLog.info(TAG, "onPerformAction $tag")
        // Unknown tags keep FAIL_NOT_AVAILABLE, and actionFinished is called exactly once whatever
        // the tag.
        var result: ResultCode = ResultCode.FAIL_NOT_AVAILABLE
        when (tag) {
            "turn_on",
            "turn_off" -> result =
                performAlarmOnOffAction(false, context, tag, parameterValues)
            "start_timer" -> result = performStartTimerAction(context, parameterValues)
            "start_stopwatch" -> result = performStartStopwatchAction(context, parameterValues)
        }

        actionResultCallback.actionFinished(ActionResult(result, null, null))
    }

    override fun onRequestTemplateContents(context: Context, tag: String): UiTemplate {
        return UiTemplate.emptyContents()
    }

    override fun onRequestErrorDialogContents(
        context: Context,
        tag: String,
        errorCode: Int,
        instanceId: Long
    ): ErrorContents {
        return ErrorContents.Builder("").build()
    }

    override fun onPerformReverseAction(
        context: Context,
        tag: String,
        parameterValues: ParameterValues,
        instanceId: Long,
        callback: ActionResultCallback
    ) {
        // The result code of the alarm helper is thrown away here, and nothing in this method
        // reports a result to the callback.
        super.onPerformReverseAction(context, tag, parameterValues, instanceId, callback)
        ClockLog.info(TAG, "onPerformReverseAction $tag")
        when (tag) {
            "turn_on",
            "turn_off" -> performAlarmOnOffAction(true, context, tag, parameterValues)
            "start_timer" -> performStartTimerReverseAction(context)
            "start_stopwatch" -> performStartStopwatchReverseAction(context)
        }
    }

    /**
     * Runs through the same singleton set-up as the forward action, then stops and resets the
     * stopwatch 50 ms later on the main thread.
     */
    private fun performStartStopwatchReverseAction(context: Context) {
        ClockLog.info(TAG, "performStartStopwatchReverseAction")
        var stopwatchManager: StopwatchManager = StopwatchManagerProvider.getInstance()
        stopwatchManager.setContext(context)
        val handler = Handler(Looper.getMainLooper())
        handler.postDelayed({
            ClockLog.info(TAG, "stopwatch status : " + StopwatchData.stopwatchState)
            stopwatchManager.stop()
            stopwatchManager.reset()
        }, 50)
    }

    private fun performStartTimerReverseAction(context: Context) {
        ClockLog.info(TAG, "performStartTimerReverseAction()")
        // The timers are processed synchronously before the notification service is stopped, so
        // that service is stopped only after that call returns.
        val repo = timers(context)
        repo.getTimersFromMap().filter { it.isRunning() }.forEach { repo.deleteTimer(it.id, context) }
        context.stopService(Intent(context, TimerNotificationService::class.java))
    }

    /**
     * Returns FAIL_INVALID_PARAMETER when the uuid string is missing or empty, and SUCCESS in
     * every other case.
     */
    private fun performAlarmOnOffAction(isReverseAction: Boolean, context: Context, tag: String, parameterValues: ParameterValues): ResultCode {
        var uuidList: String = parameterValues.getStringParameter("alarm_uuids")?.value ?: ""
        if (uuidList.isEmpty()) {
            return ResultCode.FAIL_INVALID_PARAMETER
        }
        // 1 turns the selected alarms on, 0 turns them off
        var alarmActiveVal: Int = if (tag == (if (isReverseAction) "turn_off" else "turn_on")) 1 else 0
        // the parameter is a bracketed list such as "[id1, id2]"
        var uuidstring: String = uuidList.substring(1, uuidList.length - 1)
        // Splitting on ", " and then dropping empty trailing pieces means "a, b" gives ["a", "b"].
        val uuids = uuidstring.split(", ".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()

        val alarmIds = BixbyRoutineUtils.getSelectedAlarmIds(context, uuids)
        val alarmIdArr = arrayOfNulls<Int>(alarmIds.size)
        val prefs = context.getSharedPreferences("com.sec.android.app.clockpackage_preferences", 0)
        // alarms that were already in the requested state, so the reverse action leaves them alone
        val alarmIdsOff = StringBuilder()
        // Each slot begins as -2 and keeps that value only when a reverse run finds the id in the
        // stored list, which marks the alarm to be left untouched.
        for (i in alarmIdArr.indices) {
            alarmIdArr.set(i, -2)
            if (alarmIds[i] == null || alarmIds[i] != -1) {
                val alarmIdsOnStr = prefs.getString("routineTurnOnOffAction", "")
                val alarmIdsOnList = ArrayList(
                    listOf(*alarmIdsOnStr!!.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray())
                )
                if (!isReverseAction) {
                    alarmIdArr[i] = alarmIds[i]
                } else if (!alarmIdsOnList.contains(alarmIds[i].toString())) {
                    alarmIdArr[i] = alarmIds[i]
                }
            } else {
                alarmIdArr[i] = -1
            }
            val alarm = AlarmMainDbRepoHelper.getAlarm(context, alarmIdArr[i]!!)
            // Only the forward run records an alarm, and only when its current activation value
            // already equals the requested one.
            if (!isReverseAction && alarm != null && alarmActiveVal == alarm.mActivate) {
                alarmIdsOff.append(
                    alarmIdArr[i]
                )
                alarmIdsOff.append(",")
            }
        }
        // Because nothing is appended during a reverse run, this line clears the stored list after
        // an undo.
        prefs.edit().putString("routineTurnOnOffAction", alarmIdsOff.toString()).apply()
        // The whole array is passed on, including any -2 placeholders, together with its size and
        // the on/off flag taken from alarmActiveVal.
        AlarmMainDbRepo.setAlarmActive(context, alarmIdArr.requireNoNulls(), alarmActiveVal > 0, 0, null, alarmIdArr.size, false)
        for (j in alarmIdArr.indices) {
            // Alarms are cancelled only when the action turns them off, and the cancel covers
            // every slot of the array.
            if (alarmActiveVal == 0) {
                AlarmNotificationHelper.clearNotification(context.getApplicationContext(), alarmIdArr[j]!!)
            }
        }

        // The bedtime flag falls back to false when there is no storage context or when reading it
        // throws IllegalStateException.
        var isBedTimeRunning: Boolean = try {
            val storageContext = ActivityUtils.getStorageContext(context.getApplicationContext())
            if (storageContext != null) {
                storageContext.getSharedPreferences("bedTimeAlarmPreferences", 0)
                    .getBoolean("isBedTimeAlarmShowing", false)
            } else {
                false
            }
        } catch (e: IllegalStateException) {
            ClockLog.e("BedTimePreferenceManager", "IllegalStateException e = $e")
            false
        }
        // The bedtime alarm is updated only when a bedtime alarm is showing and one of the
        // selected ids came through as -1.
        if (isBedTimeRunning && Arrays.asList(*alarmIdArr).contains(-1)) {
            var pref = context.getApplicationContext().getSharedPreferences("bedTimeAlarmPreferences", 0)
            AlarmMainDbRepoHelper.setBedtimeActive(context.getApplicationContext(), alarmActiveVal > 0, pref.getInt("alarm_active_value_wakeup_time", 0), null, alarmIdArr.size, false, -1)
        }
        return ResultCode.SUCCESS
    }

    /**
     * Schedules three steps on the main looper: opening the stopwatch tab at 50 ms unless a
     * full-screen alert is showing, starting the stopwatch at 150 ms, and removing the listener at
     * 1200 ms. It reports SUCCESS before any of these steps has run.
     */
    private fun performStartStopwatchAction(context: Context, parameterValues: ParameterValues): ResultCode {
        ClockLog.info(TAG, "performStartStopwatchAction : $parameterValues")
        var stopwatchManager: StopwatchManager = StopwatchManagerProvider.getInstance()
        stopwatchManager.setContext(context)
        val handler = Handler(Looper.getMainLooper())
        if (!isFullAlertStarted(context)) {
            handler.postDelayed({ openStopwatchTab(context) }, 50)
        }
        handler.postDelayed({
            ClockLog.info(TAG, "stopwatch status : " + StopwatchData.stopwatchState)
            performStopWatchActionInBackground(context, stopwatchManager)
        }, 150)
        handler.postDelayed({ stopwatchManager.setAppWidgetUpdateListener(null, 0) }, 1200)
        return ResultCode.SUCCESS
    }

    private fun performStopWatchActionInBackground(context: Context, stopwatchManager: StopwatchManager) {
        // When the status is 1 or 2, the stopwatch is stopped and reset first, so start always
        // begins a fresh run.
        if (StopwatchData.stopwatchState == 1 || StopwatchData.stopwatchState == 2) {
            stopwatchManager.stop()
            stopwatchManager.reset()
        }
        stopwatchManager.start()
        // The language is set after starting, using the default locale, for example "en".
        stopwatchManager.saveSharedPreference(Locale.getDefault().language)
    }

    /**
     * The tab is launched unless Clock is already the top activity with tab 2 selected, so an
     * activity that is already showing is not restarted.
     */
    private fun openStopwatchTab(context: Context) {
        if (ActivityUtils.isClockTopActivity(context)) {
            ClockLog.info(TAG, "Top is Clock activity")
            if (ClockTab.STOPWATCH != ClockTab.getCurrentTab()) {
                launchStopwatch(context)
            }
        } else {
            launchStopwatch(context)
        }
    }

    private fun launchStopwatch(context: Context) {
        ClockLog.info(TAG, "stopwatch status : " + StopwatchData.stopwatchState)
        var intent: Intent = Intent("android.intent.action.MAIN")
        var componentName: ComponentName = ComponentName("com.sec.android.app.clockpackage", "com.sec.android.app.clockpackage.ClockPackage")
        intent.putExtra("clockpackage.select.tab", ClockTab.STOPWATCH)
        // CLEAR_TOP together with NEW_TASK allows launching from a non-activity context and brings
        // an existing Clock task forward with tab 2 selected.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.setComponent(componentName)
        context.startActivity(intent)
    }

    /**
     * Returns true when the top activity is the alarm alert screen or the timer alarm screen; in
     * that case the callers do not open Clock over it.
     */
    private fun isFullAlertStarted(context: Context): Boolean {
        var isFullAlert: Boolean
        val topActivity = ActivityUtils.getTopActivityName(context.getApplicationContext())
        if ("com.sec.android.app.clockpackage.alarm.ui.activity.AlarmAlertActivity".equals(topActivity)) {
            isFullAlert = true
        } else {
            isFullAlert = TIMER_ALARM_ACTIVITY.equals(topActivity)
        }
        return isFullAlert
    }

    /**
     * Opens tab 3 unless Clock is already in front with the timer tab selected.
     */
    private fun openMainActivity(context: Context) {
        val isClockTop = ActivityUtils.isClockTopActivity(context)
        if (isClockTop) {
            ClockLog.info(TAG, "Top is Clock activity")
        }
        if (!isClockTop || !ClockTab.isTimerTab()) {
            ClockLog.info(TAG, "Not timer tab")
            val intent = Intent("android.intent.action.MAIN")
            val componentName = ComponentName(
                "com.sec.android.app.clockpackage",
                "com.sec.android.app.clockpackage.ClockPackage"
            )
            intent.putExtra("clockpackage.select.tab", ClockTab.TIMER)
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.setPackage("com.sec.android.app.clockpackage")
            intent.setComponent(componentName)
            context.startActivity(intent)
        }
    }

    private fun performStartTimerAction(context: Context, parameterValues: ParameterValues): ResultCode {
        ClockLog.info(TAG, "performStartTimerAction : $parameterValues")
        // The first blocking load returns a number, and when it is 20 or more a toast is shown and
        // FAIL_NOT_SUPPORTED is returned before the parameter is read.
        if (timers(context).getTimerCount() >= 20) {
            showMaxTimerToast(context)
            return ResultCode.FAIL_NOT_SUPPORTED
        }
        var duration = parameterValues.getStringParameter("timer_ids")?.value ?: ""
        if (duration.isEmpty()) {
            return ResultCode.FAIL_INVALID_PARAMETER
        }
        // The parameter is the timer length in milliseconds, so "60000" starts a one-minute timer.
        var timerParam: Long = duration.toLong()
        ClockLog.info(TAG, "timerParam = $timerParam")
        val handler = Handler(Looper.getMainLooper())
        if (!isFullAlertStarted(context)) {
            handler.postDelayed({ openMainActivity(context) }, 30)
        }
        // The same length is passed in all three duration fields of the new TimerData.
        val timer = TimerItem(1, timerParam, System.currentTimeMillis() + timerParam, timerParam, "", 0, timers(context).getTimerCount() + 1)
        timers(context).insertAndUpdateDb(timer, context)
        val service = Intent(context, TimerNotificationService::class.java)
        try {
            // If the foreground start throws IllegalStateException, the code falls back to a plain
            // startService with the same intent.
            context.startForegroundService(service)
        } catch (e: IllegalStateException) {
            ClockLog.warn(
                TAG,
                "startNotification exception: $e"
            )
            context.startService(service)
        }
        // The notification is refreshed with the timer list from a further blocking load after the
        // timer has been started (by the notification service, once it runs).
        TimerOrchestrator.instance.updateNotification(context)
        return ResultCode.SUCCESS
    }

    companion object {
        private const val TAG: String = "BixbyRoutineActionHandler"

        /** The timers of the timer tab's database. */
        private fun timers(context: Context): TimerDbRepo = TimerDbRepo.getInstance().also { it.setContext(context) }
        /**
         * This is compared against the top activity name in isFullAlertStarted.
         */
        private const val TIMER_ALARM_ACTIVITY: String = "com.sec.android.app.clockpackage.timer.ui.activity.TimerAlarmActivity"

        /**
         * Builds the plural "maximum timers" message for the limit of 20 and posts the toast to
         * the main looper, so callers on any thread can use it.
         */
        private fun showMaxTimerToast(context: Context) {
            val Max = 20
            val maxTimerArr = arrayOfNulls<Any>(1)
            val maxTimer = Integer.valueOf(Max)
            maxTimerArr[0] = Max
            val text = java.lang.String.format(
                context.getResources().getQuantityString(R.plurals.timer_max, maxTimer, *maxTimerArr)
            )
            val mainHandler = Handler(Looper.getMainLooper())
            mainHandler.post { CommonUtil.showToast(context, text, Toast.LENGTH_LONG) }
        }
    }
}
