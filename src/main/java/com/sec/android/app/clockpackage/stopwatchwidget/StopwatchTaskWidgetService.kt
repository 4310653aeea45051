/*
 * Serves the collection adapter for the stopwatch task widget. Each request gets a new
 * StopwatchRemoteViewsFactory built on the application context, and the intent is ignored.
 */
package com.sec.android.app.clockpackage.stopwatchwidget

import android.content.Intent
import android.widget.RemoteViewsService
import widgetprovider.StopwatchRemoteViewsFactory

class StopwatchTaskWidgetService : RemoteViewsService() {
    override fun onGetViewFactory(intent: Intent): RemoteViewsFactory {
        val context = applicationContext
        return StopwatchRemoteViewsFactory(context)
    }
}
