/*
 * The cover screen's 2x2 and 4x2 timer widgets. Each widget runs one timer of the timer repository,
 * its id kept under the widget's id in the size's preference file. The host's update draws the
 * timer's time (counting down while it runs) in the size's layout; Start starts a timer of the
 * size's default time or resumes the paused one, Pause and Reset act on it, a tap on the time opens
 * the timer picker, and the picker's ACTION_START_TIMER_2x2/_4x2 starts the picked time. Timer
 * changes elsewhere reach the widgets through UPDATE_TIMER_SUB_WIDGETS and ACTION_FULL_WIDGET_UPDATE.
 */
package widget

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
import com.sec.android.app.clockpackage.timer.model.TimerItem
import com.sec.android.app.clockpackage.timer.repo.TimerDbRepo
import com.sec.android.app.clockpackage.timer.util.TimerUtils
import com.sec.android.app.clockpackage.timerwidget.TimerData
import com.sec.android.app.clockpackage.utils.MultiCoverWidgetPrefType
import strategy.WidgetState

/**
 * Subclasses give one widget size: its drawing strategy, provider class, preference file, default
 * length and picker type; receiving, timer bookkeeping and drawing live here.
 */
abstract class TimerWidgetProvider : AppWidgetProvider() {
    /**
     * Called on every redraw, so each draw gets a fresh WidgetState.
     */
    abstract fun createUpdateStrategy(): WidgetState

    /**
     * Used both as the target of the buttons' broadcasts and to list this provider's widget ids,
     * so it has to be the concrete provider's own class.
     */
    abstract fun getProviderClass(): Class<*>

    /** 0 for 2x2, 1 for 4x2: the picker's "type" extra and the start action it answers with. */
    abstract fun getWidgetType(): Int

    /** The default hour, minute and second. */
    abstract fun getTimeValues(): ArrayList<Int>

    abstract fun getPrefType(): MultiCoverWidgetPrefType

    /**
     * Used only in the onReceive log line, with getProviderName as its tag.
     */
    abstract fun getWidgetCode(): String

    abstract fun getProviderName(): String

