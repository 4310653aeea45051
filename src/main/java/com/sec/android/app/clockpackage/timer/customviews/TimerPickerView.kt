package com.sec.android.app.clockpackage.timer.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.sec.android.app.clockpackage.timer.listener.TimerPickerKeyListener
import com.sec.android.app.clockpackage.timer.model.TimerData

/**
 * The hours : minutes : seconds picker of the timer tab and the add-timer dialog: three
 * TimerNumberPicker columns. A turn of a column updates hour/minute/second and tells the host
 * (time changed, input check); setTime is how presets and restored input set it.
 */
class TimerPickerView(context: Context, attrs: AttributeSet?) : TimerPickerViewBase(context, attrs) {
    enum class Type { FRAGMENT, DIALOG, WIDGET }

    var pickerType = Type.FRAGMENT
    var isEditMode = false
        private set

    val isFlipAnimationWorking: Boolean
        get() = flipAnimationWorking

    /** What TimerPickerKeyListener reads: the edit mode, and the layout its focus moves through. */
    val mIsEditMode: Boolean
        get() = isEditMode
    val mPickerLayout: android.view.ViewGroup
        get() = this

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
        pickerContext = context
        mHourSpinner = addColumn(99)
        mColonHMS = addColon()
        mMinuteSpinner = addColumn(59)
        mColonMS = addColon()
        mSecondSpinner = addColumn(59)
        mHourSpinnerInput = mHourSpinner?.editText
        mMinuteSpinnerInput = mMinuteSpinner?.editText
        mSecondSpinnerInput = mSecondSpinner?.editText
        mHourTextWatcher = mHourSpinner?.let { p -> EditTextWatcher(p, 99) { onColumnChanged() } }
        mMinuteTextWatcher = mMinuteSpinner?.let { p -> EditTextWatcher(p, 59) { onColumnChanged() } }
        mSecondTextWatcher = mSecondSpinner?.let { p -> EditTextWatcher(p, 59) { onColumnChanged() } }
        mHourSpinnerInput?.addTextChangedListener(mHourTextWatcher)
        mMinuteSpinnerInput?.addTextChangedListener(mMinuteTextWatcher)
        mSecondSpinnerInput?.addTextChangedListener(mSecondTextWatcher)
        editTexts = arrayOf(mHourSpinnerInput, mMinuteSpinnerInput, mSecondSpinnerInput, null)
        // Enter on the keypad moves to the next column, and after the seconds takes the input.
        mHourSpinnerInput?.imeOptions = EditorInfo.IME_ACTION_NEXT
        mMinuteSpinnerInput?.imeOptions = EditorInfo.IME_ACTION_NEXT
        mSecondSpinnerInput?.imeOptions = EditorInfo.IME_ACTION_DONE
        val keyListener = TimerPickerKeyListener(this)
        mHourSpinnerInput?.setOnKeyListener(keyListener)
        mMinuteSpinnerInput?.setOnKeyListener(keyListener)
        mSecondSpinnerInput?.setOnKeyListener(keyListener)
    }

    private fun addColumn(max: Int): TimerNumberPicker {
        val picker = TimerNumberPicker(context)
        picker.minValue = 0
        picker.maxValue = max
        picker.setFormatter { String.format("%02d", it) }
        picker.setOnValueChangedListener { _, _, _ -> onColumnChanged() }
        addView(picker)
        return picker
    }

    private fun addColon(): TextView {
        val colon = TextView(context)
        colon.text = ":"
        addView(colon)
        return colon
    }

    private fun onColumnChanged() {
        readColumns()
        timeSetBySetTime = false
        timerPickerViewListener?.onTimeChanged()
        timerPickerViewListener?.onCheckInputData()
    }

    private fun readColumns() {
        hour = mHourSpinner?.value ?: 0
        minute = mMinuteSpinner?.value ?: 0
        second = mSecondSpinner?.value ?: 0
        updateContentDescription()
    }

    fun initViews(root: View?, type: Type) {
        pickerType = type
        applyTypeface()
        initTimePickerView()
    }

    fun setTimerPickerViewListener(listener: com.sec.android.app.clockpackage.timer.callback.TimerPickerViewListener?) {
        timerPickerViewListener = listener
    }

    /** Shows the last entered time again (kept in TimerData). */
    fun initTimePickerView() {
        setTime(TimerData.sInputHour, TimerData.sInputMin, TimerData.sInputSec)
    }

    fun setTime(hour: Int, minute: Int, second: Int) {
        mHourSpinner?.value = hour
        mMinuteSpinner?.value = minute
        mSecondSpinner?.value = second
        readColumns()
        timeSetBySetTime = true
        updateInputTexts()
    }

    fun setEditMode(isEditMode: Boolean, isDelay: Boolean) {
        if (this.isEditMode == isEditMode) return
        this.isEditMode = isEditMode
        setEditTextMode(isEditMode)
        timerPickerViewListener?.onKeypadAnimation(isEditMode)
        timerPickerViewListener?.onEditModeChanged()
    }

    /** Takes over what was typed in the columns' text fields. */
    fun updateInputState() {
        readColumns()
        timerPickerViewListener?.onCheckInputData()
    }

    fun resumeView() {
        applyTypeface()
        updateInputTexts()
    }

    fun updateLayout() {
        requestLayout()
    }

    fun getPickerHeight(): Int = if (height > 0) height else measuredHeight

    fun getPickerWidth(isColon: Boolean): Int =
        if (isColon) (mColonHMS?.width ?: 0) else (mHourSpinner?.width ?: 0)

    /** Opens the keyboard on the focused column's text field. */
    fun showSoftInput() {
        val input = editTexts?.firstOrNull { it?.hasFocus() == true } ?: mHourSpinnerInput ?: return
        input.requestFocus()
        val imm = context.getSystemService(android.content.Context.INPUT_METHOD_SERVICE) as android.view.inputmethod.InputMethodManager
        imm.showSoftInput(input, 0)
    }

    fun hideKeyboard() {
        val imm = context.getSystemService(android.content.Context.INPUT_METHOD_SERVICE) as android.view.inputmethod.InputMethodManager
        imm.hideSoftInputFromWindow(windowToken, 0)
    }

    /** Keeps what was typed before the keypad closes. */
    fun saveEditMode() {
        updateInputState()
    }

    /** The dialog goes to the background: the keypad closes. */
    fun pauseView() {
        clearFocusForPicker()
        hideKeyboard()
    }

    fun clearFocusForPicker() {
        editTexts?.forEach { it?.clearFocus() }
        clearFocus()
    }

    fun requestFocusForPicker(index: Int) {
        when (index) {
            2 -> mSecondSpinnerInput
            1 -> mMinuteSpinnerInput
            else -> mHourSpinnerInput
        }?.requestFocus()
    }

    /** Fades the new time in; while it runs, start stays disabled (isFlipAnimationWorking). */
    fun startFlipAnimation(duration: Int) {
        if (duration <= 0) return
        flipAnimationWorking = true
        alpha = 0f
        animate().alpha(1f).setDuration(duration.toLong()).withEndAction {
            flipAnimationWorking = false
            timerPickerViewListener?.onCheckInputData()
        }.start()
    }
}
