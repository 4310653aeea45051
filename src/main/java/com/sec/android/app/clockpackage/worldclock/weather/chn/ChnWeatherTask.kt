/*
 * Fetches one city's weather in two HTTP steps on the calling thread: it resolves the city's
 * English name to a location key, then uses that key to request and parse the weather. The parsed
 * result is a WorldclockCityWeatherInfo tagged with the list position. The outcome goes to the
 * listener, if there is one, as onSuccess with the parsed info or as onFailure with either the
 * HTTP status or a negative code. The negative codes are -2 for an empty key, -3 for an exception
 * while getting the key, -4 for an exception while getting the weather and -5 for a weather
 * response that does not parse.
 */
package com.sec.android.app.clockpackage.worldclock.weather.chn

import android.content.Context
import com.sec.android.app.clockpackage.common.util.Log
import com.sec.android.app.clockpackage.worldclock.model.CityManager
import com.sec.android.app.clockpackage.worldclock.model.WorldclockCityWeatherInfo
import com.sec.android.app.clockpackage.worldclock.weather.utils.WorldclockWeatherUtils
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL

class ChnWeatherTask(context: Context, position: Int, cityName: String, listener: IOnWeatherFinishListener?) : BaseTask() {
    /**
     * Written by parseWeatherResponse and handed to the listener by onSuccessCallBack; it stays
     * null until a weather response parses.
     */
    private var mCityWeatherInfo: WorldclockCityWeatherInfo? = null
    private val mAppContext: Context = context.applicationContext
    private val mCityName: String = cityName
    private val mListener: IOnWeatherFinishListener? = listener
    /**
     * The position is echoed back in both callbacks and is also stamped onto the parsed info.
     */
    private val mPosition: Int = position

    private fun onFailureCallBack(errorCode: Int, errorMsg: String?) {
        if (this.mListener != null) {
            this.mListener.onFailure(errorCode, this.mPosition, errorMsg)
        }
    }

    private fun onSuccessCallBack() {
        if (this.mListener != null) {
            this.mListener.onSuccess(this.mPosition, this.mCityWeatherInfo)
        }
    }

    /**
     * Returns false for a null response or when the chosen parser yields null; isBestWeather
     * selects which of the two response formats to parse, matching the key used to build the
     * weather URL.
     */
    private fun parseWeatherResponse(isBestWeather: Boolean, weatherResponse: String?): Boolean {
        if (weatherResponse == null) {
            return false
        }
        this.mCityWeatherInfo = if (isBestWeather) ChnWeatherJsonParser.parseBestWeatherData(weatherResponse) else ChnWeatherJsonParser.parseSamsungWeatherData(weatherResponse)
        if (this.mCityWeatherInfo == null) {
            return false
        }
        this.mCityWeatherInfo?.setPosition(this.mPosition)
        return true
    }

