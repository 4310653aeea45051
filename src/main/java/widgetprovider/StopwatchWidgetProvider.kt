/*
 * The cover screen's 2x2 and 4x2 stopwatch widgets. They run the process's one stopwatch
 * (StopwatchManager), which calls them back as its listener of their type. The host's update draws
 * the elapsed time (counting while it runs) in the size's layout; Start, Stop, Resume, Lap and Reset
 * act on the stopwatch, and each change redraws every widget of the size. The subclasses give the hooks.
 */
package widgetprovider

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.SystemClock
import android.view.View
import com.sec.android.app.clockpackage.R
import com.sec.android.app.clockpackage.common.util.ClockLog
import com.sec.android.app.clockpackage.stopwatch.callback.StopwatchAppWidgetListener
import com.sec.android.app.clockpackage.stopwatch.model.StopwatchData
import com.sec.android.app.clockpackage.stopwatch.repo.StopwatchManager
import strategy.WidgetState

/**
 * Base provider. Subclasses give the log tag, screen id and layout builder. This class turns
 * button broadcasts into stopwatch calls, and each listener callback redraws every widget of the
 * concrete class.
 */
abstract class StopwatchWidgetProvider : AppWidgetProvider(), StopwatchAppWidgetListener {
    abstract fun getLogTag(): String

    /** The widget's analytics screen id. */
    abstract fun getWidgetId(): String

    /**
     * Called once per widget id on every update, so each widget gets a fresh set of views.
     */
    abstract fun createWidgetState(): WidgetState

    /** Whether the widget's buttons act on the stopwatch. */
    open fun isEnabledForWidget(): Boolean = true

    override fun onReceive(context: Context, intent: Intent) {
        // The superclass runs first, so standard widget broadcasts such as APPWIDGET_UPDATE still
        // reach onUpdate. The custom actions below are not matched there.
        super.onReceive(context, intent)
        ClockLog.info(getLogTag(), "onReceive() screen ${getWidgetId()} action ${intent.action}")
        // When disabled, the receive is still logged and host updates still draw, but button
        // actions are ignored.
        if (!isEnabledForWidget()) return
        val stopwatch = StopwatchManager.getInstance()
        when (intent.action) {
            ACTION_START -> stopwatch.start()
            ACTION_STOP -> stopwatch.stop()
            ACTION_RESUME -> stopwatch.resume()
            // Redraws only when addLap returns a lap. A null result changes nothing on screen.
            ACTION_LAP -> if (stopwatch.addLap() != null) onAddLap(context)
            // Resets first, then removes the stopwatch notification.
            ACTION_RESET -> stopwatch.reset().also { stopwatch.stopStopwatchNotification() }
        }
    }

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        // State and lap count are read once and shared by all ids in this pass.
        val state = StopwatchData.stopwatchState
        // With lapCount 3 the title is the laps string formatted with 3. With no laps it is the
        // plain stopwatch title.
        val title = if (StopwatchData.lapCount > 0) context.getString(R.string.stopwatch_widget_laps, StopwatchData.lapCount)
            else context.getString(R.string.stopwatch)
        for (widgetId in appWidgetIds) {
            val views = createWidgetState().createViews(context, title)
            // The chronometer shows the time since its base. A base of now minus elapsed (for
            // example 65000 ms) therefore shows 1:05. It counts on only when the state is RUNNING.
            views.setChronometer(R.id.stopwatch_cover_widget_time, SystemClock.elapsedRealtime() - StopwatchData.elapsedMillis, null, state == RUNNING)
            // Button table: RUNNING shows Stop and Lap, STOPPED shows Resume and Reset, and any
            // other state shows only Start.
            views.setViewVisibility(R.id.stopwatch_cover_widget_start, if (state == RUNNING || state == STOPPED) View.GONE else View.VISIBLE)
            views.setViewVisibility(R.id.stopwatch_cover_widget_stop, if (state == RUNNING) View.VISIBLE else View.GONE)
            views.setViewVisibility(R.id.stopwatch_cover_widget_resume, if (state == STOPPED) View.VISIBLE else View.GONE)
            views.setViewVisibility(R.id.stopwatch_cover_widget_lap, if (state == RUNNING) View.VISIBLE else View.GONE)
            views.setViewVisibility(R.id.stopwatch_cover_widget_reset, if (state == STOPPED) View.VISIBLE else View.GONE)
            views.setOnClickPendingIntent(R.id.stopwatch_cover_widget_start, actionIntent(context, widgetId, ACTION_START))
            views.setOnClickPendingIntent(R.id.stopwatch_cover_widget_stop, actionIntent(context, widgetId, ACTION_STOP))
            views.setOnClickPendingIntent(R.id.stopwatch_cover_widget_resume, actionIntent(context, widgetId, ACTION_RESUME))
            views.setOnClickPendingIntent(R.id.stopwatch_cover_widget_lap, actionIntent(context, widgetId, ACTION_LAP))
            views.setOnClickPendingIntent(R.id.stopwatch_cover_widget_reset, actionIntent(context, widgetId, ACTION_RESET))
            appWidgetManager.updateAppWidget(widgetId, views)
        }
    }

    /**
     * The explicit intent targets javaClass, the concrete subclass, so a press returns to the same
     * provider type. Using the widget id as request code gives each widget its own PendingIntent
     * per action. FLAG_UPDATE_CURRENT refreshes a matching one in place.
     */
    private fun actionIntent(context: Context, widgetId: Int, action: String): PendingIntent =
        PendingIntent.getBroadcast(context, widgetId, Intent(context, javaClass).setAction(action),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

    /**
     * A null context draws nothing. Otherwise every widget of this concrete class is redrawn
     * through onUpdate.
     */
    private fun redraw(context: Context?) {
        context ?: return
        val manager = AppWidgetManager.getInstance(context)
        onUpdate(context, manager, manager.getAppWidgetIds(ComponentName(context, javaClass)))
    }

    /** The chronometer counts by itself: only a new state redraws. */
    override fun onUpdateAppWidget(elapsedTime: Long, context: Context?) {}

    /**
     * This lap redraw can run in addition to the one onReceive triggers after addLap.
     */
    override fun onAddLap(context: Context) = redraw(context)

    override fun onMaxTimeReached(context: Context) = redraw(context)

    override fun onUpdateView(context: Context?) = redraw(context)

    companion object {
        // Compared with StopwatchData.stopwatchState, so these values must match the stopwatch's
        // own state codes.
        private const val RUNNING = 1
        private const val STOPPED = 2
        // These actions reach only this provider, since actionIntent sends them by explicit
        // intent.
        private const val ACTION_START = "com.sec.android.app.clockpackage.stopwatchwidget.cover.START"
        private const val ACTION_STOP = "com.sec.android.app.clockpackage.stopwatchwidget.cover.STOP"
        private const val ACTION_RESUME = "com.sec.android.app.clockpackage.stopwatchwidget.cover.RESUME"
        private const val ACTION_LAP = "com.sec.android.app.clockpackage.stopwatchwidget.cover.LAP"
        private const val ACTION_RESET = "com.sec.android.app.clockpackage.stopwatchwidget.cover.RESET"
    }
}
