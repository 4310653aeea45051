/*
 * Runs a foreground service that shows and maintains a floating timer window (PipTimer) while the
 * clock app is not in front. onCreate promotes the service to the foreground and registers a local
 * receiver and a system receiver. onStartCommand then shows the window and attaches a cover
 * listener. Broadcasts, display, cover and fold callbacks, and configuration changes either
 * refresh the window, drive its alert mode, or end the service through stopPIPService. onDestroy
 * undoes every registration, dismisses the window and resets TimerManager's static flags. The
 * callbacks share mContext, mPipTimer, mHandler and TimerManager companion flags such as
 * mIsPipShowing and mRestartPipForConfigChange.
 */
package com.sec.android.app.clockpackage.timer.service

import android.app.KeyguardManager
import android.app.Notification
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.hardware.display.DisplayManager
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.widget.Toast
import androidx.core.app.NotificationCompat
import com.sec.android.app.clockpackage.common.util.ClockUtils
import com.sec.android.app.clockpackage.common.util.ClockUtilsBase
import com.sec.android.app.clockpackage.common.util.ClockUtilsBaseExtended
import com.sec.android.app.clockpackage.common.util.Feature
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.sec.android.app.clockpackage.common.util.Log
import com.sec.android.app.clockpackage.common.util.StateUtils
import com.sec.android.app.clockpackage.common.util.StateUtilsBase
import com.sec.android.app.clockpackage.common.viewmodel.ClockFoldStateManager
import com.sec.android.app.clockpackage.common.viewmodel.CoverManager
import com.sec.android.app.clockpackage.timer.R
import com.sec.android.app.clockpackage.timer.extension.isNotNull
import com.sec.android.app.clockpackage.timer.model.TimerData
import com.sec.android.app.clockpackage.timer.receiver.TimerPIPCompanion
import com.sec.android.app.clockpackage.timer.repo.TimerDbRepo
import com.sec.android.app.clockpackage.timer.ui.fragment.TimerFragmentHelper
import com.sec.android.app.clockpackage.timer.ui.view.PipTimer
import com.sec.android.app.clockpackage.timer.util.PipConfiguration
import com.sec.android.app.clockpackage.timer.util.PopupPipTimer
import com.sec.android.app.clockpackage.timer.util.TimerManager
import com.sec.android.app.clockpackage.timer.util.TimerUtils
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * Hilt injects the fields of the generated base class during super.onCreate(), so mTimerManager
 * can only be used once that call has returned.
 */
@AndroidEntryPoint
class PipTimerService : Hilt_PipTimerService(), ClockFoldStateManager.FoldStateListener {

    @Inject
    lateinit var mTimerManager: TimerManager
    private var mDisplayManager: DisplayManager? = null
    private var mPopupPipBroadcastReceiver: BroadcastReceiver? = null
    private var mPopupPipGlobalBroadcastReceiver: BroadcastReceiver? = null
    private var mPipTimer: PipTimer? = null
    private var mPipConfig: PipConfiguration? = null
    /**
     * Set in onStartCommand and cleared in onDestroy; it lets the local receiver act on commands
     * even when mPipTimer is still null.
     */
    private var mIsPIPServiceStarted: Boolean = false
    /**
     * Assigned to the service itself in init and onStartCommand and nulled in onDestroy; calls
     * that use "?: this" fall back to the service when it is null.
     */
    private var mContext: Context? = null
    private var timerGroupKey = "TIMER_GROUP_KEY"
    private var mCoverManager: CoverManager? = null
    /**
     * Taken from the "timer_expired_id" extra of an alert broadcast, or 0 when that extra is
     * absent.
     */
    private var mFinishTimerId = 0
    /**
     * The cover's state at the previous callback; the cover listener uses it to detect an
     * open-to-closed change.
     */
    private var isCoverPrevOpened = true
    /**
     * Posts delayed layout work on the main thread; onDestroy clears its queue and nulls it, so
     * later "mHandler?.postDelayed" calls do nothing.
     */
    private var mHandler: Handler? = Handler(Looper.getMainLooper())
    private var mClockFoldStateManager: ClockFoldStateManager? = null

    // Fixed id shared by the dummy and the running timer foreground notification
    private val notificationID: Int
        get() = 2147483610

