/*
 * Callbacks that end one weather request, tagged by position: parsed info on success, response
 * code and message on failure.
 */
package com.sec.android.app.clockpackage.worldclock.weather.chn

import com.sec.android.app.clockpackage.worldclock.model.WorldclockCityWeatherInfo

interface IOnWeatherFinishListener {
    fun onSuccess(position: Int, worldclockCityWeatherInfo: WorldclockCityWeatherInfo?)
    fun onFailure(responseCode: Int, position: Int, responseMessage: String?)
}
