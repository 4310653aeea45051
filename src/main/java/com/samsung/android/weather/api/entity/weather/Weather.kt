/*
 * Gathers a location with its current, hourly and daily observations, plus an optional logo,
 * alerts, insights and forecast change; all fields are mutable, and list fields default to empty.
 */
package com.samsung.android.weather.api.entity.weather

import com.samsung.android.weather.api.entity.content.WeatherLogo

data class Weather(
    var location: Location,
    var currentObservation: CurrentObservation,
    var logo: WeatherLogo? = null,
    var hourlyObservations: List<HourlyObservation> = listOf(),
    var dailyObservations: List<DailyObservation> = listOf(),
    var activityForecast: List<ActivityForecast> = listOf(),
    var alerts: List<ForecastAlert> = emptyList(),
    var insight: List<Insight> = listOf(),
    var forecastChange: ForecastChange? = null,
)
