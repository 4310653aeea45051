/*
 * Holds a list of Weather entries together with one WeatherSetting and one WeatherProfile as a
 * single data-class value.
 */
package com.samsung.android.weather.api.entity

import com.samsung.android.weather.api.entity.profile.WeatherProfile
import com.samsung.android.weather.api.entity.settings.WeatherSetting
import com.samsung.android.weather.api.entity.weather.Weather

data class WeatherData(val weathers: List<Weather>, val setting: WeatherSetting, val profile: WeatherProfile)
