/*
 * Runs the picture-in-picture timer as a foreground service. onCreate enters the foreground and
 * registers the local action receiver. The first onStartCommand builds the shared PipTimer
 * overlay, snapshots the configuration, subscribes a PendingCallback to TimerOrchestrator and
 * registers the unlock receiver; later start commands only resume the existing timer.
 * LocalBroadcastReceiver calls back into pipTimer and the companion dismiss routine, and
 * onConfigurationChanged compares against the snapshot to schedule a redraw. Both teardown paths,
 * onDestroy and the dismiss routine, remove the callback, release the timer and unregister the
 * unlock receiver, leaving pipTimer null.
 */
package com.sec.android.app.clockpackage.timer.pip.service

import android.app.Notification
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.provider.Settings
import android.view.LayoutInflater
import android.view.WindowManager

import androidx.lifecycle.ProcessLifecycleOwner

import pipconfig.ConfigSnapshot

import piptimer.PipTimer
import piptimer.PipTimerOverlayController
import piptimer.PipTimerRunnable
import piptimer.PipTimerViewHolder
import piptimer.PipWindowParams

import com.sec.android.app.clockpackage.common.util.AlarmReceiverRegistry
import com.sec.android.app.clockpackage.common.util.ClockLog
import com.sec.android.app.clockpackage.common.util.CommonUtil
import com.sec.android.app.clockpackage.common.util.DisplayUtils
import com.sec.android.app.clockpackage.timer.pip.view.PipTimerCallback
import com.sec.android.app.clockpackage.timer.service.TimerNotificationService

import settingsobserver.VolumeSettingsObserver

import com.sec.android.app.clockpackage.R

import java.util.regex.Pattern

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel

import lifecycleobserver.PipLifecycleObserver

import orchestrator.TimerOrchestrator

import pipcallback.PendingCallback

import pipreceiver.PipTimerCompanion

/**
 * The orchestrator is fetched lazily, so the shared TimerOrchestrator instance is first requested
 * when initPipTimer reads it. The coroutine scope runs on the main dispatcher and is cancelled in
 * onDestroy.
 */
class PipTimerService : Service() {

    //region Properties
    /**
     * Main PiP timer instance managing overlay and business logic
     */
    internal var pipTimer: PipTimer? = null

    /**
     * Configuration snapshot for detecting configuration changes
     */
    private var configSnapshot: ConfigSnapshot? = null

    /**
     * Receiver for PiP timer actions broadcast locally
     */
    private var localReceiver: LocalBroadcastReceiver? = null

    /**
     * Callback receiving timer state changes from TimerOrchestrator
     */
    private var pendingCallback: PendingCallback? = null

    /**
     * Lazy-initialized TimerOrchestrator instance for timer operations
     */
    private val orchestrator by lazy { TimerOrchestrator.getInstance(this) }

    /**
     * CoroutineScope for managing coroutines within the service lifecycle
     */
    private val serviceScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    /**
     * Lifecycle observer for app visibility tracking
     */
    private val lifecycleObserver = PipLifecycleObserver(this, 1)

    //endregion

    //region Service Lifecycle Methods
    override fun onBind(intent: Intent?): IBinder? {
        // Returning null refuses binding, so callers reach the service through start intents and
        // the local broadcast receiver.
        return null
    }

    override fun onConfigurationChanged(newConfig: android.content.res.Configuration) {
        super.onConfigurationChanged(newConfig)
        ClockLog.debug("PipTimerService", "onConfigurationChanged()")

        // Until onStartCommand has built the snapshot there is nothing to compare against, so
        // configuration changes are ignored.
        val current = configSnapshot ?: return
        val newDensityDpi = newConfig.densityDpi
        // For example, a density change from 420 to 480 dpi makes changed true, records 480 and
        // posts one redraw. A change that matches the snapshot in every compared field posts
        // nothing.
        val changed = current.densityDpi != newDensityDpi ||
            current.uiMode != newConfig.uiMode ||
            (current.screenHeightDp != newConfig.screenHeightDp ||
                current.screenWidthDp != newConfig.screenWidthDp) ||
            current.locale != newConfig.locale

        // All five fields are copied together, so the next comparison starts from the full new
        // configuration. The redraw is posted on the timer's own handler 150 ms later, and nothing
        // is posted when pipTimer is null.
        if (changed) {
            current.densityDpi = newDensityDpi
            current.uiMode = newConfig.uiMode
            current.screenHeightDp = newConfig.screenHeightDp
            current.screenWidthDp = newConfig.screenWidthDp
            current.locale = newConfig.locale
            // Redraw the PiP timer shortly after the configuration change
            pipTimer?.let { it.handler.postDelayed(PipTimerRunnable(it, 1), 150L) }
        }
    }

