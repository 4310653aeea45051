/*
 * Builds the "refresh_sleep_event" message with an empty extra. If JSON building fails, an empty
 * string is returned.
 */
package com.sec.android.app.clockpackage.alarm.model.sync

import org.json.JSONException
import org.json.JSONObject

class RefreshSleepEventCommand : ClockCommand() {
    companion object {
        private const val ACTION_REFRESH_SLEEP_EVENT = "refresh_sleep_event"
    }

    override fun getJSON(): String = JSONObject().run {
        try {
            put("action", ACTION_REFRESH_SLEEP_EVENT)
            put("extra", "")
            toString()
        } catch (e: JSONException) {
            ""
        }
    }
}
