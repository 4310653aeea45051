/*
 * Sends and receives skip-alarm events. getJSON always sends the fixed action with an empty extra,
 * whatever mAction and mExtras hold. readFromJson stores the received action and extra strings.
 */
package com.sec.android.app.clockpackage.alarm.model.sync

import org.json.JSONException
import org.json.JSONObject

class SkipAlarmWatchCommand : ClockCommand() {
    companion object {
        const val ACTION_SKIP_ALARM_EVENT = "skip_alarm_event"
    }

    /**
     * Reading this before a successful readFromJson throws, because it is lateinit.
     */
    lateinit var mExtras: String

    var mAction: String? = null
        get() {
            return field
        }
        set(mAction) {
            field = mAction
        }

    override fun getJSON(): String = JSONObject().run {
        try {
            put("action", ACTION_SKIP_ALARM_EVENT)
            put("extra", "")
            toString()
        } catch (e: JSONException) {
            ""
        }
    }

    /**
     * If "action" parses but "extra" is missing, mAction is set and mExtras stays uninitialized.
     * This command is returned either way.
     */
    fun readFromJson(message: String): ClockCommand {
        try {
            JSONObject(message).run {
                mAction = getString("action")
                mExtras = getString("extra")
            }
            return this
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        return this
    }
}
