/*
 * Relays one broadcast, CHANGE_SHARE, as a new UPDATE_SHARE broadcast limited to the clock
 * package. Any other action is ignored after logging, and so is a call with a null context, intent
 * or action.
 */
package com.sec.android.app.clockpackage.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.sec.android.app.clockpackage.common.util.ClockLog

class ClockWidgetReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        if (context == null || intent == null || intent.action == null) {
            return
        }
        ClockLog.d(TAG, "onReceive() / action = ${intent.action}")
        if (intent.action == "com.sec.android.intent.CHANGE_SHARE") {
            context.sendBroadcast(Intent().apply {
                action = "com.sec.android.app.clockpackage.UPDATE_SHARE"
                // setPackage makes this an explicit broadcast, so only receivers inside the clock
                // package get it.
                setPackage("com.sec.android.app.clockpackage")
            })
        }
    }

    companion object {
        private const val TAG = "ClockWidgetReceiver"
    }
}
