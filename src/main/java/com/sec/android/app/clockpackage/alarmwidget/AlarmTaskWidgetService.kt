/*
 * Hands each RemoteViews collection request a new TaskWidgetViewsFactory (the alarm rows), built on the application
 * context, as its view factory.
 */
package com.sec.android.app.clockpackage.alarmwidget

import android.content.Intent
import android.widget.RemoteViewsService

import taskwidget.TaskWidgetViewsFactory

class AlarmTaskWidgetService : RemoteViewsService() {
    override fun onGetViewFactory(intent: Intent?): RemoteViewsFactory {
        return TaskWidgetViewsFactory(applicationContext)
    }
}
