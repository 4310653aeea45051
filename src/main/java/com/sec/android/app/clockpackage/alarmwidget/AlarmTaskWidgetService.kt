/*
 * Hands each RemoteViews collection request a new AnalyticsLogger, built on the application
 * context, as its view factory.
 */
package com.sec.android.app.clockpackage.alarmwidget

import android.content.Intent
import android.widget.RemoteViewsService

import widgetlist.AnalyticsLogger

class AlarmTaskWidgetService : RemoteViewsService() {
    override fun onGetViewFactory(intent: Intent?): RemoteViewsFactory {
        return AnalyticsLogger(applicationContext)
    }
}
