/*
 * Hosts a full-screen timer picker opened from an app widget, where the user sets hours, minutes
 * and seconds before starting a timer. onCreate sets up the window and registers for fold changes
 * on supported foldables. It then reads the widget id and type from the launching intent, resets
 * the picker to zero and, for types 0 and 1, loads the time the widget passed in. The activity is
 * the picker's own listener, so picker edits drive the start button state and the clearing of the
 * selected preset. startTimerFromWidget broadcasts the chosen time with an action chosen by
 * widgetType, and unfolding the device finishes the picker and brings the main clock activity
 * forward on tab 3.
 */
package com.sec.android.app.clockpackage.timer.ui.activity

import android.app.Activity
import android.app.ActivityOptions
import android.app.UiModeManager
import android.content.ComponentName
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.hardware.display.DisplayManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Display
import android.view.View
import android.view.WindowInsetsController
import android.view.WindowManager
import android.widget.LinearLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageButton
import androidx.core.view.ViewCompat
import androidx.lifecycle.lifecycleScope
import androidx.picker.widget.SeslNumberPicker

import com.sec.android.app.clockpackage.common.util.ActivityUtils
import com.sec.android.app.clockpackage.common.util.ClockLog
import com.sec.android.app.clockpackage.common.util.ClockUtilsBase
import com.sec.android.app.clockpackage.common.util.ClockUtilsBaseExtended
import com.sec.android.app.clockpackage.common.util.CommonUtil
import com.sec.android.app.clockpackage.common.util.DeviceUtils
import com.sec.android.app.clockpackage.common.util.PopupUtils
import com.sec.android.app.clockpackage.common.callback.InsetsWithKeyboardAnimationCallback
import com.sec.android.app.clockpackage.common.callback.OnKeyboardAnimationListener
import com.sec.android.app.clockpackage.timer.callback.TimerPickerViewListener
import com.sec.android.app.clockpackage.timer.customviews.TimerPickerView
import com.sec.android.app.clockpackage.timer.extension.keyboardVisibilityChanges
import com.sec.android.app.clockpackage.timer.model.TimerPresetItem
import com.sec.android.app.clockpackage.timer.viewmodel.TimerOrchestrator

import com.sec.android.app.clockpackage.common.viewmodel.ClockFoldStateManager.FoldStateListener
import com.sec.android.app.clockpackage.common.viewmodel.ClockFoldStateManager as FoldStateManager

import com.sec.android.app.clockpackage.R

import kotlinx.coroutines.launch

class TimerPickerWidgetActivity : AppCompatActivity(), TimerPickerViewListener, FoldStateListener {
    lateinit var mPickerView: TimerPickerView
    lateinit var startButton: AppCompatImageButton
    lateinit var mTimerButtonParent: LinearLayout
    lateinit var mOnKeyBoardAnimationCallback: OnKeyboardAnimationListener
    var isTableMode = false
    var isFolded = false
    var foldStateManager: FoldStateManager? = null
    /**
     * Stays -1 unless widget instances are supported and the launching intent carries an id;
     * startTimerFromWidget forwards it only under that same condition.
     */
    var appWidgetId = -1
    /**
     * -1 when the extra is absent. Types 0 and 1 load the picker from the intent and keep the
     * selected preset on edits, type 2 selects the 4x4 start action, and any other value selects
     * the generic action.
     */
    var widgetType = -1

    /**
     * Returning false makes the reset block in onCreate always zero the picker before any widget
     * time is applied.
     */
    fun shouldKeepInputMillis(): Boolean {
        return false
    }

    /**
     * The picker can call this through its listener before startButton is assigned in onCreate,
     * which is why the initialization guard is needed. A total of 0:00:00 disables the button,
     * dims it to 40% alpha and removes its focus, so it cannot start a zero-length timer.
     */
    fun updateStartButtonState() {
        if (!::startButton.isInitialized) {
            return
        }
        if (mPickerView.hour == 0 && mPickerView.minute == 0 && mPickerView.second == 0) {
            startButton.setEnabled(false)
            startButton.setAlpha(0.4f)
            startButton.setFocusable(false)
            return
        }
        startButton.setEnabled(true)
        startButton.setAlpha(1.0f)
        startButton.setFocusable(true)
    }

    fun onPickerChanged() {
    }

