/*
 * Watches a typed time field of an alarm screen; kind tells which screen and field own it.
 */
package com.sec.android.app.clockpackage.alarm.ui.view

import android.text.Editable
import android.text.TextWatcher
import com.sec.android.app.clockpackage.alarm.ui.activity.B5CoverAlarmEditActivity

class TimeTextWatcher(private val owner: Any, private val kind: Int) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(editable: Editable) {
        when (kind) {
            // The cover edit screen's minute field: a typed minute becomes the screen's minute; a
            // full two-digit entry is selected so the next digit replaces it. Empty text keeps it.
            3 -> {
                val text = editable.toString()
                if (text.isEmpty()) return
                val activity = owner as B5CoverAlarmEditActivity
                if (text.length > 1) activity.mTimePicker?.getNumberPicker(1)?.editText?.selectAll()
                text.toIntOrNull()?.let { activity.mMinute = it }
            }
        }
    }
}
