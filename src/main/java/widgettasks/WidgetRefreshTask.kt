/*
 * Redraws one widget's list of a task-widget tab after its data changed (tab 2 of the task widget
 * is its timer list).
 */
package widgettasks

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import timerrefresh.TimerListRefreshTask

class WidgetRefreshTask(private val context: Context, private val widgetId: Int, private val kind: Int) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        TimerListRefreshTask(1, context).invoke(scope)
    }
}
