/*
 * Weather data changes inside this app: the observers' flow, the data last synced from the weather
 * app (read by the app-search api) and the sync the weather app asks for, plus the weather app's
 * package facts the apis check.
 */
package com.samsung.android.weather.api.internal

import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import com.samsung.android.weather.api.entity.weather.TempUnit
import com.samsung.android.weather.api.entity.weather.Weather
import kotlinx.coroutines.flow.MutableSharedFlow
import packages.WeatherPackages

object WeatherChangeHolder {
    /** Every change notice, for observeChange(). */
    val observerChange = MutableSharedFlow<Intent>(extraBufferCapacity = 16)
}

/** Tells this app's observers that the weather data changed. */
suspend fun Context.notifyWeatherChange(intent: Intent) {
    WeatherChangeHolder.observerChange.emit(intent)
}

/** Takes a copy of the weather app's data, then tells the observers. */
suspend fun syncWeatherData(context: Context, intent: Intent) {
    AppSearchReader.sync(context)
    context.notifyWeatherChange(intent)
}

/** The copy of the weather app's data taken at the last sync; null before any sync. */
object AppSearchReader {
    @Volatile private var weathers: List<Weather>? = null
    @Volatile private var tempUnit: TempUnit? = null
    @Volatile private var support: Triple<Boolean, Boolean, Boolean>? = null

    fun sync(context: Context) {
        weathers = context.queryAllWeather()
        tempUnit = context.queryTempScale()
        support = Triple(context.querySupportAqi(), context.querySupportFineDust(), context.querySupportUltraFineDust())
    }

    fun getWeatherList(context: Context): List<Weather>? = weathers
    fun getWeather(context: Context, key: String): Weather? = weathers?.find { it.location.key == key }
    fun getTempUnit(context: Context): TempUnit? = tempUnit
    fun getAqiSupport(context: Context): Boolean? = support?.first
    fun getFineDustSupport(context: Context): Boolean? = support?.second
    fun getUltraFineDustSupport(context: Context): Boolean? = support?.third
}

object ResourceUtils {
    /** The weather app's application info, or null when it isn't installed. */
    fun getAppInfo(context: Context): ApplicationInfo? = try {
        context.packageManager.getApplicationInfo(WeatherPackages.getWeatherPackageName(context), PackageManager.GET_META_DATA)
    } catch (e: PackageManager.NameNotFoundException) {
        null
    }
}

object VersionInfo {
    /** The weather app's version code, 0 when it isn't installed. */
    fun getVersionCode(context: Context): Long = try {
        context.packageManager.getPackageInfo(WeatherPackages.getWeatherPackageName(context), 0).longVersionCode
    } catch (e: PackageManager.NameNotFoundException) {
        0L
    }
}