    override fun onCreate() {
        super.onCreate()
        ClockLog.debug("PipTimerService", "onCreate()")

        ClockLog.info("PipTimerService", "Reusing existing notification from TimerNotificationService")
        // The summary notification from TimerNotificationService is reused when it exists.
        // Otherwise a minimal ongoing notification is built on the timer channel, so
        // startForeground always has a notification to show.
        val existingNotification = TimerNotificationService.summaryNotification
        val notification = existingNotification ?: Notification.Builder(this, "notification_channel_timer")
            .setSmallIcon(R.drawable.ic_clock_timer_ongoing_chip_timer)
            .setContentTitle(getString(R.string.timer))
            .setOngoing(true).build()

        // startForeground runs in both cases, and only afterwards does a missing summary
        // notification lead to stopSelf. stopSelf does not return from onCreate, so the receivers
        // below are still registered and are later released in onDestroy.
        startForeground(2147483610, notification)
        if (existingNotification == null) {
            ClockLog.info("PipTimerService", "Timer notification is unavailable - stopping PiP service")
            stopSelf()
        }

        // The local receiver goes through the shared AlarmReceiverRegistry, and onDestroy
        // unregisters it through the same registry.
        localReceiver = LocalBroadcastReceiver(this)
        val filter =
            IntentFilter("com.sec.android.app.clockpackage.ACTION_POPUP_PIP_TIMER")
        receiverRegistry(this).registerReceiver(localReceiver!!, filter)

        // Observe ProcessLifecycleOwner to track app lifecycle state
        ProcessLifecycleOwner.get().lifecycle.addObserver(lifecycleObserver)
    }

    /**
     * The lifecycle observer is removed first. The orchestrator callback and its queued handler
     * messages are cleared next, so no queued state change reaches a timer that stopPipTimer is
     * about to release.
     */
    override fun onDestroy() {
        ClockLog.debug("PipTimerService", "onDestroy()")

        // Remove ProcessLifecycleOwner observer to prevent memory leaks
        ProcessLifecycleOwner.get().lifecycle.removeObserver(lifecycleObserver)

        pendingCallback?.let {
            orchestrator.callbacks.remove(it)
            // Passing null removes every pending callback and message on that handler, not just
            // one runnable.
            it.handler.removeCallbacksAndMessages(null)
        }
        pendingCallback = null

        // stopPipTimer also clears pipTimer. releaseReceiver swallows the exception raised when
        // the unlock receiver was never registered or was already removed by the dismiss routine.
        stopPipTimer()
        releaseReceiver()
        localReceiver?.let { receiverRegistry(this).unregisterReceiver(it) }
        localReceiver = null

        // Cancelling the scope cancels every coroutine launched in it. SupervisorJob means a
        // failing child did not cancel its siblings before this point.
        serviceScope.cancel()
        stopForeground(STOP_FOREGROUND_REMOVE)
        stopSelf()
        super.onDestroy()
    }

    override fun onStartCommand(
        intent: Intent?, flags: Int, startId: Int
    ): Int {
        ClockLog.debug("PipTimerService", "onStartCommand()")

        // Repeated start commands reach a running service. When a timer exists, only resume is
        // called, so views, receivers, the snapshot and the orchestrator callback are not set up a
        // second time.
        val current = pipTimer
        if (current != null) {
            current.resume()
            return START_STICKY
        }
        // initPipTimer must run first because it assigns pipTimer, which both the resume call and
        // the PendingCallback constructor read.
        initPipTimer()
        pipTimer?.resume()
        initializeConfigSnapshot()
        initializePendingCallback()
        registerScreenReceiver()

        // START_STICKY asks the system to recreate the service after it is killed. That restart
        // delivers a null intent, which this method never reads.
        return START_STICKY
    }
    //endregion

