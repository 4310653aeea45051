/*
 * Runs the stopwatch as a foreground service that keeps an ongoing notification in step with the
 * shared StopwatchData, and turns taps on that notification into stopwatch commands.
 * onStartCommand registers one broadcast receiver and passes any action in the intent to
 * handleAction. It then calls updateNotification and promotes the service with the result; if the
 * action is not handled or no notification could be built, it posts the minimal buildNotification
 * instead and stops. The receiver either refreshes the notification, throttled through
 * lastUpdateTime and the mainHandler/updateTask pair, or forwards lap, stop, resume and reset to
 * handleAction, which drives StopwatchManager. onDestroy undoes the registration, the pending
 * refresh and the notification.
 */
package com.sec.android.app.clockpackage.stopwatch.ui.service

import android.app.ActivityManager
import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.drawable.Icon
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.SystemClock
import android.util.Log
import android.view.View
import android.widget.Chronometer
import android.widget.RemoteViews

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

import com.sec.android.app.clockpackage.common.viewmodel.ClockFoldStateManager.FoldStateListener
import com.sec.android.app.clockpackage.common.viewmodel.ClockFoldStateManager as FoldStateManager

import com.sec.android.app.clockpackage.common.util.AlarmDebugLog
import com.sec.android.app.clockpackage.common.util.AlarmReceiverRegistry
import com.sec.android.app.clockpackage.common.util.ActivityUtils
import com.sec.android.app.clockpackage.common.util.AnalyticsLogger
import com.sec.android.app.clockpackage.common.util.ClockLog
import com.sec.android.app.clockpackage.common.util.CommonUtil
import com.sec.android.app.clockpackage.common.util.DeviceUtils

import com.sec.android.app.clockpackage.stopwatch.R
import com.sec.android.app.clockpackage.stopwatch.model.Stopwatch
import com.sec.android.app.clockpackage.stopwatch.model.StopwatchData
import com.sec.android.app.clockpackage.stopwatch.model.StopwatchItem
import com.sec.android.app.clockpackage.stopwatch.repo.StopwatchDbRepo
import com.sec.android.app.clockpackage.stopwatch.repo.StopwatchManager
import com.sec.android.app.clockpackage.stopwatch.utils.StopwatchUtils

import dagger.hilt.android.AndroidEntryPoint

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

import java.util.Locale
import java.util.concurrent.TimeUnit

import javax.inject.Inject

/**
 * Hilt fills the injected fields before onCreate returns, so onStartCommand and the receiver can
 * use mStopwatchManager and stopwatchStore without checks.
 */
@AndroidEntryPoint
class StopwatchNotificationService : Hilt_StopwatchNotificationService(), FoldStateListener {
    /**
     * Created lazily by onStartCommand, updateNotification or onDestroy, whichever needs it first;
     * onDestroy sets it back to null.
     */
    var notificationHelper: NotificationManagerCompat? = null
    /**
     * Holds the last notification that built without error. If a later build throws, the old value
     * stays and is posted again. onStartCommand treats null as "nothing could be built".
     */
    var mNotification: Notification? = null

    @Inject
    lateinit var mStopwatchDbRepo: StopwatchDbRepo

    @Inject
    lateinit var mStopwatchManager: StopwatchManager
    /**
     * Created on every start but registered for fold callbacks only on devices where
     * DeviceUtils.supportsFoldState() is true; onDestroy unregisters it under the same check.
     */
    var ongoingActivityHelper: FoldStateManager? = null
    /**
     * Posts deferred refreshes on the main thread. It is nulled in onDestroy, so every use goes
     * through ?. and becomes a no-op after destruction.
     */
    var mainHandler: Handler? = Handler(Looper.getMainLooper())

