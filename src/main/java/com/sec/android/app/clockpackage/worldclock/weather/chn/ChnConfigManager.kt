/*
 * Keeps the chosen weather provider name in memory. The name and the time it was last refreshed
 * are also stored in device-protected shared preferences, which Android lets an app read before
 * the user unlocks. loadConfig must run first, since mConfig starts null and both isSamsungWeather
 * and isBestWeather then return false. isNeedToUpdate tells callers when the stored choice is
 * older than the cycle. updateConfig stores a new name together with the current time.
 */
package com.sec.android.app.clockpackage.worldclock.weather.chn

import android.content.Context

object ChnConfigManager {

    private const val PREFS_NAME = "ChnWeatherConfig"
    private const val KEY_WEATHER_CP = "chn_weather_cp"
    private const val KEY_LAST_UPDATE_TIME = "last_update_time"
    private const val SAMSUNG = "Samsung"
    private const val BEST = "BestWeather"
    private const val DEFAULT = "Samsung"
    /**
     * updateConfig accepts only these names and ignores any other value.
     */
    private val mList = listOf(SAMSUNG, BEST)

    //7 days
    private const val UPDATE_CYCLE = 604800 * 1000L

    /**
     * Null until loadConfig runs. After that it holds the stored name, or "Samsung" when nothing
     * was saved.
     */
    private var mConfig: String? = null

    val isSamsungWeather: Boolean get() {
        return mConfig.equals(SAMSUNG, false)
    }

    val isBestWeather: Boolean get() {
        return mConfig.equals(BEST, false)
    }

    fun loadConfig(context: Context) {
        val storeContext = context.createDeviceProtectedStorageContext()
        val prefs = storeContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        mConfig = prefs.getString(KEY_WEATHER_CP, DEFAULT)
    }

    fun saveConfig(context: Context, cpName: String) {
        val storeContext = context.createDeviceProtectedStorageContext()
        val prefs = storeContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        val editor = prefs.edit()
        editor.putString(KEY_WEATHER_CP, cpName)
        editor.apply()
    }

    fun getLastUpdateTime(context: Context): Long {
        val storeContext = context.createDeviceProtectedStorageContext()
        val prefs = storeContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        return prefs.getLong(KEY_LAST_UPDATE_TIME, 0L)
    }

    fun setLastUpdateTime(context: Context, time: Long) {
        val storeContext = context.createDeviceProtectedStorageContext()
        val prefs = storeContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        val editor = prefs.edit()
        editor.putLong(KEY_LAST_UPDATE_TIME, time)
        editor.apply()
    }

    /**
     * A time never stored reads as 0, so the difference is the whole current time, which is far
     * above 604,800,000 ms, and an update is reported as needed.
     */
    fun isNeedToUpdate(context: Context): Boolean {
        val oldTime = getLastUpdateTime(context)
        val newTime = System.currentTimeMillis()
        val diffTime = newTime - oldTime
        // A stored time in the future gives a negative difference, so this call returns false.
        // Resetting the time to 0 makes the next call exceed the cycle and return true.
        if (diffTime < 0) {
            setLastUpdateTime(context, 0L)
        }
        return diffTime > UPDATE_CYCLE
    }

    fun updateConfig(context: Context, cpName: String) {
        // An unknown name leaves memory, storage and the timestamp untouched, so the timestamp is
        // not renewed.
        if (mList.contains(cpName)) {
            mConfig = cpName
            saveConfig(context, cpName)
            setLastUpdateTime(context, System.currentTimeMillis())
        }
    }
}