    /**
     * Returning null makes this a started-only service; clients cannot bind to it.
     */
    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    override fun onCreate() {
        Log.secD(TAG, "onCreate() : $this")
        super.onCreate()
        init()
        registerReceiver()
    }

    /**
     * stopSelf only requests destruction, so the rest of this method still runs after
     * stopPIPService; showPopupPipTimer repeats the visibility checks and returns early in the
     * same cases.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Log.d(TAG, "onStartCommand() : $this")
        mContext = this
        // The system passes a null intent when it recreates a sticky service after its process was
        // killed; the service also stops when the clock app itself is resumed.
        if (intent == null || mTimerManager.isClockPackageResumed) {
            stopPIPService()
        }
        // Clears the flag that onConfigurationChanged sets before it relaunches the service, so
        // the relaunch is treated as complete.
        TimerManager.mRestartPipForConfigChange = false
        mIsPIPServiceStarted = true
        showPopupPipTimer()
        // Counterpart of the TimerPIPCompanion.init call made by the screen-off and user-present
        // handlers.
        TimerPIPCompanion.destroy(this)
        // Captures the cover state before the cover listener is registered, so the first callback
        // compares against the real earlier state.
        isCoverPrevOpened = !StateUtils.isCoverClosed(mContext!!)
        initCoverManager()
        Log.secD(TAG, "isBatteryRestricted: " + ClockUtilsBaseExtended.isAppInBatteryRestrictedMode(this))
        return super.onStartCommand(intent, flags, startId)
    }

    /**
     * Receivers are removed first so no broadcast reaches a half-torn-down service, and handler
     * callbacks are removed before mPipTimer is nulled.
     */
    override fun onDestroy() {
        Log.secD(TAG, "onDestroy() : $this")
        setUnregisterReceiver()
        mHandler?.removeCallbacksAndMessages(null)
        // The window teardown may throw; the exception is logged so that the remaining
        // unregistration still runs.
        try {
            mPipTimer?.dismissPipTimer()
            mPipTimer?.releaseResources()
        } catch (e: Exception) {
            Log.secE(TAG, "error in dismissing pip ${e.message}")
        }
        mPipTimer = null
        // The fold manager is only registered under the same table-mode check in init, so it is
        // only released here under that check.
        if (ClockUtils.isTableModeSupported()) {
            if (Feature.isB2Project() || Feature.isB4Project()) {
                mTimerManager.updateB4TimerWidget()
            }
            if (Feature.isMultiCoverWidgetSupported()) {
                mContext?.let { ClockUtilsBase.updateMultiCoverWidget(it, 1) }
            }
            mClockFoldStateManager?.unregisterListener(this)
            mClockFoldStateManager?.release()
            mClockFoldStateManager = null
        }
        mDisplayManager?.unregisterDisplayListener(mDisplayListener)
        mCoverManager?.setCoverStateListener(null)
        mCoverManager?.unregisterListener()
        mCoverManager = null
        mIsPIPServiceStarted = false
        // Points TimerManager back at the application context so it stops referring to this
        // service, and records the pause time used when the notification time is adjusted.
        mTimerManager.setContext(applicationContext)
        TimerManager.mIsNotificationTimeAdjustRequired = true
        TimerManager.setClockPackagePausedAt(System.currentTimeMillis())
        mHandler = null
        mContext = null
        super.onDestroy()
    }

    /**
     * The service must call startForeground soon after being started with startForegroundService.
     * It reuses the id of the running timer notification so that notification stands in, and uses
     * a dummy one only when none exists.
     */
    private fun init() {
        mContext = this
        if (TimerData.getRunningNotification() == null) {
            startForeground(notificationID, buildDummyNotification())
        } else {
            startForeground(notificationID, TimerData.getRunningNotification())
        }
        // Snapshot of the configuration that onConfigurationChanged compares each new
        // configuration against.
        mPipConfig = PipConfiguration(mContext?.resources?.configuration ?: resources.configuration)
        mClockFoldStateManager = ClockFoldStateManager()
        mDisplayManager = getSystemService(Context.DISPLAY_SERVICE) as DisplayManager
        if (ClockUtils.isTableModeSupported()) {
            mClockFoldStateManager!!.registerListener(this)
            mClockFoldStateManager!!.enable()
        }
        // The display listener is registered only when screenWidthDp equals screenHeightDp, for
        // example 600 by 600.
        if (mContext?.resources?.configuration?.let { it.screenWidthDp == it.screenHeightDp } ?: false) {
            mDisplayManager?.registerDisplayListener(mDisplayListener, null)
        }
    }

