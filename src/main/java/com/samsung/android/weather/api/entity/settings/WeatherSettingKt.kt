@file:JvmName("WeatherSettingKt")

package com.samsung.android.weather.api.entity.settings

import com.samsung.android.weather.api.unit.WeatherUnits

/**
 * Returns a new WeatherUnits holding the same nine values as units; any constructor parameter not
 * listed here is not carried over.
 */
fun WeatherSetting.toDisplayUnit(): WeatherUnits {
    return WeatherUnits(
        unitType = units.unitType,
        tempUnit = units.tempUnit,
        windSpeedUnit = units.windSpeedUnit,
        visibilityUnit = units.visibilityUnit,
        pressureUnit = units.pressureUnit,
        humidityUnit = units.humidityUnit,
        airPollutantUnit = units.airPollutantUnit,
        probabilityUnit = units.probabilityUnit,
        precipitationAmountUnit = units.precipitationAmountUnit
    )
}
