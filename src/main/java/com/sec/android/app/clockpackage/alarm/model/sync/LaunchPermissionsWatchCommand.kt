/*
 * Builds the "launch_permission" message with an empty extra. If JSON building fails, an empty
 * string is returned.
 */
package com.sec.android.app.clockpackage.alarm.model.sync

import org.json.JSONException
import org.json.JSONObject

class LaunchPermissionsWatchCommand : ClockCommand() {
    companion object {
        private const val ACTION_LAUNCH_PERMISSION = "launch_permission"
    }

    override fun getJSON(): String = JSONObject().run {
        try {
            put("action", ACTION_LAUNCH_PERMISSION)
            put("extra", "")
            toString()
        } catch (e: JSONException) {
            ""
        }
    }
}
