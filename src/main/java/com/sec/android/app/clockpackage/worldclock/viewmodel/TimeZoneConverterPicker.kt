/*
 * The time-zone converter's time picker (layout worldclock_timezone_converter_picker): the hour and
 * minute of the city chosen in the converter's spinner. Setting the time from code tells no one;
 * turning the wheels tells the listener.
 */
package com.sec.android.app.clockpackage.worldclock.viewmodel

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.picker.widget.SeslTimePicker
import com.sec.android.app.clockpackage.worldclock.databinding.WorldclockTimezoneConverterPickerBinding

class TimeZoneConverterPicker @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {
    val timePicker: SeslTimePicker =
        WorldclockTimezoneConverterPickerBinding.inflate(LayoutInflater.from(context), this, true).worldclockTimezoneConverterPicker

    private var settingFromCode = false

    fun setTime(hour: Int, minute: Int) {
        settingFromCode = true
        try {
            timePicker.setHour(hour)
            timePicker.setMinute(minute)
        } finally {
            settingFromCode = false
        }
    }

    fun setOnTimeChangedListener(onTimeChanged: (hour: Int, minute: Int) -> Unit) =
        timePicker.setOnTimeChangedListener { _, hour, minute -> if (!settingFromCode) onTimeChanged(hour, minute) }
}
