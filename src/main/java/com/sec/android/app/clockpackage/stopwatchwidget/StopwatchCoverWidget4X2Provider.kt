/*
 * Adapts the shared stopwatch widget provider to the 4x2 cover widget with its own log tag, widget
 * id and state object, and keeps the base class's enabled check. It follows the 2x2 provider but
 * uses listener type 1: it registers on every broadcast and clears the slot when the last widget
 * is removed.
 */
package com.sec.android.app.clockpackage.stopwatchwidget

import android.content.Intent
import com.sec.android.app.clockpackage.common.util.ClockLog
import coverwidget.StopwatchWidget4X2State
import com.sec.android.app.clockpackage.stopwatch.repo.StopwatchManagerProvider
import widgetprovider.StopwatchWidgetProvider
import strategy.WidgetState

class StopwatchCoverWidget4X2Provider : StopwatchWidgetProvider() {
    override fun getLogTag(): String = "StopwatchCoverWidget4X2Provider"
    override fun getWidgetId(): String = "183"
    override fun createWidgetState(): WidgetState = StopwatchWidget4X2State()

    override fun onDisabled(context: android.content.Context) {
        ClockLog.info("StopwatchCoverWidget4X2Provider", "onDisabled()")
        // 1 is the listener type of the 4x2 cover widget
        StopwatchManagerProvider.getInstance().setAppWidgetUpdateListener(null, 1)
        super.onDisabled(context)
    }

    override fun onReceive(context: android.content.Context, intent: Intent) {
        // Runs on every broadcast, so each intent registers this instance again as the type 1
        // listener before the base class handles it.
        StopwatchManagerProvider.getInstance().setContext(context)
        StopwatchManagerProvider.getInstance().setAppWidgetUpdateListener(this, 1)
        super.onReceive(context, intent)
    }
}
