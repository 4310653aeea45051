/*
 * Turns JSON from the weather service into values the world clock uses: location keys and city
 * names from search results, current conditions as a WorldclockCityWeatherInfo, and sunrise and
 * sunset times added to that object. Each parser catches its errors and either returns null or,
 * for the sun times, stops filling the target, so callers check for null instead of catching
 * exceptions. HuaFengWeatherTask calls parseLocationKeyByResponse first, then parseWeatherData,
 * then parseSunRiseAndSunSetData on the object the second call returned.
 */
package com.sec.android.app.clockpackage.worldclock.weather.chn

import android.content.Context
import com.sec.android.app.clockpackage.common.util.Log
import com.sec.android.app.clockpackage.worldclock.model.HwcLocationKeyOfCityName
import com.sec.android.app.clockpackage.worldclock.model.WorldclockCityWeatherInfo
import com.sec.android.app.clockpackage.worldclock.weather.utils.WorldclockWeatherUtils
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeParseException
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

object HwcWeatherJsonParser {
    /**
     * Appended after the service's MobileLink value in parseWeatherData.
     */
    private const val MOBILE_LINK_SUFFIX = "&partner="
    private val TAG = HwcWeatherJsonParser::class.java.name

    @JvmStatic
    fun parseHWCLocationKeyByCityName(responseBody: String?): HwcLocationKeyOfCityName? {
        try {
            val cityObject = (JSONArray(responseBody).get(0) as JSONObject)
            val locationKey = cityObject.getString("Key")
            val localizedName = cityObject.getString("LocalizedName")
            val englishName = cityObject.getString("EnglishName")
            val hwcLocationKeyOfCityName = HwcLocationKeyOfCityName()
            hwcLocationKeyOfCityName.key = locationKey
            hwcLocationKeyOfCityName.localizedName = localizedName
            hwcLocationKeyOfCityName.englishName = englishName
            return hwcLocationKeyOfCityName
        } catch (e: JSONException) {
            Log.secD(TAG, "parseHWCLocationKeyByCityName JSONException:" + e.message)
            e.printStackTrace()
            return null
        }
    }

    @JvmStatic
    fun parseHWCLocationKeyByGeoposition(responseBody: String?): HwcLocationKeyOfCityName? {
        try {
            val responseObject = JSONObject(responseBody)
            val locationKey = responseObject.getJSONObject("ParentCity").getString("Key")
            val localizedName = responseObject.getJSONObject("ParentCity").getString("LocalizedName")
            val englishName = responseObject.getJSONObject("ParentCity").getString("EnglishName")
            val hwcLocationKeyOfCityName = HwcLocationKeyOfCityName()
            hwcLocationKeyOfCityName.key = locationKey
            hwcLocationKeyOfCityName.localizedName = localizedName
            hwcLocationKeyOfCityName.englishName = englishName
            return hwcLocationKeyOfCityName
        } catch (e: JSONException) {
            e.printStackTrace()
            return null
        }
    }

    @JvmStatic
    fun parseLocationKeyByResponse(responseBody: String?): String? {
        try {
            val cityObject = (JSONArray(responseBody).get(0) as JSONObject)
            return cityObject.getString("Key")
        } catch (e: JSONException) {
            Log.secD(TAG, "parseLocationKeyByResponse JSONException:" + e.message)
            e.printStackTrace()
            return null
        }
    }

    @JvmStatic
    fun parseSunRiseAndSunSetData(cityWeatherInfo: WorldclockCityWeatherInfo?, responseBody: String?) {
        try {
            val forecastObject = (JSONObject(responseBody).getJSONArray("DailyForecasts").get(0) as JSONObject)
            val sunObject = forecastObject.getJSONObject("Sun")
            val rise = sunObject.getString("Rise")
            val sunriseTime = splitRiseSetTime(rise)
            cityWeatherInfo!!.sunriseTime = sunriseTime
            val set = sunObject.getString("Set")
            cityWeatherInfo.sunsetTime = splitRiseSetTime(set)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @JvmStatic
    fun parseWeatherData(context: Context, responseBody: String?): WorldclockCityWeatherInfo? {
        try {
            val conditionObject = (JSONArray(responseBody).get(0) as JSONObject)
            val weatherText = conditionObject.getString("WeatherText")
            // IsDayTime is read as a string: getString turns a JSON boolean into "true" or
            // "false", which parseBoolean maps back, and any other text becomes false.
            val isDayTime = conditionObject.getString("IsDayTime")
            val weatherIcon = conditionObject.getInt("WeatherIcon")
            val mobileLink = conditionObject.getString("MobileLink")

            val temperature: Double = if (WorldclockWeatherUtils.getTempScale(context) == 1) {
                val imperialObject = conditionObject.getJSONObject("Temperature").getJSONObject("Imperial")
                imperialObject.getDouble("Value")
            } else {
                val metricObject = conditionObject.getJSONObject("Temperature").getJSONObject("Metric")
                metricObject.getDouble("Value")
            }
            val worldclockCityWeatherInfo = WorldclockCityWeatherInfo()
            worldclockCityWeatherInfo.apply {
                currentTemperature = temperature.toFloat()
            }
            worldclockCityWeatherInfo.dayOrNight =
                java.lang.Boolean.parseBoolean(isDayTime)
            worldclockCityWeatherInfo.weatherDescription = weatherText
            worldclockCityWeatherInfo.weatherIconNum = weatherIcon
            worldclockCityWeatherInfo.mobileLink = "$mobileLink$MOBILE_LINK_SUFFIX"
            worldclockCityWeatherInfo.currentState =
                2
            return worldclockCityWeatherInfo
        } catch (e: JSONException) {
            e.printStackTrace()
            return null
        }
    }

    /**
     * Keeps the clock time as written and drops the date and offset without converting time zones,
     * so a value ending in T06:12:00+08:00 gives 06:12; text that does not match the pattern gives
     * an empty string.
     */
    fun splitRiseSetTime(rawString: String): String {
        try {
            val sourceLocalDateTime = LocalDateTime.parse(
                rawString,
                DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssXXX")
            )
            return sourceLocalDateTime.format(DateTimeFormatter.ofPattern("HH:mm"))
        } catch (e: DateTimeParseException) {
            Log.secD(TAG, "splitRiseSetTime DateTimeParseException:$rawString")
        }
        return ""
    }
}
