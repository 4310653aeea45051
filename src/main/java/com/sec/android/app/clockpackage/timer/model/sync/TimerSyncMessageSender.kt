/*
 * Builds a JSON string snapshot of the running timer from TimerData: its state, ongoing name,
 * input and remaining milliseconds, and the moment the snapshot was taken. The send method takes a
 * nullable context and has an empty body.
 */
package com.sec.android.app.clockpackage.timer.model.sync

import android.content.Context

import com.sec.android.app.clockpackage.timer.model.TimerData

import org.json.JSONException
import org.json.JSONObject

object TimerSyncMessageSender {
    const val TAG = "TimerSyncMessageSender"
    private const val TIMER_NAME_FOR_WATCH = "timer_message_to_watch_name"
    private const val TIMER_INPUT_MILLI = "timer_message_to_watch_input_milli"
    private const val TIMER_REMAIN_MILLI = "timer_message_to_watch_remain_milli"
    private const val TIMER_STATE = "timer_message_to_watch_state"
    /**
     * Any parser must use this key exactly as written, including the space inside it.
     */
    private const val TIMER_UPDATE_ACTION_TIME = "timer_message_to_watch_ TIMER_UPDATE_ACTION_TIME"
    const val TIMER_PERMISSION = "com.sec.android.app.clockpackage.permission.RECEIVE_GEAR_DATA"

    @JvmStatic
    fun getJSON(): String {
        val jsonObject = JSONObject()
        try {
            jsonObject.put(TIMER_STATE, TimerData.getTimerState())
            jsonObject.put(TIMER_NAME_FOR_WATCH, TimerData.getOnGoingTimerName())
            jsonObject.put(TIMER_INPUT_MILLI, TimerData.getInputMillis())
            jsonObject.put(TIMER_REMAIN_MILLI, TimerData.getRemainMillis())
            // The wall-clock stamp marks the instant the remaining milliseconds were read, so a
            // reader can work out the time elapsed since then.
            jsonObject.put(TIMER_UPDATE_ACTION_TIME, System.currentTimeMillis())
            return jsonObject.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
            // On a JSONException no partial object is returned, so callers must treat an empty
            // string as meaning there is no snapshot.
            return ""
        }
    }

    @JvmStatic
    fun sendMessageToWatch(context: Context?) {
    }
}
