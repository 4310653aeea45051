package com.sec.android.app.clockpackage.timer.customviews

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import androidx.picker.widget.SeslNumberPicker

/** One column (hours, minutes or seconds) of the timer picker: a NumberPicker with the picker's typeface hooks. */
class TimerNumberPicker @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : SeslNumberPicker(context, attrs) {

    override fun setTextTypeface(typeface: Typeface?) {
        editText?.typeface = typeface
    }

    override fun setSubTextTypeface(typeface: Typeface?) {
        editText?.typeface = typeface
    }

    /** Typing mode: the text field takes focus and shows the keyboard. */
    override fun setEditTextMode(isEditTextMode: Boolean) {
        super.setEditTextMode(isEditTextMode)
        descendantFocusability = if (isEditTextMode) FOCUS_AFTER_DESCENDANTS else FOCUS_BLOCK_DESCENDANTS
        if (isEditTextMode) editText?.requestFocus()
    }
}