    // The picker reports through TimerPickerViewListener: a turned or typed column is an edit
    // that changes the start button's state.
    override fun getSelectedPresetId(): Long = -1L
    override fun isActionMode(): Boolean = false
    override fun isMultiWindowMode(): Boolean = isInMultiWindowMode
    override fun onEditModeChanged() {}
    override fun onCheckInputData() = updateStartButtonState()
    override fun onKeypadAnimation(isEditMode: Boolean) {}
    override fun onSetSelectedPresetId(id: Long) {}
    override fun onTimeChanged() {
        updateStartButtonState()
        onPickerChanged()
        onPickerInputEdited()
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        ClockLog.debug("TimerPickerWidgetActivity", "onCreate: ")
        window.addFlags(2621441)
        if (window.decorView != null) {
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
            window.setDecorFitsSystemWindows(false)
            val attributes: WindowManager.LayoutParams = getWindow().attributes
            attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS
            val insetsController: WindowInsetsController? = window.insetsController
            val isNightMode: Boolean = (getSystemService(Context.UI_MODE_SERVICE) as UiModeManager).nightMode == UiModeManager.MODE_NIGHT_YES
            if (insetsController != null && !isNightMode) {
                insetsController.setSystemBarsAppearance(WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS, WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS)
            }
            // The attributes object was edited in place, so it is assigned back to the window for
            // the cutout mode change to apply.
            window.attributes = attributes
            window.navigationBarColor = resources.getColor(R.color.widget_picker_activity_b5_background)
        }
        setContentView(R.layout.activity_timer_picker_widget_new)
        // The manager is always created, but it is registered and started only on foldables where
        // fold state is supported and not ignored. onDestroy still unregisters and stops it
        // whenever it is non-null.
        foldStateManager = FoldStateManager()
        if (DeviceUtils.isFoldableModel() && !DeviceUtils.isFoldStateIgnored(this) && DeviceUtils.isFoldStateSupported()) {
            ClockLog.debug("TimerPickerWidgetActivity", " ClockFoldStateManager : registerListener")
            foldStateManager?.registerListener(this)
            foldStateManager?.start()
        }
        if (DeviceUtils.isWidgetInstanceSupported()) {
            appWidgetId = getIntent().getIntExtra("appWidgetId", -1)
            widgetType = getIntent().getIntExtra("type", -1)
        }
        mPickerView = findViewById<View>(R.id.timer_picker_view) as TimerPickerView
        mTimerButtonParent = findViewById<View>(R.id.timer_button_parent) as LinearLayout
        // The listener must be set before the reset below, because that reset reads
        // shouldKeepInputMillis and calls updateStartButtonState through it.
        mPickerView.setTimerPickerViewListener(this)
        val contentView: View? = getWindow().getDecorView().findViewById<View?>(android.R.id.content)
        mPickerView.initViews(contentView, TimerPickerView.Type.WIDGET)
        // Resets the picker to zero unless the listener asks to keep the current input
        ClockLog.info("TimerPickerViewBase", "initTimePickerView() / inputMillis = 0")
        if (!shouldKeepInputMillis()) {
            mPickerView.hour = 0
            mPickerView.minute = 0
            mPickerView.second = 0
            // The spinners are written while the number pickers are disabled and are re-enabled
            // afterwards; any null spinner is skipped.
            mPickerView.setEnabledNumberPicker(false)
            val hourSpinner: SeslNumberPicker? = mPickerView.mHourSpinner
            if (hourSpinner != null) {
                hourSpinner.setValue(mPickerView.hour)
            }
            val minuteSpinner: SeslNumberPicker? = mPickerView.mMinuteSpinner
            if (minuteSpinner != null) {
                minuteSpinner.setValue(mPickerView.minute)
            }
            val secondSpinner: SeslNumberPicker? = mPickerView.mSecondSpinner
            if (secondSpinner != null) {
                secondSpinner.setValue(mPickerView.second)
            }
            mPickerView.setEnabledNumberPicker(true)
            val context: Context? = mPickerView.pickerContext
            val activity: Activity? = generateSequence(context) { (it as? ContextWrapper)?.baseContext }.filterIsInstance<Activity>().firstOrNull()
            // The input text fields are refreshed only in multi-window, large-screen, landscape or
            // popup layouts.
            if ((activity != null && activity.isInMultiWindowMode) || DeviceUtils.isLargeScreenDevice() || DeviceUtils.isLandscape(mPickerView.pickerContext!!) || CommonUtil.isPopupView(
                    activity
                )
            ) {
                mPickerView.updateInputTexts()
            }
            mPickerView.updateContentDescription()
            // The listener here is this activity, but startButton is not assigned yet, so this
            // call returns at its guard; the explicit call after the button is bound does the real
            // update.
            updateStartButtonState()
        }
        mPickerView.updateLayout()
        // Types 0 and 1 restore the widget's picker values, and missing extras default to 0. For
        // example, an hour extra of 1 with no minute or second extras gives 1:00:00.
        if (widgetType == 0 || widgetType == 1) {
            mPickerView.setTime(
                getIntent().getIntExtra("widgetPickerHour", 0),
                getIntent().getIntExtra("widgetPickerMinute", 0),
                getIntent().getIntExtra("widgetPickerSecond", 0)
            )
        }
        startButton = findViewById<View>(R.id.sub_screen_picker_start_button) as AppCompatImageButton
        (findViewById<View>(R.id.sub_screen_picker_cancel_button) as AppCompatImageButton).setOnClickListener(
            { finish() })
        startButton.setOnClickListener {
            mPickerView.updateInputState()
            startTimerFromWidget(this, this, mPickerView.hour, mPickerView.minute, mPickerView.second)
        }
        // startButton now exists, so this sets its state from the time just loaded.
        updateStartButtonState()
        lifecycleScope.launch {
            // When the keyboard goes away, what was typed is kept and the picker leaves its
            // keypad mode.
            mTimerButtonParent.keyboardVisibilityChanges().collect { isVisible ->
                if (!isVisible) {
                    mPickerView.saveEditMode()
                    mPickerView.setEditMode(false, false)
                }
            }
        }
        mOnKeyBoardAnimationCallback = object : OnKeyboardAnimationListener {
            override fun onStartKeyboardAnimation() {}

            /** The buttons are lifted with the keyboard; the picker goes half as far. */
            override fun onProgressChanged(progress: Float?) {
                if (progress != null) mPickerView.translationY = progress / 2
            }

            override fun onEnd() {}
        }
        val keyboardInsetsListener = InsetsWithKeyboardAnimationCallback(
            false,
            mTimerButtonParent,
            getWindow(),
            mOnKeyBoardAnimationCallback
        )
        ViewCompat.setWindowInsetsAnimationCallback(mTimerButtonParent, keyboardInsetsListener)
        getWindow().setDecorFitsSystemWindows(false)
        // The window's root view is padded by the display cutout.
        ClockUtilsBaseExtended.applyCoverScreenInsets(getWindow())
    }

