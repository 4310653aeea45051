/*
 * Shows a timer-expiry alert on a cover screen with its own layout, reading the timer name, input
 * length and expired id from the launching intent's extras. The base onCreate runs first and calls
 * the overridden bindTimeViews and setTabListeners before this layout is set. So this onCreate
 * calls them again once the views exist. Dismiss and restart come through sliding tabs whose
 * triggers go to the base's BaseSlidingTabListener and whose drags fade their labels. A second
 * AlertCountDownTimer, which keeps the live icon at the top current, runs beside the base class's
 * countdown and is cancelled in onDestroy.
 */
package com.sec.android.app.clockpackage.timer.ui.activity

import android.os.Bundle
import android.os.CountDownTimer
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.sec.android.app.clockpackage.alarm.model.AlertCountDownTimer
import com.sec.android.app.clockpackage.alarm.ui.activity.DismissAnimationListener
import com.sec.android.app.clockpackage.common.util.ClockLog
import com.sec.android.app.clockpackage.common.util.DeviceUtils
import com.sec.android.app.clockpackage.commonalert.util.CommonAlertUtils
import com.sec.android.app.clockpackage.commonalert.view.AlertSlidingTab
import com.sec.android.app.clockpackage.timer.R
import com.sec.android.app.clockpackage.timer.util.TimerUtils

class TimerCameraCoverAlertActivity : TimerCoverAlertBaseActivity() {

    var titleView: LinearLayout? = null
    var topIcon: ImageView? = null
    var dismissTextView: TextView? = null
    var restartTextView: TextView? = null
    /**
     * Second countdown, started in onCreate with the arguments (this, 2): the live icon. It is
     * separate from the base class's countdownTimer and must be cancelled on its own.
     */
    var alertTimer: CountDownTimer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ClockLog.info("TimerCameraViewCoverAlertActivity", "onCreate")

        setContentView(R.layout.timer_camera_cover_view)

        try {
            // Extras are optional: without them timerName, alertInputMillis and expiredId keep the
            // base-class defaults, and any exception while reading them is logged without aborting
            // onCreate. When extras exist but lack the name key, timerName becomes the empty
            // string, so updateTimeText shows the duration instead.
            intent.extras?.let { extras ->
                timerName = extras.getString("com.sec.android.clockpackage.timer.TIMER_NAME", "")
                alertInputMillis = extras.getLong("com.sec.android.clockpackage.timer.TIMER_ALERT_INPUT_MILLIS")
                expiredId = extras.getInt("timer_expired_id")
            }
        } catch (e: Exception) {
            ClockLog.error("TimerCameraViewCoverAlertActivity", "Exception : $e")
        }

        timeView = findViewById(R.id.timer_cover_time_view)
        nameView = findViewById(R.id.timer_name)
        dismissTab = findViewById(R.id.timer_camera_cover_dismiss)
        restartTab = findViewById(R.id.timer_camera_cover_restart)
        dismissTextView = findViewById(R.id.timer_dismiss_textview)
        restartTextView = findViewById(R.id.timer_restart_textview)
        topIcon = findViewById(R.id.clear_cover_top_icon)
        titleView = findViewById(R.id.timer_camera_cover_title_view)

        // Receivers are registered here because this override of bindTimeViews leaves out the base
        // version's registerCloseReceivers call, so the base onCreate registered none.
        registerCloseReceivers()
        bindTimeViews()
        updateTimeText(timerName)

        ClockLog.debug("TimerCameraViewCoverAlertActivity", "setLiveIcon")
        alertTimer?.cancel()
        alertTimer = null
        alertTimer = AlertCountDownTimer(this, 2).start()

