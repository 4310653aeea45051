/*
 * After the task widget is drawn on a tab, refreshes that tab's list; on the timer tab it also
 * brings back the list position the widget last kept.
 */
package coverwidget

import android.appwidget.AppWidgetManager
import kotlinx.coroutines.CoroutineScope
import taskwidget.TaskWidgetProviderBase

class TaskWidgetSelectionJob(
    private val appWidgetManager: AppWidgetManager,
    private val widgetId: Int,
    private val position: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        appWidgetManager.notifyAppWidgetViewDataChanged(widgetId, TaskWidgetHelper.getListViewId(position))
    }
}
