/*
 * Runs the time zone converter end to end. A host activity shows the world clock fragment with two
 * saved cities, a menu click swaps in the converter fragment, and the test picks a base city and
 * an hour, then reads the converted time from the converter's list. The time format setting is
 * forced to 24-hour before anything is shown, so the expected text has no AM/PM part. Each
 * main-looper idle lets the posted fragment transaction or list update run before the next view
 * lookup.
 */
package com.sec.android.app.clockpackage.worldclock

import android.os.Bundle
import android.os.Looper
import android.provider.Settings
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.sec.android.app.clockpackage.worldclock.model.WorldclockDBManager
import com.sec.android.app.clockpackage.worldclock.ui.fragment.TimeZoneConverterFragment
import com.sec.android.app.clockpackage.worldclock.ui.fragment.WorldClockFragment
import com.sec.android.app.clockpackage.worldclock.viewmodel.TimeZoneConverterPicker
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TimeZoneConverterTest {

    /** The world clock's menu opens the converter; 10:00 picked for Tokyo shows 05:00 for Dubai. */
    @Test
    fun pickedTimeInOneCityShowsConvertedInAnother() {
        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        // Set before any fragment is built, so the converter list formats hours as "05:00" and not
        // in 12-hour form.
        Settings.System.putString(activity.contentResolver, Settings.System.TIME_12_24, "24")
        // The city table must be loaded before findCity_objectByName can resolve the labels passed
        // to saveDB below.
        CityManager.initCity(activity)
        WorldclockDBManager.saveDB(activity, CityManager.findCity_objectByName("Tokyo / Japan"))
        WorldclockDBManager.saveDB(activity, CityManager.findCity_objectByName("Dubai / United Arab Emirates"))
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, WorldClockFragment()).commitNow()

        shadowOf(activity).clickMenuItem(2)
        // The transaction that replaces the world clock with the converter is posted, so the
        // looper is idled before the container is read.
        shadowOf(Looper.getMainLooper()).idle()
        val converter = activity.supportFragmentManager.findFragmentById(android.R.id.content)
        assertTrue(converter is TimeZoneConverterFragment)
        val view = converter!!.requireView()
        val spinner = view.findViewById<Spinner>(R.id.timezone_converter_main_city_spinner)
        // Guards the setSelection below: position 2 must hold Tokyo, or the picked hour would
        // belong to another city.
        assertEquals("Tokyo", spinner.adapter.getItem(2))
        spinner.setSelection(2)
        shadowOf(Looper.getMainLooper()).idle()

        val picker = view.findViewById<TimeZoneConverterPicker>(R.id.timezone_converter_picker).timePicker
        picker.setHour(10)
        picker.setMinute(0)
        val hours = picker.getNumberPicker(0)
        // The hour picker's value-change listener is fired by hand, from 9 to the current value,
        // so the converter receives a change event for the new hour.
        shadowOf(hours).onValueChangeListener.onValueChange(hours, 9, hours.value)
        shadowOf(Looper.getMainLooper()).idle()

        val rows = view.findViewById<RecyclerView>(R.id.worldclock_timezone_converter_list)
        // Maps each laid-out row's city name to its time text. Only rows the RecyclerView has
        // created as children are read, and Dubai must be among them.
        val shown = (0 until rows.childCount).associate { i ->
            val row = rows.getChildAt(i)
            row.findViewById<TextView>(R.id.item_city_name).text.toString() to
                row.findViewById<TextView>(R.id.timezone_converter_time).text.toString()
        }
        assertEquals("05:00", shown["Dubai"])
    }

    /**
     * Applies an AppCompat theme before super.onCreate, because an AppCompatActivity needs one in
     * place before its window and fragments are built.
     */
    class HostActivity : AppCompatActivity() {
        override fun onCreate(savedInstanceState: Bundle?) {
            setTheme(androidx.appcompat.R.style.Theme_AppCompat_DayNight_NoActionBar)
            super.onCreate(savedInstanceState)
        }
    }
}
