/*
 * Abstract base for an hour/minute/second picker made of three TimerNumberPicker spinners, their
 * EditText inputs, unit labels and colon separators, all held in nullable public fields that other
 * code fills in. Its methods apply shared settings to whichever of these views exist: typefaces,
 * edit-text mode, enabled and accessibility state, and input text copied from the spinner values.
 * It also builds a spoken description from the hour, minute and second fields. Every view access
 * is null-safe, so missing views are skipped, but updateContentDescription needs pickerContext.
 */
package com.sec.android.app.clockpackage.timer.customviews

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.sec.android.app.clockpackage.common.util.ActivityUtils
import com.sec.android.app.clockpackage.common.util.NumberUtils
import com.sec.android.app.clockpackage.common.util.PopupUtils
import com.sec.android.app.clockpackage.timer.callback.TimerPickerViewListener
import com.samsung.android.sem.semIsDefaultFontStyle
import com.sec.android.app.clockpackage.R

abstract class TimerPickerViewBase : LinearLayout {

    @set:JvmName("assignTimerPickerViewListener")
    var timerPickerViewListener: TimerPickerViewListener? = null

    /**
     * Must be set before updateContentDescription is called, which dereferences it with !!.
     */
    var pickerContext: Context? = null
    /**
     * These three values feed only updateContentDescription; no method here copies them from the
     * spinners.
     */
    var hour = 0
    var minute = 0
    var second = 0
    protected var isInputEnabled = false
    var flipAnimationWorking = false
    var timeSetBySetTime = false
    var mUpdateLayoutAfterAnimation = false

    var constraintLayout: ConstraintLayout? = null
    var mHourSpinner: TimerNumberPicker? = null
    var mMinuteSpinner: TimerNumberPicker? = null
    var mSecondSpinner: TimerNumberPicker? = null
    var mHourSpinnerInput: EditText? = null
    var mMinuteSpinnerInput: EditText? = null
    var mSecondSpinnerInput: EditText? = null
    var mHourText: TextView? = null
    var mMinuteText: TextView? = null
    var mSecondText: TextView? = null
    var mColonHMS: TextView? = null
    var mColonMS: TextView? = null
    var editTexts: Array<EditText?>? = null
    var mHourTextWatcher: EditTextWatcher? = null
    var mMinuteTextWatcher: EditTextWatcher? = null
    var mSecondTextWatcher: EditTextWatcher? = null

    /**
     * Only this constructor allocates editTexts, with four null slots; the one-argument
     * constructor leaves it null.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        editTexts = arrayOfNulls(4)
    }

    constructor(context: Context?) : super(context)

    fun applyTypeface() {
        var textTypeface: Typeface?
        var subTextTypeface: Typeface?
        if (semIsDefaultFontStyle()) {
            // With the default system font style, both typefaces are the named family at weight
            // 600, not italic; otherwise both come from ActivityUtils.getTypeface.
            textTypeface = Typeface.create(Typeface.create("sec-num-fixed", Typeface.NORMAL), 600, false)
            subTextTypeface = Typeface.create(Typeface.create("sec-num-fixed", Typeface.NORMAL), 600, false)
        } else {
            val defaultPopupPos = PopupUtils.popupPosition
            textTypeface = ActivityUtils.getTypeface(context)
            subTextTypeface = ActivityUtils.getTypeface(context)
        }
        // If either lookup gives null, the method returns before any view is changed, so all views
        // keep their current typefaces.
        if (arrayOf(textTypeface, subTextTypeface).any { it == null }) {
            return
        }
        // textTypeface goes to the main spinner text and the colons, and subTextTypeface to the
        // spinner sub-text.
        mHourSpinner?.setTextTypeface(textTypeface)
        mHourSpinner?.setSubTextTypeface(subTextTypeface)
        mMinuteSpinner?.setTextTypeface(textTypeface)
        mMinuteSpinner?.setSubTextTypeface(subTextTypeface)
        mSecondSpinner?.setTextTypeface(textTypeface)
        mSecondSpinner?.setSubTextTypeface(subTextTypeface)
        mColonHMS?.typeface = textTypeface
        mColonMS?.typeface = textTypeface
    }

    fun updateContentDescription() {
        // Example: hour 1, minute 30, second 0 gives "1 <hour> 30 <minute> 0 <second>", where each
        // unit is its localized string.
        contentDescription =
            "${hour} ${pickerContext!!.resources.getString(R.string.timer_hour)} " +
            "$minute ${pickerContext!!.resources.getString(R.string.timer_minute)} " +
            "$second ${pickerContext!!.resources.getString(R.string.timer_second)}"
    }

    fun updateInputTexts() {
        mHourSpinner?.let {
            // Each input shows its spinner's current value after
            // NumberUtils.convertNumericLanguage; if a spinner is null, its input is left
            // unchanged.
            mHourSpinnerInput?.setText(NumberUtils.convertNumericLanguage(it.value))
        }
        mMinuteSpinner?.let {
            mMinuteSpinnerInput?.setText(NumberUtils.convertNumericLanguage(it.value))
        }
        mSecondSpinner?.let {
            mSecondSpinnerInput?.setText(NumberUtils.convertNumericLanguage(it.value))
        }
    }

    /**
     * Seconds are checked first. The result is 2 for the second input, 1 for the minute input and
     * 0 otherwise, so hour focus and no focus both give 0.
     */
    fun getCurrentFocusedPicker(): Int {
        if (mSecondSpinnerInput?.hasFocus() == true) {
            return 2
        } else if (mMinuteSpinnerInput?.hasFocus() == true) {
            return 1
        }
        return 0
    }

    /**
     * The parameter shadows the isInputEnabled property, which this method leaves unchanged; the
     * mode only goes to the spinners.
     */
    fun setEditTextMode(isInputEnabled: Boolean) {
        mHourSpinner?.setEditTextMode(isInputEnabled)
        mMinuteSpinner?.setEditTextMode(isInputEnabled)
        mSecondSpinner?.setEditTextMode(isInputEnabled)
    }

    /**
     * Disabling also makes the spinners unfocusable and hides them and both colons from
     * accessibility services; unit labels and inputs are not touched.
     */
    fun setEnabledNumberPicker(enable: Boolean) {
        mHourSpinner?.let {
            it.isEnabled = enable
            it.isFocusable = enable
            it.importantForAccessibility = if (enable) View.IMPORTANT_FOR_ACCESSIBILITY_YES else View.IMPORTANT_FOR_ACCESSIBILITY_NO
        }
        mMinuteSpinner?.let {
            it.isEnabled = enable
            it.isFocusable = enable
            it.importantForAccessibility = if (enable) View.IMPORTANT_FOR_ACCESSIBILITY_YES else View.IMPORTANT_FOR_ACCESSIBILITY_NO
        }
        mSecondSpinner?.let {
            it.isEnabled = enable
            it.isFocusable = enable
            it.importantForAccessibility = if (enable) View.IMPORTANT_FOR_ACCESSIBILITY_YES else View.IMPORTANT_FOR_ACCESSIBILITY_NO
        }
        mColonHMS?.importantForAccessibility = if (enable) View.IMPORTANT_FOR_ACCESSIBILITY_YES else View.IMPORTANT_FOR_ACCESSIBILITY_NO
        mColonMS?.importantForAccessibility = if (enable) View.IMPORTANT_FOR_ACCESSIBILITY_YES else View.IMPORTANT_FOR_ACCESSIBILITY_NO
    }
}
