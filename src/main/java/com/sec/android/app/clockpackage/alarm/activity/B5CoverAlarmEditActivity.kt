/*
 * Edits or creates one alarm on the cover screen. An alarm id in the launching intent loads that
 * alarm from AlarmDatabase; otherwise a blank AlarmItem is built. onCreate sets the window and
 * lock-screen flags and binds the layout, then setupContentView wires the time picker and the
 * repeat buttons, whose listeners keep hour, minute and the repeat check day current. Saving runs
 * onSave, setAlarm2 and saveAlarm in that order: it fills defaults for new alarms, derives the
 * repeat type, writes the row and notifies the scheduler and listeners. Save and cancel finish at
 * once when hasNavigationBar is false; otherwise the keyboard animation callback finishes once its
 * animation ends.
 */
package com.sec.android.app.clockpackage.alarm.activity

import alarmdata.AlarmDatabase
import alarmdata.AlarmSchedulerHelper
import alarmdata.AlarmServiceHelper
import alarmdata.WorkingDayUtil
import alarmutil.AlarmUtil
import android.annotation.SuppressLint
import android.app.UiModeManager
import android.content.Intent
import android.graphics.Point
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.format.DateFormat
import android.util.DisplayMetrics
import android.view.KeyEvent
import android.view.View
import android.view.WindowInsets
import android.view.WindowInsetsController
import android.view.WindowManager
import android.widget.EditText
import androidx.picker.widget.SeslTimePicker
import base.BaseActivity
import com.samsung.android.view.SemWindowManager
import com.sec.android.app.clockpackage.alarm.model.Alarm
import com.sec.android.app.clockpackage.alarm.model.AlarmItem
import com.sec.android.app.clockpackage.alarm.ui.view.AlarmRepeatButton
import com.sec.android.app.clockpackage.alarm.ui.view.AlarmTimePickerLayout
import com.sec.android.app.clockpackage.alarm.ui.view.AlarmTimeSetting
import com.sec.android.app.clockpackage.common.util.Feature
import com.sec.android.app.clockpackage.common.util.AnalyticsLogger
import com.sec.android.app.clockpackage.common.util.AnnouncementUtil
import com.sec.android.app.clockpackage.common.util.AppLog
import databinding.AlarmEditBinding
import defaults.AlarmDefaults
import com.sec.android.app.clockpackage.common.viewmodel.ClockFoldStateManager as FoldStateManager
import insets.WindowInsetsCallback
import keyboard.ImeAnimationListener
import keyboard.KeyboardAnimationCallback
import picker.TimePickerHelper
import com.sec.android.app.clockpackage.R
import sound.RingtoneUtils
import sound.SoundHelper
import java.util.Calendar
import java.util.Locale
import z1.g0_2
import z1.t0_2

/**
 * Picker state lives in hour and minute, which setAlarm2 and the fold handoff read instead of the
 * picker. alarmItem must be set before setupContentView runs, because picker setup reads it.
 */
