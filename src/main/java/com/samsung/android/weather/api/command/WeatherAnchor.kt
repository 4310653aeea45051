/*
 * Lists the weather detail sections a command can target, each paired with the lowercase type
 * string it is identified by.
 */
package com.samsung.android.weather.api.command

enum class WeatherAnchor(val type: String) {
    WEATHER("weather"),
    FEELS_LIKE("feelslike"),
    DAILY("daily"),
    HOURLY("hourly"),
    PROBABILITY("probability"),
    AQI("aqi"),
    UV("uv"),
    SUN("sun"),
    HUMIDITY("humidity"),
    WIND("wind"),
    DEW_POINT("dewpoint"),
    PRESSURE("pressure"),
    VISIBILITY("visibility")
}
