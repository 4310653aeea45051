/*
 * The time-zone converter's control (layout worldclock_timezone_converter_control): a spinner of
 * the local time and the saved cities, the picked city's time and date, and a reset button that
 * shows once the time was changed. The listener keeps the cities and the hour offset;
 * onConvertedTimeChanged is told after each pick.
 */
package com.sec.android.app.clockpackage.worldclock.viewmodel

import android.content.Context
import android.text.format.DateFormat
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import androidx.constraintlayout.widget.ConstraintLayout
import com.sec.android.app.clockpackage.common.util.ClockUtils
import com.sec.android.app.clockpackage.common.util.Const
import com.sec.android.app.clockpackage.common.util.CustomSpinnerAdapter
import com.sec.android.app.clockpackage.worldclock.R
import com.sec.android.app.clockpackage.worldclock.callback.TimeZoneConverterControlViewListener
import com.sec.android.app.clockpackage.worldclock.databinding.WorldclockTimezoneConverterControlBinding
import java.util.Calendar
import java.util.TimeZone

class TimeZoneConverterControlViewModel @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ConstraintLayout(context, attrs) {
    private val binding = WorldclockTimezoneConverterControlBinding.inflate(LayoutInflater.from(context), this, true)
    private var listener: TimeZoneConverterControlViewListener? = null
    var onConvertedTimeChanged: (() -> Unit)? = null

    fun setListener(controlListener: TimeZoneConverterControlViewListener) {
        listener = controlListener
        val adapter = CustomSpinnerAdapter(context, R.layout.spinner_text, R.id.timezone_converter_spinner_text,
            controlListener.getSpinnerArrayList(), 0)
        binding.timezoneConverterMainCitySpinner.adapter = adapter
        binding.timezoneConverterMainCitySpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                adapter.setSelectedPosition(position)
                selectCity(position)
                insertSaLog(Const.EVENT_WORLDCLOCK_TIMEZONE_CONVERTER_SELECTED_CITY)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
        binding.timezoneConverterPicker.setOnTimeChangedListener { hour, minute ->
            controlListener.onTimeChanged(hour, minute)
            onConvertedTimeChanged?.invoke()
            insertSaLog(Const.EVENT_WORLDCLOCK_TIMEZONE_CONVERTER_TIME_PICKER)
        }
        binding.worldclockTimezoneConverterResetButton.setOnClickListener {
            selectCity(binding.timezoneConverterMainCitySpinner.selectedItemPosition)
            insertSaLog(Const.EVENT_WORLDCLOCK_TIMEZONE_CONVERTER_RESET_BUTTON)
        }
        selectCity(0)
    }

    private fun insertSaLog(event: String) = ClockUtils.insertSaLog(Const.SCREEN_WORLDCLOCK_TIMEZONE_CONVERTER, event)

    /** A newly picked city, or a reset, starts from that city's time now. */
    private fun selectCity(position: Int) {
        listener?.onSelectCityItem(position, 0.0)
        initResetButton()
        onConvertedTimeChanged?.invoke()
    }

    fun initResetButton() {
        binding.worldclockTimezoneConverterResetLayout.visibility = View.GONE
    }

    fun onChangedResetButtonState() {
        binding.worldclockTimezoneConverterResetLayout.visibility = View.VISIBLE
    }

    /** Shows the time and date in this zone now, without telling the listener. */
    fun updatePicker(timeZone: TimeZone) {
        val calendar = Calendar.getInstance(timeZone)
        binding.timezoneConverterPicker.setTime(calendar[Calendar.HOUR_OF_DAY], calendar[Calendar.MINUTE])
        binding.worldclockTimezoneConverterMainCityDate.text = DateFormat.getMediumDateFormat(context)
            .apply { this.timeZone = timeZone }.format(calendar.time)
    }
}
