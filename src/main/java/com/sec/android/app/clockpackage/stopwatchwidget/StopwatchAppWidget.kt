/*
 * Runs a stopwatch app widget whose start button, reset/lap button, lap list and
 * notification-permission notice are all drawn through one cached RemoteViews. Button taps come
 * back as broadcasts to onReceive, which passes them to onStartClicked or onResetClicked. These
 * handlers change the stopwatch through the StopwatchManager singleton, restyle the buttons for
 * the new state and push the queued view actions with refreshWidget. StopwatchManager calls back
 * through the listener methods to redraw hands, laps and the time-limit state.
 * onAppWidgetOptionsChanged turns visibility changes into saving or restoring the list position
 * and into taking or releasing the shared wake lock. State is shared through StopwatchData, whose
 * stopwatchState the code treats as 1 running, 2 paused, and 0 or 3 reset.
 */
package com.sec.android.app.clockpackage.stopwatchwidget

import android.Manifest
import android.app.ActivityOptions
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.hardware.display.DisplayManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.PowerManager
import android.view.Display
import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.widget.ListView
import android.widget.RemoteViews

import com.sec.android.app.clockpackage.CoverNotificationPermissionActivity
import com.sec.android.app.clockpackage.common.util.AnalyticsLogger
import com.sec.android.app.clockpackage.common.util.AnnouncementUtil
import com.sec.android.app.clockpackage.common.util.AppLog
import com.sec.android.app.clockpackage.common.util.ClockUtilsBase
import com.sec.android.app.clockpackage.common.util.PermissionUtil
import com.sec.android.app.clockpackage.commonwidget.WidgetConstants
import com.sec.android.app.clockpackage.stopwatch.callback.StopwatchAppWidgetListener
import com.sec.android.app.clockpackage.stopwatch.model.Stopwatch
import com.sec.android.app.clockpackage.stopwatch.model.StopwatchData
import com.sec.android.app.clockpackage.stopwatch.repo.StopwatchManager

import com.sec.android.app.clockpackage.R

import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import java.util.Locale

class StopwatchAppWidget : AppWidgetProvider(), StopwatchAppWidgetListener {

    companion object {
        private const val TAG = "StopwatchAppWidget"
        /**
         * Kept in the companion so a lock taken by one instance of this class can be released by
         * another. It is created on first use by getWakeLock and then reused.
         */
        private var wakeLock: PowerManager.WakeLock? = null
        /**
         * Holds the last cutout flag read from the widget options, defaulting to true. Every place
         * that builds the views turns it into a top margin of 0 with a cutout and 16 without.
         */
        private var hasDisplayCutout: Boolean = true

        /**
         * Lazily creates the single wake lock from the given context's power service. Later calls
         * ignore the context and return the same lock, so the isHeld, acquire and release calls in
         * all methods act on one object.
         */
        fun getWakeLock(context: Context): PowerManager.WakeLock {
            if (wakeLock == null) {
                val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
                wakeLock = powerManager.newWakeLock(6, "ClockPackage:StopwatchAppWidget")
            }
            return wakeLock!!
        }
    }

    /**
     * RemoteViews records each setter as an action, and refreshWidget or updateAppWidget sends the
     * recorded actions to the host. onUpdate replaces this field with a fresh instance, while
     * onReceive, refreshViews and onAppWidgetOptionsChanged build it only when it is still null.
     */
    private var remoteViews: RemoteViews? = null

    /**
     * Queues a string call on the given view whose value has the form packageName + "/" +
     * receiverClassName.
     */
    private fun setAppWidgetPositionText(widgetViews: RemoteViews, resId: Int, packageName: String, receiverClassName: String) {
        widgetViews.setString(resId, "semSetAppWidgetGetCurrentPosition", packageName + "/" + receiverClassName)
    }

    /**
     * Queues the list page-indicator settings. The horizontal-margin call is queued only when
     * ListView has that method, because a RemoteViews action naming a missing method fails when
     * the host applies it.
     */
    private fun configureListIndicator(widgetViews: RemoteViews?) {
        widgetViews?.setBoolean(R.id.stopwatchListView, "semSetAppWidgetIndicator", true)
        widgetViews?.setInt(R.id.stopwatchListView, "semSetAppWidgetIndicatorBottomPadding", 58)
        if (AnalyticsLogger.hasMethod(ListView::class.java, "semSetAppWidgetIndicatorMarginHorizontal", Int::class.java)) {
            widgetViews?.setInt(R.id.stopwatchListView, "semSetAppWidgetIndicatorMarginHorizontal", 24)
        }
        widgetViews?.setInt(R.id.stopwatchListView, "semSetAppWidgetIndicatorWhere", 2)
    }

