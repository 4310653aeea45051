/*
 * Helpers of the cover task widget: each tab's list view and analytics screen id, the cutout the
 * widget leaves free at its top, the stopwatch tab's views, and the screens and timers the tabs
 * start.
 */
package coverwidget

import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.view.View
import android.widget.RemoteViews
import com.sec.android.app.clockpackage.R
import com.sec.android.app.clockpackage.common.util.Log
import com.sec.android.app.clockpackage.stopwatch.model.StopwatchData
import com.sec.android.app.clockpackage.stopwatch.repo.StopwatchManager
import com.sec.android.app.clockpackage.timer.model.TimerItem
import com.sec.android.app.clockpackage.timer.model.TimerPresetItem
import com.sec.android.app.clockpackage.timer.repo.TimerDbRepo
import com.sec.android.app.clockpackage.timer.util.TimerManager
import coverstate.CoverDisplay
import taskwidget.TaskWidgetProviderBase
import taskwidget.TaskWidgetViewsFactory
import java.util.Locale

object TaskWidgetHelper {
    /** Analytics screen ids of the task widget's tabs, in tab order. */
    private val SA_SCREEN_IDS = arrayOf("157", "170", "181", "190")
    /** At most this many timers run at once. */
    private const val MAX_LIVE_TIMERS = 20

    @JvmField var isDarkMode = false
    @JvmField var cutOutTopRect = Rect()

    @JvmStatic fun getSaScreenId(position: Int): String = SA_SCREEN_IDS[position.coerceIn(0, 3)]

    @JvmStatic
    fun getListViewId(position: Int): Int = when (position) {
        0 -> R.id.task_widget_alarm_list
        1 -> R.id.timer_main_list_container
        2 -> R.id.task_widget_lap_list
        else -> R.id.task_widget_world_clock_list
    }

    /** Row of the alarm's (or, with groups, its group's) row in the alarm list, 0 when it shows none. */
    @JvmStatic
    fun getAlarmPosition(alarmId: Int, hasGroups: Boolean): Int {
        val index = TaskWidgetViewsFactory.rows.indexOfFirst { row ->
            (hasGroups || row.groupId == 0) && row.alarms.any { it.mId == alarmId }
        }
        return index.coerceAtLeast(0)
    }

    private fun top(hasCutout: Boolean): Int = if (hasCutout) cutOutTopRect.bottom else 0

    /** The whole widget keeps clear of the cutout. */
    @JvmStatic
    fun applyCutout(context: Context, views: RemoteViews, hasCutout: Boolean) {
        views.setViewPadding(R.id.task_widget_root, 0, top(hasCutout), 0, 0)
    }

    /** The tab bar of the list tabs keeps clear of the cutout. */
    @JvmStatic
    fun applyTaskCutout(context: Context, views: RemoteViews, hasCutout: Boolean) {
        views.setViewPadding(R.id.task_widget_tabs, 0, top(hasCutout), 0, 0)
    }

    /** The stopwatch's time keeps clear of the cutout. */
    @JvmStatic
    fun applyStopwatchCutout(context: Context, views: RemoteViews, hasCutout: Boolean) {
        views.setViewPadding(R.id.task_widget_stopwatch_panel, 0, top(hasCutout), 0, 0)
    }

    /** The stopwatch tab: time, start/stop button, lap (while running) or reset button, lap list. */
    @JvmStatic
    fun updateStopwatchViews(context: Context, views: RemoteViews) {
        val data = StopwatchData
        views.setTextViewText(R.id.task_widget_stopwatch_time,
            String.format(Locale.getDefault(), "%02d:%02d:%02d.%02d", data.hour, data.minute, data.second, data.millis))
        val running = data.stopwatchState == 1
        views.setImageViewResource(R.id.stopwatch_widget_start_btn, if (running) R.drawable.stopwatch_sub_screen_pause else R.drawable.ic_clock_ic_pip_play)
        views.setImageViewResource(R.id.stopwatch_widget_reset_btn, if (running) R.drawable.stopwatch_widget_lap_btn else R.drawable.ic_clock_stopwatch_cancel)
        views.setViewVisibility(R.id.stopwatch_widget_reset_btn, if (data.stopwatchState == 0 || data.stopwatchState == 3) View.INVISIBLE else View.VISIBLE)
        views.setBoolean(R.id.stopwatch_widget_start_btn, "setEnabled", !data.maxTimeState)
        views.setFloat(R.id.stopwatch_widget_start_btn, "setAlpha", if (data.maxTimeState) 0.4f else 1.0f)
        views.setViewVisibility(R.id.task_widget_lap_list, if (data.lapCount > 0) View.VISIBLE else View.GONE)
    }

    /** Brings the running tab's updates back after a table-mode change. */
    @JvmStatic
    fun refreshRunningTask(position: Int, context: Context) {
        TaskWidgetProviderBase.updateRunningState(context, true)
        if (position == 2) StopwatchManager.getInstance().refresh()
    }

    /** Opens the screen on the cover display; a screen this build doesn't hold is only logged. */
    private fun startOnCover(context: Context, intent: Intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        if (context.packageManager.queryIntentActivities(intent, 0).isEmpty()) {
            Log.d("TaskWidgetHelper", "Activity Not Found : ${intent.component}")
            return
        }
        val display = CoverDisplay.get(context)
        if (display == null) context.startActivity(intent)
        else context.startActivity(intent, ActivityOptions.makeBasic().setLaunchDisplayId(display.displayId).toBundle())
    }

    @JvmStatic
    fun launchBedtimeAlarm(alarmId: Int, context: Context) {
        startOnCover(context, Intent().setClassName(context.packageName, "com.sec.android.app.clockpackage.alarm.ui.activity.BedTimeEditActivity")
            .putExtra("com.samsung.sec.android.clockpackage.alarm.ALARM_ID", alarmId))
    }

    @JvmStatic
    fun startLapListActivity(context: Context) {
        startOnCover(context, Intent().setClassName(context.packageName,
            "com.sec.android.app.clockpackage.stopwatchwidget.activity.StopwatchTaskWidgetLapListActivity"))
    }

    /** Starts a new timer of the preset's time and name; false for an empty time or when too many run. */
    @JvmStatic
    fun startTimer(preset: TimerPresetItem, context: Context, controller: TimerDbRepo, manager: TimerManager): Boolean {
        val millis = ((preset.hour * 60L + preset.minute) * 60L + preset.second) * 1000L
        controller.setContext(context)
        if (millis <= 0L || controller.getLiveTimerCount() >= MAX_LIVE_TIMERS) return false
        val timer = TimerItem(1, millis, System.currentTimeMillis() + millis, millis, preset.name, 0, controller.getTimerCount() + 1)
        controller.insertAndUpdateDb(timer, context)
        manager.setContext(context)
        manager.startNotification()
        return true
    }
}
