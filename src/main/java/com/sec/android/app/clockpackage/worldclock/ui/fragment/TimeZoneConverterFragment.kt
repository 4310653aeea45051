/*
 * The world clock's time-zone converter (opened from the world clock's menu): pick a city and a
 * time in the control, and the list shows what time it is then in each saved city.
 */
package com.sec.android.app.clockpackage.worldclock.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.sec.android.app.clockpackage.common.util.ClockUtils
import com.sec.android.app.clockpackage.common.util.Const
import com.sec.android.app.clockpackage.worldclock.R
import com.sec.android.app.clockpackage.worldclock.databinding.WorldclockTimezoneConverterBinding
import com.sec.android.app.clockpackage.worldclock.listeners.TimeZoneConverterControlViewListenerImpl
import java.lang.ref.WeakReference

class TimeZoneConverterFragment : Fragment(R.layout.worldclock_timezone_converter) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = WorldclockTimezoneConverterBinding.bind(view)
        binding.timezoneConverterToolbar.toolbar.setTitle(R.string.time_zone_converter)
        val list = binding.worldclockTimezoneConverterListView
        list.loadCities()
        val control = binding.worldclockTimezoneConverterControlView
        val listener = TimeZoneConverterControlViewListenerImpl(WeakReference(activity as? AppCompatActivity), control, requireContext())
        control.onConvertedTimeChanged = { list.setHourOffset(listener.mHourOffset) }
        control.setListener(listener)
        ClockUtils.insertSaLog(Const.SCREEN_WORLDCLOCK_TIMEZONE_CONVERTER)
    }
}
