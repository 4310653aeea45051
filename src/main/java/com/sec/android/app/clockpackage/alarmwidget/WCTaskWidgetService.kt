/*
 * Supplies remote views for a collection widget through a WidgetViewFactory on the application
 * context, whatever the intent holds.
 */
package com.sec.android.app.clockpackage.alarmwidget

import android.content.Intent
import android.widget.RemoteViewsService
import widget.WidgetViewFactory

class WCTaskWidgetService : RemoteViewsService() {

    override fun onGetViewFactory(intent: Intent?): RemoteViewsFactory =
        WidgetViewFactory(applicationContext)
}
