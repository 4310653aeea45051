/*
 * The heads-up alert of a timer that ends while the user is in another app: TimerService starts it
 * in place of the full-screen TimerAlarmActivity (or on the mini timer's START_HUN_AFTER_PIP). It
 * shows the timer's name over the other app; Dismiss ends the alert and removes the finished timers,
 * Restart runs the timer again at its length. It closes when the alert ends elsewhere (FINISH_ALERT).
 */
package com.sec.android.app.clockpackage.timer.service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.view.LayoutInflater
import android.widget.TextView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.sec.android.app.clockpackage.timer.R
import com.sec.android.app.clockpackage.timer.repo.TimerDbRepo
import com.sec.android.app.clockpackage.timer.util.TimerManager
import com.sec.android.app.clockpackage.timer.util.TimerUtils
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class TimerAlarmPopupService : Hilt_TimerAlarmPopupService() {
    private var mTimerId: Int = -1
    private val mFinishAlertReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            stopSelf()
        }
    }

    override fun onCreate() {
        super.onCreate()
        registerReceiver(mFinishAlertReceiver, IntentFilter(FINISH_ALERT), RECEIVER_NOT_EXPORTED)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        intent ?: return START_NOT_STICKY
        mTimerId = intent.getIntExtra("timer_expired_id", -1)
        val name = intent.getStringExtra("com.sec.android.clockpackage.timer.TIMER_NAME")
        val inputMillis = intent.getLongExtra("com.sec.android.clockpackage.timer.TIMER_ALERT_INPUT_MILLIS", 0L)
        val view = LayoutInflater.from(this).inflate(R.layout.timer_alarm_popup, null)
        view.findViewById<TextView>(R.id.timer_popup_name).text =
            if (name.isNullOrBlank()) TimerUtils.getTimerName(inputMillis, this) else name
        view.findViewById<TextView>(R.id.timer_popup_dismiss).setOnClickListener { finishAlert() }
        view.findViewById<TextView>(R.id.timer_popup_restart).setOnClickListener { restartTimer() }
        showHeadUp(view)
        return START_NOT_STICKY
    }

    private fun restartTimer() {
        val repo = TimerDbRepo.getInstance()
        repo.getTimerItem(mTimerId)?.let { repo.restartTimer(it, this) }
        TimerManager.getInstance().callRestartToastPopup(this, false)
        LocalBroadcastManager.getInstance(this).sendBroadcast(Intent("action.timer.hun.RESTART_ANIMATION"))
        finishAlert()
    }

    /** Ends the alert: the ringing service and the other alert screens stop, finished timers go. */
    private fun finishAlert() {
        sendBroadcast(Intent(FINISH_ALERT).setPackage(packageName))
        sendBroadcast(Intent("com.sec.android.app.clockpackage.timer.TIMER_STOPPED_IN_ALERT").setPackage(packageName))
        TimerUtils.deleteFinishedTimers(this)
        stopSelf()
    }

    override fun onDestroy() {
        unregisterReceiver(mFinishAlertReceiver)
        super.onDestroy()
    }

    companion object {
        private const val FINISH_ALERT = "com.sec.android.clockpackage.timer.FINISH_ALERT"
    }
}
