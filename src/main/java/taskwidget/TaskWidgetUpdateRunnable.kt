/*
 * Puts the task widget's rebuilt views on the shown widget, posted after a tab change so that the
 * tab button's press shows first. tab is the animated tab button's slot (alarm 0, world clock 1,
 * timer 2, stopwatch 3), kept for the log.
 */
package taskwidget

import android.appwidget.AppWidgetManager
import android.widget.RemoteViews
import com.sec.android.app.clockpackage.common.util.Log
import com.sec.android.app.clockpackage.stopwatch.model.StopwatchData

class TaskWidgetUpdateRunnable(
    private val appWidgetManager: AppWidgetManager,
    private val views: RemoteViews,
    private val tab: Int,
) : Runnable {
    constructor(views: RemoteViews, appWidgetManager: AppWidgetManager) : this(appWidgetManager, views, -1)

    override fun run() {
        Log.d("TaskWidgetUpdateRunnable", "update, tab $tab")
        appWidgetManager.updateAppWidget(StopwatchData.currentVisible4x4WidgetId, views)
    }
}
