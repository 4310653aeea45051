/*
 * Shows a timer picker in its own window, which closes itself when a foldable device is opened,
 * and passes the chosen hours, minutes and seconds to the clock app by broadcast. onCreate wires
 * up the picker view, the start and cancel buttons, an optional fold-state listener and two
 * keyboard observers. One observer is a pre-draw flow that reports changes in soft-keyboard
 * visibility; the other is an insets animation callback that slides the picker and the button row.
 * When the keyboard is showing, start and cancel first hide it and set a flag, and the
 * animation-end callback then starts the timer or finishes. Opening the device finishes this
 * activity and brings up the main clock on tab index 3.
 */
package com.sec.android.app.clockpackage.timer.activity

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.Button
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import com.sec.android.app.clockpackage.common.util.Feature
import com.sec.android.app.clockpackage.common.util.AnalyticsLogger
import com.sec.android.app.clockpackage.common.util.AnnouncementUtil
import com.sec.android.app.clockpackage.common.util.AppLog
import com.sec.android.app.clockpackage.common.util.ClockUtilsBase
import com.sec.android.app.clockpackage.timer.viewmodel.TimerPickerViewModel
import data.TimerDataHolder
import data.TimerHistoryManager
import format.TimeFormatUtils
import keyboard.ImeAnimationListener
import keyboard.KeyboardAnimationCallback
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import picker.TimerPickerViewListener
import com.sec.android.app.clockpackage.R
import state.ClockPackageState
import com.sec.android.app.clockpackage.common.viewmodel.ClockFoldStateManager as FoldStateManager
import com.sec.android.app.clockpackage.common.viewmodel.ClockFoldStateManager.FoldStateListener
import timer.TimerState

