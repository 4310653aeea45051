/*
 * The sub-screen timer widget's flipper service (TimerWidgetProvider binds it): its rows come from
 * timer.factory.TimerWidgetItems, the running and paused timers first (item type 0), then the
 * saved presets (item type 1), each carrying the fill-in extras that the provider's
 * UPDATE_ITEM_POSITION template reads.
 */
package com.sec.android.app.clockpackage.timerwidget

import android.content.Intent
import android.widget.RemoteViewsService
import com.sec.android.app.clockpackage.timer.factory.TimerWidgetItems

class TimerWidgetFlipperService : RemoteViewsService() {
    override fun onGetViewFactory(intent: Intent): RemoteViewsFactory = TimerWidgetItems(applicationContext)
}