    /**
     * Each id is drawn from its own stored timer; an id with none shows the default length.
     */
    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        for (widgetId in appWidgetIds) {
            updateWidget(context, appWidgetManager, widgetId)
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        // Standard widget broadcasts such as APPWIDGET_UPDATE reach onUpdate through super and
        // then end at the else branch.
        super.onReceive(context, intent)
        // Missing on the update broadcasts; INVALID_APPWIDGET_ID then has no stored timer, so
        // timerOf returns null.
        val widgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID)
        ClockLog.info(getProviderName(), "onReceive() code ${getWidgetCode()} action ${intent.action} widget $widgetId")
        when (intent.action) {
            // No timer: a new one of the default length starts. Paused: it resumes. Running:
            // nothing changes, but the widgets still redraw.
            ACTION_START -> {
                val timer = timerOf(context, widgetId)
                if (timer == null) {
                    startTimer(context, widgetId, defaultMillis())
                } else if (timer.mTimerState == STATE_PAUSED) {
                    TimerUtils.resumeTimer(context, timer.id, TimerUtils.findTimer(timer.mTimerID, 2, context))
                }
            }
            // A when branch may be any expression: only this size's picked-start action matches,
            // and the other size's action reaches else and returns.
            if (getWidgetType() == 0) ACTION_START_PICKED_2X2 else ACTION_START_PICKED_4X2 -> {
                // The old timer goes first so the widget never holds two.
                timerOf(context, widgetId)?.let { TimerUtils.removeTimer(context, it.id) }
                // Example: 1 h 2 min 3 s gives (3600 + 120 + 3) * 1000 = 3,723,000 ms; the Long
                // factors keep the sum in Long.
                val picked = (intent.getIntExtra(EXTRA_HOUR, 0) * 3600L + intent.getIntExtra(EXTRA_MINUTE, 0) * 60L + intent.getIntExtra(EXTRA_SECOND, 0)) * 1000L
                // A pick of zero starts no timer.
                if (picked > 0L) startTimer(context, widgetId, picked)
            }
            // Only a running timer pauses; a paused one or none is left alone.
            ACTION_PAUSE -> timerOf(context, widgetId)?.takeIf { it.mTimerState == STATE_RUNNING }?.let { TimerUtils.pauseTimer(context, it.id) }
            ACTION_RESET -> {
                timerOf(context, widgetId)?.let { TimerUtils.removeTimer(context, it.id) }
                // Dropping the mapping makes the next Start create a new timer.
                prefs(context).edit().remove(widgetId.toString()).apply()
            }
            // Nothing of their own to do: they fall through to the redraw below.
            ACTION_UPDATE_SUB_WIDGETS, ACTION_FULL_WIDGET_UPDATE -> {}
            else -> return
        }
        // Reached after every handled action; the else branch returned before this.
        TimerUtils.notifyStateChanged(context)
        val manager = AppWidgetManager.getInstance(context)
        // Redraws every widget of this provider, not just the one that sent the action.
        onUpdate(context, manager, manager.getAppWidgetIds(ComponentName(context, getProviderClass())))
    }

    /**
     * One file per size; the key is the widget id as text and the value the id of its timer.
     */
    private fun prefs(context: Context) = context.getSharedPreferences(getPrefType().prefName, Context.MODE_PRIVATE)

    /**
     * getTimeValues must hold at least three entries, or the destructuring throws. Example: 0, 5,
     * 0 gives 300,000 ms.
     */
    private fun defaultMillis(): Long {
        val (hour, minute, second) = getTimeValues()
        return (hour * 3600L + minute * 60L + second) * 1000L
    }

    private fun startTimer(context: Context, widgetId: Int, millis: Long) {
        // Adds a timer of the given length in the running state; the id it returns is what the
        // widget remembers.
        val timerId = TimerUtils.addTimer(context, TimerData(0, millis, millis, millis, "", STATE_RUNNING))
        // Replaces any earlier timer id of this widget.
        prefs(context).edit().putInt(widgetId.toString(), timerId).apply()
    }

    /** The widget's timer while it runs or is paused; a finished or deleted one is no longer the widget's. */
    private fun timerOf(context: Context, widgetId: Int): TimerItem? {
        // -1 means the widget has no timer yet or was reset.
        val timerId = prefs(context).getInt(widgetId.toString(), -1)
        if (timerId == -1) return null
        // The repository is given the application context before use.
        val repo = TimerDbRepo.getInstance().also { it.setContext(context.applicationContext) }
        // A new process holds no timers in memory yet: read them from timer.db.
        if (repo.getTimersFromMap().isEmpty()) repo.updateHashMap()
        // Any other state gives null, so the widget draws the default length and Start adds a
        // fresh timer.
        return repo.getTimerItem(timerId)?.takeIf { it.mTimerState == STATE_RUNNING || it.mTimerState == STATE_PAUSED }
    }

    private fun updateWidget(context: Context, manager: AppWidgetManager, widgetId: Int) {
        val timer = timerOf(context, widgetId)
        // 0 stands for no timer, which the when below maps to the default length.
        val state = timer?.mTimerState ?: 0
        val remain = when (state) {
            // The timer is non-null here, as the state is only 1 or 2 when a timer was found.
            // Remaining time comes from the wall-clock end time, clamped at 0 once it has passed.
            STATE_RUNNING -> maxOf(0L, timer!!.mTimerEndTime - System.currentTimeMillis())
            STATE_PAUSED -> timer!!.mTimerRemainingTime
            else -> defaultMillis()
        }
        // Title: the timer's own display name, else a name TimerUtils derives from the remaining
        // time.
        val views = createUpdateStrategy().createViews(context, timer?.getDisplayName(context) ?: TimerUtils.getTimerName(remain, context))
        views.setChronometerCountDown(R.id.timer_cover_widget_time, true)
        // Counting down to elapsedRealtime + remain shows remain now; the chronometer only ticks
        // while running, so a paused timer shows its frozen remaining time.
        views.setChronometer(R.id.timer_cover_widget_time, SystemClock.elapsedRealtime() + remain, null, state == STATE_RUNNING)
        // Start shows unless running, Pause only while running, Reset whenever the widget has a
        // timer.
        views.setViewVisibility(R.id.timer_cover_widget_start, if (state == STATE_RUNNING) View.GONE else View.VISIBLE)
        views.setViewVisibility(R.id.timer_cover_widget_pause, if (state == STATE_RUNNING) View.VISIBLE else View.GONE)
        views.setViewVisibility(R.id.timer_cover_widget_reset, if (timer == null) View.GONE else View.VISIBLE)
        views.setOnClickPendingIntent(R.id.timer_cover_widget_start, actionIntent(context, widgetId, ACTION_START))
        views.setOnClickPendingIntent(R.id.timer_cover_widget_pause, actionIntent(context, widgetId, ACTION_PAUSE))
        views.setOnClickPendingIntent(R.id.timer_cover_widget_reset, actionIntent(context, widgetId, ACTION_RESET))
        // The picker opens on the shown time: 3,723,000 ms is 3723 s, which splits into 1 h, 2 min
        // and 3 s.
        val seconds = remain / 1000L
        val picker = Intent().setClassName(context, PICKER_ACTIVITY)
            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId)
            .putExtra("type", getWidgetType())
            .putExtra(EXTRA_HOUR, (seconds / 3600L).toInt())
            .putExtra(EXTRA_MINUTE, (seconds / 60L % 60L).toInt())
            .putExtra(EXTRA_SECOND, (seconds % 60L).toInt())
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // Request code widgetId gives each widget its own picker PendingIntent.
        views.setOnClickPendingIntent(R.id.timer_cover_widget_time,
            PendingIntent.getActivity(context, widgetId, picker, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE))
        manager.updateAppWidget(widgetId, views)
    }

    /**
     * Explicit broadcast back to this provider; the three buttons share request code widgetId but
     * differ by action, so they stay separate PendingIntents.
     */
    private fun actionIntent(context: Context, widgetId: Int, action: String): PendingIntent {
        val intent = Intent(context, getProviderClass()).setAction(action).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId)
        return PendingIntent.getBroadcast(context, widgetId, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
    }

    companion object {
        /**
         * The timer states this widget acts on; any other value counts as no timer.
         */
        private const val STATE_RUNNING = 1
        private const val STATE_PAUSED = 2
        private const val ACTION_START = "action.timer.widget.UPDATE_CLICK_START"
        private const val ACTION_PAUSE = "action.timer.widget.WIDGET_PAUSE_CLICKED"
        private const val ACTION_RESET = "action.timer.widget.WIDGET_CANCEL_CLICKED"
        /**
         * The picker answers with one of these, chosen by getWidgetType.
         */
        private const val ACTION_START_PICKED_2X2 = "android.appwidget.action.ACTION_START_TIMER_2x2"
        private const val ACTION_START_PICKED_4X2 = "android.appwidget.action.ACTION_START_TIMER_4x2"
        /**
         * Sent when timers change elsewhere; they only make the widgets redraw.
         */
        private const val ACTION_UPDATE_SUB_WIDGETS = "android.appwidget.action.UPDATE_TIMER_SUB_WIDGETS"
        private const val ACTION_FULL_WIDGET_UPDATE = "android.appwidget.action.ACTION_FULL_WIDGET_UPDATE"
        /**
         * Extra names of both the picker intent built here and the picked-start broadcast read in
         * onReceive.
         */
        private const val EXTRA_HOUR = "widgetPickerHour"
        private const val EXTRA_MINUTE = "widgetPickerMinute"
        private const val EXTRA_SECOND = "widgetPickerSecond"
        /**
         * Opened by class name within the app's own package.
         */
        private const val PICKER_ACTIVITY = "com.sec.android.app.clockpackage.timer.ui.activity.TimerPickerWidgetActivity"
    }
}