@SuppressLint("ServiceCast")
class B5CoverAlarmEditActivity :
    BaseActivity(),
    FoldStateManager.FoldStateListener {
    private var binding: AlarmEditBinding? = null
    private var alarmTimePickerLayout: AlarmTimePickerLayout? = null
    private var timePicker: SeslTimePicker? = null
    private var hourSpinnerInput: EditText? = null
    private var minSpinnerInput: EditText? = null
    /**
     * These start at 6:00, the same time setupTimePicker shows for a new alarm. The picker
     * listeners and the minute watcher overwrite them as the user edits.
     */
    private var hour: Int = 6
    private var minute: Int = 0
    private var foldStateManager: FoldStateManager? = null
    private var repeatButton: AlarmRepeatButton? = null
    private var alarmTimeSetting: AlarmTimeSetting? = null
    /**
     * True when the intent carried an alarm id. setupTimePicker then loads the stored time and
     * calls fillEditData instead of showing 6:00.
     */
    private var isEditMode: Boolean = false
    /**
     * isCancelled and isSaved are set by onCancel and onSave. The keyboard animation callback
     * reads them to decide whether to finish.
     */
    private var isCancelled: Boolean = false
    private var isSaved: Boolean = false
    private var alarmItem: AlarmItem? = null
    /**
     * Kept so that a repeated setupTimePicker call, such as from onNewIntent, can remove the
     * previous watcher before adding a new one.
     */
    private var minuteTextWatcher: TextWatcher? = null
    /**
     * Assigned in setupNewActivity. onCreate must call that before it builds ImeAnimationListener,
     * or reading this lateinit property throws.
     */
    private lateinit var mOnKeyBoardAnimationCallback: KeyboardAnimationCallback

    private fun registerFoldListener(foldListener: FoldStateManager.FoldStateListener) {
        // Does nothing unless onCreate has created the manager first.
        if (foldStateManager != null) {
            AppLog.verbose(TAG_ACTIVITY, " ClockFoldStateManager : registerListener")
            foldStateManager?.registerListener(foldListener)
            foldStateManager?.start()
        }
    }

    private fun setTimePickerPadding() {
        val displayMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getRealMetrics(displayMetrics)
        val defaultDisplay = windowManager.defaultDisplay
        val point = Point()
        defaultDisplay.getSize(point)
        // Each side gets half of PADDING_RATIO of the screen width. A width of 720 gives 720 *
        // 0.375 / 2 = 135 pixels on the left and on the right.
        val padding = (point.x.toDouble() * PADDING_RATIO / 2).toInt()
        binding!!.alarmTimePicker.setPadding(padding, 0, padding, 0)
    }

    private fun setWindowInsetsCallback() {
        // Without IME insets animation support, the window keeps its default inset handling.
        if (!Feature.isImeInsetsAnimationSupported()) {
            return
        }

        window.setDecorFitsSystemWindows(false)
        // The listener receives system bars with the display cutout as one type mask and the IME
        // as another. It is installed both as the animation callback and as the apply-insets
        // listener.
        val listener = WindowInsetsCallback(
            WindowInsets.Type.systemBars() or WindowInsets.Type.displayCutout(),
            WindowInsets.Type.ime()
        )
        val view = findViewById<View>(android.R.id.content)
        view.setWindowInsetsAnimationCallback(listener)
        view.setBackgroundColor(resources.getColor(R.color.window_background_color_b5, null))
        view.setOnApplyWindowInsetsListener(listener)
    }

    private fun setWindowManager() {
        AppLog.info(TAG_ACTIVITY, "setWindowManager()")

        window?.let { win ->
            win.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            val insetsController = win.insetsController

            // Light navigation-bar appearance is requested only when the UI mode manager does not
            // report night mode.
            val uiModeManager = getSystemService("uimode") as UiModeManager
            val isDarkMode = uiModeManager.nightMode == UiModeManager.MODE_NIGHT_YES

            if (insetsController != null && !isDarkMode) {
                insetsController.setSystemBarsAppearance(
                    WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS,
                    WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS
                )
            }

            win.setDecorFitsSystemWindows(false)
            val attr = win.attributes
            // Content may extend into the cutout area, in line with the decor no longer fitting
            // system windows.
            attr.layoutInDisplayCutoutMode =
                WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS
            win.attributes = attr
            resources?.let { hostRes ->
                win.navigationBarColor =
                    hostRes.getColor(R.color.window_background_color_b5, null)
            }
        }
    }

    private fun setLockScreenFlags() {
        // FLAG_TURN_SCREEN_ON | FLAG_ALLOW_LOCK_WHILE_SCREEN_ON
        window.addFlags(2097153)
        // Together with the window flags, these calls let the editor show over the lock screen and
        // turn the display on.
        setShowWhenLocked(true)
        setTurnScreenOn(true)
    }

    private fun applyDefaultSettings() {
        // Called only for new alarms, from setAlarm2. The vibration pattern depends on the item's
        // vibration type, so updateVibration runs after all three values are set.
        alarmItem!!.run {
            volume = AlarmDefaults.getVolume(this@B5CoverAlarmEditActivity)
            vibrationPattern = AlarmDefaults.getVibrationPattern(this@B5CoverAlarmEditActivity, getVibrationType())
            vibrationStrength = AlarmDefaults.getVibrationStrength(this@B5CoverAlarmEditActivity)
            updateVibration()
        }
    }

    override fun onSplitModeChanged(enabled: Boolean) {
    }

    override fun dispatchKeyEvent(keyEvent: KeyEvent): Boolean {
        val intKeyCode = keyEvent.keyCode

        // HOME arrives here only because setSystemKeyEventRequested(true) asks the window manager
        // to deliver it. The editor closes without saving.
        if (intKeyCode == KeyEvent.KEYCODE_HOME) {
            finish()
            return true
        }
        return super.dispatchKeyEvent(keyEvent)
    }

    private fun finishTask() {
        finishAndRemoveTask()
    }

    fun cancelDetailChange2() {
        AppLog.info(TAG_ACTIVITY, "cancelDetailChange()")
        // When hasNavigationBar is true, the task is not finished here. The keyboard animation
        // callback finishes the activity when its animation ends, since onCancel has already set
        // isCancelled.
        setResult(RESULT_OK)
        if (!hasNavigationBar(window.decorView)) {
            finishTask()
        }
    }

    fun changeRepeatDays(checkDay: Int) {
        var day = checkDay
        if (alarmTimeSetting == null || repeatButton == null) return

        AppLog.info(TAG_ACTIVITY, "changeNotidaysByRepeatCheckDay() - mRepeatData = $day")

        // Negative input is clamped to 0, so it follows the no-repeat branch below.
        if (day < 0) day = 0

        // Every repeat change turns the date control off first.
        alarmTimeSetting?.setDateEnabled(false)
        repeatButton?.setCheckDay(day)

        // A positive value shows the repeat text. Zero drops a working-day state of 1 back to 0
        // and unchecks every day button.
        if (day > 0) {
            val repeatText = repeatButton?.getAlarmRepeatText()
            alarmTimeSetting?.setRepeatText(repeatText)
        } else {
            if (alarmTimeSetting?.getRepeatDateWorkingState() == 1) {
                alarmTimeSetting?.setRepeatDateWorkingState(0)
                alarmTimeSetting?.updateDateView()
            }
            repeatButton?.setAllRepeatBtn(false)
        }
    }

    fun setTimeSettingEnabled(enabled: Boolean) {
        alarmTimeSetting?.setDateEnabled(enabled)
    }

    private fun saveAlarm(): Int {
        var id: Int
        // A result of -1 means no duplicate. Any other result is adopted only by an item whose id
        // is still -1, so the write becomes an update of the existing row.
        val result = AlarmDatabase.getDuplicateAlarmId(applicationContext, alarmItem)
        AppLog.info(TAG_ACTIVITY, "duplicateID: $result")
        if (result != -1 && alarmItem!!.id == -1) {
            alarmItem!!.id = result
        }

        // -2 means the alarm limit is reached. Nothing is written or broadcast, and 100 is
        // returned instead of 1.
        if (result == -2) {
            AppLog.info(TAG_ACTIVITY, "Maximum Alarm count reached. No more Alarms can be added")
            return 100
        }

        // A new item is inserted and takes the row id returned by the insert. An existing item is
        // updated in place and keeps its id.
        if (alarmItem!!.id == -1) {
            alarmItem!!.prepareInsert()
            id = AlarmDatabase(this).insert(alarmItem).toInt()
        } else {
            AlarmDatabase(this).update(alarmItem)
            id = alarmItem!!.id
        }
        // After the write, the next alert is recomputed, the broadcast and the scheduler receive
        // the id, and list observers are told, in that order.
        AlarmServiceHelper.updateNextAlert(this)
        sendAlarmAddedBroadcast(id)
        AlarmSchedulerHelper.notifyAlarmSaved(this, id)
        AlarmUtil.notifyAlarmListChanged(applicationContext)
        return 1
    }

    private fun fillEditData() {
        AppLog.info(TAG_ACTIVITY, "fillEditData")

        if (alarmTimeSetting == null) {
            alarmTimeSetting = binding?.alarmOptions?.alarmTimeSetting
        }

        // Date-specific alarms restore their chosen date from the stored alert time.
        if (alarmItem!!.isSpecificDate()) {
            alarmTimeSetting?.setDateByAlertTimeMilliseconds(alarmItem!!.alertTime)
        }

        // alarmTime packs the time as hour * 100 + minute, so 730 splits into 7 and 30.
        alarmTimeSetting?.setAlarmTime(alarmItem!!.alarmTime / 100, alarmItem!!.alarmTime % 100)
        val checkDay: Int
        // The working-day branch applies only when the flag, the item and WorkingDayUtil all allow
        // it. Otherwise a non-repeating item passes 0, which unchecks every day button.
        if (AlarmActivityFlags.workingDayEnabled && alarmItem!!.isWorkingDay() && WorkingDayUtil.isWorkingDayAvailable(this)) {
            setCheckDayForWorkingDay()
        } else {
            checkDay = if (alarmItem!!.isRepeat()) {
                alarmItem!!.getCheckDay()
            } else {
                0
            }
            changeRepeatDays(checkDay)
        }
        // The repeat type is recomputed from what the repeat button now shows, so the item matches
        // the restored UI.
        val repeatDay: Int = if (repeatButton != null) repeatButton!!.getCheckDay() else 0
        alarmItem!!.repeatType = getRepeatType(repeatDay, alarmItem!!.alarmTime, alarmItem!!.isWorkingDay())
    }

    fun getRepeatType(checkDay: Int, time: Int, isWorkingDay: Boolean): Int {
        // A working-day alarm ignores checkDay and time and gets the fixed pattern.
        val typeHex: Int = if (isWorkingDay) {
            AppLog.info(TAG_ACTIVITY, "WorkingDay Alarm")
            // Fixed repeat pattern used for working-day alarms
            286331157
        } else {
            // For other alarms, a nonzero date-alarm check day from alarmTimeSetting wins. The
            // AlarmUtil value is used only when that check day is 0 or alarmTimeSetting is null.
            val repeatType = AlarmUtil.calculateRepeatType(checkDay, time, true)
            if (alarmTimeSetting != null) {
                val repeatDateDay = alarmTimeSetting!!.getCheckDayForDateAlarm()
                if (repeatDateDay != 0) repeatDateDay else repeatType
            } else {
                repeatType
            }
        }
        AppLog.info(TAG_ACTIVITY, "mItem.mRepeatType = 0x" + Integer.toHexString(typeHex))
        return typeHex
    }

    fun getRepeatButton(): AlarmRepeatButton? = repeatButton

    /**
     * Used as a click handler that takes the view. It marks the edit as cancelled before
     * cancelDetailChange2, so the keyboard callback can finish the activity later.
     */
    fun onCancel(v: View) {
        AppLog.info(TAG_ACTIVITY, "onCancel")
        isCancelled = true
        AnalyticsLogger.insertEventLog(SCREEN_ID, "5604")
        timePicker!!.setEditTextMode(false)
        cancelDetailChange2()
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppLog.info(TAG_ACTIVITY, "onCreate()")
        // Window and lock-screen settings are applied before the content is inflated.
        setWindowManager()
        setLockScreenFlags()

        binding = AlarmEditBinding.inflate(layoutInflater)
        setContentView(binding!!.root)

        // -1 means create mode, in which a blank AlarmItem takes the place of a database load.
        val alarmId = intent.getIntExtra(EXTRA_ALARM_ID, -1)
        AppLog.info(TAG_ACTIVITY, "alarmId: $alarmId")

        alarmItem =
            if (alarmId != -1) {
                isEditMode = true
                AlarmDatabase.getAlarm(this, alarmId)
            } else {
                isEditMode = false
                AlarmItem()
            }

        // setupContentView reads alarmItem and isEditMode through setupTimePicker, so both must be
        // set above. setupNewActivity must run before the ImeAnimationListener that takes its
        // callback.
        setupContentView()
        setupNewActivity()

        val imeAnimationListener = ImeAnimationListener(
            binding!!.bottomLayout,
            window,
            mOnKeyBoardAnimationCallback
        )
        g0_2.F0(
            binding!!.bottomLayout,
            imeAnimationListener
        )
        window.setDecorFitsSystemWindows(false)

        // The manager is created just before registration, because registerFoldListener ignores a
        // null manager.
        foldStateManager = FoldStateManager()
        registerFoldListener(this)
        // Requests HOME key delivery so that dispatchKeyEvent can handle it. The request is
        // released in onDestroy.
        setSystemKeyEventRequested(true)
    }

    public override fun onDestroy() {
        AppLog.info(TAG_ACTIVITY, "onDestroy()")
        // The fold listener and the HOME key request are both released before super.onDestroy,
        // mirroring onCreate.
        foldStateManager?.let {
            it.unregisterListener()
            foldStateManager = null
        }

        setSystemKeyEventRequested(false)
        super.onDestroy()
    }

    public override fun onFoldStateChanged(state: Boolean) {
        // Only a false state goes on, and only when the cover screen is not in use and
        // Alarm.isCoverScreenEdit is set.
        if (state) return
        if (AnnouncementUtil.isCoverScreenSupported(applicationContext) &&
            AnnouncementUtil.isCoverScreenInUse(applicationContext)
        ) return
        if (!Alarm.isCoverScreenEdit) return

        AppLog.info(
            TAG_ACTIVITY,
            "Device Opened : Finish SubScreen Alert" + alarmItem!!.id
        )

        // The repeat type is derived from the current buttons before the handoff, so the main
        // screen receives the unsaved edits.
        val repeatDay: Int = if (repeatButton != null) repeatButton!!.getCheckDay() else 0
        alarmItem!!.repeatType = getRepeatType(repeatDay, alarmItem!!.alarmTime, alarmItem!!.isWorkingDay())

        // The main screen receives the picked time packed as hour * 100 + minute, so 7:05 becomes
        // 705. It opens as an edit for a stored id or as a create for -1. Nothing is saved here.
        if (alarmItem!!.id != -1) {
            AlarmUtil.startAlarmEditOnMainScreen(
                applicationContext, alarmItem!!.id, hour * 100 + minute,
                alarmItem!!.repeatType, "alarm_edit"
            )
        } else {
            AlarmUtil.startAlarmEditOnMainScreen(
                applicationContext, alarmItem!!.id, hour * 100 + minute,
                alarmItem!!.repeatType, "alarm_create"
            )
        }
        finish()
    }

    public override fun onNewIntent(intent: Intent?) {
        val alarmId = intent?.getIntExtra(EXTRA_ALARM_ID, -1)
        AppLog.info(TAG_ACTIVITY, "onNewIntent alarmId: $alarmId")

        // Reloads the item the same way onCreate does, then reruns picker setup so the new item's
        // time and repeat days replace the old ones.
        alarmItem = if (alarmId != -1) {
            isEditMode = true
            AlarmDatabase.getAlarm(this, alarmId!!)
        } else {
            isEditMode = false
            AlarmItem()
        }

        if (alarmTimePickerLayout != null) {
            val timePicker = alarmTimePickerLayout!!.getTimePicker()
            setupTimePicker(timePicker)
        }
        super.onNewIntent(intent)
    }

    public override fun onPause() {
        super.onPause()
        AppLog.info(TAG_ACTIVITY, "onPause()")
    }

    override fun onResume() {
        super.onResume()
        AppLog.info(TAG_ACTIVITY, "onResume()")

        // The three option views get the cover background colour again on every resume.
        val bg = resources.getColor(R.color.window_background_color_b5, null)
        binding?.alarmOptions?.alarmTimeSetting?.setBackgroundColor(bg)
        binding?.alarmOptions?.alarmRepeatButton?.setBackgroundColor(bg)
        binding?.alarmOptions?.rootLayout?.setBackgroundColor(bg)
    }

    fun onSave(v: View) {
        AppLog.info(TAG_ACTIVITY, "onSave")

        isSaved = true
        // The logged value rotates the check day's 7-digit hex string left by one place: 0x1234567
        // formats as 1234567 and is logged as 2345671.
        if (repeatButton != null) {
            val day = repeatButton!!.getCheckDay()

            val checkData = String.format(Locale.US, "%1\$07X", day)
            var day2 = checkData.substring(1)
            val otherDay = checkData.substring(0, 1)
            day2 = "$day2$otherDay"

            AnalyticsLogger.insertValueLog(SCREEN_ID, "5605", day2, hour)
        }
        // Focus is cleared from the hour field before setAlarm2 reads the time.
        if (hourSpinnerInput != null) {
            if (hourSpinnerInput!!.hasFocus()) {
                hourSpinnerInput!!.clearFocus()
            }
        }
        timePicker!!.setEditTextMode(false)
        // setAlarm2 reads hour and minute rather than the picker, so the listeners must have kept
        // them current.
        setAlarm2()
    }

    override fun onTableModeChanged(isTableMode: Boolean) {
    }

    private fun setupTimePicker(view: View) {
        timePicker = view as SeslTimePicker
        timePicker!!.setIs24HourView(DateFormat.is24HourFormat(this))
        timePicker!!.setCustomTimePickerScrollColor(
            resources.getColor(
                R.color.primary_dark_color_b5,
                null
            )
        )
        // Both listeners copy the picker's values into hour and minute, which setAlarm2 and the
        // fold handoff read later.
        timePicker!!.setOnTimeChangedListener { v, hour, minute ->
            this@B5CoverAlarmEditActivity.hour = hour
            this@B5CoverAlarmEditActivity.minute = minute
        }
        timePicker!!.setOnEditTextModeChangedListener { picker, isEditMode ->
            hour = picker.hour
            minute = picker.minute
            if (isEditMode) {
                AnalyticsLogger.insertEventLog(SCREEN_ID, "1223")
            }
            TimePickerHelper.onEditTextModeChanged()
        }
        hour = timePicker!!.hour
        minute = timePicker!!.minute
        hourSpinnerInput = timePicker!!.a(0)
        minSpinnerInput = timePicker!!.a(1)
        hourSpinnerInput?.imeOptions = 33554437
        minSpinnerInput?.imeOptions = 33554438
        if (AnnouncementUtil.needDisableMobileCmKey(this@B5CoverAlarmEditActivity)) {
            hourSpinnerInput?.privateImeOptions = "inputType=disableMobileCMKey"
            minSpinnerInput?.privateImeOptions = "inputType=disableMobileCMKey"
        }
        // The previous watcher is removed first, so repeated calls from onNewIntent do not stack
        // watchers on the same field.
        minuteTextWatcher?.let { minSpinnerInput?.removeTextChangedListener(it) }
        minuteTextWatcher = object : TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(editable: Editable) {
                AppLog.info(TAG_ACTIVITY, "mMinSpinnerInput afterTextChanged = $editable")
                // An empty field leaves minute unchanged.
                if (!editable.toString().isNotEmpty()) return

                // With two or more digits the whole field is selected, so the next typed digit
                // replaces the entry.
                if (editable.toString().length > 1) {
                    minSpinnerInput?.selectAll()
                }
                // Text that is not a number is logged, and minute keeps its previous value.
                try {
                    minute = editable.toString().toInt()
                } catch (e: NumberFormatException) {
                    AppLog.warn(TAG_ACTIVITY, "NumberFormatException ")
                }
            }
        }
        minSpinnerInput?.addTextChangedListener(minuteTextWatcher)
        // Edit mode shows the stored time and restores the date and repeat days, then returns
        // before the 6:00 default is applied.
        if (isEditMode) {
            timePicker?.setHour(alarmItem!!.alarmTime / 100)
            timePicker?.setMinute(alarmItem!!.alarmTime % 100)
            fillEditData()
            return
        }

        // New alarms start at 6:00, matching the defaults of the hour and minute fields.
        timePicker?.setHour(6)
        timePicker?.setMinute(0)
        timePicker?.g(0, null)
    }

    private fun setupRepeatButton() {
        repeatButton?.setOnAlarmRepeatClickListener(object : AlarmRepeatButton.OnAlarmRepeatClickListener {
            override fun onRepeatClick(checkDay: Int) {
                changeRepeatDays(checkDay)
                // A checkDay of 0 clears both the repeat flag and the working-day flag. A negative
                // value clears only repeat, and a positive value clears only working day.
                if (checkDay <= 0) {
                    alarmItem!!.setRepeat(false)
                }
                if (checkDay >= 0) {
                    alarmItem!!.setWorkingDay(false)
                }
                val buttonStringBuilder = getRepeatButton()!!.getLogDetail(checkDay)
                AnalyticsLogger.insertDetailLog(SCREEN_ID, "1224", buttonStringBuilder)
            }

            override fun onRepeatTouch() {
                // Touching a repeat button disables the date control, as changeRepeatDays also
                // does.
                setTimeSettingEnabled(false)
            }
        })
    }

    private fun setupContentView() {
        // Views are taken from the binding first, because initView, picker setup and the repeat
        // listener all use them.
        binding?.let {
            repeatButton = it.alarmOptions.alarmRepeatButton
            alarmTimePickerLayout = it.alarmTimePicker
            alarmTimeSetting = it.alarmOptions.alarmTimeSetting
        }
        alarmTimePickerLayout?.initView(this)
        setTimePickerPadding()
        setWindowInsetsCallback()
        // The repeat button gets its context before setupTimePicker runs, which in edit mode
        // already sets its check day through fillEditData.
        repeatButton?.setContext(this)

        alarmTimePickerLayout?.timePicker?.let {
            setupTimePicker(it)
        }
        setupRepeatButton()
        binding!!.cancelButton.semSetButtonShapeEnabled(true)

        repeatButton!!.setBackgroundColor(
            resources.getColor(
                R.color.window_background_color_b5,
                null
            )
        )
        binding!!.saveButton.semSetButtonShapeEnabled(true)
    }

    fun setupNewActivity() {
        mOnKeyBoardAnimationCallback = object : KeyboardAnimationCallback {
            override fun onAnimationEnd() {
                // Save and cancel set these flags, so in those cases the activity finishes only
                // after the keyboard animation ends. Other animations finish nothing.
                if (isCancelled || isSaved) {
                    finish()
                }
            }

            override fun onAnimationStart() {
            }

            override fun onAnimationProgress(progress: Float?) {
                if (progress == null) return
                // Negative progress hides the detail layout, and zero or more shows it.
                if (progress < 0.0f) {
                    binding!!.alarmOptions.detailLayout.visibility = View.GONE
                } else if (progress >= 0.0f) {
                    binding!!.alarmOptions.detailLayout.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * The answer decides whether cancelDetailChange2 and setAlarm2 finish at once or leave
     * finishing to the keyboard callback.
     */
    private fun hasNavigationBar(view: View): Boolean {
        val windowInsets = g0_2.C(view)
        return windowInsets!!.o(t0_2.l_2.a())
    }

    private fun setSystemKeyEventRequested(requested: Boolean) {
        val instance = SemWindowManager.getInstance()
        // A failure in the platform call is logged and swallowed, so the activity keeps running
        // without HOME interception.
        try {
            instance.requestSystemKeyEvent(KeyEvent.KEYCODE_HOME, componentName, requested)
        } catch (e: Exception) {
            AppLog.error(TAG_ACTIVITY, e.toString())
        }
    }

    private fun setAlarm2() {
        AppLog.info(TAG_ACTIVITY, "setAlarm()")

        // The calendar is used only for a new alarm, to find the day it first fires.
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = System.currentTimeMillis()

        // Packs the picked time, so 7:30 becomes 730.
        alarmItem!!.alarmTime = hour * 100 + minute

        // Only new items, those with id -1, get a creation time, alert type, default volume and
        // vibration, default sound and a first-day bit. Stored alarms keep their own values.
        if (alarmItem!!.id == -1) {
            alarmItem!!.initCreateTime()

            alarmItem!!.alertTime = alarmItem!!.createTime

            if (Feature.isVibrationAlertDefault(applicationContext)) {
                alarmItem!!.alertType = 2
            } else {
                alarmItem!!.alertType = 0
            }

            applyDefaultSettings()

            alarmItem!!.snoozeCount = 0
            alarmItem!!.active = 1
            alarmItem!!.soundUri = RingtoneUtils.getDefaultAlarmUri(this)
            val helper = SoundHelper(applicationContext)
            AppLog.info(TAG_ACTIVITY, "mItem.mSoundUri :" + alarmItem!!.soundUri)
            alarmItem!!.soundType = helper.getSoundType(alarmItem!!.soundUri)
            calendar[Calendar.HOUR_OF_DAY] = hour
            calendar[Calendar.MINUTE] = minute
            calendar[Calendar.SECOND] = 0
            calendar[Calendar.MILLISECOND] = 0
            // The calendar is set to today at the picked time. If that is earlier than the
            // creation time, the next day is used: an alarm for 07:00 created at 08:00 gets
            // tomorrow.
            if (calendar.timeInMillis < alarmItem!!.createTime) {
                calendar.add(Calendar.DAY_OF_WEEK, 1)
            }
            setRepeatDayOfWeek(alarmItem, calendar[Calendar.DAY_OF_WEEK])
        }

        // For both new and stored items, the repeat type is then taken from the repeat button, and
        // the alert time is calculated after it.
        val repeatDay: Int = if (repeatButton != null) repeatButton!!.getCheckDay() else 0
        alarmItem!!.repeatType = getRepeatType(repeatDay, alarmItem!!.alarmTime, alarmItem!!.isWorkingDay())
        alarmItem!!.calculateAlertTime()

        alarmItem!!.updateSettings(applicationContext)
        alarmItem!!.refreshSound(
            applicationContext,
            true
        )

        saveAlarm()
        // When hasNavigationBar is true, finishing is left to the keyboard callback, which sees
        // the isSaved flag set by onSave.
        if (!hasNavigationBar(window.decorView)) {
            finish()
        }
    }

    private fun sendAlarmAddedBroadcast(id: Int) {
        // setPackage limits delivery to receivers in that package. The extra carries the inserted
        // or updated id.
        val intent = Intent().apply {
            setPackage("com.sec.android.app.clockpackage")
            action = ACTION_B5_ALARM_ADDED
            putExtra(EXTRA_ALARM_ID, id)
        }
        AppLog.debug(TAG_ACTIVITY, "Added Alarm id: $id")
        applicationContext.sendBroadcast(intent)
    }

    fun setRepeatDayOfWeek(alarm: AlarmItem?, dayOfWeek: Int) {
        // Each weekday owns a 4-bit slot of the repeat type; set the slot's lowest bit
        alarm!!.repeatType = alarm.repeatType or ((1 shl (7 - dayOfWeek + 1) * 4) and 0xf.inv())
        alarm.applyRepeatType()
    }

    companion object {
        private const val TAG_ACTIVITY = "B5CoverAlarmEditActivity"
        private const val SCREEN_ID = "155"
        /**
         * Fraction of the screen width used as the total side padding of the time picker, split
         * evenly between the two sides.
         */
        private const val PADDING_RATIO = 0.375
        /**
         * Intent extra for the alarm id. When it is absent or -1, the activity opens in create
         * mode.
         */
        private const val EXTRA_ALARM_ID = "com.samsung.sec.android.clockpackage.alarm.ALARM_ID"
        private const val ACTION_B5_ALARM_ADDED = "com.samsung.sec.android.clockpackage.alarm.B5_ALARM_ADDED"
    }

    private fun setCheckDayForWorkingDay() {
        AppLog.info(TAG_ACTIVITY, "setCheckDayForWorkingDay()")
        if (repeatButton != null) {
            repeatButton?.setCheckDay(0)
            // Clears the check day and all seven day buttons, indexes 0 to 6, before showing the
            // working-day view.
            for (i in 0..6) {
                repeatButton?.setDayChecked(i, false)
            }
        }
        alarmTimeSetting?.setWorkingDayView()
    }
}
