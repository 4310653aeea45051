/*
 * Shows the timer-expired alert on the cover display, reusing the alert fields and handlers of
 * TimerCoverAlertBaseActivity. onCreate binds the layout and hands its views to the inherited
 * fields. It reads the timer name, input millis and expired id from the launch extras, then lays
 * out the buttons and styles the time digits. A ClockFoldStateManager is registered in onCreate
 * and released in onDestroy. When the fold state changes, the alert is relaunched as
 * TimerAlarmActivity on the main display with the same extras. Back or Home releases deletes
 * finished timers and broadcasts a stop before closing.
 */
package com.sec.android.app.clockpackage.timer.ui.activity

import android.app.ActivityOptions
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

import com.sec.android.app.clockpackage.common.util.ClockUtils
import com.sec.android.app.clockpackage.common.util.ClockUtilsBase
import com.sec.android.app.clockpackage.common.util.ClockUtilsBaseExtended
import com.sec.android.app.clockpackage.common.util.Feature
import com.sec.android.app.clockpackage.common.util.Log
import com.sec.android.app.clockpackage.common.util.StateUtils
import com.sec.android.app.clockpackage.common.viewmodel.ClockFoldStateManager
import com.samsung.android.sem.semIsDefaultFontStyle
import com.sec.android.app.clockpackage.commonalert.util.CommonAlertUtils
import com.sec.android.app.clockpackage.timer.R
import com.sec.android.app.clockpackage.timer.databinding.TimerSubScreenB2AlarmActivityBinding
import com.sec.android.app.clockpackage.timer.databinding.TimerSubScreenB2AlarmActivityBindingImpl
import com.sec.android.app.clockpackage.timer.extension.isBurmeseLanguage
import com.sec.android.app.clockpackage.timer.extension.isNotNull
import com.sec.android.app.clockpackage.timer.util.TimerManager
import com.sec.android.app.clockpackage.timer.util.TimerUtils

