/*
 * Holds one day's forecast with separate day and night conditions, optional precipitation and sun
 * times, all mutable, plus a web link.
 */
package com.samsung.android.weather.api.entity.weather

data class DailyObservation(
    var dayCondition: ForecastCondition,
    var nightCondition: ForecastCondition,
    var precipitation: Precipitation?,
    var sunrise: Sunrise?,
    var sunset: Sunset?,
    var time: ForecastTime,
    var webUrl: String = ""
)