    /**
     * popUpPipReceiver must run first, because it creates the local receiver that the next
     * registration dereferences with "!!".
     */
    private fun registerReceiver() {
        popUpPipReceiver()
        var filter = IntentFilter()
        filter.addAction("action_popup_pip_timer")
        filter.addAction("com.sec.android.clockpackage.timer.UPDATE_TIMER_LIST_IN_PIP")
        LocalBroadcastManager.getInstance(mContext ?: this).registerReceiver(mPopupPipBroadcastReceiver!!, filter)

        mPopupPipGlobalBroadcastReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                val action: String? = intent.action
                // Defaults to -1 when the extra is missing; only the value 0 leads to restartTimer
                // below.
                val finishMode: Int = intent.getIntExtra("com.sec.android.clockpackage.timer.FINISH_MODE", -1)
                Log.secD(TAG, "mPopupPipGlobalBroadcastReceiver action = $action")
                when (action) {
                    // Both screen-off and user-present start the locked-state companion only while
                    // the keyguard is still locked.
                    Intent.ACTION_SCREEN_OFF -> {
                        val keyguardManager = context.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
                        if (keyguardManager.isKeyguardLocked) {
                            initializeTimerPIPCompanion()
                        }
                    }
                    Intent.ACTION_USER_PRESENT -> {
                        val keyguardManager = context.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
                        if (keyguardManager.isKeyguardLocked) {
                            initializeTimerPIPCompanion()
                        }
                    }
                    "com.samsung.sec.android.clockpackage.alarm.ACTION_LOCAL_TIMER_ALERT_START_PIP" -> startPipTimerAlert(intent)
                    "com.sec.android.clockpackage.timer.CHANGE_TIMER_NAME" -> startPipTimerAlert(intent)
                    "com.sec.android.clockpackage.timer.FINISH_ALERT" -> {
                        // The window is dismissed and the alert cancelled only for a timer state
                        // other than 1 and 2.
                        if (TimerData.getTimerState() != 1) {
                            if (TimerData.getTimerState() != 2) {
                                dismissPIP()
                                mPipTimer?.cancelAlertTimer()
                            }
                        }
                    }
                    "com.sec.android.clockpackage.timer.finishAlertByRestart" -> {
                        // The alert is cancelled at once, while the broadcast, the toast and the
                        // optional restart run 100 ms later on the main looper, and only while the
                        // window is showing.
                        if (TimerManager.mIsPipShowing) {
                            Handler(mainLooper).postDelayed({
                                mTimerManager.callTimerBroadcast()
                                mTimerManager.callRestartToastPopup(mContext, false)
                                if (finishMode == 0) {
                                    restartTimer()
                                }
                            }, 100)
                            mPipTimer?.cancelAlertTimer()
                        }
                    }
                    "com.samsung.android.action.LOCK_TASK_MODE" -> {
                        Log.secD(TAG, "Pin mode changed:" + StateUtils.isInLockTaskMode(mContext!!))
                        // When lock-task (pinning) mode becomes active, the floating window is
                        // removed and the service stops.
                        if (StateUtils.isInLockTaskMode(mContext!!)) {
                            dismissPIP()
                        }
                    }
                    "com.samsung.android.theme.themecenter.THEME_APPLY" -> if (!TimerUtils.getTimerPipCancelledOnce(context)) {
                        TimerUtils.enterTimerPIPMode(context)
                    }
                    Intent.ACTION_USER_BACKGROUND -> {
                        handleUserSwitched()
                    }
                    Intent.ACTION_USER_FOREGROUND -> {
                        handleUserSwitched()
                    }
                }
            }
        }
        registerPopupPipGlobalReceiver(mPopupPipGlobalBroadcastReceiver)
    }

    /**
     * The same receiver is registered twice: app-internal actions as not exported, and system or
     * platform actions as exported, because other processes send those. A single
     * unregisterReceiver call removes both filters.
     */
    private fun registerPopupPipGlobalReceiver(mPopupPipGlobalBroadcastReceiver: BroadcastReceiver?) {
        val appFilter = IntentFilter()
        appFilter.addAction("com.sec.android.clockpackage.timer.FINISH_ALERT")
        appFilter.addAction("com.sec.android.clockpackage.timer.finishAlertByRestart")
        appFilter.addAction("com.samsung.sec.android.clockpackage.alarm.ACTION_LOCAL_TIMER_ALERT_START_PIP")
        appFilter.addAction("com.sec.android.clockpackage.timer.CHANGE_TIMER_NAME")
        mContext?.registerReceiver(mPopupPipGlobalBroadcastReceiver, appFilter, Context.RECEIVER_NOT_EXPORTED)

        val filter = IntentFilter()
        filter.addAction(Intent.ACTION_USER_PRESENT)
        filter.addAction(Intent.ACTION_SCREEN_OFF)
        filter.addAction("com.samsung.android.action.LOCK_TASK_MODE")
        filter.addAction(Intent.ACTION_USER_BACKGROUND)
        filter.addAction(Intent.ACTION_USER_FOREGROUND)
        filter.addAction("com.samsung.android.theme.themecenter.THEME_APPLY")
        mContext?.registerReceiver(mPopupPipGlobalBroadcastReceiver, filter, Context.RECEIVER_EXPORTED)
    }

    /**
     * Each reference is nulled after it is unregistered, so a repeated call does nothing; only the
     * local unregistration is wrapped in try/catch.
     */
    private fun setUnregisterReceiver() {
        if (mPopupPipBroadcastReceiver.isNotNull()) {
            try {
                LocalBroadcastManager.getInstance(mContext ?: this).unregisterReceiver(mPopupPipBroadcastReceiver!!)
            } catch (e: Exception) {
                Log.secE(TAG, "Exception: $e")
            }
            mPopupPipBroadcastReceiver = null
        }
        if (mPopupPipGlobalBroadcastReceiver.isNotNull()) {
            mContext?.unregisterReceiver(mPopupPipGlobalBroadcastReceiver)
            mPopupPipGlobalBroadcastReceiver = null
        }
    }
    /**
     * On every display change it first checks the MBU state, then re-lays out and repositions the
     * window unless desktop mode is on.
     */
    private val mDisplayListener: DisplayManager.DisplayListener = object : DisplayManager.DisplayListener {
        override fun onDisplayRemoved(displayId: Int) {}
        override fun onDisplayAdded(displayId: Int) {}
        override fun onDisplayChanged(displayId: Int) {
            handlePipInUPSMChange()
            if (!StateUtils.isDesktopMode(mContext!!)) {
                mPipTimer?.refreshPIPLayout()
                mPipTimer?.updatePipPosition(false)
            }
        }
    }

    /**
     * When StateUtils.isMBU reports true, the floating window is replaced by the ordinary timer
     * notification and the service stops.
     */
    private fun handlePipInUPSMChange() {
        if (StateUtils.isMBU(mContext!!)) {
            dismissPIP()
            mTimerManager.startNotification()
        }
    }

    /**
     * Called on every onStartCommand; the previous manager is detached first so repeated starts do
     * not stack cover listeners.
     */
    private fun initCoverManager() {
        mCoverManager?.setCoverStateListener(null)
        mCoverManager?.unregisterListener()
        mCoverManager = CoverManager(mContext ?: this)
            .setCoverStateListener(mCoverStateListener)
        mCoverManager?.registerListener()
    }

    /**
     * Outside alert mode, opening the cover re-enters PiP mode. In alert mode, a change from open
     * to closed, for example isCoverPrevOpened = true and isOpen = false, stops the alert, deletes
     * finished timers and dismisses the window.
     */
    private val mCoverStateListener = object : CoverManager.CoverStateListener {
        override fun onStateChanged(isOpen: Boolean) {
            val isAlertMode = mPipTimer?.mIsAlertMode == true
            Log.secD(TAG, "CoverStateListener onStateChanged() / isOpen = $isOpen" + "PIP in Alert Mode : $isAlertMode")
            if (!isAlertMode) {
                if (isOpen) {
                    TimerUtils.enterTimerPIPMode(mContext)
                }
            } else {
                // In alert mode only an open-to-closed change ends the alert. The previous state
                // is captured in onStartCommand and updated on each callback.
                if (isCoverPrevOpened && !isOpen) {
                    Log.secD(TAG, "Cover Closed : Finish Alert")
                    finishTimerAlert()
                    TimerUtils.deleteFinishedTimers(mContext)
                    dismissPIP()
                }
            }
            isCoverPrevOpened = isOpen
        }
    }

    /**
     * Logs the caller's stack frame (index 1), then hides the window, writes the timers to the
     * database and stops the service, in that order.
     */
    private fun dismissPIP() {
        Log.secD(TAG, "dismissPIP ${Throwable().stackTrace[1]}")
        mPipTimer?.dismissPipTimer()
        TimerDbRepo.getInstance().updateTimersInDb()
        stopPIPService()
    }

    /**
     * Marks that the window went away while the device was locked; showPopupPipTimer sets the flag
     * back to false after it shows the window again.
     */
    private fun initializeTimerPIPCompanion() {
        Log.secD(TAG, "Phone Screen is locked")
        TimerManager.mIsDismissInLockedState = true
        TimerPIPCompanion.init(applicationContext)
    }

    /**
     * Announces the stopped alert three ways: a global broadcast, a message to the wearable and a
     * local broadcast with the same action.
     */
    private fun finishTimerAlert() {
        Log.secD(TAG, "finishTimer mode = 1")
        val intent = Intent()
        intent.action = "com.sec.android.app.clockpackage.timer.TIMER_STOPPED_IN_ALERT"
        sendBroadcast(intent)
        TimerUtils.sendTimerStoppedIntentToWear(mContext ?: this)
        LocalBroadcastManager.getInstance(mContext ?: this).sendBroadcast(
            Intent("com.sec.android.app.clockpackage.timer.TIMER_STOPPED_IN_ALERT")
        )
    }

    /**
     * Local commands arrive as a string extra and are ignored unless a window exists or the
     * service has started; unknown values fall through. The timer-list update is not guarded: it
     * refreshes the list and then enters mini mode 50 ms later.
     */
    private fun popUpPipReceiver() {
        mPopupPipBroadcastReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                val action = intent.action
                if ("action_popup_pip_timer" == action) {
                    val show = intent.getStringExtra("popup_pip_timer_action")
                    if ((mPipTimer != null || mIsPIPServiceStarted) && show != null) {
                        when(show) {
                            "dismissPipTimer" -> {
                                Log.secD(TAG, "dismissPipTimer")
                                dismissPIP()
                            }
                            "releaseResources" -> {
                                Log.secD(TAG, "calling releaseResoures()")
                                mPipTimer?.releaseResources()
                                stopPIPService()
                            }
                            "updatePIPTime" -> {
                                mPipTimer?.updatePIPTime()
                            }
                            "updatePIPNotification" -> {
                                // -1 is passed on when the intent carries no running-timer id.
                                var curTimerId = intent.getIntExtra("com.sec.android.app.clockpackage.timer.TIMER_RUNNING_ID", -1)
                                TimerUtils.updateNotificationForAction(curTimerId,
                                    "com.sec.android.app.clockpackage.TIMER_FINISHED_IN_NOTIFICATION", context,
                                    "com.sec.android.app.clockpackage.timer.TIMER_RUNNING_ID")
                            }
                        }
                    }
                } else if ("com.sec.android.clockpackage.timer.UPDATE_TIMER_LIST_IN_PIP" == action) {
                    Log.secD(TAG, "Update timer list in PIP")
                    mPipTimer?.updateTimerListInPIP(true)
                    mHandler?.postDelayed({ mPipTimer?.enterMiniPipMode() }, 50)
                }
            }
        }
    }

    /**
     * Restarts the timer whose alert is showing, up to a cap of 20 live timers; with 20 already
     * live, a toast is shown and nothing restarts. The position is read after the restart, so it
     * reflects the restarted item.
     */
    private fun restartTimer() {
        Log.i(TAG, "restartTimer() from pip")
        if (TimerDbRepo.getInstance().getLiveTimerCount() >= 20) {
            ClockUtils.showToast(mContext!!, mContext?.resources?.getQuantityString(R.plurals.timer_max, 20, 20)!!, Toast.LENGTH_LONG)
            return
        }
        TimerData.sIsTimerRestarted = true
        val alertTimerItem = TimerData.sAlertTimerItem
        if (alertTimerItem != null) {
            TimerDbRepo.getInstance().restartTimer(alertTimerItem, mContext)
            val timerId = alertTimerItem.mTimerID
            val position = TimerDbRepo.getInstance().getTimerPos(timerId, mContext ?: this)
            TimerUtils.setTimerIDForExternalRunningTimers(mContext, alertTimerItem.mTimerID.toInt())
            TimerFragmentHelper.setLastExecutedTime(mContext, alertTimerItem.mTimerOriginalInputTime)
            TimerUtils.setTimerItemPosition(mContext, position)
        }
        // Scheduled even when no alert item exists, so the window layout is refreshed in either
        // case.
        Handler(mainLooper).postDelayed({ mPipTimer?.refreshPIPLayout() }, 100)
    }

    /**
     * Switches the window to mini mode before it starts the alert for the expired timer id, which
     * is 0 when the extra is absent.
     */
    private fun startPipTimerAlert(intent: Intent) {
        Log.secD(TAG, "Enter Alert mode 2")
        mPipTimer?.enterMiniPipMode()
        mFinishTimerId = intent.getIntExtra("timer_expired_id", 0)
        mPipTimer?.startAlertInPIP(mFinishTimerId)
    }

    /**
     * The id serves both as the request code and as an extra, so each id gets its own
     * PendingIntent. FLAG_ONE_SHOT allows it to be sent once, and the intent clears the task and
     * opens the app with tab extra 3.
     */
    private fun getPendingIntentToShowApp(id: Int = -1): PendingIntent {
        val clockPackage = ComponentName("com.sec.android.app.clockpackage", "com.sec.android.app.clockpackage.ClockPackage")
        val intent = Intent(Intent.ACTION_MAIN)
        intent.putExtra("clockpackage.select.tab", 3)
        intent.putExtra("com.sec.android.app.clockpackage.timer.TIMER_RUNNING_NOTIFICATION_ID", id)
        intent.addCategory(Intent.CATEGORY_LAUNCHER)
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        intent.component = clockPackage
        return PendingIntent.getActivity(this@PipTimerService, id, intent, PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE)
    }

    /**
     * Used only when no running-timer notification exists. It is ongoing and shares the timer
     * group key, so it groups with the other timer notifications.
     */
    private fun buildDummyNotification(): Notification {
        val notificationBuilder = NotificationCompat.Builder(mContext ?: this, "notification_channel_timer")

        notificationBuilder.setContentTitle(getString(R.string.timer))
        notificationBuilder.setSmallIcon(R.drawable.ic_clock_notification_timer_ic)
        notificationBuilder.setColor(getColor(R.color.primary_dark_color))
        notificationBuilder.setContentIntent(getPendingIntentToShowApp())
        notificationBuilder.setGroup(timerGroupKey)
        notificationBuilder.setOngoing(true)

        return notificationBuilder.build()
    }

    /**
     * Required by FoldStateListener; table-mode changes cause no action here.
     */
    override fun onTableModeChanged(isTableMode: Boolean) {
    }

    override fun onFoldStateChanged(isFolded: Boolean) {
        if (mClockFoldStateManager != null) {
            Log.secD(TAG,
                "onFoldStateChanged-> " + isFolded + " old state " + mClockFoldStateManager!!.foldState + this)
            // The service stops unless both the ONE UI 3.1.1 feature and the allow-PiP setting
            // hold, and it also stops in the MBU state or whenever the app is visible.
            if (!(Feature.isONE_UI_3_1_1() && TimerManager.getInstance().isTimerAllowPipModeOn) || StateUtils.isMBU(mContext!!) || ClockUtilsBase.isAppVisible(
                    mContext)
            ) {
                stopPIPService()
                return
            }
            // On long-foldable or Bloom projects, unfolding re-shows the window after 200 ms and
            // folding changes nothing here; on other devices the window is repositioned for the
            // new fold state.
            if (!isFolded && (Feature.isLongFoldableProject() || ClockUtils.isBloomProject())) {
                Handler(mainLooper).postDelayed({ showPopupPipTimer() }, 200)
            } else if (!(Feature.isLongFoldableProject() || ClockUtils.isBloomProject())) {
                mPipTimer?.updatePipPosition(isFolded)
            }
            if (Feature.isCoverWidgetSupported()) {
                if (TimerDbRepo.getInstance().getLiveTimerCount() > 0) {
                    TimerUtils.needToSetFromWidget = true
                }
            }
            if (isFolded && (Feature.isB2Project() || Feature.isB4Project())) {
                mTimerManager.updateB4TimerWidget()
            }
        }
    }

    override fun onFlexModeChanged(isFlexMode: Boolean) {
    }

    /**
     * Split screen ends the service outright, and desktop mode only hides the window. A delayed
     * re-layout runs after 300 ms. A configuration that differs from the snapshot restarts the
     * whole service, unless the app is visible or in the MBU state.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        Log.secD(TAG, "onConfig changed : $newConfig $this")
        if (StateUtilsBase.isInSplitScreenMode(newConfig)) {
            stopPIPService()
            return
        }
        if (StateUtils.isDesktopMode(mContext!!)) {
            mPipTimer?.dismissPipTimer()
        }
        handlePipInUPSMChange()
        if (mPipTimer != null && !StateUtils.isDesktopMode(mContext!!)) {
            mHandler?.postDelayed({
                mPipTimer?.refreshPIPLayout()
                mPipTimer?.updatePipPosition(false)
            }, 300)
        }
        // The restart stops this instance and starts a new one 100 ms later; the new
        // onStartCommand clears mRestartPipForConfigChange. A failure to start is only logged.
        if (mPipTimer != null && !mPipConfig!!.compareConfig(newConfig)) {
            if (!ClockUtilsBase.isAppVisible(mContext) && !(StateUtils.isMBU(mContext!!))) {
                if (!StateUtils.isDesktopMode(mContext!!)) {
                    TimerManager.mRestartPipForConfigChange = true
                    stopSelf()
                    val intent = Intent()
                    intent.setClass(mContext ?: this, PipTimerService::class.java)
                    // Start the service again once the stopped instance is gone
                    Handler(mainLooper).postDelayed({
                        try {
                            (mContext ?: this).startForegroundService(intent)
                        } catch (e: Exception) {
                            Log.d(TAG, e.toString())
                        }
                    }, 100)
                }
            }
        }
        // The snapshot is updated on every path except the split-screen early return.
        mPipConfig!!.setTo(newConfig)
    }
    /**
     * On a user switch the popup window is dismissed, while the service itself keeps running.
     */
    private fun handleUserSwitched() {
        Log.secD(TAG, "handleUserSwitched: ")
        PopupPipTimer.getInstance()?.dismissPopupPipTimer(mContext ?: this)
    }

    /**
     * Returns without action when the sub screen must be shown. The window is fetched before the
     * checks, so mPipTimer is set even when the service then stops.
     */
    private fun showPopupPipTimer() {
        if (StateUtilsBase.needToShowSubScreen()) return
        mContext = if (mContext == null) {
            this
        } else {
            mContext
        }
        mPipTimer = PipTimer.getInstance(mContext!!)
        // The service stops if the timer alarm activity is running, the app is visible or resumed,
        // or no timers exist. It returns when a window is already showing.
        if (ClockUtilsBaseExtended.isRunningClass(this, TIMER_ALARM_ACTIVITY)
            || ClockUtilsBase.isAppVisible(mContext) || (mTimerManager.isClockPackageResumed)
            || TimerDbRepo.getInstance().getTimerCount() == 0
        ) {
            Log.secD(TAG, "Clock App is visible destroying PIP Service")
            stopPIPService()
            return
        } else if (TimerManager.mIsPipShowing) {
            Log.secD(TAG, "Pip is already showing")
            return
        }
        mPipTimer?.initPipTimer()
        mPipTimer?.showPipTimer()
        TimerManager.mIsDismissInLockedState = false
    }

    /**
     * Only requests the stop; all cleanup happens in onDestroy.
     */
    private fun stopPIPService() {
        stopSelf()
    }

    companion object {
        private const val TAG = "PipTimerService"
        private const val TIMER_ALARM_ACTIVITY = "com.sec.android.app.clockpackage.timer.ui.activity.TimerAlarmActivity"
    }
}
