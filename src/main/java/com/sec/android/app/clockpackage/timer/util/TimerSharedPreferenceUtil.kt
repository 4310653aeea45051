/*
 * Stores and reads timer settings in one private SharedPreferences file named by SHARED_PREF_NAME.
 * The file is opened on the first get or put, not when the object is built. Each getter returns
 * the caller's default when the key is missing. Each put saves through apply(), so the value is in
 * memory at once and is written to disk in the background.
 */
package com.sec.android.app.clockpackage.timer.util

import android.content.Context
import android.content.SharedPreferences

class TimerSharedPreferenceUtil(val context: Context) {
    /**
     * The Context is kept only so this lazy lookup can run on first use; later calls reuse the
     * same SharedPreferences.
     */
    private val sharedPreferences: SharedPreferences by lazy { context.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE) }

    companion object {
        const val SHARED_PREF_NAME = "TIMER"
    }

    fun getBoolean(key: String, defValue: Boolean): Boolean {
        return sharedPreferences.getBoolean(key, defValue)
    }

    fun getFloat(key: String, defValue: Float): Float {
        return sharedPreferences.getFloat(key, defValue)
    }

    fun getInt(key: String, defValue: Int): Int {
        return sharedPreferences.getInt(key, defValue)
    }

    fun getLong(key: String, defValue: Long): Long {
        return sharedPreferences.getLong(key, defValue)
    }

    fun getString(key: String, defValue: String?): String? {
        return sharedPreferences.getString(key, defValue)
    }

    /**
     * Every put opens its own editor and applies it, so several puts in a row are several separate
     * writes, not one batch.
     */
    fun putBoolean(key: String, value: Boolean) {
        sharedPreferences.edit().putBoolean(key, value).apply()
    }

    fun putFloat(key: String, value: Float) {
        sharedPreferences.edit().putFloat(key, value).apply()
    }

    fun putInt(key: String, value: Int) {
        sharedPreferences.edit().putInt(key, value).apply()
    }

    fun putLong(key: String, value: Long) {
        sharedPreferences.edit().putLong(key, value).apply()
    }

    fun putString(key: String, value: String?) {
        sharedPreferences.edit().putString(key, value).apply()
    }
}
