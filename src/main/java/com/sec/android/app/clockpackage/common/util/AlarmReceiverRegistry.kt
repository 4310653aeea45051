/*
 * Routes in-process broadcasts through the process-wide LocalBroadcastManager. Receivers
 * registered under either pair of names land in the same manager. sendBroadcast queues delivery
 * for later, and dispatch delivers before returning. The companion holds one nullable instance
 * that callers assign; nothing in this class sets it.
 */
package com.sec.android.app.clockpackage.common.util

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager

/** The app's in-process broadcasts, one instance per process, over LocalBroadcastManager. */
class AlarmReceiverRegistry(context: Context) {
    private val manager = LocalBroadcastManager.getInstance(context)

    fun registerReceiver(receiver: BroadcastReceiver, filter: IntentFilter) = manager.registerReceiver(receiver, filter)

    fun unregisterReceiver(receiver: BroadcastReceiver) = manager.unregisterReceiver(receiver)

    fun register(receiver: BroadcastReceiver, filter: IntentFilter) = registerReceiver(receiver, filter)

    fun unregister(receiver: BroadcastReceiver) = unregisterReceiver(receiver)

    /**
     * Returns true when at least one registered receiver matched the intent; delivery happens
     * afterwards.
     */
    fun sendBroadcast(intent: Intent): Boolean = manager.sendBroadcast(intent)

    /** Delivers the intent to the registered receivers before returning. */
    fun dispatch(intent: Intent) = manager.sendBroadcastSync(intent)

    companion object {
        @JvmStatic
        var instance: AlarmReceiverRegistry? = null
    }
}
