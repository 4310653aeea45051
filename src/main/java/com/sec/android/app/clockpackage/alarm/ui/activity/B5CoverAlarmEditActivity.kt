/*
 * Lets the user create or edit one alarm on a cover screen, using a time picker, a repeat-day
 * button and a bottom menu. onCreate styles the window so it can show over the lock screen, loads
 * the alarm named in the launch intent, and runs setupTimePicker to fill the picker and repeat
 * controls from it. onNewIntent repeats that load for a new intent. Keyboard, menu and time-change
 * events go to ActivityCallback and TimeChangeListener objects. A broadcast receiver re-runs
 * adjustPickerLayout on request. When a fold state listener is attached and the device opens,
 * onFoldStateChanged works out the repeat type, logs the edit and closes the screen.
 */
package com.sec.android.app.clockpackage.alarm.ui.activity

import android.annotation.SuppressLint
import android.app.UiModeManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.os.Bundle
import android.text.format.DateFormat
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsetsController
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.window.OnBackInvokedDispatcher

import androidx.picker.widget.SeslTimePicker

import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.sec.android.app.clockpackage.alarm.databinding.B5AlarmEditBinding

import com.sec.android.app.clockpackage.common.viewmodel.ClockFoldStateManager.FoldStateListener
import com.sec.android.app.clockpackage.common.viewmodel.ClockFoldStateManager as FoldStateManager

import com.google.android.material.oneui.dividerbuttonlayout.DividerButtonLayout
import com.sec.android.app.clockpackage.alarm.model.Alarm
import com.sec.android.app.clockpackage.alarm.model.AlarmItem
import com.sec.android.app.clockpackage.alarm.ui.view.AlarmRepeatButton
import com.sec.android.app.clockpackage.alarm.ui.view.AlarmTimePickerLayout
import com.sec.android.app.clockpackage.alarm.ui.view.AlarmTimeSetting
import com.sec.android.app.clockpackage.alarm.ui.view.TimeTextWatcher
import com.sec.android.app.clockpackage.common.util.DeviceUtils
import com.sec.android.app.clockpackage.common.util.ClockLog

import com.sec.android.app.clockpackage.alarm.R

import com.sec.android.app.clockpackage.alarm.callback.BackCallback

import com.sec.android.app.clockpackage.alarm.repo.AlarmMainDbRepoHelper
import com.sec.android.app.clockpackage.common.util.Feature

import com.sec.android.app.clockpackage.alarm.callback.ActivityCallback
import com.sec.android.app.clockpackage.alarm.callback.TimeChangeListener

import com.sec.android.app.clockpackage.alarm.model.AlarmEditHelper
import com.sec.android.app.clockpackage.alarm.utils.AlarmUtil

import com.sec.android.app.clockpackage.common.callback.InsetsWithKeyboardAnimationCallback

import com.sec.android.app.clockpackage.alarm.model.AlarmLogger

@SuppressLint("ServiceCast")
class B5CoverAlarmEditActivity : Hilt_B5CoverAlarmEditActivity(), FoldStateListener {
    /**
     * Inflated in onCreate before the alarm lookup, so it is set even when onCreate finishes early
     * because no alarm was found.
     */
    private lateinit var binding: B5AlarmEditBinding
    @JvmField var foldStateManager: FoldStateManager? = null
    private var timePickerLayout: AlarmTimePickerLayout? = null
    internal var mTimePicker: SeslTimePicker? = null
    private var mHourEditText: EditText? = null
    private var mMinuteEditText: EditText? = null
    /**
     * The defaults 6 and 0 match the 6:00 time that setupTimePicker gives a new alarm.
     * onFoldStateChanged packs them as mHour * 100 + mMinute.
     */
    internal var mHour = 6
    internal var mMinute = 0
    internal var repeatButton: AlarmRepeatButton? = null
    private var mAlarmTimeSettingView: AlarmTimeSetting? = null
    private var mUpdateReceiver: BroadcastReceiver? = null
    /**
     * True only when the launch intent carried an alarm id other than -1. It chooses between
     * filling the picker from the stored alarm and using the 6:00 default.
     */
    internal var isEditMode = false
    private var isKeyboardShown = false
    private var isFirstLaunch = false
    internal var alarmItem: AlarmItem? = null
    /**
     * Both widget ids stay at -1 when the intent has no matching extra; they are refreshed again
     * in onNewIntent.
     */
    private var mAppWidgetId = -1
    private var mWidgetId = -1
    private var mDefaultId = -1

