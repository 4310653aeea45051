/*
 * Gives callers the weather app's data. Each read first requires that the weather app is installed
 * and enabled and that ResourceUtils finds its app info, then forwards to a delegate that getApi
 * picks once from the app's version code. runCatching swallows any failed check or exception from
 * the delegate and returns a neutral result instead: false, an empty list or null. Change
 * notifications are observed through the shared WeatherChangeHolder flow and sent as plain
 * broadcasts.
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
object ApiImpl : IWeatherApi {

    /**
     * Set on the first getApi call and never reset, so the delegate chosen then is kept for the
     * rest of the process even if the app's version changes.
     */
    private lateinit var api: IWeatherApi

    /**
     * A failed require throws IllegalArgumentException, which runCatching catches, so a missing or
     * disabled app yields false instead of a crash.
     */
    override fun supportAQI(context: Context): Boolean = runCatching {
        require(hasWeatherApp(context))
        require(ResourceUtils.getAppInfo(context) != null)
        getApi(context).supportAQI(context)
    }.getOrDefault(false)

    override fun supportFineDust(context: Context): Boolean = runCatching {
        require(hasWeatherApp(context))
        require(ResourceUtils.getAppInfo(context) != null)
        getApi(context).supportFineDust(context)
    }.getOrDefault(false)

    override fun supportUltraFineDust(context: Context): Boolean = runCatching {
        require(hasWeatherApp(context))
        require(ResourceUtils.getAppInfo(context) != null)
        getApi(context).supportUltraFineDust(context)
    }.getOrDefault(false)

    override fun observeChange() = WeatherChangeHolder.observerChange.asSharedFlow()

    /**
     * Stays false when the package lookup throws NameNotFoundException; otherwise reports the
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

    override fun getAllWeather(context: Context): List<Weather> = runCatching {
        require(hasWeatherApp(context))
        require(ResourceUtils.getAppInfo(context) != null)
        getApi(context).getAllWeather(context)
    }.getOrDefault(emptyList())

    override fun getCurrentLocationWeather(context: Context): Weather? = runCatching {
        require(hasWeatherApp(context))
        require(ResourceUtils.getAppInfo(context) != null)
        getApi(context).getCurrentLocationWeather(context)
    }.getOrNull()

    override fun getWeather(context: Context, key: String): Weather? = runCatching {
        require(hasWeatherApp(context))
        require(ResourceUtils.getAppInfo(context) != null)
        getApi(context).getWeather(context, key)
    }.getOrNull()

    /**
     * A null from the delegate becomes CELSIUS, while a failed check still gives null, so null
     * here means the app could not be read.
     */
    override fun getTempScale(context: Context): TempUnit? = runCatching {
        require(hasWeatherApp(context))
        require(ResourceUtils.getAppInfo(context) != null)
        getApi(context).getTempScale(context) ?: TempUnit.CELSIUS
    }.getOrNull()

    override suspend fun notifyChange(context: Context, intent: Intent) {
        context.sendBroadcast(intent)
    }

    override fun getWeather(context: Context): Weather? = runCatching {
        require(hasWeatherApp(context))
        require(ResourceUtils.getAppInfo(context) != null)
        getApi(context).getWeather(context)
    }.getOrNull()

    // Chosen once: the AppSearch api for newer weather app versions, the content resolver one otherwise.
    private fun getApi(context: Context): IWeatherApi {
        if (!::api.isInitialized) {
            // For example, version code 80500 or higher picks WeatherAppSearchApi and 80499 picks
            // WeatherCrApi.
            api = if (VersionInfo.getVersionCode(context) >= 80500) {
                Log.d("WPI2", "app search api")
                WeatherAppSearchApi
            } else {
                Log.d("WPI2", "cr api")
                WeatherCrApi
            }
        }
        return api
    }
}
