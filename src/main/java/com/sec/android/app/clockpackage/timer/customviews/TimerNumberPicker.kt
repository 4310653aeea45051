package com.sec.android.app.clockpackage.timer.customviews

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.widget.EditText
import android.widget.NumberPicker

/** One column (hours, minutes or seconds) of the timer picker: a NumberPicker with the picker's typeface hooks. */
class TimerNumberPicker @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : NumberPicker(context, attrs) {

    /** The picker's own text field, where the value is typed in edit mode. */
    val editText: EditText?
        get() = (0 until childCount).map { getChildAt(it) }.firstOrNull { it is EditText } as EditText?

    fun setTextTypeface(typeface: Typeface?) {
        editText?.typeface = typeface
    }

    fun setSubTextTypeface(typeface: Typeface?) {
        editText?.typeface = typeface
    }

    /** Typing mode: the text field takes focus and shows the keyboard. */
    fun setEditTextMode(isEditTextMode: Boolean) {
        descendantFocusability = if (isEditTextMode) FOCUS_AFTER_DESCENDANTS else FOCUS_BLOCK_DESCENDANTS
        if (isEditTextMode) editText?.requestFocus()
    }
}