    /**
     * Turns on snap scrolling for the list, with the same method-existence guard around the
     * optional layout call.
     */
    private fun configureListScroll(widgetViews: RemoteViews) {
        widgetViews.setBoolean(R.id.stopwatchListView, "semSetAppWidgetSnapScroll", true)
        if (AnalyticsLogger.hasMethod(ListView::class.java, "semSetAppWidgetNeedLayoutSpecificDone", Boolean::class.java)) {
            widgetViews.setBoolean(R.id.stopwatchListView, "semSetAppWidgetNeedLayoutSpecificDone", true)
        }
    }

    /**
     * Persists StopwatchData.currStopwatchWidgetPosition under stopwatchWidgetCurrPosition, and
     * apply writes asynchronously. It runs when the widget goes out of view, so that
     * restoreLapPosition can later put the list back.
     */
    private fun saveCurrentPosition(context: Context) {
        val sharedPreferences = AnalyticsLogger.getPreferenceContext(context, "Stopwatch").getSharedPreferences(
            "Stopwatch", Context.MODE_PRIVATE)
        val edit = sharedPreferences.edit()
        edit.putInt("stopwatchWidgetCurrPosition", StopwatchData.currStopwatchWidgetPosition)
        edit.apply()
    }

    /**
     * Reads the saved list position back into StopwatchData, falling back to 0 when none was
     * saved. It runs on the visible path before refreshViews.
     */
    private fun restoreLapPosition(context: Context) {
        val sharedPreferences = AnalyticsLogger.getPreferenceContext(context, "Stopwatch").getSharedPreferences(
            "Stopwatch", Context.MODE_PRIVATE)
        StopwatchData.currStopwatchWidgetPosition = sharedPreferences.getInt("stopwatchWidgetCurrPosition", 0)
    }

    /**
     * Updates every instance of this widget in two steps. First the list adapter is told its data
     * changed, so the rows are reloaded. Then the cached view actions are merged in with a partial
     * update, which leaves any state not named by those actions in place.
     */
    fun refreshWidget(context: Context) {
        val newInstance = AppWidgetManager.getInstance(context)
        newInstance.notifyAppWidgetViewDataChanged(newInstance.getAppWidgetIds(ComponentName(context, StopwatchAppWidget::class.java)), R.id.stopwatchListView)
        newInstance.partiallyUpdateAppWidget(newInstance.getAppWidgetIds(ComponentName(context, StopwatchAppWidget::class.java)), this.remoteViews)
    }

    /**
     * This is a StopwatchManager listener callback; a null context returns without redrawing.
     */
    override fun onUpdateView(context: Context?) {
        refreshViews(context ?: return)
    }

