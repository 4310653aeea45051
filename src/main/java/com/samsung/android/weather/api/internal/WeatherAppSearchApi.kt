/*
 * Reads weather data with AppSearchReader first and falls back to AppSearchFallback whenever the
 * reader returns null, for every query and support flag. It makes no installation checks of its
 * own; ApiImpl makes those before delegating here. Change observation and notification work as in
 * ApiImpl: the shared WeatherChangeHolder flow and a plain broadcast.
 */
package com.samsung.android.weather.api.internal

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.util.Log
import androidx.annotation.Keep
import com.samsung.android.weather.api.IWeatherApi
import com.samsung.android.weather.api.entity.weather.TempUnit
import com.samsung.android.weather.api.entity.weather.Weather
import kotlinx.coroutines.flow.asSharedFlow
import packages.WeatherPackages

@Keep
object WeatherAppSearchApi : IWeatherApi {

    /**
     * Takes the first entry of the weather list; an empty reader list gives null from getOrNull
     * and so also moves on to the fallback.
     */
    override fun getWeather(context: Context): Weather? =
        with(context) {
            AppSearchReader.getWeatherList(this)?.getOrNull(0)
                ?: AppSearchFallback.getWeatherList(this)?.getOrNull(0)
        }

    override fun getWeather(context: Context, key: String): Weather? = with(context) {
        AppSearchReader.getWeather(this, key)
            ?: AppSearchFallback.getWeather(this, key)
    }

    /**
     * An empty list from the reader is returned as is; only a null list moves on to the fallback.
     */
    override fun getAllWeather(context: Context): List<Weather> = with(context) {
        AppSearchReader.getWeatherList(this)
            ?: AppSearchFallback.getWeatherList(this)
            ?: emptyList()
    }

    /**
     * If the reader's list has no current location, find returns null and the fallback list is
     * searched too.
     */
    override fun getCurrentLocationWeather(context: Context): Weather? =
        with(context) {
            AppSearchReader.getWeatherList(this)?.let { list ->
                list.find { it.location.isCurrent }
            } ?: AppSearchFallback.getWeatherList(this)?.let { list ->
                list.find { it.location.isCurrent }
            }
        }

    override fun getTempScale(context: Context): TempUnit? =
        with(context) {
            AppSearchReader.getTempUnit(this)
                ?: AppSearchFallback.getTempUnit(this)
        }

    /**
     * Same logic as ApiImpl.hasWeatherApp: false if the package is missing, otherwise the
     * application's enabled flag.
     */
    override fun hasWeatherApp(context: Context): Boolean {
        var enabled = false
        val packageName = WeatherPackages.getWeatherPackageName(context)
        try {
            enabled =
                if (context.packageManager.getPackageInfo(packageName, PackageManager.GET_META_DATA) != null) {
                    context.packageManager.getApplicationInfo(
                        packageName,
                        PackageManager.GET_META_DATA
                    ).enabled
                } else {
                    false
                }
        } catch (e: PackageManager.NameNotFoundException) {
            Log.e("WPI2", e.localizedMessage)
        }
        return enabled
    }

    override suspend fun notifyChange(context: Context, intent: Intent) {
        context.sendBroadcast(intent)
    }

    override fun observeChange() = WeatherChangeHolder.observerChange.asSharedFlow()

    /**
     * A null from the reader means unknown, not unsupported, and defers to the fallback's answer.
     */
    override fun supportAQI(context: Context): Boolean =
        AppSearchReader.getAqiSupport(context) ?: AppSearchFallback.supportAQI(context)

    override fun supportFineDust(context: Context): Boolean =
        AppSearchReader.getFineDustSupport(context) ?: AppSearchFallback.supportFineDust(
            context
        )

    override fun supportUltraFineDust(context: Context): Boolean =
        AppSearchReader.getUltraFineDustSupport(context)
            ?: AppSearchFallback.supportUltraFineDust(context)
}
