/*
 * Handles widget position broadcasts. When the action matches, it stores the reported position in
 * StopwatchData and logs an event whose screen id depends on whether that position is the digital
 * widget.
 */
package com.sec.android.app.clockpackage.stopwatchwidget

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.sec.android.app.clockpackage.common.util.ClockUtilsBaseExtended
import com.sec.android.app.clockpackage.common.util.Log
import com.sec.android.app.clockpackage.stopwatch.model.StopwatchData

class StopwatchB5WidgetReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        Log.d("StopwatchB5WidgetReceiver", "onReceive() : " + intent?.action)
        if (intent != null && context != null) {
            intent.action?.let { action ->
                if (action == "com.sec.android.app.clockpackage.APPWIDGET_CURRENT_POSITION") {
                    // A missing extra yields position 0, and the next line branches on the stored
                    // value.
                    StopwatchData.currStopwatchWidgetPosition = intent.getIntExtra("appwidgetCurrentPosition", 0)
                    val screenId = if (StopwatchData.isDigitalStopwatchWidgetPosition()) "154" else "153"
                    // The event id is tied to the screen id, so each screen id always logs the
                    // same event.
                    ClockUtilsBaseExtended.insertSaLog(screenId, if (screenId == "153") "5622" else "5621")
                }
            }
        }
    }
}
