/*
 * A composite view that lets the user pick a duration with three TimerNumberPicker spinners: hours
 * (0–99), minutes (0–59) and seconds (0–59). Construction inflates the layout and configures each
 * spinner and its edit field, then attaches text watchers. Each spinner's value-changed callback
 * stores its value into hour, minute or second and notifies the listener registered through
 * initListener. Edit mode is kept the same across all three: a mode change on any spinner, the
 * keyboard's Done action, or onBackPressed switches every spinner together.
 */
package com.sec.android.app.clockpackage.bixbyroutine.viewmodel

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.NumberPicker
import android.widget.TextView

import androidx.picker.widget.SeslNumberPicker

import com.sec.android.app.clockpackage.bixbyroutine.R
import com.sec.android.app.clockpackage.bixbyroutine.callback.BixbyRoutineTimerPickerViewListener
import com.sec.android.app.clockpackage.timer.customviews.TimerNumberPicker

open class RoutineTimerPickerViewModel @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0) :
    LinearLayout(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * Holds the last chosen hour value; it is written by setTime and by the hour spinner's
     * value-changed callback. minute and second below follow the same pattern.
     */
    var hour: Int = 0
        set(hour) {
            field = hour
        }

    var minute = 0
        set(min) {
            field = min
        }

    var second: Int = 0
        set(sec) {
            field = sec
        }

    /**
     * Mirrors the last mode passed to setEditMode.
     */
    @JvmField
    var mIsEditMode: Boolean = false
    @JvmField
    var mContext: Context? = context
    @JvmField
    var mHourSpinner: TimerNumberPicker? = null
    @JvmField
    var mMinuteSpinner: TimerNumberPicker? = null
    @JvmField
    var mSecondSpinner: TimerNumberPicker? = null

    private var mHourSpinnerInput: EditText? = null
    private var mMinuteSpinnerInput: EditText? = null
    private var mSecondSpinnerInput: EditText? = null

    private var mHourTextWatcher: BixbyRoutineTimerPickerViewModelTextWatcher? = null
    private var mMinuteTextWatcher: BixbyRoutineTimerPickerViewModelTextWatcher? = null
    private var mSecondTextWatcher: BixbyRoutineTimerPickerViewModelTextWatcher? = null

    /**
     * setTextWatcher fills slots 0, 1 and 2 with the hour, minute and second edit fields, and the
     * watcher indexes it creates match these slots.
     */
    @JvmField
    var mPickerTexts = arrayOfNulls<EditText>(4)
    @JvmField
    var mBixbyRoutineTimerPickerListener: BixbyRoutineTimerPickerViewListener? = null

    /**
     * Shared by all three spinners, so when one enters or leaves text-entry mode the other two
     * follow.
     */
    private val mModeChangeListener: SeslNumberPicker.OnEditTextModeChangedListener = SeslNumberPicker.OnEditTextModeChangedListener { picker: SeslNumberPicker?, isEditMode: Boolean ->
        Log.d(TAG, "onEditTextModeChanged : " + isEditMode)
        setEditMode(isEditMode)
    }

    /**
     * Attached to every spinner; it only logs focus changes.
     */
    private val mFocusChangeListener: View.OnFocusChangeListener = View.OnFocusChangeListener { view: View?, isFocused: Boolean -> Log.d(TAG, "onFocusChange " + isFocused) }

    // "Next" moves focus to the following field, "Done" leaves edit mode
    private val mEditorActionListener: TextView.OnEditorActionListener? = TextView.OnEditorActionListener { editText: TextView, actionId: Int, event: KeyEvent? ->
        Log.d(TAG, "onEditorAction: ")
        // NEXT moves focus from hour to minute and from minute to second, and returns true so the
        // action is consumed. DONE leaves edit mode and returns false, so the default handling for
        // the action still runs.
        when (actionId) {
            EditorInfo.IME_ACTION_NEXT -> {
                when (editText) {
                    mHourSpinnerInput -> mMinuteSpinnerInput?.requestFocus()
                    mMinuteSpinnerInput -> mSecondSpinnerInput?.requestFocus()
                }
                true
            }
            EditorInfo.IME_ACTION_DONE -> {
                setEditMode(false)
                false
            }
            else -> false
        }
    }

    /**
     * setTimePickerView must run first, because setTextWatcher reads the spinner fields it
     * assigns.
     */
    init {
        setTimePickerView()
        setTextWatcher()
    }
    /**
     * Stores the values, then pushes them into the spinners. For example, setTime(1, 30, 0) shows
     * 01:30:00 and makes isDoneBtnEnable true.
     */
    fun setTime(hour: Int, minute: Int, second: Int) {
        this.hour = hour
        this.minute = minute
        this.second = second

        mHourSpinner?.value = hour
        mMinuteSpinner?.value = this.minute
        mSecondSpinner?.value = this.second
    }

    /**
     * Registers the receiver of onChangedInputValues, which is called after every spinner value
     * change.
     */
    fun initListener(bixbyRoutineTimerPickerListener: BixbyRoutineTimerPickerViewListener?) {
        mBixbyRoutineTimerPickerListener = bixbyRoutineTimerPickerListener
    }

    /**
     * False only when all three values are zero. For example, 0/0/5 gives true and 0/0/0 gives
     * false.
     */
    val isDoneBtnEnable: Boolean
        get() = hour != 0 || minute != 0 || second != 0

    fun onBackPressed() {
        setEditMode(false)
    }

    /**
     * Applies one mode to every spinner so they never disagree, even when only one of them
     * triggered the change.
     */
    private fun setEditMode(editMode: Boolean) {
        this.mIsEditMode = editMode
        mHourSpinner?.setEditTextMode(editMode)
        mMinuteSpinner?.setEditTextMode(editMode)
        mSecondSpinner?.setEditTextMode(editMode)
    }

    private fun setTextWatcher() {
        // If any spinner is missing from the inflated layout, no watchers are attached to any
        // field.
        if (mHourSpinner == null || mMinuteSpinner == null || mSecondSpinner == null) {
            return
        }
        mPickerTexts[0] = mHourSpinner?.editText
        mPickerTexts[1] = mMinuteSpinner?.editText
        mPickerTexts[2] = mSecondSpinner?.editText

        // The index passed to each watcher tells it which field it is watching: 0 for hour, 1 for
        // minute, 2 for second.
        mHourTextWatcher = BixbyRoutineTimerPickerViewModelTextWatcher(0, this)
        mMinuteTextWatcher = BixbyRoutineTimerPickerViewModelTextWatcher(1, this)
        mSecondTextWatcher = BixbyRoutineTimerPickerViewModelTextWatcher(2, this)

        mPickerTexts[0]?.addTextChangedListener(mHourTextWatcher)
        mPickerTexts[1]?.addTextChangedListener(mMinuteTextWatcher)
        mPickerTexts[2]?.addTextChangedListener(mSecondTextWatcher)
    }

    private fun setTimePickerView() {
        val inflater = mContext?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Passing this as the root attaches the layout's children directly to this LinearLayout.
        val internalView = inflater.inflate(R.layout.routine_timer_timepicker_hms, this)

        mHourSpinner = internalView.findViewById(R.id.timepicker_hours_picker)
        mMinuteSpinner = internalView.findViewById(R.id.timepicker_minutes_picker)
        mSecondSpinner = internalView.findViewById(R.id.timepicker_seconds_picker)

        // Each spinner is configured only if it was found in the layout. The minute and second
        // blocks repeat this setup with their own strings and ranges.
        if (mHourSpinner != null) {
            mHourSpinner!!.setSkipValuesOnLongPressEnabled(true)
            // While long-pressed, the value advances every 100 ms and may skip values.
            mHourSpinner!!.setOnLongPressUpdateInterval(100)
            mHourSpinner!!.setPickerContentDescription(mContext!!.resources.getString(R.string.timer_hour))
            mHourSpinner!!.setOnEditTextModeChangedListener(mModeChangeListener)
            mHourSpinner!!.setOnFocusChangeListener(mFocusChangeListener)
            mHourSpinner!!.setOnValueChangedListener(
                { picker: NumberPicker?, oldValue: Int, newValue: Int ->
                    hour = newValue
                    if (mBixbyRoutineTimerPickerListener != null) {
                        mBixbyRoutineTimerPickerListener!!.onChangedInputValues()
                    }
                }
            )

            mHourSpinnerInput = mHourSpinner!!.editText
            // Hour and minute fields show a Next key, which moves focus along through
            // mEditorActionListener. The no-fullscreen flag keeps the keyboard from taking over
            // the whole screen in landscape.
            mHourSpinnerInput?.setImeOptions(EditorInfo.IME_ACTION_NEXT or EditorInfo.IME_FLAG_NO_FULLSCREEN)
            mHourSpinnerInput?.setOnEditorActionListener(mEditorActionListener)
            mHourSpinnerInput?.setPrivateImeOptions("inputType=YearDateTime_edittext")
            // Clears the edit field text before the range is set.
            mHourSpinnerInput?.setText("")
            mHourSpinner?.setMinValue(0)
            // Hours run from 0 to 99.
            mHourSpinner?.setMaxValue(99)
        }

        if (mMinuteSpinner != null) {
            mMinuteSpinner!!.setSkipValuesOnLongPressEnabled(true)
            mMinuteSpinner!!.setOnLongPressUpdateInterval(100)
            mMinuteSpinner!!.setPickerContentDescription(mContext!!.resources.getString(R.string.timer_minute))
            mMinuteSpinner!!.setOnEditTextModeChangedListener(mModeChangeListener)
            mMinuteSpinner!!.setOnFocusChangeListener(mFocusChangeListener)
            mMinuteSpinner!!.setOnValueChangedListener(
                { picker: NumberPicker?, oldValue: Int, newValue: Int ->
                    minute = newValue
                    if (mBixbyRoutineTimerPickerListener != null) {
                        mBixbyRoutineTimerPickerListener!!.onChangedInputValues()
                    }
                }
            )

            mMinuteSpinnerInput = mMinuteSpinner!!.editText
            mMinuteSpinnerInput?.setImeOptions(EditorInfo.IME_ACTION_NEXT or EditorInfo.IME_FLAG_NO_FULLSCREEN)
            mMinuteSpinnerInput?.setOnEditorActionListener(mEditorActionListener)
            mMinuteSpinnerInput?.setPrivateImeOptions("inputType=YearDateTime_edittext")
            mMinuteSpinnerInput?.setText("")
            mMinuteSpinner?.setMinValue(0)
            // Minutes run from 0 to 59.
            mMinuteSpinner?.setMaxValue(59)
        }

        if (mSecondSpinner != null) {
            mSecondSpinner!!.setSkipValuesOnLongPressEnabled(true)
            mSecondSpinner!!.setOnLongPressUpdateInterval(100)
            mSecondSpinner!!.setPickerContentDescription(mContext!!.resources.getString(R.string.timer_second))
            mSecondSpinner!!.setOnEditTextModeChangedListener(mModeChangeListener)
            mSecondSpinner!!.setOnFocusChangeListener(mFocusChangeListener)
            mSecondSpinner!!.setOnValueChangedListener(
                { picker: NumberPicker?, oldValue: Int, newValue: Int ->
                    second = newValue
                    if (mBixbyRoutineTimerPickerListener != null) {
                        mBixbyRoutineTimerPickerListener!!.onChangedInputValues()
                    }
                }
            )

            mSecondSpinnerInput = mSecondSpinner!!.editText
            // As the last field, seconds shows Done instead of Next, so confirming from the
            // keyboard leaves edit mode.
            mSecondSpinnerInput?.setImeOptions(EditorInfo.IME_ACTION_DONE or EditorInfo.IME_FLAG_NO_FULLSCREEN)
            mSecondSpinnerInput?.setOnEditorActionListener(mEditorActionListener)
            mSecondSpinnerInput?.setPrivateImeOptions("inputType=YearDateTime_edittext")
            mSecondSpinnerInput?.setText("")
            mSecondSpinner?.setMinValue(0)
            // Seconds run from 0 to 59.
            mSecondSpinner?.setMaxValue(59)
        }
    }

    companion object {
        /**
         * Tag used by every log call in this class.
         */
        private const val TAG = "RoutineTimerPickerViewModel"
    }
}
