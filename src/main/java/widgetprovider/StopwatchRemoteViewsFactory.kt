/*
 * Rows of the task widget's stopwatch lap list, newest lap first: the lap's number, its split and
 * the total time at the lap. A tap on a row opens the full lap list.
 */
package widgetprovider

import android.content.Context
import android.content.Intent
import android.widget.RemoteViews
import android.widget.RemoteViewsService
import com.sec.android.app.clockpackage.R
import com.sec.android.app.clockpackage.stopwatch.model.StopwatchItem
import com.sec.android.app.clockpackage.stopwatch.repo.StopwatchManager

class StopwatchRemoteViewsFactory(private val context: Context) : RemoteViewsService.RemoteViewsFactory {
    private var laps: List<StopwatchItem> = emptyList()

    override fun onCreate() {
        onDataSetChanged()
    }

    override fun onDataSetChanged() {
        laps = StopwatchManager.getInstance().listItems.toList()
    }

    override fun onDestroy() {}

    override fun getCount(): Int = laps.size

    override fun getViewAt(position: Int): RemoteViews {
        val lap = laps[position]
        val views = RemoteViews(context.packageName, R.layout.task_widget_lap_item)
        views.setTextViewText(R.id.task_widget_lap_number, String.format("%02d", lap.mStopwatchId))
        views.setTextViewText(R.id.task_widget_lap_split, (lap.mTimeDiff ?: "") + (lap.mMilliSecondDiff ?: ""))
        views.setTextViewText(R.id.task_widget_lap_total, (lap.mTime ?: "") + (lap.mMilliSecond ?: ""))
        views.setOnClickFillInIntent(R.id.task_widget_lap_row, Intent())
        return views
    }

    override fun getLoadingView(): RemoteViews? = null

    override fun getViewTypeCount(): Int = 1

    override fun getItemId(position: Int): Long = laps[position].mStopwatchId

    override fun hasStableIds(): Boolean = true
}
