/*
 * Supplies the RemoteViewsFactory for this widget's collection views and logs its own creation and
 * destruction along with the instance identity. Each onGetViewFactory call builds a new timer
 * list factory (TimerWidgetFactoryB5) bound to the application context, not the service.
 */
package com.sec.android.app.clockpackage.timerwidget

import android.content.Intent
import android.widget.RemoteViewsService
import com.sec.android.app.clockpackage.timer.service.TimerWidgetAdapterServiceB5
import logging.TaskWidgetLog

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
        return TimerWidgetAdapterServiceB5.TimerWidgetFactoryB5(
            applicationContext
        )
    }
}