    /**
     * The same instance is registered twice, through AlarmReceiverRegistry and directly on the
     * service context. unregisterStopwatchReceiver must therefore remove it from both.
     */
    val mStopwatchNotificationBroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // The action is logged before the null check, so intents with no action also appear in
            // the log.
            ClockLog.info("StopwatchNotificationService", "mStopwatchNotificationBroadcastReceiver action = ${intent?.action}")
            val action = intent?.action
            if (action != null) {
                when (action) {
                    "com.samsung.android.theme.themecenter.THEME_APPLY", "android.intent.action.LOCALE_CHANGED" -> {
                        updateNotification()
                        return
                    }
                    "UPDATE_STOPWATCH_NOTIFICATION" -> {
                        // updateTask is the runnable the throttle defers; removing it before
                        // re-posting keeps at most one deferred refresh queued.
                        val runnable = updateTask
                        ClockLog.info("StopwatchNotificationService", "handleUpdateNotification")
                        // Update at most once per 600 ms; later requests are deferred
                        if (SystemClock.elapsedRealtime() - lastUpdateTime > 600L) {
                            updateNotification()
                        } else {
                            mainHandler?.removeCallbacks(runnable)
                            mainHandler?.postDelayed(runnable, 600L)
                        }
                        return
                    }
                }
            }
            // Lap, reset, resume and stop reach here. A null action becomes "", which matches no
            // branch in handleAction and returns false without effect.
            handleAction(intent?.action ?: "")
        }
    }

    /**
     * The runnable that mainHandler delays in the throttle branch above; onDestroy removes it so
     * it cannot fire after teardown.
     */
    val updateTask = Runnable { updateNotification() }

    /**
     * Returning null means the service can only be started, not bound.
     */
    override fun onBind(intent: Intent): IBinder? = null

    /**
     * The isTableMode argument is only logged. The refresh flag is raised only while
     * StopwatchData.isTableModeEnabled is already true.
     */
    override fun onTableModeChanged(isTableMode: Boolean) {
        ClockLog.info("StopwatchNotificationService", "onTableModeChanged : $isTableMode")
        if (StopwatchData.isTableModeEnabled) {
            StopwatchData.isTableModeChanged = true
        }
    }

    /**
     * Returns true when the action was taken, or deliberately ignored, so the caller keeps the
     * service alive. Reset and unknown strings return false, which sends onStartCommand down the
     * build-and-stop path. ActivityUtils.notifyChange runs only for handled actions.
     */
    fun handleAction(action: String): Boolean {
        ClockLog.info("StopwatchNotificationService", "handleAction : $action")
        // Only the language code is passed to saveSharedPreference, for example "en" rather than a
        // full locale tag.
        val currentLocale = Locale.getDefault().language
        var handled = false
        when (action) {
            "com.sec.android.app.clockpackage.STOPWATCH_LAP" -> {
                // Lap count is capped at 999. At the cap the branch still reports handled without
                // adding a lap, matching lapUnavailable in updateNotification.
                if (StopwatchData.lapCount < Stopwatch.LAP_MAX_COUNT) {
                    // In state 2, which updateNotification shows as paused, a lap press returns
                    // true straight away and skips notifyChange.
                    if (StopwatchData.stopwatchState == 2) {
                        return true
                    }
                    // The base is synced to the current elapsed time before addLap, so the new lap
                    // is measured from up-to-date state.
                    StopwatchData.updateBase(StopwatchData.elapsedMillis)
                    val lapItem = mStopwatchManager.addLap()
                    if (lapItem != null) {
                        // Runs the LapTask coroutine to completion on the receiver's thread, so
                        // the lap is finished before notifyChange below runs.
                        runBlocking { mStopwatchDbRepo.insertLap(lapItem) }
                    }
                }
                handled = true
            }
            "com.sec.android.app.clockpackage.STOPWATCH_RESET" -> {
                // handled stays false here, so no notifyChange is sent and onStartCommand treats
                // the action as one that ends the service; the notification's Cancel comes through
                // the receiver, which ends it here.
                mStopwatchManager.reset()
                stopSelf()
            }
            "com.sec.android.app.clockpackage.STOPWATCH_RESUME" -> {
                // Resuming is refused once elapsed time reaches the 359999990 ms limit, the same
                // limit updateNotification uses to decide over-limit. It still reports handled.
                if (StopwatchData.elapsedMillis < Stopwatch.MILLIS_IN_FUTURE) {
                    mStopwatchManager.resume()
                    mStopwatchManager.saveSharedPreference(currentLocale)
                }
                handled = true
            }
            "com.sec.android.app.clockpackage.STOPWATCH_STOP" -> {
                mStopwatchManager.stop()
                mStopwatchManager.saveSharedPreference(currentLocale)
                handled = true
            }
        }
        if (handled) {
            // Posts change kind 2 for this context. Lap, resume and stop reach it; an early lap
            // return and reset do not.
            ActivityUtils.notifyChange(2, this)
        }
        return handled
    }

    /**
     * Safe to call when nothing is registered: onStartCommand calls it before its first
     * registration to clear any earlier one.
     */
    fun unregisterStopwatchReceiver() {
        ClockLog.info("StopwatchNotificationService", "unregisterReceiver")
        // Creates the registry singleton under a class lock if no one has yet, so concurrent first
        // callers share one instance.
        val receiverRegistry = synchronized(AlarmReceiverRegistry::class.java) {
            if (AlarmReceiverRegistry.instance == null) {
                AlarmReceiverRegistry.instance = AlarmReceiverRegistry(applicationContext)
            }
            AlarmReceiverRegistry.instance!!
        }
        receiverRegistry.unregister(mStopwatchNotificationBroadcastReceiver)
        try {
            // The platform throws IllegalArgumentException when the receiver is not registered on
            // this context, which is expected on the first start.
            unregisterReceiver(mStopwatchNotificationBroadcastReceiver)
        } catch (e: IllegalArgumentException) {
            ClockLog.warn("StopwatchNotificationService", "unregisterReceiver catch IllegalArgumentException and ignore it")
        }
    }

    /**
     * Rebuilds and reposts the whole notification from StopwatchData. The parts are the launch
     * intent, a capsule view, ongoing-activity extras with a chronometer view, lap text, and up to
     * two actions chosen by state. It ends by writing base and offset back into StopwatchData.
     */
    fun updateNotification() {
        ClockLog.info("StopwatchNotificationService", "updateNotification")
        // Stamped first, so a build that fails below still counts for the 600 ms throttle in the
        // receiver.
        lastUpdateTime = SystemClock.elapsedRealtime()
        // Tapping the notification opens the main clock activity on the tab given by extra value
        // 2.
        val intent = Intent("android.intent.action.MAIN").apply {
            putExtra("clockpackage.select.tab", 2)
            addCategory("android.intent.category.LAUNCHER")
            flags = 268468224
            component = ComponentName("com.sec.android.app.clockpackage", "com.sec.android.app.clockpackage.ClockPackage")
        }
        val pendingIntent = PendingIntent.getActivity(this, -2147483625, intent, PendingIntent.FLAG_IMMUTABLE)
        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Channels are recreated on demand because the user or system may have deleted the
        // stopwatch channel while the service was alive.
        if (notificationManager.getNotificationChannel("notification_channel_stopwatch") == null) {
            AlarmDebugLog.createNotificationChannels(this)
        }
        val extras = Bundle()
        val elapsedTime = StopwatchData.elapsedMillis
        // Splits the elapsed time into whole hours, leftover minutes and leftover seconds.
        // Example: 3,725,000 ms gives 1 h, 62 − 60 = 2 min and 3,725 − 3,720 = 5 s, so "01:02:05".
        val formattedTime = String.format("%02d:%02d:%02d", *arrayOf(
            TimeUnit.MILLISECONDS.toHours(elapsedTime),
            TimeUnit.MILLISECONDS.toMinutes(elapsedTime) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(elapsedTime)),
            TimeUnit.MILLISECONDS.toSeconds(elapsedTime) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(elapsedTime))
        ))

        val layoutId = R.layout.stopwatch_capsule_layout
        val capsuleView = RemoteViews("com.sec.android.app.clockpackage", layoutId)

        val elapsedMillis = StopwatchData.elapsedMillis
        // State 1 shows a live chronometer and the ongoing icon at normal capsule priority. Any
        // other state shows fixed text with the stop icon at low priority.
        if (StopwatchData.stopwatchState == 1) {
            capsuleView.setViewVisibility(R.id.stopwatch_b5_capsule_chronometer_view_text, View.GONE)
            capsuleView.setViewVisibility(R.id.stopwatch_b5_capsule_stop_icon, View.GONE)
            capsuleView.setViewVisibility(R.id.stopwatch_b5_capsule_chronometer_view, View.VISIBLE)
            capsuleView.setViewVisibility(R.id.stopwatch_b5_capsule_ongoing_icon, View.VISIBLE)
            // A base of now minus elapsed makes the chronometer read the elapsed time and keep
            // counting. Example: now 50,000 ms and elapsed 12,000 ms gives base 38,000 ms, which
            // reads 0:12.
            capsuleView.setChronometer(R.id.stopwatch_b5_capsule_chronometer_view, SystemClock.elapsedRealtime() - elapsedMillis, null, true)
            extras.putString("capsule_priority", "normal")
        } else {
            capsuleView.setViewVisibility(R.id.stopwatch_b5_capsule_chronometer_view_text, View.VISIBLE)
            capsuleView.setViewVisibility(R.id.stopwatch_b5_capsule_stop_icon, View.VISIBLE)
            capsuleView.setViewVisibility(R.id.stopwatch_b5_capsule_chronometer_view, View.GONE)
            capsuleView.setViewVisibility(R.id.stopwatch_b5_capsule_ongoing_icon, View.GONE)
            capsuleView.setTextViewText(R.id.stopwatch_b5_capsule_chronometer_view_text, AnalyticsLogger.formatElapsedTime(elapsedMillis))
            extras.putString("capsule_priority", "low")
        }
        // The same split as above, done with division and remainder. 3,725,000 ms gives 3,725,000
        // / 3,600,000 = 1 h, 125,000 / 60,000 = 2 min and 5,000 / 1,000 = 5 s for the spoken
        // description.
        capsuleView.setContentDescription(R.id.stopwatch_b5_capsule_chronometer_view_text,
            StopwatchUtils.getDescriptionString(this, (elapsedMillis / 3600000).toInt(), ((elapsedMillis % 3600000) / 60000).toInt(), ((elapsedMillis % 60000) / 1000).toInt(), 0))

        extras.putString("com.samsung.android.widgetComponentName", "com.sec.android.app.clockpackage/com.sec.android.app.clockpackage.alarmwidget.AlarmB5WidgetProvider")
        // Tapping the capsule sends an explicit broadcast to the widget provider with position key
        // 2, rather than opening the app.
        val capsuleIntent = Intent().apply {
            setPackage("com.sec.android.app.clockpackage")
            component = ComponentName("com.sec.android.app.clockpackage", "com.sec.android.app.clockpackage.alarmwidget.AlarmB5WidgetProvider")
            action = "android.appwidget.action.ACTION_UPDATE_WIDGET_VIA_CAPSULE"
            putExtra("TASK_WIDGET_CAPSULE_POSITION_KEY", 2)
        }
        // Request code 1 keeps this broadcast apart from the action intents below, which use 0.
        val capsuleAction = PendingIntent.getBroadcast(this, 1, capsuleIntent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)

        extras.putBoolean("isCapsule", true)
        extras.putParcelable("capsule_layout", capsuleView)
        extras.putParcelable("capsule_action", capsuleAction)
        extras.putInt("bg_startColor", -10328871)
        extras.putInt("bg_endColor", -8026114)

        extras.putInt("android.ongoingActivityNoti.style", 0x1)
        // Over-limit stops the live chronometer even in state 1, so the view falls through to the
        // stopped-time branches.
        val showButton = StopwatchData.stopwatchState == 1 && !StopwatchData.maxTimeState
        val chipIcon = Icon.createWithResource(this, R.drawable.ic_clock_stopwatch_ongoing_chip_stopwatch)
        extras.putParcelable("android.ongoingActivityNoti.chipIcon", chipIcon)
        extras.putInt("android.ongoingActivityNoti.chipBgColor", getColor(R.color.stopwatch_nowBar_icon_bg_color))
        extras.putCharSequence("android.ongoingActivityNoti.primaryInfo", getString(R.string.stopwatch))

        extras.putInt("android.ongoingActivityNoti.actionType", 1)
        extras.putInt("android.ongoingActivityNoti.actionPrimarySet", 1)
        extras.putInt("android.ongoingActivityNoti.chronometerRemoteViewPosition", 1)

        val chronometerRemoteViewId = R.layout.stopwatch_ongoing_chronometerview
        val chronometerElapsedMillis = StopwatchData.elapsedMillis
        // Nullable because the negative-elapsed branch drops the view. The extra below is then put
        // as null while the rest of the notification is still built.
        var chronometerEx: RemoteViews? = RemoteViews(this.packageName, chronometerRemoteViewId)
        chronometerEx?.setViewVisibility(R.id.stopwatch_ongoing_activity_chronometer, View.VISIBLE)
        ClockLog.info("StopwatchNotificationService", "getChronometerViewsDynamic() : running $showButton base $chronometerElapsedMillis")
        if (showButton) {
            // The hidden Chronometer methods are called on the view only when reflection finds
            // them, so devices without them skip the call rather than fail when the view is
            // applied.
            if (CommonUtil.hasMethod(Chronometer::class.java, "hidden_semSetUseStoppedTimeText", java.lang.Boolean.TYPE)) {
                chronometerEx?.setBoolean(R.id.stopwatch_ongoing_activity_chronometer, "hidden_semSetUseStoppedTimeText", false)
            }
            chronometerEx?.setChronometerCountDown(R.id.stopwatch_ongoing_activity_chronometer, false)
            chronometerEx?.setChronometer(R.id.stopwatch_ongoing_activity_chronometer, SystemClock.elapsedRealtime() - chronometerElapsedMillis, null, true)
            // Asks for a forced tick every 30 and two millisecond digits, so the running time
            // shows hundredths rather than only seconds.
            chronometerEx?.setInt(R.id.stopwatch_ongoing_activity_chronometer, "hidden_semSetForceTickTime", 30)
            chronometerEx?.setInt(R.id.stopwatch_ongoing_activity_chronometer, "hidden_semSetMilliSecondCount", 2)
        } else if (chronometerElapsedMillis < 0) {
            Log.i("StopwatchNotificationService", "Will not show notification for stopwatch already expired.")
            // Stops the service for a negative elapsed time. The method still finishes and posts
            // the notification it builds.
            stopSelf()
            chronometerEx = null
        } else if (CommonUtil.hasMethod(Chronometer::class.java, "hidden_semSetUseStoppedTimeText", java.lang.Boolean.TYPE)) {
            chronometerEx?.setInt(R.id.stopwatch_ongoing_activity_chronometer, "hidden_semSetMilliSecondCount", 2)
            chronometerEx?.setLong(R.id.stopwatch_ongoing_activity_chronometer, "hidden_semSetStoppedTime", chronometerElapsedMillis)
            chronometerEx?.setBoolean(R.id.stopwatch_ongoing_activity_chronometer, "hidden_semSetUseStoppedTimeText", true)
        } else {
            chronometerEx?.setTextViewText(R.id.stopwatch_ongoing_activity_chronometer, StopwatchUtils.convertTimeFromMillis(if (StopwatchData.maxTimeState) Stopwatch.MILLIS_IN_FUTURE else chronometerElapsedMillis, false))
        }

        extras.putParcelable("android.ongoingActivityNoti.chronometerRemoteView", chronometerEx)
        extras.putCharSequence("android.ongoingActivityNoti.chronometerRemoteViewTag", "stopwatch_ongoing_activity_chronometer")

        // The " " fallback is never shown: it is only appended when the state is 2, where the
        // paused string is used.
        val statusString = if (StopwatchData.stopwatchState == 2) resources.getString(R.string.notification_paused) else " "
        var string: String
        // Blocks on the default dispatcher until the last lap is read; it supplies the lap number
        // for the secondary text.
        val lapItem = runBlocking(Dispatchers.Default) { mStopwatchDbRepo.getLastLapItem() }
        if (lapItem != null) {
            // With a lap number of 3, the formatted lap string is shown; if paused, " / " and the
            // paused text are appended after it.
            string = String.format(resources.getString(R.string.stopwatch_lap_talk), lapItem.mStopwatchId.toInt())
            if (StopwatchData.stopwatchState == 2) {
                string = "$string / $statusString"
            }
        } else {
            string = resources.getString(R.string.stopwatch_no_lap_list)
        }
        ClockLog.info("StopwatchNotificationService", "lapText : $string")

        extras.putInt("android.ongoingActivityNoti.nowbarChronometerPosition", 1)
        extras.putCharSequence("android.ongoingActivityNoti.secondaryInfo", string)
        extras.putCharSequence("android.ongoingActivityNoti.nowbarPrimaryInfo", getString(R.string.stopwatch))

        // Ongoing and not auto-cancelled, so the user cannot swipe it away while the service keeps
        // it posted.
        val context = Notification.Builder(this, "notification_channel_stopwatch")
            .setAutoCancel(false)
            .setShowWhen(true)
            .setContentTitle(getString(R.string.stopwatch))
            .setContentText(formattedTime)
            .setContentIntent(pendingIntent)
            .setOngoing(true)
            .setGroup("STOPWATCH_GROUP_KEY")
            .setColor(getColor(R.color.stopwatch_nowBar_icon_bg_color))
            .setSmallIcon(R.drawable.ic_clock_stopwatch_ongoing_card_stopwatch)
            .setVisibility(Notification.VISIBILITY_PUBLIC)
            .addExtras(extras)

        // On the listed devices a bare chronometer layout replaces the standard content view.
        // Nothing is set on it here, so it shows the layout's own defaults.
        if (DeviceUtils.isCustomContentViewDevice() || DeviceUtils.isCustomContentViewModel()) {
            val customContentView = RemoteViews(this.packageName, R.layout.stopwatch_ongoing_chronometerview)
            context.setCustomContentView(customContentView)
        }

        // Same rule as showButton above: state 1 and the over-limit flag not set.
        val isRunning = StopwatchData.stopwatchState == 1 && !StopwatchData.maxTimeState
        val primaryAction: Pair<Int, PendingIntent>
        val secondaryAction: Pair<Int, PendingIntent>
        val lapIcon = R.drawable.ic_stopwatch_ongoing_btn_lap
        val playIcon = R.drawable.ic_stopwatch_ongoing_btn_play
        val pauseIcon = R.drawable.ic_stopwatch_ongoing_btn_pause
        val cancelIcon = R.drawable.ic_stopwatch_ongoing_btn_cancel

        // Running offers lap and pause (the stop action). Otherwise it offers cancel (the reset
        // action) and play (the resume action).
        if (isRunning) {
            primaryAction = Pair(
                lapIcon,
                PendingIntent.getBroadcast(this, 0, Intent().apply { setAction("com.sec.android.app.clockpackage.STOPWATCH_LAP"); setPackage(getPackageName()) }, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
            )
            secondaryAction = Pair(
                pauseIcon,
                PendingIntent.getBroadcast(this, 0, Intent().apply { setAction("com.sec.android.app.clockpackage.STOPWATCH_STOP"); setPackage(getPackageName()) }, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
            )
        } else {
            primaryAction = Pair(
                cancelIcon,
                PendingIntent.getBroadcast(this, 0, Intent().apply { setAction("com.sec.android.app.clockpackage.STOPWATCH_RESET"); setPackage(getPackageName()) }, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
            )
            secondaryAction = Pair(
                playIcon,
                PendingIntent.getBroadcast(this, 0, Intent().apply { setAction("com.sec.android.app.clockpackage.STOPWATCH_RESUME"); setPackage(getPackageName()) }, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
            )
        }

        // Over-limit here also counts elapsed time at or past the limit, not just the state flag.
        val isOverLimit = StopwatchData.elapsedMillis >= Stopwatch.MILLIS_IN_FUTURE || StopwatchData.maxTimeState
        val lapUnavailable = StopwatchData.lapCount >= Stopwatch.LAP_MAX_COUNT || StopwatchData.stopwatchState == 2

        val primaryIcon = primaryAction.first
        val primaryIntent = primaryAction.second
        val secondaryIcon = secondaryAction.first
        val secondaryIntent = secondaryAction.second

        // Over the limit only the primary action is added, with the cancel label, whatever the
        // state.
        if (isOverLimit) {
            context.addAction(Notification.Action.Builder(Icon.createWithResource(this, primaryIcon), resources.getString(R.string.cancel), primaryIntent).build())
        } else {
            // A full lap list or a paused state hides the lap button. When not running, cancel
            // comes first and resume second; when running with 999 laps, only stop is shown.
            if (lapUnavailable) {
                if (!isRunning) {
                    context.addAction(Notification.Action.Builder(Icon.createWithResource(this, primaryIcon), resources.getString(R.string.cancel), primaryIntent).build())
                }
                val icon = Icon.createWithResource(this, secondaryIcon)
                val contentText = resources.getString(if (isRunning) R.string.stop else R.string.resume)
                context.addAction(Notification.Action.Builder(icon, contentText, secondaryIntent).build())
            } else {
                // The normal case shows two buttons: lap and stop while running, or cancel and
                // resume otherwise.
                context.addAction(Notification.Action.Builder(Icon.createWithResource(this, primaryIcon), resources.getString(if (isRunning) R.string.stopwatch_lap else R.string.cancel), primaryIntent).build())
                context.addAction(Notification.Action.Builder(Icon.createWithResource(this, secondaryIcon), resources.getString(if (isRunning) R.string.stop else R.string.resume), secondaryIntent).build())
            }
        }

        // Written into the builder's extras after addExtras, so these keys are part of what
        // build() reads.
        context.getExtras().putCharSequence("android.substName", getString(R.string.stopwatch))
        context.getExtras().putBoolean("android.showSmallIcon", true)

        // A NullPointerException from build() is only logged. mNotification keeps its previous
        // value, so the older notification is posted again below.
        try {
            mNotification = context.build()
        } catch (e: NullPointerException) {
            ClockLog.info("StopwatchNotificationService", "NullPointerException")
        }

        ClockLog.info("StopwatchNotificationService", "notifyNotification")
        if (notificationHelper == null) {
            notificationHelper = NotificationManagerCompat.from(this)
        }
        mNotification?.let {
            // Posted under the same id that startForeground and onDestroy use, so each refresh
            // replaces the foreground notification in place.
            notificationHelper?.notify(2147483644, it)
        }

        // Writes the current elapsed time back as the base, then elapsedTime minus the current
        // offset as the new offset. Both read elapsedTime after the base update.
        StopwatchData.updateBase(StopwatchData.elapsedMillis)
        StopwatchData.updateOffset(StopwatchData.elapsedMillis - StopwatchData.offset)
    }

    /**
     * Teardown runs in this order. Receivers go first so no new refresh is queued. The pending
     * updateTask goes next, while mainHandler is still non-null. Only then are the notification
     * cancelled and the fields cleared.
     */
    override fun onDestroy() {
        unregisterStopwatchReceiver()
        ClockLog.info("StopwatchNotificationService", "onDestroy()")
        mainHandler?.removeCallbacks(updateTask)

        ClockLog.info("StopwatchNotificationService", "cancelNotification")
        if (notificationHelper == null) {
            notificationHelper = NotificationManagerCompat.from(this)
        }
        // The helper is recreated if needed only to reach its NotificationManager and cancel the
        // shared id.
        notificationHelper?.cancel(null, 2147483644)

        stopForeground(1)
        notificationHelper = null
        mNotification = null
        // After this, any late receiver callback sees a null handler and its deferred post does
        // nothing.
        mainHandler = null

        if (DeviceUtils.supportsFoldState()) {
            ongoingActivityHelper?.removeListener(this)
            ongoingActivityHelper?.stop()
        }
        // Cleared before super.onDestroy so other code stops treating the stopwatch service as
        // running.
        CommonUtil.isStopwatchServiceRunning = false
        super.onDestroy()
    }

    /**
     * Each start re-registers the receiver from scratch. The intent's action, if any, is passed to
     * handleAction, then the notification is refreshed and the service promoted to the foreground.
     */
    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {
        ClockLog.info("StopwatchNotificationService", "onStartCommand() intent : $intent $this")
        // Removing the earlier registration first keeps repeated starts from registering the same
        // receiver twice.
        unregisterStopwatchReceiver()
        ClockLog.info("StopwatchNotificationService", "registerReceiver")

        val filter = IntentFilter().apply {
            addAction("android.intent.action.LOCALE_CHANGED")
            addAction("UPDATE_STOPWATCH_NOTIFICATION")
            addAction("com.sec.android.app.clockpackage.STOPWATCH_RESUME")
            addAction("com.sec.android.app.clockpackage.STOPWATCH_STOP")
            addAction("com.sec.android.app.clockpackage.STOPWATCH_LAP")
            addAction("com.sec.android.app.clockpackage.STOPWATCH_RESET")
            addAction("com.samsung.android.theme.themecenter.THEME_APPLY")
        }
        // Same lazy, locked creation of the registry singleton as in unregisterStopwatchReceiver.
        val receiverRegistry = synchronized(AlarmReceiverRegistry::class.java) {
            if (AlarmReceiverRegistry.instance == null) {
                AlarmReceiverRegistry.instance = AlarmReceiverRegistry(applicationContext)
            }
            AlarmReceiverRegistry.instance!!
        }
        receiverRegistry.register(mStopwatchNotificationBroadcastReceiver, filter)
        try {
            val appFilter = IntentFilter().apply {
                addAction("android.intent.action.LOCALE_CHANGED")
                addAction("UPDATE_STOPWATCH_NOTIFICATION")
                addAction("com.sec.android.app.clockpackage.STOPWATCH_RESUME")
                addAction("com.sec.android.app.clockpackage.STOPWATCH_STOP")
                addAction("com.sec.android.app.clockpackage.STOPWATCH_LAP")
                addAction("com.sec.android.app.clockpackage.STOPWATCH_RESET")
            }
            // The app's own actions are accepted only from inside the app, while the theme action
            // must come from outside and is registered as exported.
            registerReceiver(mStopwatchNotificationBroadcastReceiver, appFilter, Context.RECEIVER_NOT_EXPORTED)
            val themeFilter = IntentFilter("com.samsung.android.theme.themecenter.THEME_APPLY")
            registerReceiver(mStopwatchNotificationBroadcastReceiver, themeFilter, Context.RECEIVER_EXPORTED)
        } catch (e: Exception) {
            // Any registration failure is logged and ignored, so the service still reaches the
            // foreground call below.
            ClockLog.warn("StopwatchNotificationService", "Exception:$e")
        }

        if (ongoingActivityHelper == null) {
            ongoingActivityHelper = FoldStateManager()
        }
        if (DeviceUtils.supportsFoldState()) {
            ongoingActivityHelper?.registerListener(this)
            ongoingActivityHelper?.start()
        }
        if (notificationHelper == null) {
            notificationHelper = NotificationManagerCompat.from(this)
        }
        // An unhandled action, reset included, still needs a foreground notification. Without one
        // the start would not be valid, so a minimal one is posted before the service stops
        // itself.
        intent.action?.let {
            if (!handleAction(it)) {
                buildNotification()
                startForeground(2147483644, mNotification!!, 1024)
                stopSelf()
                return START_NOT_STICKY
            }
        }
        // Reached for a null action or a handled one; the built notification is then used for the
        // foreground call.
        updateNotification()
        ClockLog.info("StopwatchNotificationService", "mNotification : $mNotification")
        // Null means updateNotification never produced a notification, so the minimal one is
        // posted instead and the service stops.
        if (mNotification == null) {
            buildNotification()
            startForeground(2147483644, mNotification!!)
            stopSelf()
            return START_NOT_STICKY
        } else {
            startForeground(2147483644, mNotification!!)
            ClockLog.info("StopwatchNotificationService", "onStartCommand() startForeground()")
            // Set only on the path where the service stays in the foreground; onDestroy clears it.
            CommonUtil.isStopwatchServiceRunning = true
        }

        val activityManager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // Only logs whether the app is background-restricted; the result does not change what is
        // returned.
        ClockLog.info("StopwatchNotificationService", "isBatteryRestricted: ${activityManager.isBackgroundRestricted()}")
        return START_NOT_STICKY
    }

    // Minimal notification used when the service has to enter the foreground only to stop again
    fun buildNotification() {
        // Always overwrites mNotification, so the startForeground calls that follow it in
        // onStartCommand get a non-null value. The style is given an empty item list.
        val builder = NotificationCompat.Builder(this, "notification_channel_stopwatch")
        builder.setContentTitle(getString(R.string.stopwatch))
        builder.setSmallIcon(R.drawable.stat_notify_stopwatch)
        builder.color = getColor(R.color.primary_dark_color)
        val style = NotificationCompat.InboxStyle()
        builder.setStyle(style)
        builder.setOngoing(true)
        mNotification = builder.build()
    }

    companion object {
        @JvmField
        val DEFAULT_FLAG = 0

        @JvmField
        var lastUpdateTime = 0L
    }

    /**
     * Fold changes are registered for but ignored here; table-mode changes arrive through
     * onTableModeChanged instead.
     */
    override fun onFoldStateChanged(isFold: Boolean) {
        // No-op
    }
}
