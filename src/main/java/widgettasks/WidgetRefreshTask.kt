/*
 * Reloads the timers the task widget's timer tab lists and has one widget redraw that list.
 * kind tells the caller apart in the log.
 */
package widgettasks

import android.appwidget.AppWidgetManager
import android.content.Context
import com.sec.android.app.clockpackage.common.util.Log
import com.sec.android.app.clockpackage.timer.repo.TimerDbRepo
import coverwidget.TaskWidgetHelper
import kotlinx.coroutines.CoroutineScope
import timertask.TimerTaskWidgetState
import timertask.TimerTypeItem

class WidgetRefreshTask(private val context: Context, private val widgetId: Int, private val kind: Int) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        Log.d("WidgetRefreshTask", "refresh $widgetId, kind $kind")
        val repo = TimerDbRepo.getInstance().also { it.setContext(context) }
        TimerTaskWidgetState.items = repo.timers.orEmpty().map { TimerTypeItem(it) }
        AppWidgetManager.getInstance(context).notifyAppWidgetViewDataChanged(widgetId, TaskWidgetHelper.getListViewId(1))
    }
}
