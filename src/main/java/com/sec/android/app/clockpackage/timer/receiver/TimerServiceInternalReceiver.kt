/*
 * Routes internal timer broadcasts to a TimerService held weakly. An alarm start stops the alert
 * player for replay, a stop during alert ends the service, and a PIP follow-up shows the heads-up.
 * Accessory gesture actions broadcast a finish-alert and delete finished timers. If the service
 * has been collected, the service-dependent branches do nothing, while the gesture branch still
 * runs because it needs only the context.
 */
package com.sec.android.app.clockpackage.timer.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.sec.android.app.clockpackage.alarm.model.AlarmLogger
import com.sec.android.app.clockpackage.timer.service.TimerService
import com.sec.android.app.clockpackage.timer.util.TimerUtils

import java.lang.ref.WeakReference

class TimerServiceInternalReceiver(timerService: TimerService?) : BroadcastReceiver() {
    /**
     * The weak reference keeps the receiver from holding the service alive after it is destroyed.
     */
    private val mTimerServiceWeakReference: WeakReference<TimerService?> =
        WeakReference(timerService)

    override fun onReceive(context: Context, intent: Intent?) {
        val action = intent?.action
        val timerService = mTimerServiceWeakReference.get()
        // Logging happens before the null check, so a missing action is logged too.
        AlarmLogger.logValue("onReceive() ", action, TAG)
        if (action != null) {
            when (action) {
                "com.samsung.sec.android.clockpackage.alarm.ACTION_LOCAL_ALARM_ALERT_START" -> {
                    timerService?.let { service ->
                        service.mTimerAlertPlayer?.apply {
                            // needReplay is set before stop(true), so the flag is already in place
                            // while the player stops.
                            needReplay = true
                            stop(true)
                            // This is set inside the player's apply block, so it changes only when
                            // an alert player exists.
                            service.mIsHideByAlarm = true
                        }
                    }
                }
                "com.sec.android.app.clockpackage.timer.TIMER_STOPPED_IN_ALERT" -> {
                    timerService?.stopSelf()
                }
                "com.sec.android.clockpackage.timer.START_HUN_AFTER_PIP" -> timerService?.showHeadUp()
                "com.samsung.android.accessory.GESTURE_ACTION_NEGATIVE",
                "com.samsung.android.accessory.GESTURE_ACTION_POSSITIVE" -> {
                    Intent("com.sec.android.clockpackage.timer.FINISH_ALERT").apply {
                        // Limiting the broadcast to the clock package means only its receivers get
                        // the finish request.
                        setPackage("com.sec.android.app.clockpackage")
                        putExtra("com.sec.android.clockpackage.timer.FINISH_MODE", 1)
                        context.sendBroadcast(this)
                    }
                    // sendBroadcast does not wait for delivery, so deletion can run before
                    // receivers have handled the finish request.
                    TimerUtils.deleteFinishedTimers(context)
                }
            }
        }
    }

    companion object {
        private const val TAG = "TimerServiceInternalReceiver"
    }
}
