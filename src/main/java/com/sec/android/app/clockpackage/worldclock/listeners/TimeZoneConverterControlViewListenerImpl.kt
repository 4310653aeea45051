/*
 * Backs a time zone converter control. It builds a list of selectable entries once, at
 * construction: local time first, then up to 20 recent rows from the world clock database.
 * onSelectCityItem stores the chosen index and hour offset and pushes a zone to the view model's
 * picker. onTimeChanged then recomputes the hour offset from the picked time. Both methods share
 * mSelectedIndex, mHourOffset and the list.
 */
package com.sec.android.app.clockpackage.worldclock.listeners

import android.content.Context

import androidx.appcompat.app.AppCompatActivity

import com.sec.android.app.clockpackage.alarm.model.AlarmLogger
import com.sec.android.app.clockpackage.common.util.Log
import com.sec.android.app.clockpackage.worldclock.R
import com.sec.android.app.clockpackage.worldclock.callback.TimeZoneConverterControlViewListener
import com.sec.android.app.clockpackage.worldclock.CityManager
import com.sec.android.app.clockpackage.worldclock.model.ListItem
import com.sec.android.app.clockpackage.worldclock.model.WorldclockDBManager
import com.sec.android.app.clockpackage.worldclock.viewmodel.TimeZoneConverterControlViewModel
import com.sec.android.app.clockpackage.worldclock.util.WorldclockUtils

import java.lang.ref.WeakReference
import java.util.Calendar
import java.util.TimeZone

