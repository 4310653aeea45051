/*
 * Base activity for timer alerts on a cover screen. It keeps the screen on over the lock screen,
 * drives an AlertCountDownTimer, and ends the alert on a sliding-tab action, a short power press,
 * other hardware keys, a close broadcast or the device being unfolded. onCreate binds views,
 * starts the countdown, registers for fold changes and announces the alert by broadcast; onResume
 * restarts the countdown, takes a dim wake lock and registers a back callback. Every
 * dismissal funnels into finishAlert, and onDestroy undoes the registrations and cancels scope.
 */
package com.sec.android.app.clockpackage.timer.ui.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel

import com.sec.android.app.clockpackage.common.viewmodel.ClockFoldStateManager.FoldStateListener
import com.sec.android.app.clockpackage.common.viewmodel.ClockFoldStateManager as FoldStateManager

import com.sec.android.app.clockpackage.alarm.callback.BackCallback
import com.sec.android.app.clockpackage.alarm.model.AlertCountDownTimer
import com.sec.android.app.clockpackage.common.util.AnalyticsLogger
import com.sec.android.app.clockpackage.common.util.ClockLog
import com.sec.android.app.clockpackage.common.util.ClockStateHelper
import com.sec.android.app.clockpackage.common.util.CommonUtil
import com.sec.android.app.clockpackage.common.util.DeviceUtils
import com.sec.android.app.clockpackage.common.util.PowerController
import com.sec.android.app.clockpackage.commonalert.util.CommonAlertUtils
import com.sec.android.app.clockpackage.commonalert.view.AlertSlidingTab
import com.sec.android.app.clockpackage.timer.R
import com.sec.android.app.clockpackage.timer.repo.TimerDbRepo
import com.sec.android.app.clockpackage.timer.service.TimerService
import com.sec.android.app.clockpackage.timer.util.TimerManager
import com.sec.android.app.clockpackage.timer.util.TimerUtils

open class TimerCoverAlertBaseActivity : Hilt_TimerCoverAlertBaseActivity(), FoldStateListener {
    /** Set by Hilt (TimerCoverAlertBaseActivity_MembersInjector); the restart tab runs through it. */
    @JvmField
    var mTimerManager: TimerManager? = null

    /**
     * Digit views for hours, minutes and seconds, two per unit. bindTimeViews fills them and
     * onDestroy nulls them.
     */
    var hourPrefixView: TextView? = null
    var hourPostfixView: TextView? = null
    var minutePrefixView: TextView? = null
    var minutePostfixView: TextView? = null
    var secondPrefixView: TextView? = null
    var secondPostfixView: TextView? = null
    var nameView: TextView? = null
    var colonView: TextView? = null
    /**
     * At most one instance at a time: startAlertTimer cancels the previous timer before replacing
     * it.
     */
    var countdownTimer: AlertCountDownTimer? = null
    /**
     * Subtracted from the fixed total in startAlertTimer. Nothing in this class changes it, so the
     * countdown starts from the full total.
     */
    var elapsedMillis: Long = 0
    var timerName: String = "Timer"
    var dismissLabel: TextView? = null
    var restartLabel: TextView? = null
    /**
     * Timer length in milliseconds, used by updateTimeText when no name is given. It stays 0 until
     * a subclass reads it from the intent.
     */
    var alertInputMillis: Long = 0
    /**
     * Created on first access to value. Its users cast the value with as?, so a value of another
     * type turns the fold calls into no-ops.
     */
    val foldStateManager: Lazy<FoldStateManager> = lazy { FoldStateManager() }
    /**
     * -1 until the launching intent supplies an id.
     */
    var expiredId: Int = -1
    var backCallback: BackCallback? = null
    val stateHolder = ClockStateHelper()
    /**
     * Shared between the ACTION_DOWN and ACTION_UP branches of dispatchKeyEvent to time a power
     * press and remember whether it repeated.
     */
    var touchDownTime: Long = 0L
    var longPressDetected: Boolean = false

    /**
     * Runs on the IO dispatcher with its own job; onDestroy cancels it.
     */
    val scope: CoroutineScope = CoroutineScope(Dispatchers.IO + Job())

