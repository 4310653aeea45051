/*
 * Bundles the unit chosen for each kind of weather value, plus the overall unitType, into one
 * immutable value. Being a data class, it compares by content, and copy can swap a single unit.
 */
package com.samsung.android.weather.api.unit

import annotations.Keep
import units.AirPollutantUnit
import units.DefaultAirPollutantUnit
import units.DefaultHumidityUnit
import units.DefaultProbabilityUnit
import units.HumidityUnit
import units.PrecipitationAmountUnit
import units.PressureUnit
import units.ProbabilityUnit
import units.TemperatureUnit
import units.UnitType
import units.VisibilityUnit
import units.WindSpeedUnit

/**
 * Humidity, air pollutant and probability units have defaults. The required
 * precipitationAmountUnit comes after them, so callers skipping the defaults must pass it by name.
 */
@Keep
data class WeatherUnits constructor(
        val unitType: UnitType,
        val tempUnit: TemperatureUnit,
        val windSpeedUnit: WindSpeedUnit,
        val visibilityUnit: VisibilityUnit,
        val pressureUnit: PressureUnit,
        val humidityUnit: HumidityUnit = DefaultHumidityUnit,
        val airPollutantUnit: AirPollutantUnit = DefaultAirPollutantUnit,
        val probabilityUnit: ProbabilityUnit = DefaultProbabilityUnit,
        val precipitationAmountUnit: PrecipitationAmountUnit
)
