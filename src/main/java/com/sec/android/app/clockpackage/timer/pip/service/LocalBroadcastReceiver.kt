/*
 * Dispatches local PiP timer broadcasts by the action string in the popup-action extra. Each known
 * action goes to the owning PipTimerService, its companion dismiss routine or its current
 * pipTimer. A missing or unknown action falls into the empty else branch and is dropped.
 */
package com.sec.android.app.clockpackage.timer.pip.service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.sec.android.app.clockpackage.common.util.ClockLog

internal class LocalBroadcastReceiver(val service: PipTimerService) : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {

        when (intent.getStringExtra("extra_popup_pip_timer_action").also {
            ClockLog.debug("PipTimerService", "onReceive action=$it")
        }) {
            "updatePIPNotification" -> {

                // A broadcast without the running-timer extra yields -1, which is forwarded
                // unchanged.
                val notificationRunningTimerId =
                    intent.getIntExtra(
                        "com.sec.android.app.clockpackage.TIMER_RUNNING_ID",
                        -1
                    )

               service.handleUpdateNotificationAction(notificationRunningTimerId)
            }

            "releaseResources" -> {

                // The ?. call makes release and time updates do nothing once the service has
                // cleared pipTimer, for example after a dismiss.
                service.pipTimer?.release()
            }

            "updatePIPTime" -> {

                service.pipTimer?.updatePipTimerTime()
            }

            "dismissPipTimer" -> {

                PipTimerService.handleDismissAction2(service)
            }

            else -> {
            }
        }
    }

}
