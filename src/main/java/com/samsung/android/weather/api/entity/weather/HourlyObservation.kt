/*
 * Mutable record pairing one hour's condition and time with nullable wind, precipitation and
 * humidity details.
 */
package com.samsung.android.weather.api.entity.weather

data class HourlyObservation(
    var condition: ForecastCondition,
    var time: ForecastTime,
    var wind: Wind?,
    var precipitation: Precipitation?,
    var humidity: Humidity?,
    var webUrl: String = ""
)
