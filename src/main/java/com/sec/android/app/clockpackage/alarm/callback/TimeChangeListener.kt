/*
 * The cover alarm edit screen's time picker listener: a turned wheel or the end of typing gives the
 * screen its new hour and minute.
 */
package com.sec.android.app.clockpackage.alarm.callback

import androidx.picker.widget.SeslTimePicker
import com.sec.android.app.clockpackage.alarm.ui.activity.B5CoverAlarmEditActivity

class TimeChangeListener(private val owner: B5CoverAlarmEditActivity) :
    SeslTimePicker.OnTimeChangedListener, SeslTimePicker.OnEditTextModeChangedListener {

    override fun onTimeChanged(view: SeslTimePicker, hourOfDay: Int, minute: Int) {
        owner.mHour = hourOfDay
        owner.mMinute = minute
    }

    override fun onEditTextModeChanged(view: SeslTimePicker, isEditTextMode: Boolean) {
        owner.mHour = view.hour
        owner.mMinute = view.minute
    }
}
