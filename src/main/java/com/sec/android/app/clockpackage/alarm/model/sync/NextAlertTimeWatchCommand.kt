/*
 * Holds a next-alert-time request. getJSON writes the action, mExtras under "extra" and mAlarmId
 * under "id". readFromJson fills only mExtras from a received message.
 */
package com.sec.android.app.clockpackage.alarm.model.sync

import org.json.JSONException
import org.json.JSONObject

class NextAlertTimeWatchCommand : ClockCommand() {
    companion object {
        const val ACTION_NEXT_ALERT_REQUEST = "next_alert_time_event"
        const val KEY_ALARM_ID = "id"
    }

    @JvmField
    var mExtras: String? = null

    @JvmField
    var mAlarmId: String? = null

    override fun getJSON() = JSONObject().run {
        try {
            put("action", ACTION_NEXT_ALERT_REQUEST)
            // org.json's put with a null value removes the key, so a null mExtras or mAlarmId is
            // left out of the output.
            put("extra", mExtras)
            put(KEY_ALARM_ID, mAlarmId)
            toString()
        } catch (e: JSONException) {
            ""
        }
    }

    /**
     * Returns this command whether or not parsing succeeds. On failure mExtras keeps its previous
     * value.
     */
    fun readFromJson(message: String): ClockCommand {
        try {
            JSONObject(message).run {
                mExtras = getString("extra")
            }
            return this
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        return this
    }
}
