/*
 * Turns a JSON array of per-city weather entries into WorldclockCityWeatherInfo objects, one per
 * entry and in the same order. An accepted entry gets its icon number, day or night flag, hourly
 * link, temperature (converted when the scale setting is 1), sunrise and sunset; a rejected one
 * only gets icon -2. A null array or any JSONException yields null instead of a partial list.
 */
package com.sec.android.app.clockpackage.worldclock.weather

import android.content.Context
import com.sec.android.app.clockpackage.common.util.Feature
import com.sec.android.app.clockpackage.common.util.Log
import com.sec.android.app.clockpackage.worldclock.model.WorldclockCityWeatherInfo
import java.util.ArrayList
import org.json.JSONArray
import org.json.JSONException

class JapanAndKoreaWeatherParser {
    fun parseWeatherData(jsonArray: JSONArray?, context: Context): ArrayList<WorldclockCityWeatherInfo>? {
        val citiesWeatherInfo = ArrayList<WorldclockCityWeatherInfo>()

        try {
            if (jsonArray == null) {
                Log.secE(TAG, "parseWeatherData() => responseBody error !!!!")
                return null
            } else {
                Log.secD(TAG, jsonArray.toString())
            }

            val arrayLen = jsonArray.length()
            val isJapan = Feature.isJapan()
            val isKorea = Feature.isKorea()
            for (i in 0 until arrayLen) {
                val cityInfo = WorldclockCityWeatherInfo()

                // On a Korea build an entry is filled unless its code is IN_000026, and on a Japan
                // build unless it is KR_000024. With neither flag set, every entry falls to the
                // else branch.
                if ((isKorea && !jsonArray.getJSONObject(i).getString("code")
                        .equals("IN_000026", ignoreCase = true))
                    || (isJapan && !jsonArray.getJSONObject(i).getString("code")
                        .equals("KR_000024", ignoreCase = true))
                ) {
                    cityInfo.weatherIconNum = jsonArray.getJSONObject(i).getInt(
                        "wx"
                    )
                    // Only "D", in any case, counts as day; any other value means night.
                    cityInfo.setDayOrNight(
                        "D".equals(
                            jsonArray.getJSONObject(i).getString("dayOrNight"),
                            ignoreCase = true
                        )
                    )
                    val mobileLink = jsonArray.getJSONObject(i).getJSONObject(
                        "urls"
                    ).getString("hourly")
                    cityInfo.mobileLink = mobileLink
                    val temp = jsonArray.getJSONObject(i)
                        .getInt("temp")
                        .toFloat()
                    // Scale 1 is Fahrenheit
                    if (WorldclockWeatherUtils.getTempScale(context) == 1) {
                        // The feed value is taken as Celsius, so 25 becomes 25 × 1.8 + 32 = 77.
                        cityInfo.currentTemperature = (temp * 1.8 + 32).toFloat()
                    } else {
                        cityInfo.currentTemperature = temp
                    }

                    val weatherDetailInfo = jsonArray.getJSONObject(i)
                        .getJSONObject("detailinfo")
                    val sunriseValue = weatherDetailInfo.getJSONObject("sunrise").getString("value")
                    val sunsetValue = weatherDetailInfo.getJSONObject("sunset").getString("value")
                    cityInfo.sunriseTime = sunriseValue
                    cityInfo.sunsetTime = sunsetValue
                } else {
                    // A rejected entry stays in the list with only this icon marker, so list
                    // positions still match the input array.
                    cityInfo.weatherIconNum = -2
                }
                // Set for accepted and rejected entries alike.
                cityInfo.currentState = 2
                Log.d(TAG, "CityInfo: $cityInfo")

                citiesWeatherInfo.add(cityInfo)
            }
        } catch (e: JSONException) {
            Log.secE(TAG, "JSONException : $e")
            return null
        }
        return citiesWeatherInfo
    }

    companion object {
        private const val TAG = "JapanAndKoreaWeatherParser"
    }
}
