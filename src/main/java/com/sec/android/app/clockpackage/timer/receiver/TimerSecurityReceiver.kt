/*
 * Takes the dismiss or restart that an expired timer's alert sends while the device shows the
 * DeX desktop (TimerUtils.dismissOrRestartInDexIntent): a restart action starts the timer with
 * the given id again from its full length, any other action dismisses it. Either way the alert
 * ends: its screens close and the ringing service stops.
 */
package com.sec.android.app.clockpackage.timer.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.sec.android.app.clockpackage.timer.repo.TimerDbRepo

class TimerSecurityReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val timerId = intent.getIntExtra("com.sec.android.clockpackage.timer.TIMER_ID", -1)
        val repo = TimerDbRepo.getInstance()
        repo.setContext(context)
        val item = repo.getTimerItem(timerId) ?: return
        // A ringing timer's alert screens close and the ringing service stops, as for the notification's Cancel or Restart.
        if (repo.getTimerStateFromMap(timerId) == 4) {
            context.sendBroadcast(Intent("com.sec.android.clockpackage.timer.FINISH_ALERT").setPackage(context.packageName))
            context.sendBroadcast(Intent("com.sec.android.app.clockpackage.timer.TIMER_STOPPED_IN_ALERT").setPackage(context.packageName))
        }
        if (intent.action?.contains("RESTART") == true) {
            repo.restartTimer(item, context)
        } else {
            repo.deleteTimer(timerId, context)
        }
    }
}
