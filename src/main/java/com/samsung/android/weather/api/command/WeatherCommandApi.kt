/*
 * A singleton that forwards every IWeatherCommandApi call to CommandApiImpl.
 */
package com.samsung.android.weather.api.command

import com.samsung.android.weather.api.command.impl.CommandApiImpl

object WeatherCommandApi : IWeatherCommandApi by CommandApiImpl
