/*
 * Shows a timer alert on a secondary display as an Android Presentation, with a minus sign and a
 * time readout, the timer's name and a live icon. The host pushes elapsed time through
 * updateTimeView and the label through updateTimerName. Either call is safe before onCreate,
 * because the safe calls skip views that are still null. A tap on the root swaps in a layout with
 * dismiss and restart sliding tabs. Those tabs, and the power and volume keys, end the alert by
 * sending a broadcast. onDismiss drops the view and context references and withdraws the system
 * key request made in onCreate.
 */
package com.sec.android.app.clockpackage.timer.ui.view

import android.app.Presentation
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.Display
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.sec.android.app.clockpackage.common.util.LiveIconUtil
import com.sec.android.app.clockpackage.common.util.Log
import com.sec.android.app.clockpackage.common.util.StateUtils
import com.sec.android.app.clockpackage.common.util.StringProcessingUtils
import com.sec.android.app.clockpackage.commonalert.util.CommonAlertUtils
import com.sec.android.app.clockpackage.commonalert.view.AlertSlidingTab
import com.sec.android.app.clockpackage.timer.R
import com.sec.android.app.clockpackage.timer.util.TimerManager
import com.sec.android.app.clockpackage.timer.util.TimerUtils

/**
 * The class also listens for its own dismissal, so it can release its references without a
 * separate listener object.
 */