    //region Companion Object
    companion object {
        // Tears down the PiP timer and stops the service
        fun handleDismissAction2(service: PipTimerService) {
            // Mirrors the cleanup in onDestroy for a dismiss request. The timer is released and
            // the callback removed at once, while the local receiver and the lifecycle observer
            // stay registered until onDestroy runs after stopSelf.
            ClockLog.debug("PipTimerService", "handleDismissAction()")
            service.stopPipTimer()
            service.pendingCallback?.let {
                service.orchestrator.callbacks.remove(it)
                it.handler.removeCallbacksAndMessages(null)
            }
            service.pendingCallback = null
            // unregisterReceiver throws for a receiver that is not registered. A second dismiss,
            // or one that arrives before onStartCommand registered the receiver, therefore only
            // prints the stack trace.
            try {
                service.unregisterReceiver(PipTimerCompanion.screenReceiver)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            service.stopForeground(Service.STOP_FOREGROUND_REMOVE)
            service.stopSelf()
        }
    }
    //endregion

    //region Private Initialization Methods
    /**
     * Registers the receiver for the user-present (unlock) broadcast
     */
    private fun registerScreenReceiver() {
        // The receiver instance is shared through PipTimerCompanion, so the same object must reach
        // unregisterReceiver in releaseReceiver and in the dismiss routine. Registering it
        // exported also delivers matching broadcasts sent by other apps.
        val filter = IntentFilter().apply {
            addAction(Intent.ACTION_USER_PRESENT)
        }
        registerReceiver(
            PipTimerCompanion.screenReceiver,
            filter,
            Context.RECEIVER_EXPORTED
        )
    }

    /**
     * Returns the shared receiver registry, creating it on first use
     */
    private fun receiverRegistry(context: Context): AlarmReceiverRegistry {
        // The class lock keeps two callers from both seeing null and creating separate registries.
        // Only the application context is stored, so the registry never holds this service or a
        // window context.
        synchronized(AlarmReceiverRegistry::class.java) {
            if (AlarmReceiverRegistry.instance == null) {
                AlarmReceiverRegistry.instance = AlarmReceiverRegistry(context.applicationContext)
            }
            return AlarmReceiverRegistry.instance!!
        }
    }

    /**
     * Initializes the main PipTimer instance
     */
    private fun initPipTimer() {
        // PipTimer.instance is shared static state, so an existing instance is re-pointed at this
        // service. A new one is created and published only when none exists.
        val existing = PipTimer.instance
        if (existing != null) {
            existing.context = this
        }
        if (existing == null) {
            val created = PipTimer()
            created.context = this
            PipTimer.instance = created
        }
        val timer = PipTimer.instance!!
        pipTimer = timer

        val timerOrchestrator = orchestrator
        ClockLog.debug("PipTimer", "initPipTimer() " + timer.context)
        // context was set to this just above, so this early return does not stop setup here.
        val context = timer.context ?: return
        timer.orchestrator = timerOrchestrator

        // Replace any previously registered state receiver
        val oldReceiver = timer.stateReceiver
        // A state receiver left on a reused instance is unregistered first, so repeated
        // initialisation keeps one PipTimerCallback registered. An unregister failure is logged
        // and setup continues.
        if (oldReceiver != null) {
            try {
                receiverRegistry(context).unregisterReceiver(oldReceiver)
            } catch (e: Exception) {
                ClockLog.error("PipTimer", "Error unregistering receiver: " + e.message)
            }
        }
        timer.stateReceiver = PipTimerCallback(timer)
        val receiverContext = timer.context
        if (receiverContext != null) {
            val filter = IntentFilter("com.sec.android.app.clockpackage.PIP_TIMER_STATE_CHANGED")
            receiverRegistry(receiverContext).registerReceiver(timer.stateReceiver!!, filter)
        }

        // Use a window context for the overlay type on the target display
        val display = DisplayUtils.getPipDisplay(timer.context)
        // When a PiP display is found, the context becomes a window context for that display. The
        // WindowManager, inflater, layout params and overlay below all come from it; with no
        // display, the service context is used.
        if (display != null) {
            timer.context = timer.context!!.createWindowContext(display, 2038, null)
        }
        timer.windowManager = timer.context!!.getSystemService(Context.WINDOW_SERVICE) as WindowManager

        val switchContext = timer.context
        val isUniversalSwitchOn: Boolean
        if (switchContext == null) {
            ClockLog.error("StateUtils", "isUniversalSwitchEnabled context is null.")
            isUniversalSwitchOn = false
        } else {
            val services = Settings.Secure.getString(
                switchContext.contentResolver,
                "enabled_accessibility_services"
            )
            // The pattern is wrapped in .* and matched case-insensitively, so the service name
            // anywhere in the enabled-services list counts. A missing setting counts as off.
            isUniversalSwitchOn = if (services != null) {
                Pattern.compile("(?i).*com.samsung.accessibility.universalswitch.UniversalSwitchService.*")
                    .matcher(services).matches()
            } else {
                false
            }
            ClockLog.debug("StateUtils", "isUniversalSwitch On : $isUniversalSwitchOn")
        }
        // Gestures stay enabled only when neither that switch service nor any accessibility
        // feature reported by CommonUtil is on.
        timer.isGestureEnabled = !isUniversalSwitchOn && !CommonUtil.isAccessibilityFeatureOn(timer.context)

        // Both layouts are inflated with no parent, so their window placement comes only from
        // createLayoutParams and PipWindowParams.create.
        val inflater = timer.context!!.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        timer.pipView = inflater.inflate(R.layout.pip_timer_layout, null)
        timer.overlayView = inflater.inflate(R.layout.pip_timer_overlay_layout, null)
        timer.layoutParams = timer.createLayoutParams(timer.context!!)
        timer.overlayLayoutParams = PipWindowParams.create(false)

        // Watch accessibility service changes
        val uri = Settings.Secure.getUriFor("enabled_accessibility_services")
        // Watching the same enabled-services setting on the main looper lets later accessibility
        // changes reach the timer after this one-time check.
        val observer = VolumeSettingsObserver(timer, Handler(Looper.getMainLooper()), 4)
        timer.accessibilityObserver = observer
        timer.context?.contentResolver?.registerContentObserver(uri, false, observer)

        // Prefer the last seen timer, otherwise the first known timer
        val timers = timer.orchestrator.timerRepository.timers.value
        // The stored last-seen id wins, otherwise the first repository timer's id, otherwise -1.
        // For example, with no stored id and timers 7 and 9, timerId becomes 7. A stored id is
        // used without checking it against the repository list.
        val preferences = timer.context?.getSharedPreferences("com.sec.android.app.clockpackage_preferences", 0)
        val lastSeenTimerId = preferences?.getInt("timer_last_seen_timer_id", -1) ?: -1
        var timerId = -1
        if (lastSeenTimerId != -1) {
            timerId = lastSeenTimerId
        } else if (timers.isNotEmpty()) {
            timerId = timers.first().id
        }
        timer.timerId = timerId
        ClockLog.debug("PipTimer", "Timer ID in PIP : $timerId")

        // The view holder is attached to the controller before initViews and updateViews run.
        // showPipTimer comes last, after views, params and timerId are all set.
        val overlayContext = timer.context!!
        val controller = PipTimerOverlayController(overlayContext)
        val viewHolder = PipTimerViewHolder(overlayContext)
        controller.viewHolder = viewHolder
        timer.overlayController = controller
        viewHolder.initViews()
        controller.viewHolder?.updateViews()
        timer.showPipTimer()
    }

    /**
     * Initializes configuration snapshot for change detection
     */
    private fun initializeConfigSnapshot() {
        // Captures the values onConfigurationChanged compares against. It runs once per built
        // timer, right after initPipTimer, in the first start command.
        val configuration = resources.configuration
        configSnapshot = ConfigSnapshot().apply {
            densityDpi = configuration.densityDpi
            uiMode = configuration.uiMode
            screenHeightDp = configuration.screenHeightDp
            screenWidthDp = configuration.screenWidthDp
            locale = configuration.locale
        }
    }

    /**
     * Initializes pending callback to receive timer state changes from TimerOrchestrator.
     */
    private fun initializePendingCallback() {
        // Both teardown paths remove this exact object from orchestrator.callbacks, so it must
        // stay stored in pendingCallback.
        pendingCallback = PendingCallback(pipTimer).also {
            orchestrator.callbacks.add(it)
        }
    }
    //endregion

    //region Private Cleanup Methods
    /**
     * Stops and cleans up PiP timer
     */
    private fun stopPipTimer() {
        // dismiss runs before release. Clearing the field makes LocalBroadcastReceiver actions do
        // nothing and makes the next onStartCommand run the full initialisation again.
        pipTimer?.dismiss()
        pipTimer?.release()
        pipTimer = null
    }

    /**
     * Unregisters the screen unlock receiver
     */
    private fun releaseReceiver() {
        // The screen receiver is shared with the dismiss routine. Whichever path unregisters it
        // second gets an exception that is printed and ignored.
        try {
            unregisterReceiver(PipTimerCompanion.screenReceiver)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Handles update notification action
     */
    internal fun handleUpdateNotificationAction(notificationRunningTimerId: Int) {
        // Receives the id forwarded by LocalBroadcastReceiver, which is -1 when the broadcast
        // carried none, and writes it to the debug log.
        ClockLog.debug("PipTimerService", "handleUpdateNotificationAction timerId=$notificationRunningTimerId")
    }
    //endregion

}
