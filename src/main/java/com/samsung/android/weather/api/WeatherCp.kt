/*
 * Pairs each weather content provider with the short cpName code it is identified by.
 */
package com.samsung.android.weather.api

enum class WeatherCp (val cpName: String) {
    TheWeatherChannel("TWC"),
    WeatherNewsKorea("KOR"),
    WeatherNewsJapan("JP"),
    HuafengAccu("HUA"),
    BestWeather("BW")
}