    /**
     * Clears the same window flags that onCreate added and releases the fold manager; setting it
     * to null keeps a repeated call from unregistering twice.
     */
    override fun onDestroy() {
        super.onDestroy()
        getWindow().clearFlags(2621441)
        if (foldStateManager != null) {
            ClockLog.warn("TimerPickerWidgetActivity", " ClockFoldStateManager : unregisterListener")
            foldStateManager?.unregisterListener(this)
            foldStateManager?.stop()
            foldStateManager = null
        }
    }

    /**
     * Set on the first edit for widget types other than 0 and 1, so the preset id is written only
     * once per activity instance.
     */
    var presetCleared = false

    /**
     * Only the unfolded transition acts. It clears the selected preset, finishes the picker and
     * refreshes the orchestrator to recompute hasSavedPresets. Unless this runs on the sub
     * display, it then brings the main clock activity forward on tab 3.
     */
    override fun onFoldStateChanged(folded: Boolean) {
        if (folded) {
            return
        }
        ClockLog.info("TimerPickerWidgetActivity", "Device Opened : Finish " + getComponentName())
        // Writes -1 as the selected preset id, the same value that onPickerInputEdited writes.
        getSharedPreferences("TIMER", MODE_PRIVATE).edit().putLong("selectedPresetId", -1L).apply()
        // finish() only schedules teardown, so the lines below still run with this activity as
        // their context.
        finish()
        TimerOrchestrator.instance.loadTimers(this)
        // hasSavedPresets lives in the companion object, so it outlives this activity; it becomes
        // true when the timer database currently holds at least one preset.
        hasSavedPresets = TimerPresetItem.getPresetCount(this) > 0
        ClockLog.info("TimerPickerWidgetActivity", "resumeMaxView()")
        if (!CommonUtil.isSubDisplay(this)) {
            val popupPosition: ClockUtilsBase.PopupPosition = PopupUtils.popupPosition
            // When the main clock activity is already visible on top, a broadcast asks it to
            // switch to tab 3, and nothing is sent if FoldStateConstants.currentTab is already 3.
            if (ActivityUtils.isTopActivityVisible(this) && "com.sec.android.app.clockpackage.ClockPackage" == ActivityUtils.getTopActivityClassName(this)) {
                if (getSharedPreferences("ClocksTabStatus", MODE_PRIVATE).getInt("CurrentTab", 0) != 3) {
                    val intent: Intent = Intent()
                    intent.setAction("com.samsung.sec.android.clockpackage.alert.ACTION_TAB_CHANGE_REQUEST")
                    intent.putExtra("clockpackage.select.tab", 3)
                    sendBroadcast(intent)
                }
            } else {
                // Otherwise the main activity is started explicitly with tab 3 requested. It opens
                // on the first display of the built-in category when one exists, and on the
                // default launch display when none does.
                val componentName: ComponentName = ComponentName(
                    "com.sec.android.app.clockpackage",
                    "com.sec.android.app.clockpackage.ClockPackage"
                )
                val launchIntent: Intent = Intent("android.intent.action.MAIN")
                launchIntent.putExtra("clockpackage.select.tab", 3)
                launchIntent.addCategory("android.intent.category.LAUNCHER")
                launchIntent.setFlags(268468224)
                launchIntent.setComponent(componentName)
                val displayManager: DisplayManager =
                    getSystemService(Context.DISPLAY_SERVICE) as DisplayManager
                val displaysByCategory: Array<Display> =
                    displayManager.getDisplays("com.samsung.android.hardware.display.category.BUILTIN")
                val display: Display? =
                    if (displaysByCategory.isEmpty()) null else displaysByCategory[0]
                if (display != null) {
                    val displayId: Int = display.getDisplayId()
                    val bundleMakeBasic: Bundle? =
                        ActivityOptions.makeBasic().setLaunchDisplayId(displayId).toBundle()
                    startActivity(launchIntent, bundleMakeBasic)
                    return
                }
                startActivity(launchIntent)
            }
        }
    }