    /**
     * First step: a 200 response is parsed for a location key, and on success control passes
     * straight into stepGetWeatherInfo on the same thread; every other outcome is reported through
     * onFailureCallBack.
     */
    private fun stepGetLocationKey() {
        var url: URL?
        val engCityName = CityManager.findEngCityNameByCityName(this.mAppContext, this.mCityName)
        var locationKey: String? = null
        var isSuccess = false
        var responseCode = 0
        if (engCityName != null) {
            url = ChnWeatherUrlManager.getTranslateCityUrl(this.mAppContext, engCityName)
        } else {
            // With no English name the URL stays null, so url!! throws inside the try and the
            // catch reports code -3 with the exception message.
            url = null
        }
        var inputStream: InputStream? = null
        var connection: HttpURLConnection? = null
        var errorMsg = ""
        try {
            connection = makeConnection(url!!)
            responseCode = connection!!.responseCode
            if (responseCode == 200) {
                Log.secD("ChnWeatherTask", "connection successful")
                inputStream = connection.inputStream
                // If a 200 response has no input stream, isSuccess stays false and the failure is
                // reported with code 200 and an empty message.
                if (inputStream != null) {
                    val locationkeyResponse = readStream(connection.contentEncoding, inputStream)
                    Log.secD("ChnWeatherTask", "locationkeyResponse:$locationkeyResponse")
                    locationKey = ChnWeatherJsonParser.parseLocationKeyByResponse(locationkeyResponse)
                    if (locationKey == null || locationKey.isEmpty()) {
                        errorMsg = "locationKey is empty!"
                        responseCode = -2
                    } else {
                        isSuccess = true
                    }
                }
            } else {
                // trimIndent removes the blank first and last lines, so the message becomes the
                // status message and the error body on two lines.
                errorMsg = ("\n                    " + connection.responseMessage + "\n                    " + readStream(connection.contentEncoding, connection.errorStream) + "\n                    ").trimIndent()
                Log.secE("ChnWeatherTask", "locationKey error:$errorMsg")
                isSuccess = false
                locationKey = null
            }
            closeStream(inputStream)
            connection.disconnect()
        } catch (e: Exception) {
            isSuccess = false
            locationKey = null
            responseCode = -3
            errorMsg = e.message.toString()
            closeStream(inputStream)
            connection?.disconnect()
        }
        if (isSuccess) {
            val isBestWeather = ChnConfigManager.isBestWeather()
            // locationKey cannot be null here, because isSuccess is set only after the null and
            // empty check.
            stepGetWeatherInfo(isBestWeather, locationKey!!)
        } else {
            onFailureCallBack(responseCode, errorMsg)
        }
    }

    /**
     * Second step: the URL carries the provider key chosen by isBestWeather and the unit setting.
     * A non-200 status is passed to the listener as the HTTP code itself, and a parse failure is
     * passed as -5.
     */
    private fun stepGetWeatherInfo(isBestWeather: Boolean, locationKey: String) {
        var isSuccess = false
        val tempScale = WorldclockWeatherUtils.getTempScale(this.mAppContext)
        // A temperature scale of 0 requests metric units
        val isMetricUnits = tempScale == 0
        var connection: HttpURLConnection? = null
        val url: URL = ChnWeatherUrlManager.getWeatherUrl(this.mAppContext, isBestWeather, locationKey, isMetricUnits)
        var inputStream: InputStream? = null
        var responseCode = 0
        var description = ""
        try {
            connection = makeConnection(url)
            responseCode = connection.responseCode
            if (responseCode == 200) {
                Log.secD("ChnWeatherTask", "GetWeatherInfo connection successful")
                inputStream = connection.inputStream
                if (inputStream != null) {
                    val weatherResponse = readStream(connection.contentEncoding, inputStream)
                    Log.secD("ChnWeatherTask", "WeatherResponse:$weatherResponse")
                    isSuccess = parseWeatherResponse(isBestWeather, weatherResponse)
                    if (!isSuccess) {
                        description = "parse weather response failed"
                        responseCode = -5
                    }
                }
            } else {
                description = ("\n                    " + connection.responseMessage + "\n                    " + readStream(connection.contentEncoding, connection.errorStream) + "\n                    ").trimIndent()
                Log.secE("ChnWeatherTask", "GetWeatherInfo error:$description")
            }
            closeStream(inputStream)
            connection.disconnect()
        } catch (e: Exception) {
            description = e.message.toString()
            closeStream(inputStream)
            connection?.disconnect()
            responseCode = -4
        }
        if (isSuccess) {
            onSuccessCallBack()
        } else {
            onFailureCallBack(responseCode, description)
        }
    }

    /**
     * Runs both network steps synchronously, so it has to be called off the main thread, as
     * HttpTool does.
     */
    fun getWeatherInfo() {
        stepGetLocationKey()
    }

    companion object {
        private const val TAG: String = "ChnWeatherTask"
        private val ERROR_CODE_EMPTY_LOCATION_KEY: Int = -2
        private val ERROR_CODE_EXCEPTION_GET_LOCATION_KEY: Int = -3
        private val ERROR_CODE_EXCEPTION_GET_WEATHER_INFO: Int = -4
        private val ERROR_CODE_PARSE_WEATHER_RESPONSE_FAILED: Int = -5
    }
}
