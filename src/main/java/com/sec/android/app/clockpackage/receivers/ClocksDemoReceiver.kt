/*
 * Handles demo-reset broadcasts, but only on devices judged to be demo units by sales code or by a
 * secure setting. On the reset-started action it clears this app's user data and then broadcasts a
 * widget update to the clock package. On reset-completed it only logs. Every accepted intent ends
 * with one debug log line whose text the when-expression picks.
 */
package com.sec.android.app.clockpackage.receivers

import com.sec.android.app.clockpackage.alarm.model.AlarmLogger

import android.app.ActivityManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.provider.Settings

import com.sec.android.app.clockpackage.common.util.ClockLog
import com.sec.android.app.clockpackage.common.util.DeviceFeatures

class ClocksDemoReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        val tag = "onReceive() : "
        ClockLog.i(TAG, "onReceive() : Receive noti from server!!!")
        if (context != null && intent != null) {
            val salesCode = DeviceFeatures.getSalesCode()
            // The early return happens only when the sales code matches none of the three listed
            // codes and the secure setting shopdemo is not 1. A missing setting reads as the
            // default 0, so it counts as not a demo device.
            if (salesCode != "FOP" &&
                salesCode != "LDU" &&
                salesCode != "PAP" &&
                Settings.Secure.getInt(context.contentResolver, "shopdemo", 0) != 1
            ) {
                ClockLog.w(TAG, "${tag}Not demo device!")
                return
            }
            val logMessage = when (intent.action) {
                "com.samsung.sea.rm.DEMO_RESET_STARTED" -> {
                    // Wipe this app's data as part of the demo reset
                    try {
                        ClockLog.d("ClockUtilsBase", "Clearing app data")
                        val systemService = context.getSystemService("activity")
                        (systemService as ActivityManager).clearApplicationUserData()
                    } catch (e: Exception) {
                        // A failure to clear data is logged and swallowed, so the widget update
                        // broadcast below is still sent.
                        AlarmLogger.logException(e, "fail to clearAppData : ", "ClockUtilsBase")
                    }
                    context.sendBroadcast(Intent().apply {
                        setPackage("com.sec.android.app.clockpackage")
                        action = "com.sec.android.app.clockpackage.update_widget"
                    })
                    "${"DEMO_RESET_STARTED"} -> Reset app widget after clearing App data"
                }
                "com.samsung.sea.rm.DEMO_RESET_COMPLETED" -> "DEMO_RESET_COMPLETED"
                else -> if (intent.action.isNullOrEmpty()) {
                    "action is null or empty"
                } else {
                    // Reached for any non-empty action other than the two reset actions; that
                    // action is put into the logged text.
                    "not handled action = " + intent.action
                }
            }
            AlarmLogger.logValue(tag, logMessage, TAG)
        } else {
            ClockLog.w(TAG, "Invalid context or Null Intent")
        }
    }

    companion object {
        private const val TAG = "ClocksDemoReceiver"
    }
}
