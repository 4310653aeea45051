/*
 * Supplies the RemoteViewsFactory for this widget's collection views and logs its own creation and
 * destruction along with the instance identity. Each onGetViewFactory call builds a new
 * AnalyticsLogger bound to the application context, not the service.
 */
package com.sec.android.app.clockpackage.timerwidget

import android.content.Intent
import android.widget.RemoteViewsService
import widget.AnalyticsLogger
import base.TaskWidgetLog

class TimerTaskWidgetService : RemoteViewsService() {
    override fun onCreate() {
        super.onCreate()
        TaskWidgetLog.log("TimerTaskWidgetService", "onCreate() $this")
    }

    override fun onDestroy() {
        super.onDestroy()
        TaskWidgetLog.log("TimerTaskWidgetService", "onDestroy() $this")
    }

    override fun onGetViewFactory(intent: Intent?): RemoteViewsFactory {
        return AnalyticsLogger(
            applicationContext
        )
    }
}
