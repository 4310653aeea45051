/*
 * Keeps sunrise and sunset strings per city id in an in-memory map and copies the whole map into
 * shared preferences after each change. Callers get the shared object through getInstance, store
 * entries with cacheServerData and read them with getServerData. clear empties both the map and
 * the stored JSON. With no context, prefs is null, so every preference write is skipped while the
 * map still works.
 */
package com.sec.android.app.clockpackage.worldclock.model

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences

import com.sec.android.app.clockpackage.alarm.ui.activity.ActivityLog
import com.sec.android.app.clockpackage.common.util.Log

import tuple.AlarmGroupState

import java.util.LinkedHashMap

import org.json.JSONObject

class ServerWeatherDataCache(private val context: Context?) {
    /**
     * A repeated city id overwrites the earlier state, but LinkedHashMap keeps that key's first
     * insertion position.
     */
    private val cache: MutableMap<Int, AlarmGroupState> = LinkedHashMap()
    private val prefs: SharedPreferences?

    init {
        this.prefs = context?.getSharedPreferences(PREFS_NAME, 0)
    }

    /**
     * Rebuilds the full snapshot on every call, for example {"12":{"sunrise":…,"sunset":…}}.
     * apply() writes asynchronously, and errors are logged, not thrown.
     */
    private fun saveToPreferences() {
        try {
            val json = JSONObject()
            for ((key, value) in cache) {
                val cityData = JSONObject()
                cityData.put("sunrise", value.sunrise)
                cityData.put("sunset", value.sunset)
                json.put(key.toString(), cityData)
            }
            prefs?.edit()?.putString(KEY_DATA, json.toString())?.apply()
        } catch (e: Exception) {
            ActivityLog.error(e, "Error saving cached data: ", "ServerWeatherDataCache")
        }
    }

    fun cacheServerData(cityId: Int, sunriseTime: String, sunsetTime: String) {
        try {
            // The map is updated before saving so the new entry is part of the snapshot.
            cache[cityId] = AlarmGroupState(sunriseTime, sunsetTime)
            saveToPreferences()
        } catch (e: Exception) {
            ActivityLog.error(e, "Error caching server data: ", "ServerWeatherDataCache")
        }
    }

    fun clear() {
        cache.clear()
        prefs?.edit()?.remove(KEY_DATA)?.apply()
    }

    fun getServerData(cityId: Int): AlarmGroupState? {
        return try {
            cache[cityId]
        } catch (e: Exception) {
            Log.secE("ServerWeatherDataCache", "Error retrieving cached data for city $cityId: $e")
            null
        }
    }

    companion object {
        private const val KEY_DATA = "server_weather_data"
        private const val PREFS_NAME = "worldclock_server_weather"
        private const val TAG = "ServerWeatherDataCache"

        @SuppressLint("StaticFieldLeak")
        private var instance: ServerWeatherDataCache? = null

        @JvmStatic
        fun getInstance(context: Context?): ServerWeatherDataCache {
            // Only the first caller's context is used, and later contexts are ignored. Keeping the
            // application context means no activity is held by the static field.
            if (instance == null) {
                instance = ServerWeatherDataCache(context?.applicationContext)
            }
            val serverWeatherDataCache = instance
            return serverWeatherDataCache!!
        }
    }
}
