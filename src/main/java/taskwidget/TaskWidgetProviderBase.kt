/*
 * Base of the cover-screen task widget (AlarmB5WidgetProvider): the widget's views for the tab it
 * shows, and the state every broadcast and widget id shares (held statically, as the provider is
 * created anew for each broadcast). While a timer or the stopwatch runs and the widget is shown,
 * the shown tab's list is refreshed every second; a TIME_TICK receiver refreshes the alarm and
 * world clock lists.
 */
package taskwidget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.RemoteViews
import com.sec.android.app.clockpackage.R
import com.sec.android.app.clockpackage.alarm.repo.GroupDbRepo
import com.sec.android.app.clockpackage.alarmwidget.AlarmB5WidgetProvider
import com.sec.android.app.clockpackage.alarmwidget.AlarmTaskWidgetService
import com.sec.android.app.clockpackage.alarmwidget.WCTaskWidgetService
import com.sec.android.app.clockpackage.stopwatch.callback.StopwatchAppWidgetListener
import com.sec.android.app.clockpackage.stopwatch.model.StopwatchData
import com.sec.android.app.clockpackage.stopwatchwidget.StopwatchTaskWidgetService
import com.sec.android.app.clockpackage.timer.repo.TimerDbRepo
import com.sec.android.app.clockpackage.timer.util.TimerManager
import com.sec.android.app.clockpackage.timerwidget.TimerTaskWidgetService
import coverstate.TaskWidgetPosition
import coverwidget.TaskWidgetHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * The companion holds all state and view building, so static callers and every instance see the
 * same values; the instance part only reaches the timer singletons.
 */
abstract class TaskWidgetProviderBase : AppWidgetProvider(), StopwatchAppWidgetListener {

    /**
     * Resolved on first access only, so an instance that never touches timers never calls
     * TimerManager.getInstance.
     */
    protected val timerManagerLazy: Lazy<TimerManager> = lazy { TimerManager.getInstance() }

    /**
     * Calls TimerDbRepo.getInstance on each use instead of keeping a reference in the instance.
     */
    protected fun timerController(): TimerDbRepo = TimerDbRepo.getInstance()

