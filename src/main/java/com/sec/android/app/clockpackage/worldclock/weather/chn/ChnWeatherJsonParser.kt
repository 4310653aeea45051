/*
 * Parses weather-service JSON text into WorldclockCityWeatherInfo objects. Both entry points read
 * CurrentCondition and Daily; they differ only in that parseBestWeatherData first unwraps a "data"
 * field. Each passes the CurrentCondition text to parseWeatherData and, only when that succeeds,
 * passes the Daily text to parseSunRiseAndSunSetData to fill sunrise and sunset on the same
 * object. Each method catches its own JSONException instead of letting it propagate.
 */
package com.sec.android.app.clockpackage.worldclock.weather.chn

import com.sec.android.app.clockpackage.common.util.Log
import com.sec.android.app.clockpackage.worldclock.model.WorldclockCityWeatherInfo
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeParseException
import kotlin.math.roundToInt
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

object ChnWeatherJsonParser {
    private val TAG = ChnWeatherJsonParser::class.java.name

    @JvmStatic
    fun parseBestWeatherData(responseBody: String): WorldclockCityWeatherInfo? {
        try {
            val dataResponse = JSONObject(responseBody)
            // The text of "data" is parsed again as its own object, while parseSamsungWeatherData
            // reads both fields from the top level.
            val dataObject = JSONObject(dataResponse.getString("data"))

            // parse current weather data
            val currentWeatherResponse = dataObject.getString("CurrentCondition")
            Log.secD(TAG, "CurrentCondition: $currentWeatherResponse")
            val cityWeatherInfo = parseWeatherData(currentWeatherResponse)
            // If the Daily field is missing, getString throws in the outer try, so the already
            // parsed condition is dropped and null is returned.
            if (cityWeatherInfo != null) {
                // get sun rise and sun set data
                val dailyResponse = dataObject.getString("Daily")
                Log.secD(TAG, "dailyResponse: $dailyResponse")
                parseSunRiseAndSunSetData(cityWeatherInfo, dailyResponse)
            }
            return cityWeatherInfo
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return null
    }

    @JvmStatic
    fun parseLocationKeyByResponse(responseBody: String?): String? {
        try {
            val jsonArray = JSONArray(responseBody)
            // An empty array makes element 0 throw JSONException, which is caught and gives null;
            // only the first entry's Key is used.
            val firstObject = jsonArray[0] as JSONObject
            return firstObject.getString("Key")
        } catch (e: JSONException) {
            Log.secD(TAG, "parseLocationKeyByResponse JSONException:" + e.message)
            e.printStackTrace()
        }
        return null
    }

    @JvmStatic
    fun parseSamsungWeatherData(responseBody: String): WorldclockCityWeatherInfo? {
        try {
            val objectResponse = JSONObject(responseBody)

            // parse current weather data
            val currentWeatherResponse = objectResponse.getString("CurrentCondition")
            val cityWeatherInfo = parseWeatherData(currentWeatherResponse)
            if (cityWeatherInfo != null) {
                // get sun rise and sun set data
                val dailyResponse = objectResponse.getString("Daily")
                Log.secD(TAG, "dailyResponse: $dailyResponse")
                parseSunRiseAndSunSetData(cityWeatherInfo, dailyResponse)
            }
            return cityWeatherInfo
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return null
    }

    @JvmStatic
    fun parseSunRiseAndSunSetData(
        cityWeatherInfo: WorldclockCityWeatherInfo,
        responseBody: String,
    ) {
        try {
            val versionJsonObject = JSONObject(responseBody)
            val dailyJsonArray = versionJsonObject.getJSONArray("DailyForecasts")
            // Only the first daily forecast is read; an empty array or a missing Sun object is
            // caught here, leaving both times unchanged.
            val jsonObject = dailyJsonArray[0] as JSONObject
            val jsonObjectSun = jsonObject.getJSONObject("Sun")
            val sunriseTime = jsonObjectSun.getString("Rise")
            val afterSplitSunriseTime = splitRiseSetTime(sunriseTime)
            // Sunrise is stored before Set is read, so a missing Set still leaves sunrise updated.
            cityWeatherInfo.sunriseTime = afterSplitSunriseTime
            val sunsetTime = jsonObjectSun.getString("Set")
            val afterSplitSunsetTime = splitRiseSetTime(sunsetTime)
            cityWeatherInfo.sunsetTime = afterSplitSunsetTime
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    @JvmStatic
    fun parseWeatherData(responseBody: String): WorldclockCityWeatherInfo? {
        try {
            val jsonObject = JSONObject(responseBody)
            val weatherText = jsonObject.getString("WeatherText")
            val isDayText = jsonObject.getString("IsDayTime")
            val weatherIcon = jsonObject.getInt("WeatherIcon")
            var mobileLink = jsonObject.getString("MobileLink")
            val tempObject = jsonObject.getJSONObject("Temperature")
            // The value is read as a double and rounded half up, so 21.5 becomes 22 and -3.5
            // becomes -3.
            val temperatureValueString = tempObject.getDouble("Value")
            val cityWeatherInfo = WorldclockCityWeatherInfo()
            cityWeatherInfo.currentTemperature = temperatureValueString.roundToInt()
            // Any text other than a case-insensitive "true" marks night.
            cityWeatherInfo.setDayOrNight("true".equals(isDayText, ignoreCase = true))
            cityWeatherInfo.weatherDescription = weatherText
            cityWeatherInfo.weatherIconNum = weatherIcon
            // Links containing this marker are kept as they are; others get a partner parameter,
            // joined with & when a query exists, so .../x becomes .../x?partner= and .../x?a=1
            // becomes .../x?a=1&partner=.
            if (!mobileLink.contains("zuimeitianqi", ignoreCase = false)) {
                val hasSearch = mobileLink.contains("?", ignoreCase = false)
                mobileLink = StringBuilder(mobileLink).append(if (hasSearch) "&" else "?").append("partner=").toString()
            }
            cityWeatherInfo.mobileLink = mobileLink
            cityWeatherInfo.currentState = 2

            // A missing or mistyped field above throws JSONException, so callers get null rather
            // than a half-filled object.
            return cityWeatherInfo
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return null
    }

    @JvmStatic
    fun splitRiseSetTime(rawString: String): String {
        try {
            // The offset must be present to match the pattern, but LocalDateTime drops it, so the
            // clock time is kept as written: ...T06:12:00+08:00 becomes 06:12. Text that does not
            // match is logged and yields an empty string.
            return LocalDateTime.parse(
                rawString,
                DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssXXX"),
            ).format(DateTimeFormatter.ofPattern("HH:mm"))
        } catch (e: DateTimeParseException) {
            Log.secD(TAG, "splitRiseSetTime DateTimeParseException:$rawString")
        }
        return ""
    }
}
