/*
 * Service that cannot be bound, since onBind returns null, and whose only work is logging when the
 * app's task is removed from recents before the base handler runs.
 */
package com.sec.android.app.clockpackage.alarmbackground.service

import android.app.Service
import android.content.Intent
import android.os.IBinder

import com.sec.android.app.clockpackage.common.util.ClockLog

class AppKilledObserverService : Service() {
    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onTaskRemoved(intent: Intent?) {
        ClockLog.i(
            AppKilledObserverService::class.simpleName,
            "Task killed from recent, releasing resource"
        )
        super.onTaskRemoved(intent)
    }
}