    companion object {
        @JvmField
        var hasSavedPresets: Boolean = false

        /**
         * The action follows widgetType: 0 gives the 2x2 action, 1 the 4x2 action, 2 the 4x4
         * action, and any other value, including -1, the generic start action. The broadcast is
         * limited to this package and carries the picked time. When widget instances are supported
         * it also carries appWidgetId, which may be -1 if the launch intent had none. A runnable
         * that finishes the activity is then posted on the main looper 150 ms later.
         */
        @JvmStatic
        fun startTimerFromWidget(
            timerPickerWidgetActivity: TimerPickerWidgetActivity,
            context: Context,
            hour: Int,
            minute: Int,
            second: Int
        ) {
            val intent: Intent = Intent()
            intent.setPackage("com.sec.android.app.clockpackage")
            val widgetType = timerPickerWidgetActivity.widgetType
            if (widgetType == 0) {
                intent.setAction("android.appwidget.action.ACTION_START_TIMER_2x2")
            } else if (widgetType == 1) {
                intent.setAction("android.appwidget.action.ACTION_START_TIMER_4x2")
            } else if (widgetType == 2) {
                intent.setAction("android.appwidget.action.ACTION_START_TIMER_4x4")
            } else {
                intent.setAction("android.appwidget.action.APPWIDGET_START_TIMER")
            }
            intent.putExtra("widgetPickerHour", hour)
            intent.putExtra("widgetPickerMinute", minute)
            intent.putExtra("widgetPickerSecond", second)
            if (DeviceUtils.isWidgetInstanceSupported()) {
                val appWidgetId: Int = timerPickerWidgetActivity.appWidgetId
                intent.putExtra("appWidgetId", appWidgetId)
            }
            context.sendBroadcast(intent)
            val handler: Handler = Handler(Looper.getMainLooper())
            handler.postDelayed({ timerPickerWidgetActivity.finish() }, 150L)
        }
    }

    override fun onTableModeChanged(newValue: Boolean) {
    }

    /**
     * For widget types other than 0 and 1, the first manual edit clears the selected preset id;
     * types 0 and 1 keep it.
     */
    fun onPickerInputEdited() {
        if (widgetType != 0 && widgetType != 1) {
            if (!presetCleared) {
                getSharedPreferences("TIMER", MODE_PRIVATE).edit().putLong("selectedPresetId", -1L).apply()
            }
            presetCleared = true
        }
    }
}
