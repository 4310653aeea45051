/*
 * A singleton that forwards every IWeatherApi call to ApiImpl by delegation.
 */
package com.samsung.android.weather.api

import com.samsung.android.weather.api.internal.ApiImpl

object WeatherApi : IWeatherApi by ApiImpl