    /**
     * One receiver serves all four actions registered by registerCloseReceivers. A restart finish
     * ends the alert without removing the finished timers, while the other three remove them.
     * Intents without an action are ignored.
     */
    val finishActivity = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action ?: return
            // finishAlert sends two of these actions itself: once finishing, the alert is ended.
            if (isFinishing) return
            when (action) {
                "com.sec.android.app.clockpackage.timer.ACTION_FINISH_ALERT_BY_RESTART" -> {
                    ClockLog.debug("TimerCoverAlertBaseActivity", "finishAlertByRestart")
                    finishAlert(false)
                }
                "com.sec.android.app.clockpackage.timer.CLOSE_ALERT",
                "com.sec.android.app.clockpackage.timer.TIMER_STOPPED_IN_ALERT",
                "com.sec.android.app.clockpackage.timer.ACTION_FINISH_ALERT" -> {
                    finishAlert(true)
                }
            }
        }
    }
    var dismissTab: AlertSlidingTab? = null
    var backgroundLayout: ConstraintLayout? = null
    var restartTab: AlertSlidingTab? = null
    var timeView: LinearLayout? = null

    /**
     * Replaces any running countdown with a new one covering the fixed total minus elapsedMillis;
     * with elapsedMillis at 0 the whole total is used. It runs in both onCreate and onResume, so
     * the onResume call replaces the timer started in onCreate.
     */
    fun startAlertTimer() {
        ClockLog.debug("TimerCoverAlertBaseActivity", "alertStart")
        val totalMillis = 359999990L
        val remaining = totalMillis - elapsedMillis
        ClockLog.debug("TimerCoverAlertBaseActivity", "setTimer")
        countdownTimer?.cancel()
        countdownTimer = null

        val timer = AlertCountDownTimer(remaining, this)
        countdownTimer = timer
        timer.start()
    }

    /**
     * Common end of every dismissal; needStopService true (a dismiss, not a restart) also removes
     * the finished timers, as the full-screen alert's dismiss does. The delayed cleanup is posted
     * first and runs 150 ms later. Both broadcasts are
     * limited to this app's package by setPackage, then TimerService is stopped and the activity
     * finishes.
     */
    fun finishAlert(needStopService: Boolean) {
        delayedCleanup()
        if (needStopService) {
            TimerUtils.deleteFinishedTimers(this)
        }
        val dismissIntent = Intent().apply {
            action = "com.sec.android.app.clockpackage.timer.ACTION_FINISH_ALERT"
            setPackage("com.sec.android.app.clockpackage")
        }
        sendBroadcast(dismissIntent)
        val stopIntent = Intent().apply {
            action = "com.sec.android.app.clockpackage.timer.TIMER_STOPPED_IN_ALERT"
            setPackage("com.sec.android.app.clockpackage")
        }
        sendBroadcast(stopIntent)
        stopService(Intent(this, TimerService::class.java))
        finish()
    }

    /**
     * Maps a key code to a one-letter tag for the analytics log. The codes are Android's
     * KEYCODE_HOME, ENTER, ESCAPE, VOLUME_UP, VOLUME_DOWN and POWER. Any other code, KEYCODE_BACK
     * included, gives "h".
     */
    fun keyCodeToAction(keyCode: Int): String = when (keyCode) {
        3 -> "b"
        66 -> "f"
        111 -> "g"
        24 -> "c"
        25 -> "d"
        26 -> "a"
        else -> "h"
    }

    /**
     * Default binding for the base layout's digit views. It also registers the close receivers, so
     * an override that skips super must call registerCloseReceivers itself. The ms colon lookup
     * result is discarded.
     */
    open fun bindTimeViews() {
        hourPrefixView = findViewById(R.id.timer_new_b2_hour_prefix)
        hourPostfixView = findViewById(R.id.timer_new_b2_hour_postfix)
        minutePrefixView = findViewById(R.id.timer_new_b2_minute_prefix)
        minutePostfixView = findViewById(R.id.timer_new_b2_minute_postfix)
        secondPrefixView = findViewById(R.id.timer_new_b2_second_prefix)
        secondPostfixView = findViewById(R.id.timer_new_b2_second_postfix)
        colonView = findViewById(R.id.timer_new_b2_hms_colon)
        findViewById<TextView>(R.id.timer_new_b2_ms_colon)
        registerCloseReceivers()
    }

    /**
     * Lets the screen dim again (releases what onResume acquired) on the main looper 150 ms later,
     * so it runs on the UI thread whichever thread calls this.
     */
    fun delayedCleanup() {
        Handler(Looper.getMainLooper()).postDelayed({ PowerController.releaseDim() }, 150L)
    }

    /** A tab that fired: 0 dismisses the alert, 1 restarts the timer that ended. */
    fun onTabTriggered(code: Int) {
        if (code == 0) {
            finishAlert(true)
            return
        }
        val repo = TimerDbRepo.getInstance()
        repo.setContext(this)
        repo.getTimerItem(expiredId)?.let { repo.restartTimer(it, this) }
        mTimerManager!!.setContext(this)
        mTimerManager!!.callTimerBroadcast()
    }

    /** The trigger listener of the dismiss (code 0) and restart (code 1) tabs. */
    class BaseSlidingTabListener(private val activity: TimerCoverAlertBaseActivity, private val code: Int) :
        AlertSlidingTab.OnTriggerListener {
        override fun onTrigger(v: View, whichHandle: Int) = activity.onTabTriggered(code)

        override fun onGrabbedStateChange(v: View, grabbedState: Int) {}
    }

    /**
     * Codes 0 and 1 tell the listener whether the dismiss or the restart tab fired. mode is a
     * value shared by every AlertSlidingTab and is set to 1 when either tab exists.
     */
    open fun setTabListeners() {
        dismissTab?.setOnTriggerListener(
            BaseSlidingTabListener(this, 0)
        )
        if (dismissTab != null) {
            AlertSlidingTab.mode = 1
        }
        restartTab?.setOnTriggerListener(
            BaseSlidingTabListener(this, 1)
        )
        if (restartTab != null) {
            AlertSlidingTab.mode = 1
        }
    }

    /**
     * The same receiver object is registered once per action, so the single unregisterReceiver
     * call in onDestroy removes all four filters. The last registration is exported where the
     * first three are not.
     */
    fun registerCloseReceivers() {
        registerReceiver(finishActivity, IntentFilter("com.sec.android.app.clockpackage.timer.CLOSE_ALERT"), Context.RECEIVER_NOT_EXPORTED)
        registerReceiver(finishActivity, IntentFilter("com.sec.android.app.clockpackage.timer.TIMER_STOPPED_IN_ALERT"), Context.RECEIVER_NOT_EXPORTED)
        registerReceiver(finishActivity, IntentFilter("com.sec.android.app.clockpackage.timer.ACTION_FINISH_ALERT_BY_RESTART"), Context.RECEIVER_NOT_EXPORTED)
        registerReceiver(finishActivity, IntentFilter("com.sec.android.app.clockpackage.timer.ACTION_FINISH_ALERT"), Context.RECEIVER_EXPORTED)
    }

    open fun onAlertReady() {}

    /**
     * Shows timeText in nameView; a null or empty text falls back to the alert length. For
     * example, alertInputMillis 3_725_000 gives 1 h, 2 min, 5 s and the text "1:02:05", while
     * 125_000 gives 0 h and "02:05". Single-line mode keeps the text on one line.
     */
    fun updateTimeText(timeText: String?) {
        nameView?.text = timeText?.takeIf { it.isNotEmpty() }
            ?: run {
                val hours = (alertInputMillis / 3_600_000L).toInt()
                val minutes = ((alertInputMillis % 3_600_000L) / 60_000L).toInt()
                val seconds = ((alertInputMillis % 60_000L) / 1000L).toInt()
                if (hours > 0) "%d:%02d:%02d".format(hours, minutes, seconds)
                else "%02d:%02d".format(minutes, seconds)
            }
        nameView?.isSingleLine = true
    }

    /**
     * Power, volume, home and back keys are handled here. Any other key goes to the default
     * dispatch.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (event.keyCode == KeyEvent.KEYCODE_POWER
            || event.keyCode == KeyEvent.KEYCODE_VOLUME_UP
            || event.keyCode == KeyEvent.KEYCODE_VOLUME_DOWN
            || event.keyCode == KeyEvent.KEYCODE_HOME
            || event.keyCode == KeyEvent.KEYCODE_BACK
        ) {
            // Only a short power key press dismisses the alert; the other keys dismiss it at once.
            if (event.keyCode == KeyEvent.KEYCODE_POWER) {
                // A press starts with one ACTION_DOWN of repeatCount 0, which stamps touchDownTime
                // and clears longPressDetected. A held key sends further ACTION_DOWNs with a
                // rising repeatCount; these mark a long press and return without dismissing.
                when (event.action) {
                    KeyEvent.ACTION_DOWN -> {
                        if (event.repeatCount == 0) {
                            touchDownTime = System.currentTimeMillis()
                            longPressDetected = false
                        } else {
                            ClockLog.debug(
                                "TimerCoverAlertBaseActivity",
                                "Power key long press detected (repeatCount: ${event.repeatCount})"
                            )
                            longPressDetected = true
                            return false
                        }
                        return super.dispatchKeyEvent(event)
                    }

                    KeyEvent.ACTION_UP -> {
                        val duration = System.currentTimeMillis() - touchDownTime
                        ClockLog.debug(
                            "TimerCoverAlertBaseActivity",
                            "Power key UP - duration: ${duration}ms, repeatCount: ${event.repeatCount}"
                        )
                        // Dismisses only for a short press: no repeat seen and under 500 ms. Down
                        // at 1000 and up at 1300 gives 300 ms and dismisses; up at 1700 gives 700
                        // ms and returns false, leaving the alert shown.
                        if (!longPressDetected && event.repeatCount == 0 && duration < 500L) {
                            val action = keyCodeToAction(event.keyCode)
                            if (DeviceUtils.isLoggingSupported() && CommonUtil.isLoggingAllowed(this)) {
                                AnalyticsLogger.insertLog("165", "1140", action)
                            }
                            finishAlert(true)
                            return true
                        }
                        return false
                    }
                }
            } else {
                // The other listed keys dismiss on the first event that arrives, usually
                // ACTION_DOWN, without any timing.
                val action = keyCodeToAction(event.keyCode)
                if (DeviceUtils.isLoggingSupported() && CommonUtil.isLoggingAllowed(this)) {
                    AnalyticsLogger.insertLog("165", "1140", action)
                }
                finishAlert(true)
                return true
            }
        }
        return super.dispatchKeyEvent(event)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.addFlags(
            WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                or WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                or WindowManager.LayoutParams.FLAG_FULLSCREEN
                or WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON
        )
        ClockLog.info("TimerCoverAlertBaseActivity", "onCreate")
        AlertSlidingTab.mode = 1
        // bindTimeViews and setTabListeners are open, so a subclass's overrides run here before
        // that subclass's own onCreate body has set its layout.
        bindTimeViews()
        startAlertTimer()
        // Fold tracking starts only on a fold device that is currently closed. onFoldStateChanged
        // then finishes the alert when the device opens.
        if (DeviceUtils.isFoldDevice() && !DeviceUtils.isDeviceOpened(this)) {
            ClockLog.info("TimerCoverAlertBaseActivity", " ClockFoldStateManager : registerListener")
            (foldStateManager.value as? FoldStateManager)?.registerListener(this)
            (foldStateManager.value as? FoldStateManager)?.startListening()
        }
        // Paired with the release in onDestroy.
        CommonAlertUtils.requestSystemKeyEvents(true, this)
        // Unlike the broadcasts in finishAlert, this one sets no package.
        val startIntent = Intent("com.sec.android.app.clockpackage.timer.TIMER_STARTED_IN_ALERT")
        startIntent.flags = 0x10000000 or 0x08000000
        sendBroadcast(startIntent)
        setTabListeners()
    }

    /**
     * Clears the screen flags, posts the delayed cleanup, cancels the countdown and scope, and
     * drops the registry entry and fold listener. Then it unregisters the receiver and back
     * callback and calls super last.
     */
    override fun onDestroy() {
        ClockLog.info("TimerCoverAlertBaseActivity", "onDestroy is called")
        window.clearFlags(
            WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                or WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                or WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON
        )
        delayedCleanup()
        dismissTab?.release()
        dismissTab = null
        hourPrefixView = null
        hourPostfixView = null
        minutePrefixView = null
        minutePostfixView = null
        secondPrefixView = null
        secondPostfixView = null
        countdownTimer?.cancel()
        countdownTimer = null
        scope.cancel()
        CommonAlertUtils.requestSystemKeyEvents(false, this)
        (foldStateManager.value as? FoldStateManager)?.unregisterListener(this)
        (foldStateManager.value as? FoldStateManager)?.stopListening()
        // unregisterReceiver throws if the receiver is not registered, as when onCreate ended
        // before registerCloseReceivers ran. The exception is logged and teardown continues.
        try {
            unregisterReceiver(finishActivity)
        } catch (e: Exception) {
            ClockLog.error("TimerCoverAlertBaseActivity", "Exception:$e")
        }
        backCallback?.let {
            onBackInvokedDispatcher.unregisterOnBackInvokedCallback(it)
        }
        backCallback = null
        super.onDestroy()
    }

    /**
     * Final, so subclasses cannot skip the timer restart and the back-callback registration. The
     * dim wake lock posted to the content view is taken on the main thread after onResume returns. The new BackCallback is kept in backCallback so onDestroy can
     * unregister it.
     */
    final override fun onResume() {
        startAlertTimer()
        findViewById<View>(android.R.id.content).post { PowerController.acquireDim(this, "TimerCoverAlertBaseActivity", 600_000) }
        backCallback?.let { onBackInvokedDispatcher.unregisterOnBackInvokedCallback(it) }
        backCallback = BackCallback(this, 9).also {
            onBackInvokedDispatcher.registerOnBackInvokedCallback(
                -2,
                it
            )
        }
        super.onResume()
    }

    /**
     * Only the open (unfolded) state acts: the cover alert finishes, while folding again does
     * nothing.
     */
    override fun onFoldStateChanged(folded: Boolean) {
        if (!folded) {
            ClockLog.debug("TimerCoverAlertBaseActivity", "Device Opened : Finish SubScreen Alert")
            finish()
        }
    }

    /**
     * Required by FoldStateListener; table mode does not affect this alert.
     */
    final override fun onTableModeChanged(tableMode: Boolean) {
    }
}
