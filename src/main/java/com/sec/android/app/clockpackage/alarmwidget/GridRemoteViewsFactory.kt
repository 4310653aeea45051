/*
 * Cells of the alarm widget's grid: the alarms of the group picked for the widget that the intent
 * names ("appWidgetId"), else every alarm, by time of day; a cell shows the time, the name and
 * whether the alarm is on.
 */
package com.sec.android.app.clockpackage.alarmwidget

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.text.format.DateFormat
import android.widget.RemoteViews
import android.widget.RemoteViewsService
import com.sec.android.app.clockpackage.R
import com.sec.android.app.clockpackage.alarm.model.AlarmItem
import com.sec.android.app.clockpackage.alarm.repo.AlarmMainDbRepo
import com.sec.android.app.clockpackage.common.util.Log
import java.util.Calendar

class GridRemoteViewsFactory(private val context: Context, intent: Intent) : RemoteViewsService.RemoteViewsFactory {
    /**
     * The widget id is read once, when the factory is built; every later refresh uses it.
     */
    private val appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID)
    /**
     * Until the first onDataSetChanged the list is empty, so getCount is 0.
     */
    private var alarms: List<AlarmItem> = emptyList()

    override fun onCreate() {}

    override fun onDataSetChanged() {
        // The group is looked up in ClockAlarmGlanceWidget's preferences under this widget id; -1
        // means no group, and every alarm is listed.
        val group = ClockAlarmGlanceWidget.shownGroup(context, appWidgetId)
        val repo = AlarmMainDbRepo(context)
        // mAlarmTime is hour*100+minute, so sorting the number sorts by time of day: 730 (7:30)
        // comes before 1815 (18:15). Equal times keep the repo's order.
        alarms = (if (group != -1) repo.getAlarmInGroup(group) else repo.getAllAlarms()).sortedBy { it.mAlarmTime }
        Log.d(TAG, "widget $appWidgetId: ${alarms.size} alarms")
    }

    override fun onDestroy() {}

    override fun getCount(): Int = alarms.size

    override fun getViewAt(position: Int): RemoteViews {
        // position must be below getCount. The list changes only in onDataSetChanged, so count and
        // cells come from the same load.
        val alarm = alarms[position]
        // For 1815, 1815/100 gives hour 18 and 1815%100 gives minute 15. The date and seconds stay
        // those of now, and only the hour and minute are formatted.
        val time = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, alarm.mAlarmTime / 100)
            set(Calendar.MINUTE, alarm.mAlarmTime % 100)
        }
        return RemoteViews(context.packageName, R.layout.task_widget_alarm_item).apply {
            setTextViewText(R.id.task_widget_alarm_time, DateFormat.getTimeFormat(context).format(time.time))
            setTextViewText(R.id.task_widget_alarm_name, alarm.mAlarmName ?: "")
            setTextViewText(R.id.task_widget_alarm_switch,
                context.getString(if (alarm.mActivate > 0) R.string.alarm_cover_widget_on else R.string.alarm_cover_widget_off))
        }
    }

    /**
     * Returning null leaves the host to show its own loading view.
     */
    override fun getLoadingView(): RemoteViews? = null

    override fun getViewTypeCount(): Int = 1

    /**
     * The cell id is the alarm's row id, and hasStableIds tells the host it stays the same for an
     * alarm across refreshes.
     */
    override fun getItemId(position: Int): Long = alarms[position].mId.toLong()

    override fun hasStableIds(): Boolean = true

    companion object {
        private const val TAG = "GridRemoteViewsFactory"
    }
}