class TimeZoneConverterControlViewListenerImpl(
        val mActivityWeakRef: WeakReference<AppCompatActivity?>,
        val mConverterControlViewModel: TimeZoneConverterControlViewModel,
        val context: Context,
) : TimeZoneConverterControlViewListener {
    /**
     * When makeListItem reaches the database, index 0 is the local-time entry and later entries
     * are recent cities; if the activity is already gone the list stays empty.
     */
    private val mSpinnerArrayList: ArrayList<ListItem>
    /**
     * Position in mSpinnerArrayList set by onSelectCityItem and read by onTimeChanged.
     */
    var mSelectedIndex = 0

    /**
     * Hours, possibly fractional, between the picked time and the current time in the selected
     * zone, for example 15:30 picked while it is 14:00 there gives 1.5.
     */
    var mHourOffset = 0.0

    /**
     * The list is built, which queries the database, before initResetButton runs.
     */
    init {
        mSpinnerArrayList = ArrayList<ListItem>()
        makeListItem()
        mConverterControlViewModel.initResetButton()
    }

    /**
     * Returns the text before the first " / " in topLabel, for example "Seoul / Korea" gives
     * "Seoul"; a label without the separator comes back whole and a null label gives "".
     */
    private fun getCityName(item: ListItem): String {
        val labelString = (item.topLabel ?: return "")
        val words = labelString.split(" / ".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        return words[0]
    }

    private fun makeListItem() {
        val defaultTimeZone = TimeZone.getDefault()
        // Maps the device's default zone to a city label, then to a city object, which may be
        // null.
        val cityLabel = CityManager.findCityByTimezoneID(defaultTimeZone.id, defaultTimeZone.rawOffset)
        val localCity = CityManager.findCity_objectByName(cityLabel)

        val localLabel = context.getString(R.string.local_time)
        // Without a matching city the local entry falls back to the default zone id, unique id 0
        // and coordinates 0.
        val localTimeZone = localCity?.timeZoneID ?: TimeZone.getDefault().id
        val localUniqueId = localCity?.uniqueID ?: 0
        val localLat = localCity?.latitude ?: 0.0f
        val localLon = localCity?.longitude ?: 0.0f

        val localItem = ListItem(
            0,
            localLabel,
            localTimeZone,
            localUniqueId,
            localLat,
            localLon
        )

        // If the activity has been collected the method returns before clearing or adding, so the
        // local entry is not added either.
        val activity = mActivityWeakRef.get() ?: return
        // use closes the cursor when the block ends, also on exceptions, and tolerates a null
        // cursor.
        WorldclockDBManager.getDBAll(activity).use { rItems ->
            mSpinnerArrayList.clear()
            mSpinnerArrayList.add(localItem)

            val recentCityMax = 20
            if (rItems != null) {
                // Walking back from the last row stops at isBeforeFirst, so an empty cursor adds
                // nothing.
                rItems.moveToLast()
                var i = 0
                // Newest entries first, at most recentCityMax of them
                while (!rItems.isBeforeFirst && i < recentCityMax) {
                    // Columns are read by position: 0 id, 1 label, 2 zone id, 4 city unique id, 5
                    // and 6 latitude and longitude; column 3 is not read.
                    val id = rItems.getInt(0)
                    val label = rItems.getString(1)
                    val timeZoneId = rItems.getString(2)
                    val cityUniqueId = rItems.getInt(4)
                    val cityLat = rItems.getFloat(5)
                    val cityLon = rItems.getFloat(6)

                    val item = ListItem(
                        id,
                        label,
                        timeZoneId,
                        cityUniqueId,
                        cityLat,
                        cityLon
                    )
                    mSpinnerArrayList.add(item)
                    rItems.moveToPrevious()
                    i++
                }
            }
        }
    }

    override fun getDefaultTimeZone(): TimeZone {
        return TimeZone.getDefault()
    }

    /**
     * Always reports a portrait layout.
     */
    override fun getIsPortraitLayout(): Boolean {
        return true
    }

    override fun getSelectedTimeZone(position: Int): TimeZone? {
        // Positions at or beyond the list size give null instead of throwing.
        val spinnerArrayList = mSpinnerArrayList.takeIf { position < it.size } ?: return null
        return spinnerArrayList[position].timeZone
    }

    /**
     * Index 0 always shows the first part of the local label; other entries prefer the current
     * name of the city with their unique id and fall back to the first part of their stored label.
     */
    override fun getSpinnerArrayList(): List<String> {
        return mSpinnerArrayList.mapIndexed { index, item ->
            if (index == 0) {
                getCityName(item)
            } else {
                val city = CityManager.findCityByUniqueId(item.uniqueId)
                city?.name ?: getCityName(item)
            }
        }
    }

    override fun initItemValue(isSetOnlyHour: Boolean) {
        // Not implemented
    }

    override fun onResetSelectedState() {
        // Not implemented
    }

    override fun onRefreshCityListDelayed(delay: Long) {
    }

    /**
     * An out-of-range index falls back to 0 with an error log; with an empty list the method
     * returns without changing mHourOffset or the picker.
     */
    override fun onSelectCityItem(defaultCityIndex: Int, hourOffset: Double) {
        if (defaultCityIndex in mSpinnerArrayList.indices) {
            mSelectedIndex = defaultCityIndex
        } else {
            Log.secE(
                    TAG,
                    "onSelectCityItem: Index $defaultCityIndex out of bounds for size ${mSpinnerArrayList.size}"
            )
            mSelectedIndex = 0 // Fallback to first item
            if (mSpinnerArrayList.isEmpty()) {
                Log.secE(TAG, "onSelectCityItem: mSpinnerArrayList is empty")
                return
            }
        }

        mHourOffset = hourOffset
        val selectedTimeZone = mSpinnerArrayList[mSelectedIndex].timeZone
        val timeZoneIdFromList = mSpinnerArrayList[mSelectedIndex].timeZone!!.id

        // A nonzero offset replaces the list's zone id with one built by
        // createGmtTimeZoneIdWithOffset from the zone and the offset; exactly 0.0 keeps the list's
        // id.
        val finalTimeZoneId = if (hourOffset != 0.0) {
            val offsetBasedId = WorldclockUtils.createGmtTimeZoneIdWithOffset(
                    selectedTimeZone!!, hourOffset
            )
            AlarmLogger.logValue(
                    "setCityInfo: Using custom timezone ID: ", offsetBasedId, TAG
            )
            offsetBasedId
        } else {
            timeZoneIdFromList
        }

        // TimeZone.getTimeZone returns GMT for an id it cannot parse, so the picker always
        // receives a zone.
        mConverterControlViewModel.updatePicker(TimeZone.getTimeZone(finalTimeZoneId))
    }

    override fun onTimeChanged(hour: Int, minute: Int) {
        // With an invalid index the method only logs and leaves mHourOffset unchanged.
        if (mSelectedIndex in mSpinnerArrayList.indices) {
            // Reset button state is updated before the offset is recomputed, even when the entry's
            // zone is null.
            mConverterControlViewModel.onChangedResetButtonState()

            val zone = mSpinnerArrayList[mSelectedIndex].timeZone
            if (zone != null) {
                try {
                    val selectedCalendar = Calendar.getInstance().apply { timeZone = zone }
                    // Picked time minus current time in the selected zone, for example 9:45 picked
                    // at 8:15 gives (9 - 8) + (45 - 15) / 60.0 = 1.5; it can be negative and does
                    // not wrap at midnight.
                    mHourOffset = hour - selectedCalendar[Calendar.HOUR_OF_DAY] +
                            (minute - selectedCalendar[Calendar.MINUTE]) / 60.0
                } catch (e: Exception) {
                    Log.secE(TAG, "Error calculating timezone difference ${e.message}")
                    // Any failure resets the offset to 0.0, meaning no shift.
                    mHourOffset = 0.0
                }
            }
        } else {
            AlarmLogger.logId(mSelectedIndex, "Invalid selected index: ", TAG)
        }
    }

    override fun onEditTextModeChanged(isEditMode: Boolean) {
        //Not implemented
    }

    companion object {
        const val TAG = "TimeZoneConverterControlViewListenerImpl"
    }
}
