/*
 * Shows a dialog for picking a bedtime and a wake-up time with one time picker, and hands both
 * back to the host context when Done is pressed. The Start and End tabs choose which of the two
 * times the picker shows. The other time waits in its hour and minute fields until the tabs are
 * switched. Each time the picker changes, the shown time is copied into its fields and the pair is
 * checked, which can disable Done. The constructor builds the views and the change listeners,
 * onCreate attaches the tab and focus handlers, and the same fields are written to and read from
 * the saved-state bundle.
 */
package com.sec.android.app.clockpackage.alarm.ui.fragment

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.picker.widget.SeslTimePicker

import com.sec.android.app.clockpackage.alarm.R
import com.sec.android.app.clockpackage.alarm.databinding.StartEndTimePickerLayoutBinding
import com.sec.android.app.clockpackage.alarm.model.AlarmLogger
import com.sec.android.app.clockpackage.common.util.ClockUtils
import com.sec.android.app.clockpackage.common.util.ClockUtilsBase
import com.sec.android.app.clockpackage.common.util.StateUtils
import com.sec.android.app.clockpackage.common.util.StateUtilsBase
import com.samsung.android.sem.semSetButtonShapeEnabled
import com.sec.android.app.clockpackage.alarmbackground.utils.ResourceUtils

/**
 * The Start tab stands for bedtime and the End tab for wake-up. The class listens to its own
 * Cancel and Done buttons through onClick.
 */
class StartEndTimePickerDialog : AlertDialog, View.OnClickListener {

