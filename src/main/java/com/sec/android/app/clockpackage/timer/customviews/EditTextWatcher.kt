package com.sec.android.app.clockpackage.timer.customviews

import android.text.Editable
import android.text.TextWatcher

/** Copies a typed value (0..max) from a picker column's text field into the column. */
class EditTextWatcher(private val picker: TimerNumberPicker, private val max: Int, private val onChanged: () -> Unit) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        val value = s?.toString()?.toIntOrNull() ?: return
        if (value in 0..max && value != picker.value) {
            picker.value = value
            onChanged()
        }
    }
}