    /**
     * Converts elapsed time into a hand angle within one minute: 75000 ms gives 15000 / 60000 ×
     * 360 = 90 degrees. The lap angle uses the time since the last lap, so elapsedMillis 130000
     * with elapsedMillisBefore 100000 gives 30000 ms, which is 180 degrees; with no laps it keeps
     * its previous value. Only the list data is invalidated here, and the button views are not
     * pushed.
     */
    override fun onUpdateAppWidget(timeElapsed: Long, context: Context?) {
        if (context == null) return
        StopwatchData.angle = (timeElapsed % 60000.0f) / 60000.0f * 360.0f
        if (StopwatchData.lapCount >= 1) {
            StopwatchData.lapAngle = ((StopwatchData.elapsedMillis - StopwatchData.elapsedMillisBefore) % 60000) / 60000.0f * 360.0f
        }
        val appWidgetManager = AppWidgetManager.getInstance(context)
        appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetManager.getAppWidgetIds(ComponentName(context, StopwatchAppWidget::class.java)), R.id.stopwatchListView)
    }

    /** A lap taken elsewhere (the app, the notification) redraws the lap hand and list. */
    override fun onAddLap(context: Context) {
        onUpdateAppWidget(StopwatchData.elapsedMillis, context)
    }

    /**
     * Shows the paused look, but with the start button disabled and faded to 0.4 and the reset
     * button enabled, so after the time limit only reset is offered. refreshWidget then pushes the
     * change.
     */
    override fun onMaxTimeReached(context: Context) {
        AppLog.debug(TAG, "onMaxTimeReached()")
        this.remoteViews?.setImageViewResource(R.id.stopwatch_widget_start_btn, R.drawable.ic_clock_ic_pip_play)
        this.remoteViews?.setImageViewResource(R.id.stopwatch_widget_reset_btn, R.drawable.ic_clock_stopwatch_cancel)
        this.remoteViews?.setInt(R.id.stopwatch_widget_start_btn, "setBackgroundResource", R.drawable.b5cover_stopwatch_start_button_selector)
        this.remoteViews?.setContentDescription(R.id.stopwatch_widget_start_btn, context.getResources().getString(R.string.start))
        this.remoteViews?.setContentDescription(R.id.stopwatch_widget_reset_btn, context.getResources().getString(R.string.reset_full))
        this.remoteViews?.setFloat(R.id.stopwatch_widget_reset_btn, "setAlpha", 1.0f)
        this.remoteViews?.setBoolean(R.id.stopwatch_widget_reset_btn, "setEnabled", true)
        this.remoteViews?.setBoolean(R.id.stopwatch_widget_start_btn, "setEnabled", false)
        this.remoteViews?.setFloat(R.id.stopwatch_widget_start_btn, "setAlpha", 0.4f)
        refreshWidget(context)
    }

    /**
     * Returns the second display in the built-in display category, or null when there are fewer
     * than two. With null, openCoverPermissionActivity does nothing.
     */
    private fun getBuiltinDisplay(context: Context): Display? {
        val displayManager = context.getSystemService(Context.DISPLAY_SERVICE) as DisplayManager
        val displaysByCategory = displayManager.getDisplays("com.samsung.android.hardware.display.category.BUILTIN")
        return when {
            displaysByCategory.size > 1 -> displaysByCategory[1]
            else -> null
        }
    }

    /**
     * Builds a broadcast back to this provider for a button action, carrying all of this
     * provider's widget ids. The widget id is the request code, so each widget gets its own
     * PendingIntent for each action.
     */
    private fun createBroadcastIntent(context: Context, action: String, appWidgetId: Int): PendingIntent {
        val intent = Intent(context, StopwatchAppWidget::class.java)
        intent.action = action
        val appWidgetManager = AppWidgetManager.getInstance(context)
        intent.putExtra("appWidgetIds", appWidgetManager.getAppWidgetIds(ComponentName(context, StopwatchAppWidget::class.java)))
        return PendingIntent.getBroadcast(context, appWidgetId, intent, PendingIntent.FLAG_MUTABLE)
    }

    /**
     * Starts the permission activity on the display chosen by getBuiltinDisplay, passing that
     * display's id through ActivityOptions. Without such a display the tap is ignored.
     */
    private fun openCoverPermissionActivity(context: Context) {
        val builtinDisplay = getBuiltinDisplay(context)
        val display = builtinDisplay ?: return
        val intent = Intent().apply {
            setClass(context, CoverNotificationPermissionActivity::class.java)
            setPackage("com.sec.android.app.clockpackage")
            // NEW_TASK | CLEAR_TOP | EXCLUDE_FROM_RECENTS | NO_ANIMATION | CLEAR_TASK
            addFlags(344031232)
        }
        val options = ActivityOptions.makeBasic().setLaunchDisplayId(display.displayId).toBundle()
        context.startActivity(intent, options)
    }

    /**
     * Reads the options keys visible (default false) and hasDisplayCutout (default true). context
     * must be non-null, because it is dereferenced with !! for the manager setup.
     */
    @OptIn(DelicateCoroutinesApi::class)
    override fun onAppWidgetOptionsChanged(context: Context?, appWidgetManager: AppWidgetManager?, appWidgetId: Int, newOptions: Bundle) {
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions)
        // Builds the cached views only on first use; a UI mode change further down rebuilds them
        // through onUpdate instead.
        if (this.remoteViews == null) {
            this.remoteViews = RemoteViews(context!!.getPackageName(), R.layout.stopwatch_app_widget)
            val serviceIntent = Intent(context, ListViewWidgetService::class.java)
            this.remoteViews?.setRemoteAdapter(R.id.stopwatchListView, serviceIntent)
            configureListIndicator(this.remoteViews)
            configureListScroll(this.remoteViews!!)
        }

        // Registers this instance so StopwatchManager can call back into its listener methods.
        StopwatchManager.getInstance().setContext(context!!)
        StopwatchManager.getInstance().setAppWidgetUpdateListener(this, WidgetConstants.StopwatchListenerType.TASK_WIDGET_4x4_LISTENER.value)

        val appWidgetIds = appWidgetManager?.getAppWidgetIds(ComponentName(context, StopwatchAppWidget::class.java))
        val visible = newOptions.getBoolean("visible", false)
        // Stored in the companion so later rebuilds in onReceive, onUpdate and refreshViews use
        // the same margin.
        hasDisplayCutout = newOptions.getBoolean("hasDisplayCutout", true)

        // top margin in dp
        this.remoteViews?.setViewLayoutMargin(R.id.stopwatch_sub_screen_parent_b5,
            1, if (hasDisplayCutout) 0f else 16f
            , 1)
        StopwatchData.isWidgetVisible = visible
        AnalyticsLogger.isWidgetVisible = visible
        AppLog.info(TAG, "onAppWidgetOptionsChanged() -> visible : $visible hasDisplayCutout : $hasDisplayCutout")
        // When the dark-mode setting differs from the last one recorded, the widget is rebuilt and
        // sent again in full through onUpdate.
        val isNightMode = ClockUtilsBase.isDarkModeActive(context)
        if (StopwatchData.isNightMode != isNightMode) {
            AppLog.info(TAG, "onAppWidgetOptionsChanged() -> UI mode changed")
            StopwatchData.isNightMode = isNightMode
            onUpdate(context, appWidgetManager, appWidgetIds)
        }

        // Going out of view releases the wake lock and saves the list position. Unless a launch is
        // pending, the manager listener is removed. With a pending launch, the flag is cleared
        // and, if the state is neither 0 nor 3, the clock app is opened from a GlobalScope
        // coroutine, which runs off the calling thread.
        if (!visible) {
            if (getWakeLock(context).isHeld) {
                getWakeLock(context).release()
            }
            saveCurrentPosition(context)
            if (!StopwatchData.isLaunchPending) {
                StopwatchManager.getInstance().removeAppWidgetB6Listener()
            } else {
                StopwatchData.isLaunchPending = false
                if (!(StopwatchData.stopwatchState == 3 || StopwatchData.stopwatchState == 0)) {
                    GlobalScope.launch {
                        launchClockPackage(context)
                    }
                }
            }
            StopwatchManager.getInstance().saveSharedPreference(null)
            // The final partial update on this path requires appWidgetManager to be non-null.
            appWidgetManager!!.partiallyUpdateAppWidget(appWidgetIds, this.remoteViews)
            return
        }
        // Without notification permission, only the notice is shown, and the rest of the visible
        // path, including the wake-lock handling, is skipped.
        if (!PermissionUtil.hasPermissions(context, arrayOf(Manifest.permission.POST_NOTIFICATIONS))) {
            updatePermissionViews(context, false)
            refreshWidget(context)
            return
        }
        updatePermissionViews(context, true)
        // The wake lock is held only while the state is 1 and released in any other state. The
        // isHeld checks keep acquire and release paired.
        if (StopwatchData.stopwatchState == 1) {
            if (!getWakeLock(context).isHeld) {
                getWakeLock(context).acquire()
            }
        } else if (getWakeLock(context).isHeld) {
            getWakeLock(context).release()
        }
        // The position is restored before refreshViews, which tells the list to reload.
        restoreLapPosition(context)
        refreshViews(context)
        if (StopwatchData.lapCount >= Stopwatch.LAP_MAX_COUNT && StopwatchData.stopwatchState == 1) {
            AppLog.debug(TAG, "onMaxLaps Reached")
            this.remoteViews?.setBoolean(R.id.stopwatch_widget_reset_btn, "setEnabled", false)
            this.remoteViews?.setFloat(R.id.stopwatch_widget_reset_btn, "setAlpha", 0.4f)
            refreshWidget(context)
        }
    }

    /**
     * Called when the last widget instance is removed; it releases the shared wake lock if it is
     * still held. context must be non-null.
     */
    override fun onDisabled(context: Context?) {
        super.onDisabled(context)
        if (getWakeLock(context!!).isHeld) {
            getWakeLock(context).release()
        }
    }

    /**
     * Draws the button state for the current stopwatch state when the first widget is added.
     */
    override fun onEnabled(context: Context?) {
        super.onEnabled(context)
        refreshViews(context!!)
    }

    /**
     * super.onReceive first dispatches the standard widget broadcasts to onUpdate,
     * onAppWidgetOptionsChanged, onEnabled and onDisabled. The when block then handles this
     * widget's own actions, and any other action, including the standard ones already dispatched,
     * is only logged.
     */
    override fun onReceive(context: Context, intent: Intent) {
        AppLog.debug(TAG, "onReceive:" + intent.action)
        super.onReceive(context, intent)
        val appWidgetManager = AppWidgetManager.getInstance(context)
        val appWidgetIds = appWidgetManager.getAppWidgetIds(ComponentName(context, StopwatchAppWidget::class.java))
        // Makes sure the cached views exist before the click handlers queue actions on them, since
        // those handlers use remoteViews?. and would otherwise queue nothing.
        if (this.remoteViews == null) {
            this.remoteViews = RemoteViews(context.getPackageName(), R.layout.stopwatch_app_widget)
            this.remoteViews?.setRemoteAdapter(R.id.stopwatchListView, Intent(context, ListViewWidgetService::class.java))
            this.remoteViews?.setViewLayoutMargin(R.id.stopwatch_sub_screen_parent_b5,
                1, if (hasDisplayCutout) 0f else 16f
                , 1)
            configureListIndicator(this.remoteViews)
            configureListScroll(this.remoteViews!!)
        }
        when (intent.action) {
            "com.sec.android.app.clockpackage.stopwatchwidget.reset" -> onResetClicked(context)
            "com.sec.android.app.clockpackage.stopwatchwidget.start" -> onStartClicked(context)
            "com.sec.android.app.clockpackage.update_widget" -> onUpdate(context, appWidgetManager, appWidgetIds)
            "android.appwidget.action.ACTION_UPDATE_STOPWATCH_WIDGET_B5" -> onUpdateView(context)
            "android.intent.action.CONFIGURATION_CHANGED" -> {
                onUpdate(context, appWidgetManager, appWidgetIds)
            }
            "com.sec.android.app.clockpackage.open_permission_activity_cover" -> {
                openCoverPermissionActivity(context)
            }
            else -> {
                AppLog.debug(TAG, "Default action: " + intent.action)
            }
        }
    }

    /**
     * Rebuilds each widget from scratch: a fresh RemoteViews replaces the cached one and drops any
     * queued actions. It then gets the adapter, list settings, permission views, click intents,
     * row template, margin and position string before a full updateAppWidget. After the loop, the
     * cached views are those of the last id. appWidgetIds and context must be non-null.
     */
    override fun onUpdate(context: Context?, appWidgetManager: AppWidgetManager?, appWidgetIds: IntArray?) {
        appWidgetIds!!.forEach { appWidgetId ->
            this.remoteViews = RemoteViews(context?.getPackageName(), R.layout.stopwatch_app_widget)
            val serviceIntent = Intent(context, ListViewWidgetService::class.java)
            this.remoteViews?.setRemoteAdapter(R.id.stopwatchListView, serviceIntent)
            configureListIndicator(remoteViews)
            configureListScroll(remoteViews!!)
            // Without notification permission, the list and buttons are hidden and the notice is
            // shown; both notice views open the permission activity when tapped.
            val isVisible = PermissionUtil.hasPermissions(context!!, arrayOf(Manifest.permission.POST_NOTIFICATIONS))
            updatePermissionViews(context, isVisible)

            this.remoteViews?.setOnClickPendingIntent(R.id.notificationTapToAllow, createBroadcastIntent(context, "com.sec.android.app.clockpackage.open_permission_activity_cover", appWidgetId))
            this.remoteViews?.setOnClickPendingIntent(R.id.notificationPermissionString, createBroadcastIntent(context, "com.sec.android.app.clockpackage.open_permission_activity_cover", appWidgetId))
            this.remoteViews?.setOnClickPendingIntent(R.id.stopwatch_widget_start_btn, createBroadcastIntent(context, "com.sec.android.app.clockpackage.stopwatchwidget.start", appWidgetId))
            this.remoteViews?.setOnClickPendingIntent(R.id.stopwatch_widget_reset_btn, createBroadcastIntent(context, "com.sec.android.app.clockpackage.stopwatchwidget.reset", appWidgetId))

            // One template PendingIntent serves every list row; each row supplies a fill-in intent
            // that is merged into it when tapped.
            val broadcastIntent = Intent(context, StopwatchAppWidget::class.java).apply {
                action = "com.sec.android.app.clockpackage.stopwatchwidget.digital.start"
                putExtra("appWidgetId", appWidgetId)
            }
            val pendingIntentTemplate = PendingIntent.getBroadcast(context, 0, broadcastIntent, PendingIntent.FLAG_MUTABLE)
            this.remoteViews?.setPendingIntentTemplate(R.id.stopwatchListView, pendingIntentTemplate)
            this.remoteViews?.setViewLayoutMargin(R.id.stopwatch_sub_screen_parent_b5,
                1, if (hasDisplayCutout) 0f else 16f
                , 1)
            setAppWidgetPositionText(this.remoteViews!!, R.id.stopwatchListView, context.getPackageName(), "com.sec.android.app.clockpackage.stopwatchwidget.StopwatchB5WidgetReceiver")
            // Registering on every update keeps the manager's listener pointing at this instance.
            StopwatchManager.getInstance().setAppWidgetUpdateListener(this, WidgetConstants.StopwatchListenerType.TASK_WIDGET_4x4_LISTENER.value)
            // Same wake-lock rule as the visible path of onAppWidgetOptionsChanged: held only in
            // state 1.
            if (StopwatchData.stopwatchState == 1) {
                if (!getWakeLock(context).isHeld) {
                    getWakeLock(context).acquire()
                }
            } else if (getWakeLock(context).isHeld) {
                getWakeLock(context).release()
            }

            appWidgetManager?.updateAppWidget(appWidgetId, this.remoteViews)
        }
        super.onUpdate(context, appWidgetManager, appWidgetIds)
    }

    /**
     * The reset button doubles as the lap button. In state 1 it records a lap, and in any other
     * state it resets. The screen id depends on whether the cover screen is in use and tags the
     * analytics events.
     */
    private fun onResetClicked(context: Context) {
        StopwatchManager.getInstance().setContext(context)
        val screenId = if (AnnouncementUtil.isCoverScreenInUse(context)) "153" else "154"
        if (StopwatchData.stopwatchState == 1) {
            AnnouncementUtil.performFeedback(context, 39)
            AppLog.debug(TAG, "Lap Stopwatch")

            AnalyticsLogger.logEvent(screenId, "5625")
            // addLap keeps the elapsed time of the lap (elapsedMillisBefore), and the lap hand
            // measures from it; setting it first would make the lap's split zero.
            StopwatchManager.getInstance().addLap()
            // The lap count is read after addLap has run, so the announcement uses the count that
            // includes this lap.
            val lapTalk: String = String.format(context.getResources().getString(R.string.stopwatch_lap_talk), StopwatchData.lapCount)
            AnnouncementUtil.announce(context, lapTalk, AccessibilityEvent.TYPE_ANNOUNCEMENT)

            // At the lap limit, the lap button is disabled and faded, and the method does its own
            // save and refresh and returns before the shared tail below.
            if (StopwatchData.lapCount >= Stopwatch.LAP_MAX_COUNT) {
                AppLog.debug(TAG, "onMaxLaps Reached")
                this.remoteViews?.setBoolean(R.id.stopwatch_widget_reset_btn, "setEnabled", false)
                this.remoteViews?.setFloat(R.id.stopwatch_widget_reset_btn, "setAlpha", 0.4f)
                StopwatchManager.getInstance().saveSharedPreference(Locale.getDefault().language)
                refreshWidget(context)
                return
            }
        } else {
            AnnouncementUtil.performFeedback(context, 40)
            AppLog.debug(TAG, "Reset Stopwatch")
            AnalyticsLogger.logEvent(screenId, "5628")
            // setButtonEnabled queues a fade-out now and sets alpha 0.4 after 150 ms, which agrees
            // with the immediate 0.4 that updateResetButtons sets.
            setButtonEnabled(R.id.stopwatch_widget_reset_btn, false, context)
            this.remoteViews?.setBoolean(R.id.stopwatch_widget_start_btn, "setEnabled", true)
            this.remoteViews?.setFloat(R.id.stopwatch_widget_start_btn, "setAlpha", 1.0f)
            StopwatchManager.getInstance().reset()
            StopwatchManager.getInstance().clearLaps()
            updateResetButtons(context)
            StopwatchManager.getInstance().saveSharedPreference(null)
            // Detaching the listener stops manager callbacks while the stopwatch is reset;
            // onStartClicked registers it again.
            StopwatchManager.getInstance().removeAppWidgetB6Listener()
            AnnouncementUtil.announce(context, context.getResources().getString(R.string.stopwatch_accessibility_talkback_reset), AccessibilityEvent.TYPE_ANNOUNCEMENT)
        }
        AppLog.debug(TAG, "resetBtn clicked")
        // Both branches end by saving the stopwatch with the current language and pushing the
        // queued view changes.
        StopwatchManager.getInstance().saveSharedPreference(Locale.getDefault().language)
        refreshWidget(context)
    }

    /**
     * The start button toggles. In state 1 it pauses, in state 2 it resumes, and in any other
     * state it calls start. The listener is registered first so the manager's callbacks reach this
     * instance.
     */
    private fun onStartClicked(context: Context) {
        AppLog.debug(TAG, "startBtn clicked")
        AnnouncementUtil.performFeedback(context, 40)
        StopwatchManager.getInstance().setContext(context)
        StopwatchManager.getInstance().setAppWidgetUpdateListener(this, WidgetConstants.StopwatchListenerType.TASK_WIDGET_4x4_LISTENER.value)
        val screenId = if (AnnouncementUtil.isCoverScreenInUse(context)) "153" else "154"
        if (StopwatchData.stopwatchState == 1) {
            AnalyticsLogger.logEvent(screenId, "5626")
            AnnouncementUtil.announce(context, context.getResources().getString(R.string.stopwatch_accessibility_talkback_stop), AccessibilityEvent.TYPE_ANNOUNCEMENT)
            if (getWakeLock(context).isHeld) {
                getWakeLock(context).release()
            }
            StopwatchManager.getInstance().stop()
            updateStoppedButtons(context)
            // In the paused look, the second button acts as reset, which stays allowed at the lap
            // limit. It is therefore re-enabled after the running look had disabled it.
            if (StopwatchData.lapCount >= Stopwatch.LAP_MAX_COUNT) {
                this.remoteViews?.setBoolean(R.id.stopwatch_widget_reset_btn, "setEnabled", true)
                this.remoteViews?.setFloat(R.id.stopwatch_widget_reset_btn, "setAlpha", 1.0f)
            }
        } else {
            // The wake lock is taken before resume or start, so it is held for the whole running
            // period. It is released on pause above and on the hidden and disabled paths.
            if (!getWakeLock(context).isHeld) {
                getWakeLock(context).acquire()
            }
            if (StopwatchData.stopwatchState == 2) {
                AnalyticsLogger.logEvent(screenId, "5627")
                AnnouncementUtil.announce(context, context.getResources().getString(R.string.stopwatch_accessibility_talkback_resume), AccessibilityEvent.TYPE_ANNOUNCEMENT)
                StopwatchManager.getInstance().resume()
            } else {
                val analyticsContext = if (screenId == "153") "5623" else "5624"
                AnalyticsLogger.logEvent(screenId, analyticsContext)
                AnnouncementUtil.announce(context, context.getResources().getString(R.string.stopwatch_accessibility_talkback_start), AccessibilityEvent.TYPE_ANNOUNCEMENT)
                // A fresh start fades the reset button in, since the reset look had it disabled.
                // Resume skips this because the paused look already enabled it.
                setButtonEnabled(R.id.stopwatch_widget_reset_btn, true, context)
                StopwatchManager.getInstance().start()
            }
            updateRunningButtons(context)
        }
        StopwatchManager.getInstance().saveSharedPreference(null)
        StopwatchManager.getInstance().saveSharedPreference(Locale.getDefault().language)
        refreshWidget(context)
    }

    /**
     * In the running look, start shows pause and the second button becomes the lap button. The lap
     * button is enabled at full alpha only while lapCount is below LAP_MAX_COUNT; at the limit it
     * is disabled at alpha 0.4.
     */
    private fun updateRunningButtons(context: Context) {
        val isEnabled = StopwatchData.lapCount < Stopwatch.LAP_MAX_COUNT
        val alpha = if (isEnabled) 1.0f else 0.4f

        remoteViews?.apply {
            setImageViewResource(R.id.stopwatch_widget_reset_btn, R.drawable.stopwatch_widget_lap_btn)
            setImageViewResource(R.id.stopwatch_widget_start_btn, R.drawable.stopwatch_sub_screen_pause)
            setBoolean(R.id.stopwatch_widget_reset_btn, "setEnabled", isEnabled)
            setFloat(R.id.stopwatch_widget_reset_btn, "setAlpha", alpha)
            setInt(R.id.stopwatch_widget_start_btn, "setBackgroundResource", R.drawable.b5cover_stopwatch_pause_button_selector)
            setContentDescription(R.id.stopwatch_widget_start_btn, context.resources.getString(R.string.pause))
            setContentDescription(R.id.stopwatch_widget_reset_btn, context.resources.getString(R.string.stopwatch_lap))
        }
    }

    /**
     * In the paused look, start shows play and the second button shows cancel as an enabled reset
     * at full alpha.
     */
    private fun updateStoppedButtons(context: Context) {
        remoteViews?.setImageViewResource(R.id.stopwatch_widget_start_btn, R.drawable.ic_clock_ic_pip_play)
        remoteViews?.setImageViewResource(R.id.stopwatch_widget_reset_btn, R.drawable.ic_clock_stopwatch_cancel)
        remoteViews?.setInt(R.id.stopwatch_widget_start_btn, "setBackgroundResource", R.drawable.b5cover_stopwatch_start_button_selector)
        remoteViews?.setContentDescription(R.id.stopwatch_widget_start_btn, context.getResources().getString(R.string.start))
        remoteViews?.setContentDescription(R.id.stopwatch_widget_reset_btn, context.getResources().getString(R.string.reset_full))
        remoteViews?.setFloat(R.id.stopwatch_widget_reset_btn, "setAlpha", 1.0f)
        remoteViews?.setBoolean(R.id.stopwatch_widget_reset_btn, "setEnabled", true)
    }

    /**
     * In the reset look, the second button shows the lap icon but is disabled and faded to 0.4,
     * and start shows play.
     */
    private fun updateResetButtons(context: Context) {
        remoteViews?.setImageViewResource(R.id.stopwatch_widget_start_btn, R.drawable.ic_clock_ic_pip_play)
        remoteViews?.setImageViewResource(R.id.stopwatch_widget_reset_btn, R.drawable.stopwatch_widget_lap_btn)
        remoteViews?.setBoolean(R.id.stopwatch_widget_reset_btn, "setEnabled", false)
        remoteViews?.setFloat(R.id.stopwatch_widget_reset_btn, "setAlpha", 0.4f)
        remoteViews?.setInt(R.id.stopwatch_widget_start_btn, "setBackgroundResource", R.drawable.b5cover_stopwatch_start_button_selector)
        remoteViews?.setContentDescription(R.id.stopwatch_widget_start_btn, context.getResources().getString(R.string.start))
        remoteViews?.setContentDescription(R.id.stopwatch_widget_reset_btn, context.getResources().getString(R.string.stopwatch_lap))
    }

    /**
     * Builds the cached views if needed, picks the reset button background for night or day mode,
     * applies the look for the current state and pushes it. A state outside 0 to 3 leaves the
     * button looks as they were.
     */
    private fun refreshViews(context: Context) {
        if (this.remoteViews == null) {
            this.remoteViews = RemoteViews(context.getPackageName(), R.layout.stopwatch_app_widget)
            this.remoteViews?.setRemoteAdapter(R.id.stopwatchListView, Intent(context, ListViewWidgetService::class.java))
            this.remoteViews?.setViewLayoutMargin(R.id.stopwatch_sub_screen_parent_b5,
                1, if (hasDisplayCutout) 0f else 16f
                , 1)
            configureListIndicator(this.remoteViews)
            configureListScroll(this.remoteViews!!)
        }

        val resId = ClockUtilsBase.getThemeBasedResource(StopwatchData.isNightMode, R.drawable.b5cover_stopwatch_button_selector_dark, R.drawable.b5cover_stopwatch_button_selector)
        remoteViews?.setInt(R.id.stopwatch_widget_reset_btn, "setBackgroundResource", resId)
        when (StopwatchData.stopwatchState) {
            0, 3 -> updateResetButtons(context)
            1 -> updateRunningButtons(context)
            2 -> updateStoppedButtons(context)
        }
        // Exact equality with MILLIS_IN_FUTURE means the time limit was reached. onMaxTimeReached
        // then overrides the state look and pushes its own update before the final refresh.
        if (StopwatchData.elapsedMillis == Stopwatch.MILLIS_IN_FUTURE) {
            onMaxTimeReached(context)
        }
        refreshWidget(context)
    }

    /**
     * Queues the enabled flag and a fade animation at once. After 150 ms on the main looper, it
     * clears the animation with -1, sets the reset button's final alpha and pushes again. The
     * delayed step works on the same cached views and context.
     */
    private fun setButtonEnabled(buttonId: Int, enabled: Boolean, context: Context) {
        AppLog.debug(TAG, "setButtonEnable enable $enabled")
        this.remoteViews?.setBoolean(buttonId, "setEnabled", enabled)

        if (enabled) {
            AnalyticsLogger.setViewAnimation(this.remoteViews, buttonId, R.anim.stopwatch_button_alpha_fade_in_animation)
            Handler(Looper.getMainLooper()).postDelayed({
                AnalyticsLogger.setViewAnimation(this.remoteViews, buttonId, -1)
                this.remoteViews?.setFloat(R.id.stopwatch_widget_reset_btn, "setAlpha", 1.0f)
                refreshWidget(context)
            }, 150L)
            return
        }
        AnalyticsLogger.setViewAnimation(this.remoteViews, buttonId, R.anim.stopwatch_button_alpha_fade_out_animation)
        Handler(Looper.getMainLooper()).postDelayed({
            AnalyticsLogger.setViewAnimation(this.remoteViews, buttonId, -1)
            this.remoteViews?.setFloat(R.id.stopwatch_widget_reset_btn, "setAlpha", 0.4f)
            refreshWidget(context)
        }, 150L)
    }

    /**
     * true shows the list and both buttons and hides the notice. false does the reverse and fills
     * the notice with the app name inserted into its format string, plus the tap-to-allow text.
     * INVISIBLE keeps each hidden view's space in the layout.
     */
    private fun updatePermissionViews(context: Context, isVisiblePermissionText: Boolean) {
        if (isVisiblePermissionText) {
            this.remoteViews?.setViewVisibility(R.id.stopwatchListView, View.VISIBLE)
            this.remoteViews?.setViewVisibility(R.id.stopwatch_widget_reset_btn, View.VISIBLE)
            this.remoteViews?.setViewVisibility(R.id.stopwatch_widget_start_btn, View.VISIBLE)
            this.remoteViews?.setViewVisibility(R.id.notificationPermissionString, View.INVISIBLE)
            this.remoteViews?.setViewVisibility(R.id.notificationTapToAllow, View.INVISIBLE)
        } else {
            val appTitle = context.resources.getString(R.string.app_name)
            val noticeText = context.resources?.getString(R.string.notification_permission_text_for_B5_widget, appTitle)
            val tapToAllowText = context.resources?.getString(R.string.cover_widget_tap_to_allow)
            this.remoteViews?.setViewVisibility(R.id.stopwatchListView, View.INVISIBLE)
            this.remoteViews?.setViewVisibility(R.id.stopwatch_widget_reset_btn, View.INVISIBLE)
            this.remoteViews?.setViewVisibility(R.id.stopwatch_widget_start_btn, View.INVISIBLE)
            this.remoteViews?.setViewVisibility(R.id.notificationPermissionString, View.VISIBLE)
            this.remoteViews?.setViewVisibility(R.id.notificationTapToAllow, View.VISIBLE)
            this.remoteViews?.setTextViewText(R.id.notificationPermissionString, noticeText)
            this.remoteViews?.setTextViewText(R.id.notificationTapToAllow, tapToAllowText)
        }
    }

    /**
     * Opens the clock app's main activity on the cover display, with the tab extra set to 2. It
     * does nothing while the lock-state check is true or when no cover display is found.
     */
    private fun launchClockPackage(context: Context) {
        if (AnalyticsLogger.isLockStateEnabled(context)) {
            return
        }

        val builtinDisplay = AnalyticsLogger.getCoverDisplay(context) ?: return

        val componentName = ComponentName("com.sec.android.app.clockpackage", "com.sec.android.app.clockpackage.ClockPackage")
        val intent = Intent("android.intent.action.MAIN").apply {
            putExtra("clockpackage.select.tab", 2)
            addCategory("android.intent.category.LAUNCHER")
            flags = 268468224  // (FLAG_ACTIVITY_NEW_TASK or FLAG_ACTIVITY_CLEAR_TASK)
            component = componentName
        }

        val options = ActivityOptions.makeBasic().setLaunchDisplayId(builtinDisplay.displayId).toBundle()
        context.startActivity(intent, options)
    }
}
