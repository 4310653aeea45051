/*
 * Holds one current weather observation as a mutable data class, whose generated equals, hashCode
 * and copy cover every constructor field.
 */
package com.samsung.android.weather.api.entity.weather

/**
 * Only condition and time must be given; yesterday's max and min temperatures default to new Temp
 * instances, and each reading from humidity through pollen stays null unless supplied.
 */
data class CurrentObservation(
    var condition: ForecastCondition,
    var time: ForecastTime,
    var yesterdayMaxTemp: Temp = Temp(),
    var yesterdayMinTemp: Temp = Temp(),
    var humidity: Humidity? = null,
    var uv: UV? = null,
    var dewpoint: DewPoint? = null,
    var precipitation: Precipitation? = null,
    var visibility: Visibility? = null,
    var pressure: Pressure? = null,
    var sunrise: Sunrise? = null,
    var sunset: Sunset? = null,
    var moonrise: Moonrise? = null,
    var moonset: Moonset? = null,
    var moonPhase: MoonPhase? = null,
    var wind: Wind? = null,
    var aqi: AQI? = null,
    var pm10: PM10? = null,
    var pm25: PM25? = null,
    var pollen: Pollen? = null,
    var webUrl: String = ""
) {
}
