/*
 * Requests weather for one city or all cities and posts each result to the caller's Handler.
 * getWeather first checks whether the stored provider choice is older than its cycle. If so, it
 * refreshes the choice through HttpTool.getConfig and starts the weather requests only from that
 * callback, after updateConfig has run. Each city gets its own HttpTool.getWeatherData call, whose
 * listener sends a message tagged with that city's position in arg2.
 */
package com.sec.android.app.clockpackage.worldclock.weather.chn

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Message
import com.sec.android.app.clockpackage.common.util.Log
import com.sec.android.app.clockpackage.worldclock.model.City
import com.sec.android.app.clockpackage.worldclock.model.WorldclockCityWeatherInfo

object ChnWeatherImpl {

    private const val TAG = "ChnWeatherImpl"

    private fun getWeatherByCityName(context: Context, weatherHandler: Handler?, position: Int,
                                     cityName: String, widgetID: Int, isUpdate: Int) {
        // On success with a non-null result, the result is wrapped in a one-element list and put
        // in a Bundle with widgetId and isUpdate. It is then sent with what 900 and arg2 set to
        // the position; a null result sends nothing. On failure, a message with what 100, arg2 set
        // to the position and obj 0 is sent. weatherHandler must be non-null whenever either
        // callback runs.
        HttpTool.getWeatherData(context, position, cityName, object : IOnWeatherFinishListener {
            override fun onSuccess(position: Int, cityWeatherInfo: WorldclockCityWeatherInfo?) {
                Log.secD(TAG, "getWeatherData onSuccess position:${position}, cityWeatherInfo:$cityWeatherInfo")
                if (cityWeatherInfo != null) {
                    val list: MutableList<WorldclockCityWeatherInfo> = ArrayList(1)
                    list.add(cityWeatherInfo)
                    val bundle = Bundle()
                    bundle.putSerializable("weatherData", list as java.io.Serializable)
                    bundle.putInt("widgetId", widgetID)
                    bundle.putInt("isUpdate", isUpdate)
                    weatherHandler!!.sendMessage(
                        Message.obtain(weatherHandler,
                            900,
                            0, position, bundle))
                }
            }

            override fun onFailure(responseCode: Int, position: Int, responseMessage: String?) {
                Log.secD(TAG, "responseCode" + responseCode + " onFailure:" + responseMessage)
                weatherHandler!!.sendMessage(
                    Message.obtain(weatherHandler,
                        100,
                        0, position, 0))
            }
        })
    }

    private fun getWeatherInner(context: Context, weatherHandler: Handler?, currentCityList: ArrayList<City?>?,
                                position: Int, widgetID: Int, isUpdate: Int) {
        // With a position other than -1, only the first list entry is requested, and its result is
        // tagged with the given position. For example, position 3 fetches the city at index 0 and
        // posts arg2 = 3. The list, that entry and its name must be non-null.
        if (position != -1) {
            val cityName = currentCityList!![0]!!.name!!
            getWeatherByCityName(context, weatherHandler, position, cityName, widgetID, isUpdate)
            return
        }
        // With -1, every city is requested in list order and tagged with its index. A null or
        // empty list sends no requests and no messages.
        val citySize = currentCityList?.size?: 0
        if (citySize > 0) {
            for (index in 0 until citySize) {
                val cityName = currentCityList!![index]!!.name!!
                getWeatherByCityName(context, weatherHandler, index, cityName, widgetID, isUpdate)
            }
        }
    }

    fun getWeather(context: Context, weatherHandler: Handler?, cities: ArrayList<City?>?,
                   position: Int, widgetId: Int, isUpdate: Int) {
        if (ChnConfigManager.isNeedToUpdate(context)) {
            HttpTool.getConfig(
                context.applicationContext, object : IOnConfigFinishListener {
                    override fun onFinish(result: Boolean, cpName: String?) {
                        // A failed or null config result keeps the previous provider choice, and
                        // weather is still fetched.
                        if (result && cpName !== null) {
                            ChnConfigManager.updateConfig(context, cpName)
                        }
                        getWeatherInner(context, weatherHandler, cities, position,widgetId, isUpdate)
                    }
                })
        } else {
            getWeatherInner(context, weatherHandler, cities, position, widgetId, isUpdate)
        }
    }
}
