/*
 * Pulls the value stored under KEY_ACTION out of a command's JSON text.
 */
package com.sec.android.app.clockpackage.alarm.model.sync

import com.sec.android.app.clockpackage.common.util.Log
import org.json.JSONObject

object ClockCommandUtil {
    private const val TAG = "ClockCommandUtil"

    @JvmStatic
    fun getActionFromJson(message: String): String? {
        var action: String? = null
        try {
            val json = JSONObject(message)
            action = json.getString(ClockCommand.KEY_ACTION)
        } catch (e: Exception) {
            Log.e(TAG, "isActionSleepEvent")
        }
        return action
    }
}
