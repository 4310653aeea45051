/*
 * Reloads the timers the task widget's timer tab lists (off the main thread) and has the shown
 * widget redraw that list. position is the tab the list belongs to.
 */
package timerrefresh

import android.appwidget.AppWidgetManager
import android.content.Context
import com.sec.android.app.clockpackage.stopwatch.model.StopwatchData
import com.sec.android.app.clockpackage.timer.repo.TimerDbRepo
import coverwidget.TaskWidgetHelper
import kotlinx.coroutines.CoroutineScope
import timertask.TimerTaskWidgetState
import timertask.TimerTypeItem

class TimerListRefreshTask(private val position: Int, private val context: Context) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val repo = TimerDbRepo.getInstance().also { it.setContext(context) }
        TimerTaskWidgetState.items = repo.timers.orEmpty().map { TimerTypeItem(it) }
        AppWidgetManager.getInstance(context)
            .notifyAppWidgetViewDataChanged(StopwatchData.currentVisible4x4WidgetId, TaskWidgetHelper.getListViewId(position))
    }
}
