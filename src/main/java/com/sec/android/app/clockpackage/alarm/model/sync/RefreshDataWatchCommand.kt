/*
 * Builds the "refresh_data" message with an empty extra. If JSON building fails, an empty string
 * is returned.
 */
package com.sec.android.app.clockpackage.alarm.model.sync

import org.json.JSONException
import org.json.JSONObject

class RefreshDataWatchCommand : ClockCommand() {
    companion object {
        private const val ACTION_REFRESH_DATA = "refresh_data"
    }

    override fun getJSON(): String = JSONObject().run {
        try {
            put("action", ACTION_REFRESH_DATA)
            put("extra", "")
            toString()
        } catch (e: JSONException) {
            ""
        }
    }
}