    /**
     * Must be assigned before adjustPickerLayout first runs, because that method passes it to
     * KeyboardInsetsListener. Reading an unset lateinit throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mOnKeyBoardAnimationCallback: ActivityCallback

    private var backCallback: BackCallback? = null
    private var backDispatcher: OnBackInvokedDispatcher? = null

    private var mBottomMenu: DividerButtonLayout? = null

    private var mMinuteTextWatcher: TimeTextWatcher? = null


    /**
     * Attaches a keyboard-insets listener to the floating bottom layout and gives the picker
     * container full width and a fixed top margin. It runs once in onCreate and again whenever the
     * update broadcast arrives.
     */
    private fun adjustPickerLayout() {
        ViewCompat.setWindowInsetsAnimationCallback(
            binding.cancelSaveButtonLayout,
            InsetsWithKeyboardAnimationCallback(
                false,
                binding.cancelSaveButtonLayout,
                window,
                mOnKeyBoardAnimationCallback
            )
        )

        val marginLayoutParams = binding.pickerLayout.layoutParams as ViewGroup.MarginLayoutParams
        marginLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        marginLayoutParams.topMargin = resources.getDimensionPixelSize(R.dimen.b5_alarm_time_picker_margin_top)
        // The layout params are assigned back so the view picks up the new width and margin.
        binding.pickerLayout.layoutParams = marginLayoutParams
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ClockLog.info(TAG, "onCreate()")

        ClockLog.info(TAG, "setWindowManager()")
        // Sets up the window before any content is set: the layout goes edge to edge and also
        // covers the display cutout, light navigation-bar icons are used outside night mode, and
        // the navigation bar takes the cover background color.
        window?.apply{
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN

            val insetsController = window.insetsController
            val uiMode = getSystemService(Context.UI_MODE_SERVICE) as UiModeManager
            val isNightMode = uiMode.nightMode == UiModeManager.MODE_NIGHT_YES

            insetsController?.apply {
                if (!isNightMode) {
                    setSystemBarsAppearance(
                        WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS,
                        WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS
                    )
                }
            }
            window.setDecorFitsSystemWindows(false)
            val attributes = window.attributes
            attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS
            window.attributes = attributes
            resources?.let {
                window.navigationBarColor = it.getColor(R.color.window_background_color_b5, null)
            }
        }

        // Together with setShowWhenLocked and setTurnScreenOn, this lets the edit screen wake the
        // display and appear over the lock screen.
        window.addFlags(
            WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON or WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON
        )
        setShowWhenLocked(true)
        setTurnScreenOn(true)
        binding = B5AlarmEditBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val intent = intent
        // An ALARM_ID of -1, or no ALARM_ID at all, means a new alarm: a blank AlarmItem is used.
        // Any other id is looked up in the alarm store.
        val alarmId = intent.getIntExtra("com.samsung.sec.android.clockpackage.alarm.ALARM_ID", -1)
        mAppWidgetId = intent.getIntExtra("appWidgetId", -1)
        mWidgetId = intent.getIntExtra("widgetId", -1)
        AlarmLogger.logValue(alarmId, "alarmId: ", TAG)
        alarmItem = if (alarmId != -1) {
            isEditMode = true
            AlarmMainDbRepoHelper.getAlarm(this, alarmId)
        } else {
            isEditMode = false
            AlarmItem()
        }
        // If the lookup returns null, the activity finishes and onCreate returns before any view,
        // receiver or back callback is set up.
        alarmItem ?: run {
            this.finish()
            return
        }
        repeatButton = binding.alarmTimePickerDetail.customAlarmRepeatBtn
        timePickerLayout = binding.alarmTimePicker
        mAlarmTimeSettingView = binding.alarmTimePickerDetail.alarmTimeGroup

        // The picker must be inflated before setupTimePicker asks the layout for it.
        timePickerLayout!!.inflateTimePicker()

        var mIsDeskTopMode = if (DeviceUtils.isDesktopMode) true else false
        window.setDecorFitsSystemWindows(false)

        findViewById<View>(android.R.id.content).setBackgroundColor(
            resources.getColor(
                R.color.window_background_color_b5,
                null
            )
        )

        repeatButton!!.initialize()

        if(timePickerLayout != null) {
            setupTimePicker(timePickerLayout!!.timePicker)
        }

        if (repeatButton != null) {
            repeatButton!!.setOnAlarmRepeatClickListener(ActivityCallback(this))
        }

        // The bottom menu is taken from the binding only when binding is initialized, which it
        // always is by this point. Its menu item clicks are handled by an ActivityCallback.
        mBottomMenu =
            if (::binding.isInitialized) binding.cancelAndDoneLayout.apply {
                inflateMenu(R.menu.alarm_edit_bottom_menu)
            } else null
        // Assigned before the adjustPickerLayout call below and before the receiver is registered,
        // since both paths read it.
        mOnKeyBoardAnimationCallback = ActivityCallback(this)
        mBottomMenu?.setOnMenuItemClickListener(ActivityCallback(this))

        window.setDecorFitsSystemWindows(false)
        val intentFilter = IntentFilter()
        intentFilter.addAction("com.samsung.sec.android.clockpackage.alarm.ACTION_B5_ALARM_EDIT_ACTIVITY_UPDATE")
        // The null check keeps a single receiver instance. onDestroy unregisters that same
        // instance.
        if (mUpdateReceiver == null) {
            mUpdateReceiver = object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) {
                    val action = intent.action
                    ClockLog.info(TAG, "Received action :$action")
                    if (intent.action
                            .equals("com.samsung.sec.android.clockpackage.alarm.ACTION_B5_ALARM_EDIT_ACTIVITY_UPDATE")
                    ) {
                        adjustPickerLayout()
                    }
                }
            }
        }

        // RECEIVER_EXPORTED lets broadcasts from outside this app reach the receiver. Any matching
        // update action re-runs adjustPickerLayout.
        registerReceiver(mUpdateReceiver, intentFilter, RECEIVER_EXPORTED)

        adjustPickerLayout()
        // Gives the repeat button the same start-margin dimension on both its left and right
        // sides.
        val layoutParams = (binding.alarmTimePickerDetail.customAlarmRepeatBtn.layoutParams as ViewGroup.MarginLayoutParams)
        layoutParams.leftMargin = resources.getDimensionPixelSize(R.dimen.selection_title_start_margin)
        layoutParams.rightMargin = resources.getDimensionPixelSize(R.dimen.selection_title_start_margin)

        // The callback is kept in a field so onDestroy can unregister this same instance from the
        // dispatcher.
        backCallback = BackCallback(this, 20)
        backDispatcher = onBackInvokedDispatcher
        backDispatcher?.registerOnBackInvokedCallback(
            -2,
            backCallback!!
        )

    }

    /**
     * Keeps the picker, applies the 12/24-hour system setting and the cover scroll color, and
     * wires time and edit-mode changes to TimeChangeListener. It then fills the picker, date,
     * repeat days and repeat type from alarmItem, or sets the 6:00 default for a new alarm. It is
     * called from onCreate and again from onNewIntent.
     */
    private fun setupTimePicker(timePicker: SeslTimePicker) {
        mTimePicker = timePicker
        val m24h = DateFormat.is24HourFormat(this)
        mTimePicker!!.setIs24HourView(m24h)
        mTimePicker!!.setCustomTimePickerScrollColor(
            resources.getColor(
                R.color.primary_dark_color_b5,
                null
            )
        )
        mTimePicker!!.setOnTimeChangedListener(TimeChangeListener(this))
        mTimePicker!!.setOnEditTextModeChangedListener(TimeChangeListener(this))

        mHour = mTimePicker!!.hour
        mMinute = mTimePicker!!.minute

        // 0 is the hour field, 1 the minute field
        mHourEditText = mTimePicker!!.getNumberPicker(0).editText
        mMinuteEditText = mTimePicker!!.getNumberPicker(1).editText
        // With NEXT on the hour field and DONE on the minute field, the keyboard action moves from
        // hour to minute and then closes. NO_FULLSCREEN keeps the picker visible while typing.
        mHourEditText?.imeOptions = EditorInfo.IME_ACTION_NEXT or EditorInfo.IME_FLAG_NO_FULLSCREEN
        mMinuteEditText?.imeOptions = EditorInfo.IME_ACTION_DONE or EditorInfo.IME_FLAG_NO_FULLSCREEN

        if (DeviceUtils.shouldDisableMobileCmKey(this)) {
            mHourEditText?.privateImeOptions = "inputType=disableMobileCMKey"
            mMinuteEditText?.privateImeOptions = "inputType=disableMobileCMKey"
        }

        mMinuteTextWatcher?.let { mMinuteEditText?.removeTextChangedListener(it) }
        mMinuteTextWatcher = TimeTextWatcher(this, 3)
        mMinuteEditText?.addTextChangedListener(mMinuteTextWatcher)

        if (isEditMode) {
            // mAlarmTime packs hours and minutes as hour * 100 + minute. For example, 730 gives
            // hour 7 and minute 30.
            mTimePicker!!.setHour(alarmItem!!.mAlarmTime / 100)
            mTimePicker!!.setMinute(alarmItem!!.mAlarmTime % 100)
            ClockLog.info(TAG, "fillEditData")
            if (mAlarmTimeSettingView == null) {
                mAlarmTimeSettingView =
                    binding.alarmTimePickerDetail.alarmTimeGroup
            }
            // Only alarms set for a specific date restore their date, taken from the alert time in
            // milliseconds.
            if (alarmItem!!.isSpecificDate) {
                mAlarmTimeSettingView!!.setDateByAlertTimeMilliseconds(alarmItem!!.mAlarmAlertTime)
            }
            mAlarmTimeSettingView!!.setTime(
                alarmItem!!.mAlarmTime / 100,
                alarmItem!!.mAlarmTime % 100
            )
            // The plain repeat-day path is used unless all three hold: the working-day feature is
            // enabled, the alarm is a working-day alarm, and bedtime is enabled. Weekly alarms
            // restore their alarmRepeat days; other alarms use 0, meaning no days.
            if (!AlarmCommonEditActivity.mIsSupportWorkdayAlarm ||
                alarmItem?.isWorkingDay != true || !Feature.isSupportAlarmOptionMenuForWorkingDay(this, "com.sec.android.providers.chinaholiday")
            ) {
                var checkDay = 0
                if (alarmItem?.isWeeklyAlarm() == true) {
                    checkDay = alarmItem!!.alarmRepeat
                }
                updateRepeatCheckDay(checkDay)
            } else {
                ClockLog.info(TAG, "setCheckDayForWorkingDay()")
                // In working-day mode every one of the seven day toggles is cleared, and the time
                // setting view shows the working-day state.
                if (repeatButton != null) {
                    repeatButton!!.setCheckDay(0)
                    for (i in 0..<7) {
                        repeatButton!!.setDayChecked(i, false)
                    }
                }
                if (mAlarmTimeSettingView != null) {
                    mAlarmTimeSettingView!!.setWorkingDayState()
                }
            }
            // The repeat type is worked out from whatever days the repeat button holds after the
            // branch above. If there is no repeat button, 0 is used.
            val checkday = repeatButton?.checkDay ?: 0
            alarmItem?.mRepeatType = resolveRepeatType(checkday, alarmItem!!.mAlarmTime, alarmItem!!.isWorkingDay)
        } else {
            mTimePicker!!.setHour(6)
            mTimePicker!!.setMinute(0)
            mTimePicker!!.startAnimation(0, null)
        }
    }

    /**
     * Shows a repeat-day value in both views, but only when both the time setting view and the
     * repeat button exist; otherwise nothing changes. Negative input is clamped to 0.
     */
    fun updateRepeatCheckDay(checkDay: Int) {
        if (mAlarmTimeSettingView != null && repeatButton != null) {
            AlarmLogger.logValue(checkDay, "changeNotidaysByRepeatCheckDay() - mRepeatData = ", TAG)
            var checkDay = checkDay
            val checkDayString: String?
            if (checkDay < 0) {
                checkDay = 0
            }
            mAlarmTimeSettingView!!.resetRepeat()
            repeatButton!!.setCheckDay(checkDay)
            // A positive value shows the repeat button's day text. A value of 0 clears a
            // working-day state of 1 back to 0 and refreshes the display.
            if (checkDay > 0) {
                checkDayString = repeatButton!!.alarmRepeatText
                mAlarmTimeSettingView!!.setRepeatText(checkDayString)
            } else if (mAlarmTimeSettingView!!.repeatDateWorkingState == 1) {
                mAlarmTimeSettingView!!.repeatDateWorkingState = 0
                mAlarmTimeSettingView!!.refreshRepeatState()
            }
        }
    }

    /**
     * A working-day alarm always gets the fixed constant below. Otherwise ActivityHelper derives a
     * default from the day mask and the packed time. If the time setting view exists, its
     * date-alarm value replaces that default whenever the value is nonzero.
     */
    internal fun resolveRepeatType(checkDay: Int, time: Int, isWorkingDay: Boolean): Int{
        val repeatType: Int = if (isWorkingDay) {
            ClockLog.info(TAG, "WorkingDay Alarm")
            // repeat type stored for working-day alarms
            286331157
        } else {
            var defaultRepeatType: Int = AlarmEditHelper.getDefaultRepeatType(checkDay, time)
            if (mAlarmTimeSettingView != null) {
                val checkDayForDateAlarm = mAlarmTimeSettingView?.checkDayForDateAlarm ?: -1
                defaultRepeatType = if(checkDayForDateAlarm != 0) checkDayForDateAlarm else defaultRepeatType
            }
            defaultRepeatType
        }
        // The chosen value is logged in hexadecimal.
        AlarmLogger.logEvent("mItem.mRepeatType = 0x", Integer.toHexString(repeatType), TAG)
        return repeatType
    }

    /**
     * After any configuration change, if the IME insets are visible, the soft keyboard is hidden
     * using the focused view's window token.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val decorView = window.decorView
        val windowInsetsCompat = ViewCompat.getRootWindowInsets(decorView)
        // 1 shl 3 is the IME insets type
        val isKeyboardShown = windowInsetsCompat?.isVisible(WindowInsetsCompat.Type.ime()) == true

        if (isKeyboardShown) {
            val view: View? = getCurrentFocus()
            val im = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
            im?.hideSoftInputFromWindow(view?.windowToken, 0)
        }
    }

    /**
     * Reloads the alarm in the same way onCreate does, with -1 meaning a new alarm, and re-runs
     * setupTimePicker so the picker and repeat controls show the new item. The widget ids are then
     * replaced from the new intent.
     */
    override fun onNewIntent(intent: Intent) {
        val alarmId = intent.getIntExtra("com.samsung.sec.android.clockpackage.alarm.ALARM_ID", -1)
        AlarmLogger.logValue(alarmId, "onNewIntent alarmId: ", TAG)
        alarmItem = if (alarmId != -1) {
            isEditMode = true
            AlarmMainDbRepoHelper.getAlarm(this, alarmId)
        } else {
            isEditMode = false
            AlarmItem()
        }
        alarmItem ?: run {
            this.finish()
            super.onNewIntent(intent)
            return
        }

        if (timePickerLayout != null) {
            setupTimePicker(timePickerLayout!!.timePicker)
        }

        mAppWidgetId = intent.getIntExtra("appWidgetId", -1)
        mWidgetId = intent.getIntExtra("widgetId", -1)
        super.onNewIntent(intent)
    }

    /**
     * Releases what onCreate and onStart set up: the fold listener, the update receiver, the back
     * callback and the bottom menu views.
     */
    override fun onDestroy() {
        ClockLog.info(TAG, "onDestroy()")
        if (foldStateManager != null) {
            ClockLog.debug(TAG, " ClockFoldStateManager : releaseListener")
            foldStateManager?.removeListener(this)
            foldStateManager?.stop()
        }
        foldStateManager = null

        if (mUpdateReceiver != null) {
            // unregisterReceiver throws IllegalArgumentException if the receiver is not
            // registered. The exception is logged, and the field is cleared either way.
            try {
                unregisterReceiver(mUpdateReceiver)
            } catch (ex: IllegalArgumentException) {
                ClockLog.error(TAG, "IllegalArgumentException - unregisterReceiver(Receiver)")
                ClockLog.error(TAG, "Exception : $ex")
            } finally {
                mUpdateReceiver = null
            }
        }
        backDispatcher?.unregisterOnBackInvokedCallback(backCallback!!)
        backDispatcher = null
        backCallback = null

        mBottomMenu?.removeAllViews()
        mBottomMenu = null
        super.onDestroy()
    }

    /**
     * onStart and onStop form a pair: the fold listener is registered and started only while the
     * activity is visible, and only if a fold state manager exists.
     */
    override fun onStart() {
        super.onStart()
        ClockLog.info(TAG, "onStart()")
        if (foldStateManager != null) {
            ClockLog.debug(TAG, " ClockFoldStateManager : registerListener")
            foldStateManager?.registerListener(this)
            foldStateManager?.start()
        }
    }

    override fun onStop() {
        super.onStop()
        ClockLog.info(TAG, "onStop()")
        if (foldStateManager != null) {
            ClockLog.debug(TAG, " ClockFoldStateManager : releaseListener")
            foldStateManager?.removeListener(this)
            foldStateManager?.stop()
        }
    }

    /**
     * Does nothing when foldState is true, or when the cover is closed and the sub screen is on.
     * Otherwise, if AlarmCounter is enabled, it logs the edit and finishes the cover screen.
     */
    override fun onFoldStateChanged(foldState: Boolean) {
        if (foldState) return
        if (DeviceUtils.isCoverClosed(this.applicationContext) && DeviceUtils.isSubScreenOn(this.applicationContext)) return

        if (Alarm.isCoverScreenEdit) {
            AlarmLogger.logValue(alarmItem!!.mId, "Device Opened : Finish SubScreen Alert", TAG)
            val repeatCheckDay = if (repeatButton != null) repeatButton!!.checkDay else 0
            // The repeat type is worked out again from the repeat button's current days, so the
            // logged value matches the current controls.
            alarmItem!!.mRepeatType = resolveRepeatType(repeatCheckDay, alarmItem!!.mAlarmTime, alarmItem!!.isWorkingDay)
            // An mId of -1 marks an alarm that is not yet stored, so it is logged as a create. Any
            // other id is logged as an edit. Both log the time as mHour * 100 + mMinute, for
            // example 6:00 as 600.
            if (alarmItem!!.mId != -1) {
                AlarmUtil.startAlarmEditOnMainScreen(
                    this.applicationContext, alarmItem!!.mId,
                    mHour * 100 + mMinute, alarmItem!!.mRepeatType,  "alarm_edit_cover_screen"
                )
            } else {
                AlarmUtil.startAlarmEditOnMainScreen(
                    this.applicationContext, alarmItem!!.mId,
                    mHour * 100 + mMinute, alarmItem!!.mRepeatType,  "alarm_create_cover_screen"
                )
            }
            finish()
        }
    }

    override fun onTableModeChanged(isTableMode: Boolean) {
    }

    /**
     * The cover background color and the repeat-button background drawable are set again on every
     * resume.
     */
    override fun onResume() {
        super.onResume()
        ClockLog.info(TAG, "onResume()")

        binding.alarmTimePickerDetail.alarmTimeGroup.setBackgroundColor(
            resources.getColor(
                R.color.window_background_color_b5,
                null
            )
        )

        if (binding != null && binding.alarmTimePickerDetail.customAlarmRepeatBtn != null) binding.alarmTimePickerDetail.customAlarmRepeatBtn!!.background =
            resources.getDrawable(
                R.drawable.cover_screen_repeat_buttons_bg,
                null
            )
        binding.alarmTimePickerDetail.root.setBackgroundColor(
            resources.getColor(
                R.color.window_background_color_b5,
                null
            )
        )
    }

    companion object {
        /**
         * Tag used by every log call in this class.
         */
        private const val TAG = "B5CoverAlarmEditActivity"
        private const val DEFAULT_VALUE = 0
    }
}
