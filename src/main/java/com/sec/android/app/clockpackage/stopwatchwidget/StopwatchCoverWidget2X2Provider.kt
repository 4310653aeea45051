/*
 * Adapts the shared stopwatch widget provider to the 2x2 cover widget by supplying its log tag,
 * widget id and state object, and a flag that is always true. Every broadcast registers this
 * provider with the shared stopwatch manager under listener type 2, and disabling the widget
 * clears that slot.
 */
package com.sec.android.app.clockpackage.stopwatchwidget

import android.content.Context
import android.content.Intent
import com.sec.android.app.clockpackage.common.util.ClockLog
import coverwidget.StopwatchWidget2X2State
import com.sec.android.app.clockpackage.stopwatch.repo.StopwatchManagerProvider
import widgetprovider.StopwatchWidgetProvider
import strategy.WidgetState

class StopwatchCoverWidget2X2Provider : StopwatchWidgetProvider() {
    override fun getLogTag(): String {
        return "StopwatchCoverWidget2X2Provider"
    }

    override fun getWidgetId(): String {
        return "182"
    }

    override fun createWidgetState(): WidgetState {
        return StopwatchWidget2X2State()
    }

    override fun isEnabledForWidget(): Boolean {
        return true
    }

    override fun onDisabled(context: Context) {
        ClockLog.info(
            "StopwatchCoverWidget2X2Provider",
            "onDisabled()"
        )
        // 2 is the listener type of the 2x2 cover widget
        StopwatchManagerProvider.getInstance().setAppWidgetUpdateListener(null, 2)
        super.onDisabled(context)
    }

    override fun onReceive(context: Context, intent: Intent) {
        // Initialize and register before super.onReceive, so the base class handles the intent
        // with a ready manager that reports back to this provider.
        StopwatchManagerProvider.getInstance().setContext(context)
        StopwatchManagerProvider.getInstance().setAppWidgetUpdateListener(this, 2)
        super.onReceive(context, intent)
    }
}
