/*
 * Shows a timer-expired alert on the sub-screen using data binding. onCreate assigns every bound
 * view to base-class fields, reads the intent extras, starts the alert and sliding tabs, adds a
 * full-size gradient background, registers for fold-state changes, hides navigation and sets the
 * typeface of each digit view. A key-up of Back or Home stops the alert, broadcasts a stopped
 * action and finishes the activity. The fold listener is registered in onCreate and released in
 * onDestroy before the superclass teardown and receiver unregistration.
 */
package com.sec.android.app.clockpackage.timer.activity

import com.sec.android.app.clockpackage.R

import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.databinding.DataBindingUtil

import subscreen.TimerSubScreenBaseActivity

import com.sec.android.app.clockpackage.common.util.Feature
import com.sec.android.app.clockpackage.common.util.AnalyticsLogger
import com.sec.android.app.clockpackage.common.util.AnnouncementUtil
import com.sec.android.app.clockpackage.common.util.AppLog
import com.sec.android.app.clockpackage.commonalert.view.GradientBgView

import databinding.TimerSubScreenB2Binding

import com.sec.android.app.clockpackage.common.viewmodel.ClockFoldStateManager as FoldStateManager

import timerdata.TimerHistoryManager

import timerutil.TimeFormatUtils

class TimerSubScreenB2AlertActivity : TimerSubScreenBaseActivity() {

    lateinit var binding: TimerSubScreenB2Binding
    val logTag = "TimerSubScreenB2AlertActivity"
    var alertBackground: View? = null
    var gradientBgView: GradientBgView? = null
    var foldStateManager: FoldStateManager? = null

    /**
     * Only the key-up of HOME or BACK is consumed. For example, BACK down falls through to super,
     * while BACK up stops the alert.
     */
    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        if (event != null) {
            val isUp = event.action == KeyEvent.ACTION_UP
            AppLog.debug(logTag, "dispatchKeyEvent action = ${event.action}")
            AppLog.debug(logTag, "event.getKeyCode() = ${event.keyCode}")

            when (event.keyCode) {
                KeyEvent.KEYCODE_HOME, KeyEvent.KEYCODE_BACK -> {
                    if (isUp) {
                        val keyEventDetail = getKeyEventDetail(event.keyCode)
                        if (Feature.isB5Device()) {
                            // The analytics event is recorded only on B5 devices, but the stop,
                            // broadcast and finish happen on every device.
                            AnalyticsLogger.insertEventLog("165", "1140", keyEventDetail)
                        }
                        TimeFormatUtils.stopAlert(applicationContext)
                        // The intent carries only an action and no extras or explicit target.
                        sendBroadcast(Intent().apply {
                            action = "com.sec.android.app.clockpackage.timer.TIMER_STOPPED_IN_ALERT"
                        })
                        finish()
                        // Returning true keeps super from also handling the key, for example
                        // closing the activity a second time through Back.
                        return true
                    }
                }
            }
        }
        return super.dispatchKeyEvent(event)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppLog.debug(logTag, "onCreate")

        binding = DataBindingUtil.setContentView(this, R.layout.timer_sub_screen_b2_alarm_activity)
        rootLayout = binding.rootLayout
        alertContainer = binding.alertContainer
        dismissTextView = binding.dismissText
        restartTextView = binding.restartText
        timerNameView = binding.timerName
        dismissSlidingTab = binding.dismissSlidingTab
        restartSlidingTab = binding.restartSlidingTab
        timeView = binding.timeView
        timerInfo = TimerHistoryManager.getTimerInfo()

        if (AnnouncementUtil.isRtlLocale()) {
            // In an RTL locale, the time view's direction follows the locale.
            timeView?.layoutDirection = View.LAYOUT_DIRECTION_LOCALE
        }

        if (!AnalyticsLogger.isSubScreenAlertEnabled) {
            // finish() does not end onCreate, so the setup below still runs before the activity
            // closes.
            finish()
        }

        try {
            // Same extras as the key-up broadcast path relies on. A failure while reading them is
            // logged and ignored.
            intent.extras?.let { bundle ->
                timerName = bundle.getString("com.sec.android.clockpackage.timer.TIMER_NAME", "")
                alertInputMillis = bundle.getLong("com.sec.android.clockpackage.timer.TIMER_ALERT_INPUT_MILLIS")
                expiredTimerId = bundle.getInt("timer_expired_id")
            }
        } catch (e: Exception) {
            AppLog.debug(logTag, "Exception : $e")
        }

