/*
 * Holds the user's weather settings; only activeCp can be reassigned after construction, and units
 * has no default, so every caller must supply it.
 */
package com.samsung.android.weather.api.entity.settings

import com.samsung.android.weather.api.WeatherCp
import com.samsung.android.weather.api.unit.WeatherUnits

data class WeatherSetting(
    val ucl: Boolean = false,
    val favoriteKey: String = "",
    var activeCp: WeatherCp = WeatherCp.TheWeatherChannel,
    val successOnLocation: Boolean = false,
    val units: WeatherUnits,
    val lifeStyleSetting: List<LifeStyleSettings> = listOf()
)

/**
 * Passes the nine fields of units to the WeatherUnits constructor, which yields a new instance.
 */
fun WeatherSetting.toDisplayUnit(): WeatherUnits = units.run {
    WeatherUnits(unitType, tempUnit, windSpeedUnit, visibilityUnit,
                 pressureUnit, humidityUnit, airPollutantUnit, probabilityUnit, precipitationAmountUnit) }
