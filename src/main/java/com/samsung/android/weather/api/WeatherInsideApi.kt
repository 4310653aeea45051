/*
 * Gives read-only access to the registered corp app, the weather profile and the weather settings
 * for a calling context. Each method first hands the context to the delegate's checkCaller and
 * runs all its work inside runCatching, so any exception thrown along the way makes it return
 * null. Profile and settings come from one of two sources, chosen by
 * NumberClamp.isAppSearchSupported: the WeatherData loaded by VolumeLog, or BaseBackupRestore.
 */
package com.samsung.android.weather.api

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import com.samsung.android.weather.api.entity.CorpApp
import com.samsung.android.weather.api.entity.WeatherData
import com.samsung.android.weather.api.entity.profile.WeatherProfile
import com.samsung.android.weather.api.entity.settings.WeatherSetting
import common.VolumeLog
import inside.WeatherInsideApiImpl
import provider.BaseBackupRestore
import util.NumberClamp

/**
 * WeatherInsideApi
 */
object WeatherInsideApi {
    private val delegate: WeatherInsideApiImpl = WeatherInsideApiImpl


    /**
     * return registered corp app info.
     */
    fun getCorpApp(context: Context): CorpApp? = runCatching {
        // Runs before any store is read, so a caller that makes checkCaller throw gets null and no
        // data.
        delegate.checkCaller(context)
        // Corp app details come from this private preferences store, and missing permission keys
        // default to 0.
        val sharedPreferences: SharedPreferences =
            context.getSharedPreferences("CorpAppInfoStore", Context.MODE_PRIVATE)
        // a negative key means no corp app is registered
        sharedPreferences.getInt("corpKey", -1).takeIf { it >= 0 }?.let { corpKey ->
            CorpApp(
                context.applicationInfo.name,
                context.packageName,
                corpKey,
                sharedPreferences.getInt("dataPermission", 0),
                sharedPreferences.getInt("commandPermission", 0)
            )
        }
    }.getOrNull()

    /**
     * return profile
     * it can have none.
     */
    fun getProfile(context: Context): WeatherProfile? = runCatching {
        delegate.checkCaller(context)
        // getSettings repeats this same check, so profile and settings are read from the same
        // source for a given context.
        if (NumberClamp.isAppSearchSupported(context)) {
            Log.d("WPI2", "app search api")
            val data: WeatherData? = VolumeLog.loadWeatherData(context)
            // Null when no data was loaded, in which case the profile is null too.
            data?.profile
        } else {
            Log.d("WPI2", "cr api")
            BaseBackupRestore.getProfile(context)
        }
    }.getOrNull()

    /**
     * return settings
     * it can have none.
     */
    fun getSettings(context: Context): WeatherSetting? = runCatching {
        delegate.checkCaller(context)
        if (NumberClamp.isAppSearchSupported(context)) {
            Log.d("WPI2", "app search api")
            val data: WeatherData? = VolumeLog.loadWeatherData(context)
            data?.setting
        } else {
            Log.d("WPI2", "cr api")
            // The settings lookup needs the profile's oneUiVersion and countryCode, so the profile
            // is read first.
            val profile = BaseBackupRestore.getProfile(context)
            BaseBackupRestore.getSetting(profile.oneUiVersion, profile.countryCode, context)
        }
    }.getOrNull()
}