    private lateinit var mHeaderText: TextView
    private lateinit var mStartButton: TextView
    private lateinit var mEndButton: TextView
    private lateinit var mCancelButton: Button
    private lateinit var mDoneButton: Button
    private lateinit var mTimePicker: SeslTimePicker
    /**
     * Taken from the context in the constructor and set to null once Cancel or Done has been
     * handled, so the result is delivered at most once.
     */
    private var mTimeSetListener: OnTimeSetListener? = null
    private val mContext: Context
    private val mIs24HourView: Boolean
    private var mImm: InputMethodManager? = null
    /**
     * Set on Cancel and Done in onCreate. When either button gains focus while the picker is in
     * edit-text mode, the picker leaves that mode.
     */
    private val mBtnFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
        if (mTimePicker.isEditTextMode && hasFocus) {
            mTimePicker.isEditTextMode = false
        }
    }
    /**
     * True from onCreate until the picker's opening animation reports completion; Done presses are
     * ignored while it is set.
     */
    private var mIsStartAnimation = false
    /**
     * These four fields hold both times. The time the picker shows is kept in step by the change
     * listeners, and the other keeps its last value until its tab is selected again.
     */
    private var mWakeUpHour = 0
    private var mWakeUpMinute = 0
    private var mBedTimeHour = 0
    private var mBedTimeMinute = 0
    /**
     * Either START_TIME (picker shows bedtime) or END_TIME (picker shows wake-up); any other value
     * is treated like END_TIME by the branches below.
     */
    private var mTimeToShow = 0
    private lateinit var mBinding: StartEndTimePickerLayoutBinding

    /**
     * Keeps the last toast so the next warning can cancel it instead of queuing behind it.
     */
    private var mToast: Toast? = null

    companion object {
        private const val TAG = "StartEndTimePickerDialog"
        private const val START_TIME = 0
        private const val END_TIME = 1
        private const val DONE_BUTTON_ALPHA = "done_button_alpha"
        private const val DONE_BUTTON_IS_CLICKABLE = "done_button_is_clickable"

        /**
         * A theme id of 0 means "none given" and is replaced by the app's dialog theme; any other
         * id is used as is.
         */
        fun resolveDialogTheme(resId: Int): Int {
            return if (resId == 0) {
                R.style.MyCustomThemeForAlertDialog
            } else resId
        }
    }

    /**
     * Delegates with theme 0 and then turns off the picker's 5-minute interval. This runs after
     * the delegated constructor, so mTimePicker already exists.
     */
    constructor(
        mContext: Context,
        wakeUpHour: Int,
        wakeUpMinute: Int,
        bedTimeHour: Int,
        bedTimeMinute: Int,
        is24HourView: Boolean,
        timeToShow: Int
    ) : this(
        mContext, 0, wakeUpHour, wakeUpMinute,
        bedTimeHour, bedTimeMinute, is24HourView, timeToShow
    ) {
        mTimePicker.set5MinuteInterval(false)
    }

    /**
     * The context must implement OnTimeSetListener, or the cast below throws ClassCastException.
     * initPickerDialog must run before initStartEndTimePickerListener because it assigns
     * mTimePicker.
     */
    constructor(
        mContext: Context,
        themeResId: Int,
        mWakeUpHour: Int,
        mWakeUpMinute: Int,
        mBedTimeHour: Int,
        mBedTimeMinute: Int,
        mIs24HourView: Boolean,
        mTimeToShow: Int
    ) : super(mContext, resolveDialogTheme(themeResId)) {
        this.mContext = mContext
        this.mWakeUpHour = mWakeUpHour
        this.mWakeUpMinute = mWakeUpMinute
        this.mBedTimeHour = mBedTimeHour
        this.mBedTimeMinute = mBedTimeMinute
        this.mIs24HourView = mIs24HourView
        this.mTimeToShow = mTimeToShow
        mTimeSetListener = mContext as OnTimeSetListener
        initPickerDialog()
        initStartEndTimePickerListener()
        window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
    }

    /**
     * Inflates and binds the views, styles the buttons and loads the initially shown time into the
     * picker. Listeners are not yet attached when hour and minute are set here, so the starting
     * values are not checked and raise no toast.
     */
    private fun initPickerDialog() {
        mBinding = StartEndTimePickerLayoutBinding.inflate(LayoutInflater.from(mContext))
        setView(mBinding.root)
        mTimePicker = mBinding.startEndTimepicker
        setTimePickerVerticalMargin()
        mTimePicker.setIs24HourView(mIs24HourView)
        mImm = mContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        mHeaderText = mBinding.headerText
        mStartButton = mBinding.startButton
        mEndButton = mBinding.endButton
        mCancelButton = mBinding.cancelButton
        mDoneButton = mBinding.doneButton
        mCancelButton.setOnClickListener(this)
        mCancelButton.semSetButtonShapeEnabled(true)
        mDoneButton.setOnClickListener(this)
        mDoneButton.semSetButtonShapeEnabled(true)
        val textViews =
            arrayOf<TextView?>(mCancelButton, mDoneButton, mHeaderText)
        ClockUtilsBase.setLargeTextSize(context, textViews, 1.4f)
        val buttonSize = context.resources
            .getDimensionPixelSize(R.dimen.start_end_button_text_size).toFloat()
        ClockUtils.setDefaultTextSize(context, mStartButton, buttonSize)
        ClockUtils.setDefaultTextSize(context, mEndButton, buttonSize)
        // With a custom theme, the header and both action buttons take its accent color.
        if (StateUtils.isCustomTheme(context)) {
            val customAccentColor = context.getColor(R.color.primary_dark_color)
            mHeaderText.setTextColor(customAccentColor)
            mCancelButton.setTextColor(customAccentColor)
            mDoneButton.setTextColor(customAccentColor)
        }
        // Highlights the tab for the chosen side and loads that side's time into the picker.
        if (mTimeToShow == START_TIME) {
            mStartButton.background = ResourceUtils.getDrawable(
                R.drawable.start_end_button_select_background,
                context
            )
            mEndButton.background = ResourceUtils.getDrawable(
                R.drawable.start_end_button_unselect_background,
                context
            )

            setSelectedStyle(true)
            mTimePicker.hour = mBedTimeHour
            mTimePicker.minute = mBedTimeMinute
        } else {
            mEndButton.background = ResourceUtils.getDrawable(
                R.drawable.start_end_button_select_background,
                context
            )
            mStartButton.background = ResourceUtils.getDrawable(
                R.drawable.start_end_button_unselect_background,
                context
            )

            setSelectedStyle(false)
            mTimePicker.hour = mWakeUpHour
            mTimePicker.minute = mWakeUpMinute
        }
    }

    /**
     * Both listeners copy the picker's time into the fields of the side being shown and then
     * re-check Done. Edit-text mode changes are handled too, so switching between spinner and
     * typed input also syncs and validates.
     */
    private fun initStartEndTimePickerListener() {
        mTimePicker.setOnTimeChangedListener(SeslTimePicker.OnTimeChangedListener { picker, hourOfDay, minute ->
            AlarmLogger.logIdWithValue(
                hourOfDay, "onTimeChanged() : ", minute, ":",
                TAG
            )
            if (mTimeToShow == END_TIME) {
                mWakeUpHour = hourOfDay
                mWakeUpMinute = minute
            } else {
                mBedTimeHour = hourOfDay
                mBedTimeMinute = minute
            }
            updateDoneButton()
        })
        mTimePicker.setOnEditTextModeChangedListener(SeslTimePicker.OnEditTextModeChangedListener { picker, inputMode ->
            AlarmLogger.logIdWithValue(
                picker.hour, "onEditTextModeChanged() : ", picker.minute,
                ":", TAG
            )
            if (mTimeToShow == END_TIME) {
                mWakeUpHour = picker.hour
                mWakeUpMinute = picker.minute
            } else {
                mBedTimeHour = picker.hour
                mBedTimeMinute = picker.minute
            }
            updateDoneButton()
        })
    }

    /**
     * Clears only the result callback; the picker listeners stay attached.
     */
    private fun removeListeners() {
        mTimeSetListener = null
    }

    /**
     * Detaches both picker listeners so picker values set by code don't reach the handlers.
     */
    private fun removeStartEndTimePickerListener() {
        mTimePicker.setOnTimeChangedListener(null)
        mTimePicker.setOnEditTextModeChangedListener(null)
    }

    /**
     * Set up in onCreate. A tap on the tab that is already selected does nothing. Otherwise the
     * highlight moves, TalkBack announces the new selection, the picker swaps to the other time
     * and leaves edit-text mode.
     */
    private fun setClickListeners() {
        mStartButton.setOnClickListener { view ->
            if (mTimeToShow != START_TIME) {
                mStartButton.background = ResourceUtils.getDrawable(
                    R.drawable.start_end_button_select_background,
                    context
                )
                mEndButton.background = ResourceUtils.getDrawable(
                    R.drawable.start_end_button_unselect_background,
                    context
                )
                setSelectedStyle(true)
                view.announceForAccessibility(
                    context.getString(R.string.selected) + ", " +
                            context.getString(R.string.bedtime_start_end_picker) + ", " +
                            context.getString(R.string.tab)
                )
                setStartTime()
                mTimePicker.isEditTextMode = false
            }
        }
        mEndButton.setOnClickListener { view ->
            if (mTimeToShow != END_TIME) {
                mEndButton.background = ResourceUtils.getDrawable(
                    R.drawable.start_end_button_select_background,
                    context
                )
                mStartButton.background = ResourceUtils.getDrawable(
                    R.drawable.start_end_button_unselect_background,
                    context
                )
                setSelectedStyle(false)
                view.announceForAccessibility(
                    context.getString(R.string.selected) + ", " +
                            context.getString(R.string.wakeup_start_end_picker_title) + ", " +
                            context.getString(R.string.tab)
                )
                setEndTime()
                mTimePicker.isEditTextMode = false
            }
        }
    }

    /**
     * Returns the edit field of the picker's inner number picker at the given index, for callers
     * outside the dialog.
     */
    fun getPickerTextView(pickerSpinner: Int): EditText {
        return mTimePicker.getNumberPicker(pickerSpinner).editText
    }

    /**
     * true selects the Start (bedtime) tab and false selects the End (wake-up) tab. Each tab gets
     * a content description and a text appearance that match its state.
     */
    private fun setSelectedStyle(isStart: Boolean) {
        setStartButtonContentDescription(isStart)
        setEndButtonContentDescription(!isStart)
        if (isStart) {
            mStartButton.setTextAppearance(R.style.BedTimeWakeUpTimeButtonSelected)
            mEndButton.setTextAppearance(R.style.BedTimeWakeUpTimeButtonUnSelected)
        } else {
            mEndButton.setTextAppearance(R.style.BedTimeWakeUpTimeButtonSelected)
            mStartButton.setTextAppearance(R.style.BedTimeWakeUpTimeButtonUnSelected)
        }
    }

    /**
     * Builds a spoken label of the form "<selected or not selected>, <bedtime label>, <tab>".
     */
    private fun setStartButtonContentDescription(selected: Boolean) {
        val sb = StringBuilder()
        if (selected) {
            sb.append(context.getString(R.string.selected))
        } else {
            sb.append(context.getString(R.string.not_selected))
        }
        sb.append(", ")
            .append(context.getString(R.string.bedtime_start_end_picker))
            .append(", ").append(context.getString(R.string.tab))
        mStartButton.contentDescription = sb
    }

    /**
     * Same as the Start label, but with the wake-up label.
     */
    private fun setEndButtonContentDescription(selected: Boolean) {
        val sb = StringBuilder()
        if (selected) {
            sb.append(context.getString(R.string.selected))
        } else {
            sb.append(context.getString(R.string.not_selected))
        }
        sb.append(", ")
            .append(context.getString(R.string.wakeup_start_end_picker_title))
            .append(", ").append(context.getString(R.string.tab))
        mEndButton.contentDescription = sb
    }

    /**
     * Listeners are detached while the picker is reloaded. Otherwise setting the hour and then the
     * minute would pass a half-changed time (new hour, old minute) through updateDoneButton and
     * could raise false toasts. The picker still shows the wake-up time here, so it is saved into
     * the wake-up fields before the bedtime is loaded.
     */
    private fun setStartTime() {
        removeStartEndTimePickerListener()
        mTimeToShow = START_TIME
        mWakeUpHour = mTimePicker.hour
        mWakeUpMinute = mTimePicker.minute
        mTimePicker.hour = mBedTimeHour
        mTimePicker.minute = mBedTimeMinute
        initStartEndTimePickerListener()
    }

    /**
     * Mirror of setStartTime. The picker's current bedtime is saved, then the wake-up time is
     * loaded with the listeners detached.
     */
    private fun setEndTime() {
        removeStartEndTimePickerListener()
        mTimeToShow = END_TIME
        mBedTimeHour = mTimePicker.hour
        mBedTimeMinute = mTimePicker.minute
        mTimePicker.hour = mWakeUpHour
        mTimePicker.minute = mWakeUpMinute
        initStartEndTimePickerListener()
    }

    /**
     * Warns that the sleep period is under ten minutes, cancelling any warning still on screen.
     */
    private fun showSleepTimeLongerToast() {
        if (mToast != null) {
            mToast!!.cancel()
        }
        mToast = Toast.makeText(
            context,
            context.getString(R.string.sleep_time_must_be_longer_than_ten_minutes),
            Toast.LENGTH_SHORT
        )
        mToast!!.show()
    }

    /**
     * Warns that bedtime and wake-up are equal, cancelling any warning still on screen.
     */
    private fun showStartEndTimeSameToast() {
        if (mToast != null) {
            mToast!!.cancel()
        }
        mToast = Toast.makeText(
            context,
            context.getString(R.string.end_time_start_time_cannot_same),
            Toast.LENGTH_SHORT
        )
        mToast!!.show()
    }

    /**
     * Converts both times to minutes since midnight and works out the sleep length, wrapping past
     * midnight. Done is dimmed and made unclickable, with a warning, when the times are equal or
     * less than 10 minutes apart.
     */
    private fun updateDoneButton() {
        val totalMinutes = 24 * 60
        val bedTimeMinutes = mBedTimeHour * 60 + mBedTimeMinute
        val wakeUpTimeMinutes = mWakeUpHour * 60 + mWakeUpMinute
        if (bedTimeMinutes == wakeUpTimeMinutes) {
            showStartEndTimeSameToast()
            mDoneButton.alpha = 0.4f
            mDoneButton.isClickable = false
        } else if ((totalMinutes - bedTimeMinutes + wakeUpTimeMinutes) % totalMinutes < 10) {
            showSleepTimeLongerToast()
            mDoneButton.alpha = 0.4f
            mDoneButton.isClickable = false
        } else {
            mDoneButton.alpha = 1f
            mDoneButton.isClickable = true
        }
    }

    /**
     * Implemented by the context given to the constructor. It receives the final bedtime and
     * wake-up hours and minutes.
     */
    interface OnTimeSetListener {
        fun onTimeSet(bedTimeHour: Int, bedTimeMinute: Int, wakeUpTimeHour: Int, wakeUpTimeMinute: Int)
    }

    /**
     * Hides the soft keyboard before closing. removeListeners runs after either button. The early
     * return for Done during the opening animation skips it, so the callback is still there for a
     * later press.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.cancel_button -> {
                if (mImm != null) {
                    mImm!!.hideSoftInputFromWindow(window!!.decorView.windowToken, 0)
                }
                cancel()
            }
            R.id.done_button -> {
                if (mIsStartAnimation) {
                    return
                }
                if (mTimeSetListener != null) {
                    mTimePicker.clearFocus()
                    // The picker holds the live value of the side being shown, and the fields hold
                    // the other side.
                    if (mTimeToShow == START_TIME) {
                        mTimeSetListener!!.onTimeSet(
                            mTimePicker.hour,
                            mTimePicker.minute,
                            mWakeUpHour,
                            mWakeUpMinute
                        )
                    } else {
                        mTimeSetListener!!.onTimeSet(
                            mBedTimeHour,
                            mBedTimeMinute,
                            mTimePicker.hour,
                            mTimePicker.minute
                        )
                    }
                }
                if (mImm != null) {
                    mImm!!.hideSoftInputFromWindow(window!!.decorView.windowToken, 0)
                }
                dismiss()
            }
        }
        removeListeners()
    }

    /**
     * The tab click handlers are attached here, not in the constructor, so tab taps before
     * onCreate do nothing.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mCancelButton.onFocusChangeListener = mBtnFocusChangeListener
        mDoneButton.onFocusChangeListener = mBtnFocusChangeListener
        // Blocks Done until the animation callback clears the flag; without animation support the
        // flag is cleared at once.
        mIsStartAnimation = true
        if (StateUtilsBase.isAnimationSupported(context)) {
            mTimePicker.startAnimation(283) {
                mIsStartAnimation = false
            }
        } else {
            mIsStartAnimation = false
        }
        setClickListeners()
    }

    /**
     * Picker listeners are detached while the superclass restores view state, so the restored
     * picker values don't write into the fields or raise toasts. The fields are then overwritten
     * from the bundle.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        removeStartEndTimePickerListener()
        super.onRestoreInstanceState(savedInstanceState)
        initStartEndTimePickerListener()
        mWakeUpHour = savedInstanceState.getInt("wakeUpTimeHour")
        mWakeUpMinute = savedInstanceState.getInt("wakeUpTimeMinute")
        mBedTimeHour = savedInstanceState.getInt("bedTimeHour")
        mBedTimeMinute = savedInstanceState.getInt("bedTimeMinute")
        mTimeToShow = savedInstanceState.getInt("time_to_show")
        // The Done button's saved alpha and clickable state are reapplied as they were, not
        // re-validated, so restoring shows no toast. The keys match those written in
        // onSaveInstanceState.
        mDoneButton.alpha = savedInstanceState.getFloat(DONE_BUTTON_ALPHA)
        mDoneButton.isClickable = savedInstanceState.getBoolean(DONE_BUTTON_IS_CLICKABLE)
        // Restores the tab highlight and labels for the restored side; the picker's own time comes
        // from the superclass restore.
        if (mTimeToShow == START_TIME) {
            mStartButton.background = ResourceUtils.getDrawable(
                R.drawable.start_end_button_select_background,
                context
            )
            mEndButton.background = ResourceUtils.getDrawable(
                R.drawable.start_end_button_unselect_background,
                context
            )
            setSelectedStyle(true)
        } else {
            mEndButton.background = ResourceUtils.getDrawable(
                R.drawable.start_end_button_select_background,
                context
            )
            mStartButton.background = ResourceUtils.getDrawable(
                R.drawable.start_end_button_unselect_background,
                context
            )
            setSelectedStyle(false)
        }
    }

    /**
     * Stores both times, the side being shown and the Done button state under the keys that
     * onRestoreInstanceState reads back.
     */
    override fun onSaveInstanceState(): Bundle {
        val state = super.onSaveInstanceState()
        state.putInt("wakeUpTimeHour", mWakeUpHour)
        state.putInt("wakeUpTimeMinute", mWakeUpMinute)
        state.putInt("bedTimeHour", mBedTimeHour)
        state.putInt("bedTimeMinute", mBedTimeMinute)
        state.putInt("time_to_show", mTimeToShow)
        state.putFloat(DONE_BUTTON_ALPHA, mDoneButton.alpha)
        state.putBoolean(DONE_BUTTON_IS_CLICKABLE, mDoneButton.isClickable)
        return state
    }

    /**
     * Called from initPickerDialog once mTimePicker is bound. The picker's layout params must be
     * FrameLayout.LayoutParams, or the cast fails.
     */
    fun setTimePickerVerticalMargin() {
        val timePickerVerticalPadding =
            if (context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                context.resources
                    .getDimensionPixelSize(R.dimen.bedtime_time_picker_vertical_margin_landscape)
            } else {
                context.resources
                    .getDimensionPixelSize(R.dimen.bedtime_time_picker_vertical_margin)
            }
        // The left and right margins are kept, and the top and bottom margins both get the
        // orientation-specific value.
        val layoutParams = mTimePicker.layoutParams as FrameLayout.LayoutParams
        layoutParams.setMargins(
            layoutParams.leftMargin,
            timePickerVerticalPadding,
            layoutParams.rightMargin,
            timePickerVerticalPadding
        )
        mTimePicker.layoutParams = layoutParams
    }
}
