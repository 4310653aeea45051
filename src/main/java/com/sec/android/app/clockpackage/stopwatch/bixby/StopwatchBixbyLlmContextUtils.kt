/*
 * Builds a JSON snapshot of the running stopwatch for a language-model context request. It reads
 * the shared StopwatchData fields and, when laps exist, the lap list held by the StopwatchManager
 * singleton. The result wraps one context entry of type StopWatchMainScreenInfo in an array under
 * llmContext, next to a fixed capsule id. Nothing is cached, so each call reads the shared state
 * afresh.
 */
package com.sec.android.app.clockpackage.stopwatch.bixby

import com.sec.android.app.clockpackage.common.util.Log
import com.sec.android.app.clockpackage.stopwatch.model.StopwatchData
import com.sec.android.app.clockpackage.stopwatch.repo.StopwatchManager
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

object StopwatchBixbyLlmContextUtils {
    const val TAG = "StopwatchBixbyLlmContextUtils"

    /**
     * Returns the serialized JSON even after a JSONException. Because llmContext is attached to
     * the outer object last, a failure before that point returns empty braces.
     */
    fun provideStopwatchLlmContextData(): String {
        Log.secD(TAG, "provideLlmContextData()")
        val outerObject = JSONObject()
        try {
            val contextObject = JSONObject()
            val stopwatchObj = JSONObject()

            contextObject.put("type", "StopWatchMainScreenInfo")

            stopwatchObj.put("currentStopWatchState", StopwatchData.stopwatchState)
            stopwatchObj.put("elapsedHour", StopwatchData.hour)
            stopwatchObj.put("elapsedMinutes", StopwatchData.minute)
            stopwatchObj.put("elapsedSeconds", StopwatchData.second)
            stopwatchObj.put("elapsedMilliSeconds", StopwatchData.millis)

            // Lap fields and lap_list_info are written only once at least one lap exists. With
            // zero laps these keys are absent rather than set to zero.
            if (StopwatchData.lapCount >= 1) {
                stopwatchObj.put("elapsedLapHour", StopwatchData.lapHour)
                stopwatchObj.put("elapsedLapMinutes", StopwatchData.lapMinute)
                stopwatchObj.put("elapsedLapSeconds", StopwatchData.lapSecond)
                stopwatchObj.put("elapsedLapMilliSeconds", StopwatchData.lapMillis)
                val stopwatchListObj = JSONArray()
                // Each lap item becomes one JSON object, in the list's own order.
                val lapListInfo = StopwatchManager.getInstance().listItems
                for (data in lapListInfo) {
                    val lapInfo = JSONObject()
                    lapInfo.put("stopwatchId", data.mStopwatchId)
                    lapInfo.put("elapsedTime", data.mElapsedTime)
                    lapInfo.put("time", data.mTime)
                    lapInfo.put("milliSecond", data.mMilliSecond)
                    lapInfo.put("timeDiff", data.mTimeDiff)
                    lapInfo.put("milliSecondDiff", data.mMilliSecondDiff)
                    stopwatchListObj.put(lapInfo)
                }
                stopwatchObj.put("lap_list_info", stopwatchListObj)
            }
            // Max and min lap ids are written whether or not any lap exists.
            stopwatchObj.put("maxLapId", StopwatchData.maxLapIndex)
            stopwatchObj.put("minLapId", StopwatchData.minLapIndex)
            contextObject.put("value", stopwatchObj)
            val contextInnerObj = JSONArray()
            contextInnerObj.put(contextObject)
            outerObject.put("llmContext", contextInnerObj)
            outerObject.put("llmCapsuleId", "samsung.clockApp")
        } catch (e : JSONException) {
            Log.w(TAG, "Exception : ${e.message}")
        }
        Log.secD(TAG, outerObject.toString())
        return outerObject.toString()
    }
}
