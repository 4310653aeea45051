/*
 * Sends clock data toward the watch side as broadcasts. One method packs the alarm sort order plus
 * a JSON string of the sleep-detection flag and group switch state, and the other forwards a ready
 * JSON message that SyncMessageHandler builds when it answers a query.
 */
package com.sec.android.app.clockpackage.alarm.model.sync

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import com.sec.android.app.clockpackage.alarm.model.StkSharedPreferenceManager
import com.sec.android.app.clockpackage.alarm.utils.AlarmUtil
import com.sec.android.app.clockpackage.common.util.Log
import org.json.JSONException
import org.json.JSONObject

object SyncMessageSender {
    @JvmStatic
    fun sendClockDataToWatch(context: Context) {
        val sortOrderType: Int = AlarmUtil.getSortOrderType(context)
        // The flag is sent as 1 or 0 rather than as a boolean.
        val isSleepDetectionEnabled: Int =
            if (StkSharedPreferenceManager.isWatchSleepDetectionEnabled(context)) 1 else 0
        // Defaults to true when the group switch was never stored.
        val groupSwitchStatus: Boolean = context.getSharedPreferences("group_alarm_pref", Context.MODE_PRIVATE)
            .getBoolean("group_master_switch", true)
        val intent = Intent().apply {
            action = "com.sec.android.app.clockpackage.alarm.RESPONSE_SORT_ORDER_TYPE"
            putExtra("sortOrder", sortOrderType)
            val json = JSONObject()
            try {
                json.put("featureSet", isSleepDetectionEnabled)
                json.put("groupSwitchStatus", groupSwitchStatus)
            } catch (e: JSONException) {}
            putExtra("extras", json.toString())
            // These flags raise the broadcast to foreground priority and stop receivers from
            // aborting it.
            addFlags(Intent.FLAG_RECEIVER_FOREGROUND or Intent.FLAG_RECEIVER_NO_ABORT)
        }

        context.sendBroadcast(intent)
    }


    @JvmStatic
    fun sendMessageToWatch(context: Context, message: String?) {
        // A null or "" message only logs an error and sends nothing.
        if (!TextUtils.isEmpty(message)) {
            val intent = Intent().apply {
                action = "com.sec.android.app.clockpackage.alarm.FORWARD_TO_WATCH"
                putExtra("message", message)
            }
            // Only receivers that hold the READ_ALARM permission get the forwarded message.
            context.sendBroadcast(intent, "com.sec.android.app.clockpackage.permission.READ_ALARM")
        } else {
            Log.e(TAG, "sendMessageToWatch empty message")
        }
    }

    const val TAG = "SyncMessageSender"
}
