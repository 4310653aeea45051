/*
 * Closes the given alert sub-screen activity when an alarm-stopped broadcast arrives, by posting
 * its finish to the main looper after the delay carried in the intent; other actions are ignored.
 */
package com.sec.android.app.clockpackage.alarm.ui.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper

import com.sec.android.app.clockpackage.common.util.Feature

class FinishActivityReceiver(private val activity: AlarmAlertSubScreenBaseActivity) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val action = intent.getAction()
        // Without this extra the delay is 0, so finish is posted to run as soon as the main looper
        // reaches it.
        val delay = intent.getIntExtra("com.samsung.sec.android.clockpackage.DELAY_START", 0)
        if ((action == "com.samsung.sec.android.clockpackage.alarm.ALARM_STOPPED_IN_ALERT")) {
            // B6 devices finish without the requested delay
            Handler(Looper.getMainLooper()).postDelayed(ActivityRunnable(activity = activity), (delay.takeIf { !Feature.isB6Project() } ?: 0).toLong())
        }
    }

    /**
     * Runs on the main thread, because onReceive posts it through a main-looper Handler.
     */
    private class ActivityRunnable(private val activity: AlarmAlertSubScreenBaseActivity) : Runnable {
        override fun run() {
            activity.finish()
        }
    }
}
