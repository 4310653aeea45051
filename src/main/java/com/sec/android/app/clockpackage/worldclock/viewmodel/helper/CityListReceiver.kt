/*
 * Refreshes the world clock list when a city-info change broadcast arrives, reaching the view
 * model through the handler's activity.
 */
package com.sec.android.app.clockpackage.worldclock.viewmodel.helper

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.sec.android.app.clockpackage.common.util.ClockLog

class CityListReceiver(private val handler: WorldClockBroadcastHandler) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // Any other action is ignored, so registering this receiver for extra actions has no
        // effect.
        if ("com.sec.android.app.clockpackage.worldclock.NOTIFY_CITYINFO_CHANGE" == intent.action) {
            val handler = this.handler.activity
            ClockLog.log("WorldClockFragment", "onCityListChanged()")
            handler.getViewModel().refreshList()
        }
    }
}
