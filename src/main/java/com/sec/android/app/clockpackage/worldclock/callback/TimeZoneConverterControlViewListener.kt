/*
 * What the time-zone converter's control (TimeZoneConverterControlViewModel) asks of the screen
 * behind it: the cities of its spinner and their zones, and what to do when a city or a time is
 * picked.
 */
package com.sec.android.app.clockpackage.worldclock.callback

import java.util.TimeZone

interface TimeZoneConverterControlViewListener {
    fun getDefaultTimeZone(): TimeZone
    fun getIsPortraitLayout(): Boolean
    fun getSelectedTimeZone(position: Int): TimeZone?
    fun getSpinnerArrayList(): List<String>
    fun initItemValue(isSetOnlyHour: Boolean)
    fun onResetSelectedState()
    fun onRefreshCityListDelayed(delay: Long)
    fun onSelectCityItem(defaultCityIndex: Int, hourOffset: Double)
    fun onTimeChanged(hour: Int, minute: Int)
    fun onEditTextModeChanged(isEditMode: Boolean)
}