        // In right-to-left layouts the name, time and title views all get the same start margin
        // from camera_cover_start_end_margin_rtl. The casts assume each view's parent is a
        // ConstraintLayout and throw otherwise. The params are assigned back so each view requests
        // a new layout.
        if (DeviceUtils.isRtl()) {
            if (nameView != null && timeView != null && titleView != null) {
                val nameParams =
                    nameView?.layoutParams as ConstraintLayout.LayoutParams
                val timeParams =
                    timeView?.layoutParams as ConstraintLayout.LayoutParams
                val titleParams =
                    titleView?.layoutParams as ConstraintLayout.LayoutParams
                val margin = resources.getDimensionPixelSize(
                    R.dimen.camera_cover_start_end_margin_rtl
                )
                nameParams.marginStart = margin
                timeParams.marginStart = margin
                titleParams.marginStart = margin
                nameView?.layoutParams = nameParams
                timeView?.layoutParams = timeParams
                titleView?.layoutParams = titleParams
            }
        }

        CommonAlertUtils.requestSystemKeyEvents(true, this)
        setTabListeners()
        // Flags are OR-ed in, so repeating the base class's set leaves the window unchanged;
        // together they turn the screen on and show the alert over the lock screen.
        window.addFlags(
            WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                or WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                or WindowManager.LayoutParams.FLAG_FULLSCREEN
                or WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON
        )
    }

    /**
     * Leaving the foreground schedules the same 150 ms delayed task that finishAlert uses, posted
     * with argument 0.
     */
    override fun onStop() {
        super.onStop()
        delayedCleanup()
    }

    /**
     * Binds the digit and colon views from the camera-cover layout and gives them the time font;
     * unlike the base version it registers no receivers. Digit views missing from the layout are skipped by
     * the null check.
     */
    override fun bindTimeViews() {
        hourPrefixView = findViewById(R.id.timer_hour_prefix)
        hourPostfixView = findViewById(R.id.timer_hour_postfix)
        minutePrefixView = findViewById(R.id.timer_minute_prefix)
        minutePostfixView = findViewById(R.id.timer_minute_postfix)
        secondPrefixView = findViewById(R.id.timer_second_prefix)
        secondPostfixView = findViewById(R.id.timer_second_postfix)
        colonView = findViewById(R.id.timer_hms_colon)

        val msColonView = findViewById<TextView>(R.id.timer_ms_colon)
        TimerUtils.setFontFromOpenTheme(msColonView, this)
        TimerUtils.setFontFromOpenTheme(colonView, this)

        listOf(
            hourPrefixView,
            hourPostfixView,
            minutePrefixView,
            minutePostfixView,
            secondPrefixView,
            secondPostfixView
        ).forEach { view ->
            view?.let { TimerUtils.setFontFromOpenTheme(it, this) }
        }
    }

    /**
     * Dismiss and restart tabs get trigger listeners with codes 0 and 1, and animation listeners
     * that fade each tab's label and the title as the tab is dragged. The shared AlertSlidingTab.mode is set to 1 when dismissTextView or
     * restartTab was found.
     */
    override fun setTabListeners() {
        dismissTab?.setOnTriggerListener(
            BaseSlidingTabListener(this, 0)
        )
        if (dismissTextView != null) {
            AlertSlidingTab.mode = 1
        }
        restartTab?.setOnTriggerListener(
            BaseSlidingTabListener(this, 1)
        )
        if (restartTab != null) {
            AlertSlidingTab.mode = 1
        }
        dismissTab?.setOnAnimationListener(
            DismissAnimationListener(dismissTextView, titleView)
        )
        restartTab?.setOnAnimationListener(
            DismissAnimationListener(restartTextView, titleView)
        )
    }

    /**
     * Cancels this class's own alertTimer, which the base onDestroy does not touch. Then the base
     * class releases dismissTab and cancels countdownTimer before the remaining view fields are
     * cleared here.
     */
    override fun onDestroy() {
        ClockLog.verbose("TimerCameraViewCoverAlertActivity", "onDestroy")
        alertTimer?.cancel()
        alertTimer = null
        super.onDestroy()
        topIcon = null
        restartTab = null
        titleView = null
        dismissTextView = null
        restartTextView = null
        nameView = null
    }
}
