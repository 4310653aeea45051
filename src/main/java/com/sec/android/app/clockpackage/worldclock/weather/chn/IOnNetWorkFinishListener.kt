/*
 * A weather task reports to this pair of callbacks, tagging each with the position the task was
 * started with.
 */
package com.sec.android.app.clockpackage.worldclock.weather.chn

import com.sec.android.app.clockpackage.worldclock.model.WorldclockCityWeatherInfo

interface IOnNetWorkFinishListener {
    fun onFailure(responseCode: Int, position: Int, responseMessage: String?)
    fun onSuccess(position: Int, worldclockCityWeatherInfo: WorldclockCityWeatherInfo?)
}