        initAlert()
        updateTimerName(timerName)
        TimeFormatUtils.setAlertShowing(true, this)
        initSlidingTabs()

        // The background is only added when a root layout is bound.
        rootLayout?.let { addAlertBackground() }

        // An existing manager is reused, so a second onCreate path does not create a duplicate.
        if (foldStateManager == null) {
            foldStateManager = FoldStateManager()
        }

        AppLog.info(logTag, " ClockFoldStateManager : registerListener")
        foldStateManager?.apply {
            registerListener(this@TimerSubScreenB2AlertActivity)
            startListening()
        }

        window?.decorView?.let { decorView ->
            if (Feature.isB5Device()) {
                // On B5 devices, the layout is drawn under the system bars and into the display
                // cutout. Other devices only hide navigation.
                decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
                window.setDecorFitsSystemWindows(false)
                val layoutParams = window.attributes
                layoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS
                window.attributes = layoutParams
            } else {
                decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            }
        }

        applyTypeface(binding.timerAlertMinus)
        applyTypeface(binding.timerHourPrefix)
        applyTypeface(binding.timerHourPostfix)
        applyTypeface(binding.timerMinutePrefix)
        applyTypeface(binding.timerMinutePostfix)
        applyTypeface(binding.timerSecondPrefix)
        applyTypeface(binding.timerSecondPostfix)
        applyTypeface(binding.timerHmsColon)
        applyTypeface(binding.timerMsColon)
    }

    @Synchronized
    fun addAlertBackground() {
        if (alertBackground != null) return

        gradientBgView = GradientBgView(this).also {
            alertBackground = it
            rootLayout.addView(it, 0, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            it.id = R.id.alert_bg_view

            // Stretch the background to all four edges of the root layout
            val set = ConstraintSet().apply {
                clone(rootLayout)
                clear(it.id)
                connect(it.id, ConstraintSet.START, rootLayout.id, ConstraintSet.START)
                connect(it.id, ConstraintSet.TOP, rootLayout.id, ConstraintSet.TOP)
                connect(it.id, ConstraintSet.BOTTOM, rootLayout.id, ConstraintSet.BOTTOM)
                connect(it.id, ConstraintSet.END, rootLayout.id, ConstraintSet.END)
            }
            set.applyTo(rootLayout)
        }

        // B5 devices widen both labels using the same width dimension. Dismiss gets a start margin
        // and restart a mirrored end margin.
        if (Feature.isB5Device()) {
            dismissTextView.minWidth = resources.getDimensionPixelSize(R.dimen.sub_screen_timer_dismiss_text_width_b5)
            dismissTextView.layoutParams = (dismissTextView.layoutParams as ConstraintLayout.LayoutParams).apply {
                marginStart = resources.getDimensionPixelSize(R.dimen.sub_screen_timer_dismiss_text_margin_start_b5)
            }
            restartTextView.minWidth = resources.getDimensionPixelSize(R.dimen.sub_screen_timer_dismiss_text_width_b5)
            restartTextView.layoutParams = (restartTextView.layoutParams as ConstraintLayout.LayoutParams).apply {
                marginEnd = resources.getDimensionPixelSize(R.dimen.sub_screen_timer_dismiss_text_margin_start_b5)
            }
        }
    }

    fun applyTypeface(view: TextView) {
        // A view is given the weight-400, non-italic font only when the feature is on and its
        // typeface is not DEFAULT. Otherwise it gets the typeface from
        // AnalyticsLogger.getTypeface(applicationContext, 1).
        if (Feature.isNewSecNumFontEnabled() && view.typeface != Typeface.DEFAULT) {
            view.typeface = Typeface.create(resources.getFont(R.font.newsecnum400regular), 400, false)
        } else {
            view.typeface = AnalyticsLogger.getTypeface(applicationContext, 1)
        }
    }

    override fun onDestroy() {
        // The listener is removed and the manager nulled before super.onDestroy, so no fold
        // callback targets this activity during or after teardown.
        foldStateManager?.apply {
            unregisterListener(this@TimerSubScreenB2AlertActivity)
            stopListening()
            foldStateManager = null
        }
        super.onDestroy()
        unregisterReceiver(alertReceiver)
    }
}