    companion object {
        /** Tab actions of the four tab buttons, in tab order. */
        private val TAB_ACTIONS = arrayOf(
            "com.sec.android.app.clockpackage.change_task_to_alarm",
            "com.sec.android.app.clockpackage.change_task_to_timer",
            "com.sec.android.app.clockpackage.change_task_to_stopwatch",
            "com.sec.android.app.clockpackage.change_task_to_world_clock",
        )
        // Index-aligned with TAB_ACTIONS and PANEL_IDS; the index is the stored tab position (0
        // alarm, 1 timer, 2 stopwatch, 3 world clock).
        private val TAB_IDS = intArrayOf(R.id.alarm, R.id.timer, R.id.stopwatch, R.id.world_clock)
        // The timer tab has no separate panel: its list view doubles as the panel that
        // buildRemoteViews shows or hides.
        private val PANEL_IDS = intArrayOf(R.id.task_widget_alarm_panel, R.id.timer_main_list_container, R.id.task_widget_stopwatch_panel, R.id.task_widget_world_clock_list)
        // Period of updateRunnable, and also the delay before its first run.
        private const val UPDATE_MILLIS = 1000L

        /** A source widget's component name holding one of these (ignoring case) opens on that tab; others on 3. */
        val componentPrefixes = arrayOf("alarm", "timer", "stopwatch")

        @JvmField var hasDisplayCutout = true
        @JvmField var isStopwatchShown = false
        @JvmField var isWidgetShown = false
        /** The tab was taken from the placing widget's component name once since the last deletion. */
        @JvmField var positionInitialized = false

        // SupervisorJob keeps one failing child from cancelling the scope or its other children;
        // children start on the main thread.
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

        // Bound to the main looper, so updateRunnable always runs on the main thread and
        // removeCallbacks here finds its posts.
        private val handler = Handler(Looper.getMainLooper())
        // Application context set by updateRunningState; while it is null, updateRunnable does
        // nothing and does not repost.
        private var updateContext: Context? = null
        private val updateRunnable = object : Runnable {
            // Each run reposts itself, so returning early ends the loop: hiding the widget stops
            // the refresh without a cancel call.
            override fun run() {
                val context = updateContext ?: return
                if (!isWidgetShown) return
                // The tab is read on every run, so after a tab change the newly shown list is the
                // one refreshed.
                val position = TaskWidgetPosition.get(context)
                AppWidgetManager.getInstance(context)
                    .notifyAppWidgetViewDataChanged(StopwatchData.currentVisible4x4WidgetId, TaskWidgetHelper.getListViewId(position))
                handler.postDelayed(this, UPDATE_MILLIS)
            }
        }

        // Only the alarm (0) and world clock (3) tabs refresh on a tick; the timer and stopwatch
        // lists are left to updateRunnable's per-second loop.
        val timeTickReceiver: BroadcastReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent?) {
                val position = TaskWidgetPosition.get(context)
                if (isWidgetShown && (position == 0 || position == 3)) {
                    AppWidgetManager.getInstance(context)
                        .notifyAppWidgetViewDataChanged(StopwatchData.currentVisible4x4WidgetId, TaskWidgetHelper.getListViewId(position))
                }
            }
        }

        // Explicit to AlarmB5WidgetProvider; the request code keeps PendingIntents of the same
        // action apart, and FLAG_UPDATE_CURRENT replaces the extras of an existing one. Codes
        // used: tabs 100-103, alarm 110-111, timer 120, stopwatch 130-132, world clock 140.
        private fun broadcast(context: Context, action: String, code: Int, flags: Int = PendingIntent.FLAG_IMMUTABLE): PendingIntent =
            PendingIntent.getBroadcast(
                context, code,
                Intent(action).setComponent(ComponentName(context, AlarmB5WidgetProvider::class.java)),
                PendingIntent.FLAG_UPDATE_CURRENT or flags,
            )

        // Points a list view at its RemoteViewsService for this widget and gives its rows a
        // broadcast template that their fill-in intents complete.
        private fun list(context: Context, views: RemoteViews, widgetId: Int, listId: Int, service: Class<*>, templateAction: String, code: Int) {
            val intent = Intent(context, service).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId)
            // Intent.filterEquals ignores extras, so the intent's own URI is set as its data to
            // make intents for different widget ids differ and get their own factory.
            intent.data = Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME))
            views.setRemoteAdapter(listId, intent)
            // The template has to be mutable, since each row's fill-in intent adds its extras to
            // it when tapped.
            views.setPendingIntentTemplate(listId, broadcast(context, templateAction, code, PendingIntent.FLAG_MUTABLE))
        }

        /**
         * The widget's views on the stored tab: the tab buttons, and the shown tab's panel with its
         * list and actions. A partial build (full false) holds only what a caller sets on it.
         */
        @JvmStatic
        fun buildRemoteViews(context: Context, widgetId: Int, full: Boolean): RemoteViews {
            val views = RemoteViews(context.packageName, R.layout.task_widget)
            // A partial build binds nothing, so partiallyUpdateAppWidget applies only what the
            // caller adds, as in scrollToAlarm.
            if (!full) return views
            val position = TaskWidgetPosition.get(context)
            // With position 2, the stopwatch button gets the selected colour and only the
            // stopwatch panel is VISIBLE; the other three panels are GONE.
            for (tab in 0..3) {
                views.setOnClickPendingIntent(TAB_IDS[tab], broadcast(context, TAB_ACTIONS[tab], 100 + tab))
                views.setTextColor(TAB_IDS[tab], context.getColor(if (tab == position) R.color.task_widget_tab_selected else R.color.task_widget_tab))
                views.setViewVisibility(PANEL_IDS[tab], if (tab == position) View.VISIBLE else View.GONE)
            }
            // The else branch takes position 3 and any value other than 0 to 2.
            when (position) {
                0 -> {
                    list(context, views, widgetId, R.id.task_widget_alarm_list, AlarmTaskWidgetService::class.java, "action.task.widget.TASK_WIDGET_ACTION_ALARM", 110)
                    views.setEmptyView(R.id.task_widget_alarm_list, R.id.task_widget_alarm_empty)
                    // Same action as the alarm list's template, so its own request code 111 keeps
                    // it apart from code 110; the widget_action extra tells the provider this is
                    // the add button.
                    val add = Intent("action.task.widget.TASK_WIDGET_ACTION_ALARM").setComponent(ComponentName(context, AlarmB5WidgetProvider::class.java))
                        .putExtra("widget_action", "android.appwidget.action.ACTION_ALARM_4x4_ADD_ALARM")
                    views.setOnClickPendingIntent(R.id.task_widget_alarm_add,
                        PendingIntent.getBroadcast(context, 111, add, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE))
                }
                1 -> list(context, views, widgetId, R.id.timer_main_list_container, TimerTaskWidgetService::class.java, "action.timer.widget.TASK_WIDGET_ACTION_TIMER", 120)
                2 -> {
                    // A tap on a lap row broadcasts this action to the provider, completed by the
                    // row's fill-in intent.
                    list(context, views, widgetId, R.id.task_widget_lap_list, StopwatchTaskWidgetService::class.java, "com.sec.android.app.clockpackage.start_digital_lap_list_activity", 130)
                    // The same two actions the full lap list screen's buttons send, so both paths
                    // reach the provider's stopwatch handling alike.
                    views.setOnClickPendingIntent(R.id.stopwatch_widget_start_btn, broadcast(context, "android.appwidget.action.ACTION_STOPWATCH_4x4_START", 131))
                    views.setOnClickPendingIntent(R.id.stopwatch_widget_reset_btn, broadcast(context, "android.appwidget.action.ACTION_STOPWATCH_4x4_CANCEL", 132))
                }
                else -> list(context, views, widgetId, R.id.task_widget_world_clock_list, WCTaskWidgetService::class.java, "action.task.widget.TASK_WIDGET_ACTION_WC", 140)
            }
            return views
        }

        @JvmStatic
        fun partiallyUpdate(context: Context, views: RemoteViews) {
            // Always targets the currently visible task widget id, whatever widget the views were
            // built for.
            AppWidgetManager.getInstance(context).partiallyUpdateAppWidget(StopwatchData.currentVisible4x4WidgetId, views)
        }

        /** Keeps the shown tab's list ticking while something runs, else stops it. */
        @JvmStatic
        fun updateRunningState(context: Context, running: Boolean) {
            // Removing first keeps repeated calls from stacking a second pending runnable.
            cancelUpdates(context)
            // Nothing starts while the widget is hidden, even if something runs; only a later call
            // here can start the loop.
            if (running && isWidgetShown) {
                // The application context is kept so the static field holds no shorter-lived
                // context.
                updateContext = context.applicationContext
                handler.postDelayed(updateRunnable, UPDATE_MILLIS)
            }
        }

        @JvmStatic
        fun cancelUpdates(context: Context) {
            // The loop continues only by reposting itself, so removing the pending post stops it.
            handler.removeCallbacks(updateRunnable)
        }

        @JvmStatic
        fun releaseReceivers(context: Context) {
            // Unregistering a receiver that is not registered throws IllegalArgumentException;
            // catching it lets this run any number of times. It only finds a registration made
            // through the application context.
            try {
                context.applicationContext.unregisterReceiver(timeTickReceiver)
            } catch (e: IllegalArgumentException) {
                // not registered
            }
        }

        /** Shows the alarm's row (its group's row for a grouped alarm) in the alarm list. */
        @JvmStatic
        fun scrollToAlarm(alarmId: Int, context: Context) {
            // A partial build ignores the widget id, hence -1.
            val views = buildRemoteViews(context, -1, false)
            // The flag tells TaskWidgetHelper whether any group exists, since
            // TaskWidgetViewsFactory lists group rows ahead of the ungrouped alarms.
            views.setScrollPosition(R.id.task_widget_alarm_list, TaskWidgetHelper.getAlarmPosition(alarmId, GroupDbRepo.getCount(context) > 0))
            // Only the scroll position is sent; the rest of the shown widget stays as it is.
            partiallyUpdate(context, views)
        }
    }
}
