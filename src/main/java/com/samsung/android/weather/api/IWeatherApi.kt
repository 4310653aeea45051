/*
 * Declares the weather data contract. It covers reading weather for one key, for all entries or
 * for the current location, checking feature support and the temperature scale, and change
 * notification as an Intent flow paired with a suspending notifier.
 */
package com.samsung.android.weather.api

import android.content.Context
import android.content.Intent
import com.samsung.android.weather.api.entity.weather.TempUnit
import com.samsung.android.weather.api.entity.weather.Weather
import java.io.IOException
import kotlinx.coroutines.flow.Flow

interface IWeatherApi {
    fun observeChange(): Flow<Intent>
    @Throws(IOException::class)
    fun getWeather(context: Context): Weather?
    @Throws(IOException::class)
    fun getWeather(context: Context, key: String): Weather?
    @Throws(IOException::class)
    fun getAllWeather(context: Context): List<Weather>
    @Throws(IOException::class)
    fun getCurrentLocationWeather(context: Context): Weather?
    fun hasWeatherApp(context: Context): Boolean
    @Throws(IOException::class)
    fun supportFineDust(context: Context): Boolean
    @Throws(IOException::class)
    fun supportUltraFineDust(context: Context): Boolean
    @Throws(IOException::class)
    fun supportAQI(context: Context): Boolean
    /**
     * The result is nullable, so callers must handle a missing scale. It declares no IOException.
     */
    fun getTempScale(context: Context): TempUnit?
    /**
     * Suspends, so it must be called from a coroutine.
     */
    suspend fun notifyChange(context: Context, intent: Intent)
}
