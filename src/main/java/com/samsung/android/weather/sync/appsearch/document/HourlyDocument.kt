/*
 * Immutable hourly record that mixes numeric types: temperature and windSpeed are Int, feelsLike,
 * dewPoint and pressure are Float, visibility is Double, and isDay is an Int rather than a
 * Boolean.
 */
package com.samsung.android.weather.sync.appsearch.document

class HourlyDocument(
    val namespace: String,
    val id: String,
    val key: String,
    val time: Long,
    val temperature: Int,
    val feelsLike: Float,
    val dewPoint: Float,
    val pressure: Float,
    val weatherCode: Int,
    val uvIndex: Int,
    val cloudCover: Int,
    val windDirection: String,
    val windSpeed: Int,
    val windDescription: String,
    val humidity: Int,
    val precipitationChance: Int,
    val visibility: Double,
    val isDay: Int,
    val url: String,
)