class TimerSubScreenB2AlertActivity : TimerCoverAlertBaseActivity() {
    /**
     * Assigned first thing in onCreate, after super.onCreate; any use before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: TimerSubScreenB2AlarmActivityBinding
    /**
     * Created and registered in onCreate, then unregistered, released and nulled in onDestroy, so
     * it is released at most once.
     */
    private var mClockFoldStateManager: ClockFoldStateManager? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.secD(TAG, "onCreate")
        binding = TimerSubScreenB2AlarmActivityBindingImpl(null, layoutInflater.inflate(R.layout.timer_sub_screen_b2_alarm_activity, null))
        setContentView(binding.root)
        backgroundLayout = binding.timerB2SubScreenRootLayout
        dismissLabel = binding.b2SubScreenTimerDismissTextview
        restartLabel = binding.b2SubScreenTimerRestartTextview
        nameView = binding.b2SubScreenTimerName
        dismissTab = binding.timerB2SubScreenAlertDismiss
        restartTab = binding.timerB2SubScreenAlertRestart
        timeView = binding.b2SubScreenTimeView
        // Only the time view switches to locale direction, so its digits follow right-to-left
        // ordering in these locales.
        if (StateUtils.isArabicOrPersian()) {
            timeView?.layoutDirection = View.LAYOUT_DIRECTION_LOCALE
        }
        // finish() only schedules the close, so the rest of this setup still runs during this
        // call.
        if (!ClockUtils.sIsTimerAlertStarted) {
            finish()
        }
        // If reading the extras throws, the exception is logged and the fields keep the values
        // they already had.
        try {
            val bundle = intent.extras
            if (bundle != null) {
                timerName = bundle.getString("com.sec.android.clockpackage.timer.TIMER_NAME", "")
                alertInputMillis = bundle.getLong("com.sec.android.clockpackage.timer.TIMER_ALERT_INPUT_MILLIS")
                expiredId = bundle.getInt("timer_expired_id")
            }
        } catch (e: Exception) {
            Log.e(TAG, "Exception : $e")
        }
        initTimeViews()
        updateTimeText(timerName)
        CommonAlertUtils.requestSystemKeyEvents(true, this)
        setTabListeners()
        // initAlertBackground edits layout params of views inside the root, so it runs only once a
        // root layout is bound.
        if (backgroundLayout != null) {
            initAlertBackground()
        }
        // The null check keeps a single manager per activity instance.
        if (mClockFoldStateManager == null) {
            mClockFoldStateManager = ClockFoldStateManager()
        }
        Log.i(TAG, " ClockFoldStateManager : registerListener")
        mClockFoldStateManager?.registerListener(this)
        mClockFoldStateManager?.enable()
        window?.let { window ->
            if (Feature.isCoverWidgetSupported()) {
                window.getDecorView().systemUiVisibility =
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                window.setDecorFitsSystemWindows(false)
                val attributes = window.attributes
                attributes.layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS
                window.attributes = attributes
            } else {
                window.getDecorView().systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            }
        }
        // Each digit, prefix, postfix and colon view is styled exactly once here. A second call
        // would shrink Burmese text again.
        setTextStyleForTimeView(binding.timerAlertMinus)
        setTextStyleForTimeView(binding.timerHourPrefix)
        setTextStyleForTimeView(binding.timerHourPostfix)
        setTextStyleForTimeView(binding.timerMinutePrefix)
        setTextStyleForTimeView(binding.timerMinutePostfix)
        setTextStyleForTimeView(binding.timerSecondPrefix)
        setTextStyleForTimeView(binding.timerSecondPostfix)
        setTextStyleForTimeView(binding.timerHmsColon)
        setTextStyleForTimeView(binding.timerMsColon)
        applyWindowInsets()
    }

    /** Hands this layout's digit views to the base, whose countdown fills them. */
    private fun initTimeViews() {
        hourPrefixView = binding.timerHourPrefix
        hourPostfixView = binding.timerHourPostfix
        minutePrefixView = binding.timerMinutePrefix
        minutePostfixView = binding.timerMinutePostfix
        secondPrefixView = binding.timerSecondPrefix
        secondPostfixView = binding.timerSecondPostfix
        colonView = binding.timerHmsColon
    }

    /**
     * Only full-screen sub displays get the listener. It pads the root by the cutout insets when
     * the top inset is positive, so content clears the cutout. Otherwise it resets padding to
     * zero. Returning CONSUMED stops the insets from reaching child views.
     */
    private fun applyWindowInsets() {
        if (Feature.isFullScreenSubDisplay(this)) {
            ViewCompat.setOnApplyWindowInsetsListener(binding.timerB2SubScreenRootLayout) { v, windowInsets ->
                val insets = windowInsets.getInsets(WindowInsetsCompat.Type.displayCutout())
                if (insets.top > 0) {
                    v.setPadding(insets.left, insets.top, insets.right, insets.bottom)
                } else {
                    v.setPadding(0, 0, 0, 0)
                }
                WindowInsetsCompat.CONSUMED
            }
        }
    }

    /**
     * Moves the dismiss button to a start margin from resources and clears its end margin. It then
     * pins the dismiss text's end to the parent end with no start margin.
     */
    fun updateCancelButtonConstraints() {
        val params =
            dismissTab?.layoutParams as? ConstraintLayout.LayoutParams
        if (params != null) {
            params.marginStart =
                resources.getDimensionPixelSize(R.dimen.timer_b2_dismiss_button_start_margin)
            params.marginEnd = 0
        }
        // The params are written back before the ConstraintSet clone. clone copies every child's
        // current layout params, so the new margins are kept when applyTo runs.
        dismissTab?.layoutParams = params
        backgroundLayout?.let {
            val set = ConstraintSet()
            set.clone(it)
            set.setMargin(R.id.b2_sub_screen_timer_dismiss_textview, ConstraintSet.START, 0)
            set.connect(
                R.id.b2_sub_screen_timer_dismiss_textview,
                ConstraintSet.END,
                ConstraintSet.PARENT_ID,
                ConstraintSet.END
            )
            set.applyTo(it)
        }
    }

    /**
     * The layout for covers without widget support. It removes the hourglass top margin and sets
     * the bottom layout's top margin from resources. Both button labels then hang from the top of
     * b2_bottom_layout.
     */
    private fun handleSmallCoverScreen() {
        // These are hard casts, so a parent other than ConstraintLayout throws ClassCastException.
        // The margins are edited on the live params objects, which the clone below picks up.
        val params = binding.timerHourGlass.layoutParams as ConstraintLayout.LayoutParams
        params.topMargin = 0

        val bottomParams = binding.b2BottomLayout.layoutParams as ConstraintLayout.LayoutParams
        bottomParams.topMargin =
            resources.getDimensionPixelSize(R.dimen.timer_b4_dismiss_button_top_margin)

        backgroundLayout?.let {
            val set = ConstraintSet()
            set.clone(it)
            // The TOP constraints are cleared so that only the new BOTTOM links place the labels.
            // Otherwise the two vertical constraints would compete.
            set.clear(R.id.b2_sub_screen_timer_dismiss_textview, ConstraintSet.TOP)
            set.clear(R.id.b2_sub_screen_timer_restart_textview, ConstraintSet.TOP)
            set.setMargin(R.id.b2_sub_screen_timer_dismiss_textview, ConstraintSet.BOTTOM, 0)
            set.setMargin(R.id.b2_sub_screen_timer_restart_textview, ConstraintSet.BOTTOM, 0)

            set.connect(
                R.id.b2_sub_screen_timer_dismiss_textview,
                ConstraintSet.BOTTOM,
                R.id.b2_bottom_layout,
                ConstraintSet.TOP
            )
            set.connect(
                R.id.b2_sub_screen_timer_restart_textview,
                ConstraintSet.BOTTOM,
                R.id.b2_bottom_layout,
                ConstraintSet.TOP
            )

            set.applyTo(it)
        }
    }

    /**
     * Synchronized on the activity instance. onCreate calls it only when backgroundLayout is set.
     */
    @Synchronized
    fun initAlertBackground() {
        // With cover widget support, both labels get the same minimum width. They also get
        // mirrored side margins: marginStart on dismiss and marginEnd on restart, both from the
        // same dimension. Notched covers use the notch variant of that dimension.
        if (Feature.isCoverWidgetSupported()) {
            dismissLabel?.minWidth =
                resources.getDimensionPixelSize(R.dimen.sub_screen_timer_dismiss_text_width_b5)
            val paramsDismissText =
                dismissLabel?.layoutParams as ConstraintLayout.LayoutParams
            paramsDismissText.marginStart = if (Feature.isNotchCoverScreenDisplay())
                resources.getDimensionPixelSize(R.dimen.sub_screen_timer_dismiss_text_margin_start_b5_notch)
            else
                resources.getDimensionPixelSize(R.dimen.sub_screen_timer_dismiss_text_margin_start_b5)
            dismissLabel?.layoutParams = paramsDismissText
            restartLabel?.minWidth =
                resources.getDimensionPixelSize(R.dimen.sub_screen_timer_dismiss_text_width_b5)
            val paramsRestartText =
                restartLabel?.layoutParams as ConstraintLayout.LayoutParams
            paramsRestartText.marginEnd = if (Feature.isNotchCoverScreenDisplay())
                resources.getDimensionPixelSize(R.dimen.sub_screen_timer_dismiss_text_margin_start_b5_notch)
            else
                resources.getDimensionPixelSize(R.dimen.sub_screen_timer_dismiss_text_margin_start_b5)
            restartLabel?.layoutParams = paramsRestartText
        } else {
            handleSmallCoverScreen()
        }
    }

    /**
     * A non-default system font style swaps in the time font from ClockUtilsBase. For Burmese the
     * size is scaled to 40% of its current pixel size; for example, 100px becomes 40px.
     */
    private fun setTextStyleForTimeView(view: TextView) {
        if (!semIsDefaultFontStyle()) {
            view.typeface =
                ClockUtilsBase.getFontForTime(applicationContext, 3)
        }
        if (isBurmeseLanguage()) {
            view.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                view.textSize * 0.4f
            )
        }
    }

    /**
     * Extras are read from the activity's launch intent before the local val intent below shadows
     * it. Missing extras default to 0 or false.
     */
    override fun onFoldStateChanged(isFolded: Boolean) {
        super.onFoldStateChanged(isFolded)
        val timerRestartMillis =
            intent.getLongExtra("com.sec.android.clockpackage.timer.TIMER_ALERT_INPUT_MILLIS", 0L)
        val isNotificationTouched =
            intent.getBooleanExtra("com.sec.android.app.clockpackage.timer.TIMER_TIMER_NOTIFICATION_TOUCH", false)
        val timeServiceStartedAt = intent.getLongExtra("timer_service_started_at", 0L)
        // The new alert launches on the main screen display. If none is found, display id 0 is
        // used.
        val targetDisplay = ClockUtilsBaseExtended.getDisplayForMainScreen(this)
        Log.secD(
            TAG,
            "onFoldStateChanged: Timer select display =" + targetDisplay
                    + " TimerRestartMillies: " + timerRestartMillis + ", NotificationTouch: "
                    + isNotificationTouched + ", TimerServiceStartedAt " + timeServiceStartedAt
        )
        // NEW_TASK is set because the activity starts on another display. NO_USER_ACTION marks the
        // launch as not user-driven.
        val intent = Intent()
        intent.setClass(this, TimerAlarmActivity::class.java)
        intent.addFlags(
            (Intent.FLAG_ACTIVITY_NEW_TASK
                    or Intent.FLAG_ACTIVITY_NO_USER_ACTION)
        )
        // Name and expired id come from the fields filled in onCreate. Restart millis,
        // notification touch and service start time are forwarded from the launch intent.
        intent.putExtra("com.sec.android.clockpackage.timer.TIMER_NAME", timerName)
        intent.putExtra("com.sec.android.clockpackage.timer.TIMER_ALERT_INPUT_MILLIS", timerRestartMillis)
        intent.putExtra("com.sec.android.app.clockpackage.timer.TIMER_TIMER_NOTIFICATION_TOUCH", isNotificationTouched)
        intent.putExtra("timer_expired_id", expiredId)
        intent.putExtra("timer_service_started_at", timeServiceStartedAt)
        startActivity(
            intent,
            ActivityOptions.makeBasic().setLaunchDisplayId(targetDisplay?.displayId ?: 0).toBundle()
        )
    }

    /**
     * Only the up event of Back or Home is handled here. Down events, other keys and a failed null
     * check all go to the default dispatch.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        var eventHandled: Boolean
        if (isNotNull(event)) {
            val up = event.action == KeyEvent.ACTION_UP
            Log.secD(TAG, "dispatchKeyEvent action = " + event.action)
            Log.secD(TAG, "event.getKeyCode() = " + event.keyCode)
            if (up) {
                when (event.keyCode) {
                    KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_HOME -> {
                        // The key code is mapped for the analytics event, which is logged only
                        // when cover widgets are supported.
                        val extra = keyCodeToAction(event.keyCode)
                        if (Feature.isCoverWidgetSupported()) {
                            ClockUtilsBaseExtended.Companion.insertSaLog(
                                "165", "1140",
                                extra
                            )
                        }
                        // Finished timers are deleted before the stop broadcast is sent and the
                        // activity closes. Returning true keeps the key from reaching the default
                        // handling.
                        TimerUtils.deleteFinishedTimers(applicationContext)
                        val stopIntent = Intent()
                        stopIntent.action = "com.sec.android.app.clockpackage.timer.TIMER_STOPPED_IN_ALERT"
                        sendBroadcast(stopIntent)
                        finish()
                        eventHandled = true
                    }

                    else -> eventHandled = super.dispatchKeyEvent(event)
                }
            } else {
                eventHandled = super.dispatchKeyEvent(event)
            }
        } else {
            eventHandled = super.dispatchKeyEvent(event)
        }
        return eventHandled
    }

    /**
     * The fold listener is torn down first, then timer notifications restart through TimerManager.
     */
    override fun onDestroy() {
        mClockFoldStateManager?.let {
            it.unregisterListener(this)
            it.release()
            mClockFoldStateManager = null
        }

        TimerManager.getInstance().startNotification()
        // The base's onDestroy unregisters finishActivity (a second unregister threw).
        super.onDestroy()
    }

    companion object {
        private const val TAG = "TimerSubScreenB2AlertActivity"
    }
}
