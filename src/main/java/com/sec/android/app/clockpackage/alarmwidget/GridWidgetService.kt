/*
 * Serves the grid widget's collection by giving each request a new GridRemoteViewsFactory built
 * from the application context and that request's intent.
 */
package com.sec.android.app.clockpackage.alarmwidget

import android.content.Intent
import android.widget.RemoteViewsService

class GridWidgetService : RemoteViewsService() {
    override fun onGetViewFactory(intent: Intent): RemoteViewsFactory {
        GridRemoteViewsFactory.Companion
        return GridRemoteViewsFactory(applicationContext, intent)
    }

}