class TimerPickerWidgetActivity :
    AppCompatActivity(),
    TimerPickerViewListener,
    FoldStateListener {
    private lateinit var startButton: Button
    private lateinit var cancelButton: Button
    private lateinit var mPickerView: TimerPickerViewModel
    private lateinit var mTimerButtonParent: LinearLayout
    private var foldStateManager: FoldStateManager? = null
    /**
     * Set only by cancel. After that, the first keyboard animation that ends with the keyboard
     * hidden finishes the activity.
     */
    private var startRequested = false
    /**
     * Set by start while the keyboard is up, so the timer starts once the hide animation ends. It
     * is cleared there so the timer starts only once.
     */
    private var startPending = false
    private lateinit var mOnKeyBoardAnimationCallback: KeyboardAnimationCallback
    /**
     * Makes onTimeSet reset the selected preset only on its first call for this activity instance.
     */
    private var stateSaved = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppLog.debug("TimerPickerWidgetActivity", "onCreate: ")
        setupWindowFlags()
        setContentView(R.layout.activity_timer_picker_widget)
        foldStateManager = FoldStateManager()
        // The listener is registered and started only under these conditions, but foldStateManager
        // is non-null either way, so onDestroy always runs its teardown.
        if (Feature.isFoldableDevice() && !Feature.isFoldStateIgnored(this) && Feature.hasSubScreen()) {
            AppLog.debug(
                "TimerPickerWidgetActivity",
                " ClockFoldStateManager : registerListener",
            )
            foldStateManager!!.registerListener(this)
            foldStateManager!!.start()
        }
        mPickerView = findViewById(R.id.timer_picker_view)
        mTimerButtonParent = findViewById(R.id.timer_button_parent)
        mPickerView.setTimerPickerViewListener(this)
        mPickerView.initialize(
            window.decorView.findViewById(android.R.id.content),
            TimerPickerViewModel.Type.WIDGET,
        )
        // The stored value is a colon-separated "h:m:s" string. When the key is missing, the
        // "00:00:00" default gives 0, 0, 0.
        if (TimerState.restoreWidgetTime) {
            mPickerView.clearTime()
            val lastExecutedTime = readLastExecutedTime(this).split(":")
            mPickerView.setTime(
                lastExecutedTime[0].toInt(),
                lastExecutedTime[1].toInt(),
                lastExecutedTime[2].toInt(),
            )
        }
        startButton = findViewById(R.id.sub_screen_picker_start_button)
        cancelButton = findViewById(R.id.sub_screen_picker_cancel_button)
        startButton.semSetButtonShapeEnabled(true)
        cancelButton.semSetButtonShapeEnabled(true)
        cancelButton.setOnClickListener { onCancelClick(it) }
        startButton.setOnClickListener { onStartClick(it) }
        mPickerView.setFocusDelay(200)
        // Runs after startButton is assigned, so the button reflects the initial or restored time.
        // Calls made by the picker before this point return early at the isInitialized guard.
        onTimeChanged()
        // The collector runs within lifecycleScope. Only changes in keyboard visibility reach
        // onPickerStateChanged.
        lifecycleScope.launch {
            val parentView = findViewById<View>(R.id.activity_timer_picker_widget_parent)
            parentView
                .imeVisibilityFlow()
                .collect { isVisible ->
                    onPickerStateChanged(isVisible)
                }
        }
        setupKeyboardAnimationCallback()
        val imeAnimationListener =
            ImeAnimationListener(
                mTimerButtonParent,
                window,
                mOnKeyBoardAnimationCallback,
            )
        // The callback is attached to the button row. The decor is also set not to fit system
        // windows, so the app itself handles the keyboard insets and their animation.
        ViewCompat.setWindowInsetsAnimationCallback(mTimerButtonParent, imeAnimationListener)
        window.setDecorFitsSystemWindows(false)
    }

    /**
     * While the keyboard is up, this only hides it, and onAnimationEnd finishes the activity
     * because startRequested is now true. Otherwise it finishes at once.
     */
    private fun onCancelClick(v: View) {
        AnnouncementUtil.playFeedback(applicationContext, 40)
        startRequested = true
        if (mPickerView.isKeyboardVisible()) {
            mPickerView.setKeyboardVisible(false, false)
        } else {
            finish()
        }
    }

    /**
     * A zero duration is ignored here as well as by the disabled button. With the keyboard up, the
     * start is deferred to onAnimationEnd through startPending.
     */
    private fun onStartClick(v: View) {
        AnnouncementUtil.playFeedback(applicationContext, 40)
        if (mPickerView.hour == 0 && mPickerView.minute == 0 && mPickerView.second == 0) {
            return
        }
        if (mPickerView.isKeyboardVisible()) {
            startPending = true
            mPickerView.setKeyboardVisible(false, false)
        } else {
            startTimer(this@TimerPickerWidgetActivity, mPickerView.hour, mPickerView.minute, mPickerView.selectedSecond)
        }
    }

    /**
     * Keeps the picker in step when the keyboard disappears by some other route. If the insets say
     * it is hidden but the picker still thinks it is visible, the picker is told to hide it.
     */
    private fun onPickerStateChanged(isVisible: Boolean) {
        if (!isVisible) {
            if (mPickerView.isKeyboardVisible()) {
                mPickerView.setKeyboardVisible(false, false)
            }
        }
    }

    override fun onDismiss() {
    }

    /**
     * Every call saves the current time to history. Only the first call writes -1 to
     * selectedPresetId in the "TIMER" preferences.
     */
    override fun onTimeSet() {
        if (!this.stateSaved) {
            val sharedPreferences = this
                .getSharedPreferences("TIMER", MODE_PRIVATE)
            val editor = sharedPreferences.edit()
            editor.putLong("selectedPresetId", -1L)
            editor.apply()
        }
        TimerHistoryManager
            .getInstance()
            .saveTime(mPickerView.hour, mPickerView.selectedMinute, mPickerView.selectedSecond)
        this.stateSaved = true
    }

    override fun getInitialTime(): Long = 0L

    override fun onMaxTimeChanged(max: Long) {
    }

    /**
     * A 0:00:00 time disables the start button, dims it to 40% alpha and removes it from focus.
     * Any other time restores all three.
     */
    override fun onTimeChanged() {
        if (!::startButton.isInitialized) return
        if (mPickerView.hour == 0 && mPickerView.minute == 0 && mPickerView.second == 0) {
            startButton.isEnabled = false
            startButton.alpha = 0.4f
            startButton.isFocusable = false
        } else {
            startButton.isEnabled = true
            startButton.alpha = 1.0f
            startButton.isFocusable = true
        }
    }

    override fun onScrollAccessibilityChanged(scrollAccessibility: Boolean) {
    }

    override fun onResumeChanged(resume: Boolean) {
    }

    override fun isPresetMode(): Boolean = false

    /**
     * Clears the window flags added in setupWindowFlags. The fold manager is nulled after
     * teardown, so the teardown cannot run a second time.
     */
    override fun onDestroy() {
        super.onDestroy()
        window.clearFlags(0x280001)
        foldStateManager?.let {
            AppLog.warn(
                "TimerPickerWidgetActivity",
                " ClockFoldStateManager : unregisterListener",
            )
            it.unregisterListener(this)
            it.stop()
            foldStateManager = null
        }
    }

    override fun onTableModeChanged(isTableMode: Boolean) {
    }

    /**
     * Only the unfolded case acts. finish() does not return early, so the lines after it still run
     * and open the main view.
     */
    override fun onFoldStateChanged(folded: Boolean) {
        if (!folded) {
            AppLog.info("TimerPickerWidgetActivity", "Device Opened : Finish " + componentName)
            finish()
            // Flags resumeFromFold only when at least one timer exists in TimerDataHolder.
            if (TimerDataHolder.getInstance().getTimerCount() > 0) TimerState.resumeFromFold = true
            resumeMaxView(this)
        }
    }

    /**
     * Makes the window lay out full screen, including into the display cutout, and colours the
     * navigation bar with the picker background.
     */
    private fun setupWindowFlags() {
        window.addFlags(0x280001)
        if (window != null && window.decorView != null) {
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            window.setDecorFitsSystemWindows(false)

            val layoutParams = window.attributes
            layoutParams.layoutInDisplayCutoutMode =
                WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS
            window.attributes = layoutParams
            if (resources != null) {
                window.navigationBarColor =
                    resources.getColor(R.color.widget_picker_activity_b5_background)
            }
        }
    }

    private fun setupKeyboardAnimationCallback() {
        mOnKeyBoardAnimationCallback =
            object : KeyboardAnimationCallback {
                // The picker moves half the keyboard offset and the buttons move 1.12 times it.
                // For example, -400 gives -200 for the picker and -448 for the buttons.
                override fun onTranslate(translationY: Float?) {
                    if (translationY != null) {
                        mPickerView.translationY = translationY.div(2)
                        mTimerButtonParent.translationY = translationY * 1.12f
                    }
                }

                // Cancel is checked before a pending start. If both flags are set, the activity
                // finishes without starting the timer.
                override fun onAnimationEnd() {
                    if (startRequested && !mPickerView.isKeyboardVisible()) {
                        finish()
                        return
                    }
                    if (startPending && !mPickerView.isKeyboardVisible()) {
                        startPending = false
                        startTimer(this@TimerPickerWidgetActivity, mPickerView.hour, mPickerView.minute, mPickerView.selectedSecond)
                    }
                }

                override fun onAnimationStart() {
                }
            }
    }

    /**
     * Clears restoreWidgetTime, so the next onCreate does not reload the last executed time. If
     * the clock is running and resumed, it only asks for a tab switch, and only when the selected
     * tab is not 3. Otherwise it launches the main clock activity with tab 3 in the extras.
     */
    private fun resumeMaxView(context: Context) {
        AppLog.info("TimerPickerWidgetActivity", "resumeMaxView()")
        TimerState.restoreWidgetTime = false
        if (AnalyticsLogger.shouldSkipLaunch(context)) return
        if (ClockUtilsBase.isClockRunning(context) && AnalyticsLogger.isClockResumed(context)) {
            if (ClockPackageState.getSelectedTab() != 3) sendTabChangeBroadcast(context)
        } else {
            val intent =
                Intent(Intent.ACTION_MAIN)
                    .addCategory(Intent.CATEGORY_LAUNCHER)
                    .setFlags(0x10008000)
                    .setComponent(ComponentName("com.sec.android.app.clockpackage", "com.sec.android.app.clockpackage.ClockPackage"))
            intent.putExtra("clockpackage.select.tab", 3)
            context.startActivity(intent)
        }
    }

    private fun sendTabChangeBroadcast(context: Context) {
        val intent =
            Intent().apply {
                action = "com.samsung.sec.android.clockpackage.alert.ACTION_TAB_CHANGE_REQUEST"
                putExtra("clockpackage.select.tab", 3)
            }
        context.sendBroadcast(intent)
    }

    /**
     * Sends the duration as three int extras in a broadcast limited to the clock package. It logs
     * the timer count plus one with the formatted duration, then finishes 150 ms later on a
     * Handler.
     */
    private fun startTimer(
        context: Context,
        hour: Int,
        minute: Int,
        second: Int,
    ) {
        val intent =
            Intent().apply {
                setPackage("com.sec.android.app.clockpackage")
                action = "android.appwidget.action.APPWIDGET_START_TIMER"
                putExtra("widgetPickerHour", hour)
                putExtra("widgetPickerMinute", minute)
                putExtra("widgetPickerSecond", second)
            }
        context.sendBroadcast(intent)
        // The duration is computed only for the log entry. The broadcast carries the separate
        // fields.
        val duration = TimerState.toMillis(hour, minute, second)
        AnalyticsLogger.insertLog(
            "152",
            "5614",
            listOf(
                (TimerDataHolder.getInstance().getTimerCount() + 1L).toString(),
                TimeFormatUtils.formatDuration(duration),
            ),
        )
        Handler().postDelayed(
            {
                finish()
            },
            150,
        ) // 150ms delay
    }

    /**
     * Every pre-draw is mapped to the current keyboard visibility, and repeats are dropped. For
     * example, a run of frames with the keyboard shown yields one true.
     */
    private fun View.imeVisibilityFlow(): Flow<Boolean> =
        preDrawFlow()
            .map {
                checkImeVisible()
            }.distinctUntilChanged()

    /**
     * Returns false when the view has no root insets yet, for example before it is attached.
     */
    private fun View.checkImeVisible(): Boolean =
        ViewCompat.getRootWindowInsets(this)?.isVisible(WindowInsetsCompat.Type.ime()) ?: false

    /**
     * The listener is added when collection starts and removed by awaitClose when the collector is
     * cancelled. Returning true lets each frame draw normally.
     */
    private fun View.preDrawFlow(): Flow<Unit> =
        channelFlow {
            val listener =
                ViewTreeObserver.OnPreDrawListener {
                    trySendBlocking(Unit)
                    true
                }
            viewTreeObserver.addOnPreDrawListener(listener)
            awaitClose {
                viewTreeObserver.removeOnPreDrawListener(listener)
            }
        }

    companion object {
        /**
         * Returns "00:00:00" when the key has never been written.
         */
        fun readLastExecutedTime(context: Context): String {
            val pref = context.getSharedPreferences("TIMER", Context.MODE_PRIVATE)
            val timerWidgetLastExecute = "timer_widget_last_timer_executed"
            return pref?.getString(timerWidgetLastExecute, "00:00:00").toString()
        }
    }
}
