/*
 * Reads the weather app's data through its content provider: authority "<weather package>.api",
 * tables "weather" (one row a location, current location key "cityId:current") and "setting"
 * (one row: temperature scale and which air-quality readings the app supports).
 */
package com.samsung.android.weather.api.internal

import android.content.Context
import android.database.Cursor
import android.net.Uri
import com.samsung.android.weather.api.entity.weather.CurrentObservation
import com.samsung.android.weather.api.entity.weather.ForecastCondition
import com.samsung.android.weather.api.entity.weather.ForecastTime
import com.samsung.android.weather.api.entity.weather.Location
import com.samsung.android.weather.api.entity.weather.Temp
import com.samsung.android.weather.api.entity.weather.TempUnit
import com.samsung.android.weather.api.entity.weather.Weather
import packages.WeatherPackages

object WeatherContentQueries {
    const val TABLE_WEATHER = "weather"
    const val TABLE_SETTING = "setting"

    /** Columns of the weather table. */
    val WEATHER_COLUMNS = arrayOf(
        "key", "priority", "city_name", "state_name", "country_name", "country_code", "time_zone",
        "update_time", "temp", "max_temp", "min_temp", "icon_num", "internal_code", "expansion_code",
        "weather_text", "web_url"
    )

    /** Columns of the setting table; the scale is TempUnit.value, the others 1 for yes. */
    val SETTING_COLUMNS = arrayOf("temp_scale", "support_aqi", "support_fine_dust", "support_ultra_fine_dust")

    fun uri(context: Context, table: String): Uri =
        Uri.parse("content://${WeatherPackages.getWeatherPackageName(context)}.api/$table")

    /** The weather of the row the cursor is on. */
    fun weatherOf(c: Cursor): Weather {
        fun str(name: String) = c.getString(c.getColumnIndexOrThrow(name)) ?: ""
        fun int(name: String) = c.getInt(c.getColumnIndexOrThrow(name))
        fun long(name: String) = c.getLong(c.getColumnIndexOrThrow(name))
        val key = str("key")
        return Weather(
            Location(
                priority = int("priority"), key = key, id = key, cityName = str("city_name"),
                stateName = str("state_name"), countryName = str("country_name"),
                countryCode = str("country_code"), updateTime = long("update_time")
            ),
            CurrentObservation(
                ForecastCondition(
                    internalCode = int("internal_code"), expansionCode = int("expansion_code"),
                    iconNum = int("icon_num"), temp = Temp(int("temp")), maxTemp = Temp(int("max_temp")),
                    minTemp = Temp(int("min_temp")), weatherText = str("weather_text")
                ),
                ForecastTime(ianaTimeZone = str("time_zone"), updateTime = long("update_time")),
                webUrl = str("web_url")
            )
        )
    }

    fun settingFlag(context: Context, column: String): Int? =
        context.contentResolver.query(uri(context, TABLE_SETTING), SETTING_COLUMNS, null, null, null)?.use { c ->
            if (c.moveToFirst()) c.getInt(c.getColumnIndexOrThrow(column)) else null
        }
}

/** Every location the weather app keeps, by priority; null when the app doesn't answer. */
fun Context.queryAllWeather(): List<Weather>? =
    contentResolver.query(WeatherContentQueries.uri(this, WeatherContentQueries.TABLE_WEATHER),
        WeatherContentQueries.WEATHER_COLUMNS, null, null, "priority")?.use { c ->
        val list = ArrayList<Weather>()
        while (c.moveToNext()) list.add(WeatherContentQueries.weatherOf(c))
        list
    }

fun Context.queryWeather(key: String): Weather? =
    contentResolver.query(WeatherContentQueries.uri(this, WeatherContentQueries.TABLE_WEATHER),
        WeatherContentQueries.WEATHER_COLUMNS, "key = ?", arrayOf(key), null)?.use { c ->
        if (c.moveToFirst()) WeatherContentQueries.weatherOf(c) else null
    }

/** The weather app's scale; Celsius when it doesn't say. */
fun Context.queryTempScale(): TempUnit =
    if (WeatherContentQueries.settingFlag(this, "temp_scale") == TempUnit.FAHRENHEIT.value) TempUnit.FAHRENHEIT else TempUnit.CELSIUS

fun Context.querySupportAqi(): Boolean = WeatherContentQueries.settingFlag(this, "support_aqi") == 1

fun Context.querySupportFineDust(): Boolean = WeatherContentQueries.settingFlag(this, "support_fine_dust") == 1

fun Context.querySupportUltraFineDust(): Boolean = WeatherContentQueries.settingFlag(this, "support_ultra_fine_dust") == 1

/** The content-provider answers the app-search api falls back on when it holds no synced data. */
object AppSearchFallback {
    fun getWeatherList(context: Context): List<Weather>? = context.queryAllWeather()
    fun getWeather(context: Context, key: String): Weather? = context.queryWeather(key)
    fun getTempUnit(context: Context): TempUnit? = context.queryTempScale()
    fun supportAQI(context: Context): Boolean = context.querySupportAqi()
    fun supportFineDust(context: Context): Boolean = context.querySupportFineDust()
    fun supportUltraFineDust(context: Context): Boolean = context.querySupportUltraFineDust()
}
