/*
 * Reacts to a sleep-goal change broadcast by making sure one shared HealthDataHolder exists,
 * giving it the application context and connecting HealthDataSyncer with the holder's listener.
 * Broadcasts with any other action or changed_type are ignored.
 */
package com.sec.android.app.clockpackage.alarm.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.sec.android.app.clockpackage.common.util.ClockLog
import com.sec.android.app.clockpackage.alarm.viewmodel.HealthDataHolder
import com.sec.android.app.clockpackage.alarm.viewmodel.HealthDataSyncer

class SamsungHealthDataChangeReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent?) {
        // A null intent, an unmatched action or an unmatched changed_type all fall through without
        // doing anything.
        intent?.let {
            when (it.action) {
                "com.samsung.android.app.shealth.intent.action.DATA_CHANGED" -> {
                    ClockLog.d("SamsungHealthDataChangeReceiver", "Target is set in Samsung Health")
                    when (it.getStringExtra("changed_type")) {
                        "com.samsung.shealth.sleep_goal" -> {
                            ClockLog.d("SamsungHealthDataChangeReceiver", "Access Samsung Health SDK")
                            // Double-checked creation under the class lock means concurrent
                            // receivers build at most one holder.
                            if (HealthDataHolder.instance == null) {
                                synchronized(HealthDataHolder::class.java) {
                                    if (HealthDataHolder.instance == null) {
                                        HealthDataHolder.instance = HealthDataHolder()
                                    }
                                }
                            }
                            val holder = HealthDataHolder.instance
                            if (holder != null) {
                                val applicationContext = context.applicationContext
                                // The application context is stored rather than the receiver
                                // context, so the holder does not keep the short-lived receiver
                                // context alive.
                                holder.context = applicationContext
                                if (applicationContext != null) {
                                    // The holder's listener is passed to connect, so results of
                                    // the connection go back to that shared holder.
                                    HealthDataSyncer.connect(applicationContext, holder.listener)
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
