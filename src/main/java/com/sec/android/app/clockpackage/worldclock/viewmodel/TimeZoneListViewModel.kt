/*
 * The time-zone converter's city list (layout worldclock_timezone_converter_list): each saved city,
 * newest first, with its time and date at the converted moment, which is now moved by the hour
 * offset picked in the converter's control.
 */
package com.sec.android.app.clockpackage.worldclock.viewmodel

import android.content.Context
import android.text.format.DateFormat
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sec.android.app.clockpackage.worldclock.CityManager
import com.sec.android.app.clockpackage.worldclock.databinding.WorldclockTimezoneConverterListBinding
import com.sec.android.app.clockpackage.worldclock.databinding.WorldclockTimezoneConverterListItemLayoutBinding
import com.sec.android.app.clockpackage.worldclock.model.ListItem
import com.sec.android.app.clockpackage.worldclock.model.WorldclockDBManager
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class TimeZoneListViewModel @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {
    private val binding = WorldclockTimezoneConverterListBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Changed in place; the adapter reads it directly, so every change must be followed by a
     * notify call.
     */
    private val items = ArrayList<ListItem>()
    /**
     * In hours and may be fractional. For example, 1.5 moves the shown moment by 5,400,000 ms.
     */
    private var hourOffset = 0.0

    private val adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount() = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val row = WorldclockTimezoneConverterListItemLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            // The row binding is kept in the tag so binding skips view lookups; the cast in
            // onBindViewHolder depends on this.
            return object : RecyclerView.ViewHolder(row.root) {}.also { it.itemView.tag = row }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val row = holder.itemView.tag as WorldclockTimezoneConverterListItemLayoutBinding
            val item = items[position]
            // Each bind takes the current time, so rows always show now plus the offset at the
            // moment they are drawn.
            val moment = Date(System.currentTimeMillis() + (hourOffset * 3_600_000).toLong())
            fun format(pattern: String) = SimpleDateFormat(pattern, Locale.getDefault()).apply { timeZone = item.timeZone }.format(moment)
            // The system 24-hour setting is read on each bind, not cached.
            val is24Hour = DateFormat.is24HourFormat(context)
            // Falls back to the label's part before " / ". For example, "Seoul / South Korea"
            // gives "Seoul"; a null label gives null text.
            row.itemCityName.text = CityManager.findCityByUniqueId(item.uniqueId)?.name ?: item.topLabel?.substringBefore(" / ")
            // In 12-hour mode the time and the AM/PM marker are shown in separate views, for
            // example "2:05" and "PM".
            row.timezoneConverterTime.text = format(if (is24Hour) "HH:mm" else "h:mm")
            row.timezoneConverterAmpmTextview.text = format("a")
            row.timezoneConverterAmpmTextview.visibility = if (is24Hour) View.GONE else View.VISIBLE
            row.timezoneConverterAmpmLeftTextview.visibility = View.GONE
            // Formatted in the city's zone, so the date can differ from the local date.
            row.timezoneConverterDate.text = DateFormat.getMediumDateFormat(context).apply { timeZone = item.timeZone }.format(moment)
        }
    }

    init {
        binding.worldclockTimezoneConverterList.layoutManager = LinearLayoutManager(context)
        binding.worldclockTimezoneConverterList.adapter = adapter
    }

    /** Reads the saved cities again, newest first. */
    fun loadCities() {
        items.clear()
        // `use` closes the cursor; a null cursor leaves the list empty.
        WorldclockDBManager.getDBAll(context)?.use { cursor ->
            cursor.moveToLast()
            while (!cursor.isBeforeFirst) {
                items.add(ListItem(cursor.getInt(0), cursor.getString(1), cursor.getString(2), cursor.getInt(4),
                    cursor.getFloat(5), cursor.getFloat(6)))
                cursor.moveToPrevious()
            }
        }
        adapter.notifyDataSetChanged()
    }

    fun setHourOffset(offset: Double) {
        hourOffset = offset
        // Every row's time depends on the offset, so all rows are rebound.
        adapter.notifyDataSetChanged()
    }
}