open class TimerPresentationView(outerContext: Context?, display: Display?) :
        Presentation(outerContext, display),
        DialogInterface.OnDismissListener {
    private var mTimerManager: TimerManager? = null
    private var mRootLayout: ConstraintLayout? = null
    private var mIcon: ImageView? = null
    private var mLiveIcon: Drawable? = null
    private var mTimerNameView: TextView? = null
    private var mDismissView: AlertSlidingTab? = null
    private var mRestartView: AlertSlidingTab? = null
    private var mPresentationHourPrefix: TextView? = null
    private var mPresentationMinutePrefix: TextView? = null
    private var mPresentationSecondPrefix: TextView? = null
    private var mPresentationHourPostfix: TextView? = null
    private var mPresentationMinutePostfix: TextView? = null
    private var mPresentationSecondPostfix: TextView? = null
    private var mPresentationColonHMS: TextView? = null
    private var mPresentationColonMS: TextView? = null
    private var mMinusTextView: TextView? = null
    /**
     * This is the last value given to updateTimeView. initTimeViews passes it back through
     * updateTimeView once the views exist.
     */
    private var mElapsedMillis: Long = 0
    /**
     * This is the seconds field from the previous updateTimeView call, compared so views are only
     * rewritten when the second changes. It starts at 0, so a first value whose seconds field is 0
     * does not call setTimeView.
     */
    private var mSecond = 0
    private var mContext: Context? = null

    /**
     * The live icon is fetched only for a non-null context. mContext is kept so finishTimer can
     * send its broadcast, and onDismiss clears it.
     */
    init {
        if (outerContext != null) {
            mLiveIcon = LiveIconUtil.getLiveIcon(outerContext)
        }
        mContext = outerContext
    }

    companion object {
        private const val TAG = "TimerPresentationView"
    }

    private fun initTimeViews() {
        mPresentationHourPrefix = findViewById(R.id.timer_hour_prefix)
        mPresentationHourPostfix = findViewById(R.id.timer_hour_postfix)
        mPresentationMinutePrefix = findViewById(R.id.timer_minute_prefix)
        mPresentationMinutePostfix = findViewById(R.id.timer_minute_postfix)
        mPresentationSecondPrefix = findViewById(R.id.timer_second_prefix)
        mPresentationSecondPostfix = findViewById(R.id.timer_second_postfix)
        mPresentationColonHMS = findViewById(R.id.timer_hms_colon)
        mPresentationColonMS = findViewById(R.id.timer_ms_colon)
        mMinusTextView = findViewById(R.id.timer_alert_minus)
        // The locale's time separator is applied to both colons, so the hour:minute and
        // minute:second separators always match.
        val sb = StringProcessingUtils.getTimeSeparatorText(context)
        mPresentationColonHMS?.text = sb
        mPresentationColonMS?.text = sb
        updateTimeView(mElapsedMillis)
    }

    private fun setDismissHandleListener() {
        mDismissView?.setOnTriggerListener(object : AlertSlidingTab.OnTriggerListener {
            override fun onGrabbedStateChange(view: View, grabbedState: Int) {
                Log.secD(TAG, "onGrabbedStateChange : ${grabbedState}mDismissView view id: $view")
            }

            override fun onTrigger(view: View, whichHandle: Int) {
                Log.secD(TAG, "Dismiss onTrigger on Front Screen - arg1 : $whichHandle")
                // Only handle value 1 sends the finish broadcast. Any other value is logged and
                // ignored.
                if (1 == whichHandle) {
                    finishTimer()
                }
            }
        })

        mRestartView?.setOnTriggerListener(object : AlertSlidingTab.OnTriggerListener {
            override fun onGrabbedStateChange(view: View, grabbedState: Int) {
                Log.secD(TAG, "onGrabbedStateChange : ${grabbedState}mRestartView view id: $view")
            }

            override fun onTrigger(view: View, whichHandle: Int) {
                Log.secD(TAG, "Restart onTrigger on Front Screen - arg1 : $whichHandle view id: $view")
                // The restart broadcast goes through the timer manager first, and only then is the
                // current alert finished.
                mTimerManager?.callTimerBroadcast()
                finishTimer()
            }
        })
        // This is assigned through the class name, not through either tab instance. It takes
        // effect after both listeners are attached.
        AlertSlidingTab.type = AlertSlidingTab.TIMER
    }

    private fun setTimeView(hour: Int, minute: Int, second: Int) {
        TimerUtils.setTimeOnTextViews(mPresentationHourPrefix, mPresentationMinutePrefix, mPresentationSecondPrefix,
                mPresentationHourPostfix, mPresentationMinutePostfix, mPresentationSecondPostfix, hour, minute, second)
    }

    private fun setWindowOnTop() {
        // These flags let the window appear over the lock screen and wake the display. They also
        // let the device lock while the screen stays on.
        window?.addFlags(WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON or WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON)
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // Power and volume keys are consumed on both down and up, so the system never acts on them
        // here. The finish broadcast is sent only on ACTION_UP, so one press sends it once.
        if (event.keyCode == KeyEvent.KEYCODE_POWER || event.keyCode == KeyEvent.KEYCODE_VOLUME_UP
                || event.keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            if (event.action == KeyEvent.ACTION_UP) {
                finishTimer()
            }
            return true
        }
        return super.dispatchKeyEvent(event)
    }

    /**
     * The broadcast is limited to the clock package by setting the intent's package. After
     * onDismiss has nulled mContext, the safe call sends nothing.
     */
    fun finishTimer() {
        val intent = Intent()
        intent.`package` = "com.sec.android.app.clockpackage"
        intent.action = "com.sec.android.clockpackage.timer.FINISH_ALERT"
        mContext?.sendBroadcast(intent)
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Window flags are added before setContentView, so the first layout is shown with
        // lock-screen and wake behaviour already in place.
        setWindowOnTop()
        mTimerManager = TimerManager.instance
        setContentView(R.layout.timer_sub_screen_layout)
        mRootLayout = findViewById(R.id.timer_sub_screen_root_layout)
        mIcon = findViewById(R.id.sub_screen_icon)
        mTimerNameView = findViewById(R.id.sub_screen_timer_name)

        mIcon?.setImageDrawable(mLiveIcon)

        // Tapping the screen switches to the restart/dismiss layout
        mRootLayout?.setOnClickListener {
            // An RTL locale picks the mirrored layout. Each tap inflates the layout again and
            // looks up fresh tab views, so the trigger listeners are attached again every time.
            val layoutId: Int = if (StateUtils.isRtl()) {
                R.layout.timer_sub_screen_restart_layout_rtl
            } else {
                R.layout.timer_sub_screen_restart_layout_ltr
            }
            setContentView(layoutId)
            mDismissView = findViewById(R.id.timer_sub_screen_alert_dismiss)
            mRestartView = findViewById(R.id.timer_sub_screen_alert_restart)
            setDismissHandleListener()
        }

        initTimeViews()
        // This request stays in effect until onDismiss passes false, and it pairs with the key
        // interception in dispatchKeyEvent.
        CommonAlertUtils.requestPresentationSystemKeyEvents(true)

        setOnDismissListener(this)
    }

    override fun onDismiss(dialog: DialogInterface) {
        // The dismiss tab's handle is deactivated before the reference is dropped, so it stops
        // reacting once the presentation is gone.
        mDismissView?.inactiveHandle()
        mDismissView = null
        mContext = null
        mLiveIcon = null
        mPresentationHourPrefix = null
        mPresentationHourPostfix = null
        mPresentationMinutePrefix = null
        mPresentationMinutePostfix = null
        mPresentationSecondPrefix = null
        mPresentationSecondPostfix = null
        mPresentationColonHMS = null
        mPresentationColonMS = null
        mMinusTextView = null

        CommonAlertUtils.requestPresentationSystemKeyEvents(false)
    }

    /**
     * For example, 3,725,500 ms gives hour 3,725,500 / 3,600,000 = 1. It gives minute 125,500 /
     * 60,000 = 2 and second 5,500 / 1,000 = 5, with 500 ms left over. That shows 1:02:05 with the
     * minus sign visible.
     */
    fun updateTimeView(elapsedTime: Long) {
        mElapsedMillis = elapsedTime
        // Hours are not wrapped modulo 24, so an alert that has run for more than a day shows 24
        // or more hours.
        val hour = (elapsedTime / 3600000L).toInt()
        val minute = (elapsedTime % 3600000L / 60000L).toInt()
        val second = (elapsedTime % 60000L / 1000L).toInt()

        val millisecond = (elapsedTime % 1000L).toInt()

        mMinusTextView?.text = "-"
        // The minus sign shows once at least one second has elapsed.
        mMinusTextView?.visibility = if (elapsedTime >= 1000L) View.VISIBLE else View.INVISIBLE

        // The views redraw whenever the seconds field changes.
        if (mSecond != second) {
            if (millisecond >= 0) {
                setTimeView(hour, minute, second)
            }
        }
        // This is stored on every call, even when nothing was redrawn, so the next call compares
        // against the latest second.
        mSecond = second
    }

    /**
     * A null or empty name falls back to the generic times-out string. Either way the label is
     * kept to one line.
     */
    fun updateTimerName(timerName: String?) {
        if (timerName.isNullOrEmpty()) {
            mTimerNameView?.setText(R.string.timer_times_out)
        } else {
            mTimerNameView?.text = timerName
        }
        mTimerNameView?.setSingleLine(true)
    }
}
