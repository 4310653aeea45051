/*
 * Implements IWeatherApi as a stateless singleton that forwards each call to Context extension
 * queries and shapes their results, turning a null list into an empty list or a null answer and
 * picking single entries from the full list. Installation is checked through PackageManager, and
 * change events are exposed from WeatherChangeHolder as a read-only flow.
 */
package com.samsung.android.weather.api.internal

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.util.Log
import com.samsung.android.weather.api.IWeatherApi
import com.samsung.android.weather.api.entity.weather.TempUnit
import com.samsung.android.weather.api.entity.weather.Weather
import java.io.IOException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asSharedFlow
import packages.WeatherPackages

internal object WeatherCrApi : IWeatherApi {

    @Throws(IOException::class)
    override fun getWeather(context: Context): Weather? = context.queryAllWeather()?.getOrNull(0)

    @Throws(IOException::class)
    override fun getWeather(context: Context, key: String): Weather? {
        return context.queryWeather(key)
    }

    @Throws(IOException::class)
    override fun getAllWeather(context: Context): List<Weather> {
        return context.queryAllWeather() ?: emptyList()
    }

    @Throws(IOException::class)
    override fun getCurrentLocationWeather(context: Context): Weather? {
        // Returns the first entry whose location is flagged current, or null if there is none or
        // the query returns null.
        return context.queryAllWeather()?.find { it.location.isCurrent }
    }

    override fun getTempScale(context: Context): TempUnit {
        return context.queryTempScale()
    }

    override fun hasWeatherApp(context: Context): Boolean {
        val pkgName = WeatherPackages.getWeatherPackageName(context)
        var enable = false
        try {
            // The && short-circuits, so application info is read only when package info is
            // non-null; an uninstalled package throws NameNotFoundException, which is logged and
            // leaves enable false.
            enable = context.packageManager.getPackageInfo(
                pkgName,
                PackageManager.GET_META_DATA
            ) != null && context.packageManager.getApplicationInfo(
                pkgName,
                PackageManager.GET_META_DATA
            ).enabled
        } catch (e: PackageManager.NameNotFoundException) {
            Log.e("WPI2", e.localizedMessage)
        }
        return enable
    }

    override suspend fun notifyChange(context: Context, intent: Intent) {
        context.notifyWeatherChange(intent)
    }

    override fun observeChange(): Flow<Intent> {
        // asSharedFlow hides the mutable holder, so collectors cannot emit into it.
        return WeatherChangeHolder.observerChange.asSharedFlow()
    }

    @Throws(IOException::class)
    override fun supportAQI(context: Context): Boolean = context.querySupportAqi()
    @Throws(IOException::class)
    override fun supportFineDust(context: Context): Boolean = context.querySupportFineDust()
    @Throws(IOException::class)
    override fun supportUltraFineDust(context: Context): Boolean = context.querySupportUltraFineDust()

}
