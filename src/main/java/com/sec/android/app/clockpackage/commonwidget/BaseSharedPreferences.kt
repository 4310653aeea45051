/*
 * Wraps Android SharedPreferences access in helpers that accept nulls and take the context and
 * file name on every call, so the class holds no state of its own. Each getter opens the named
 * file through getSharedPreferences and returns the caller's default when the context, file name
 * or key is unusable. Each setter gets a fresh editor from getSharedPreferencesEditor, writes one
 * key and commits with apply, and does nothing on the same kinds of bad input. The class is open,
 * so subclasses can use these helpers.
 */
package com.sec.android.app.clockpackage.commonwidget

import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils

open class BaseSharedPreferences {
    constructor() {
    }

    /**
     * Removes every key in the named file, and does nothing when the context is null or the name
     * is null or empty.
     */
    public fun clear(context: Context?, preferencesName: String?) {
        getSharedPreferencesEditor(context, preferencesName)?.clear()?.apply()
    }

    /**
     * Returns false instead of throwing when the key is null or the file cannot be opened.
     */
    public fun containsPreference(context: Context?, preferencesName: String?, key: String?): Boolean {
        val sharedPreferences = getSharedPreferences(context, preferencesName)
        return key != null && sharedPreferences != null && sharedPreferences.contains(key)
    }

    public fun getBooleanValue(
        context: Context?,
        preferencesName: String?,
        key: String?,
        defValue: Boolean,
    ): Boolean {
        val sharedPreferences = getSharedPreferences(context, preferencesName)
        return if (sharedPreferences == null || TextUtils.isEmpty(key)) {
            defValue
        } else sharedPreferences.getBoolean(key, defValue)
    }

    public fun getFloatValue(
        context: Context?,
        preferencesName: String?,
        key: String?,
        defValue: Float,
    ): Float {
        val sharedPreferences = getSharedPreferences(context, preferencesName)
        return if (sharedPreferences == null || TextUtils.isEmpty(key)) {
            defValue
        } else sharedPreferences.getFloat(key, defValue)
    }

    public fun getIntValue(
        context: Context?,
        preferencesName: String?,
        key: String?,
        defValue: Int,
    ): Int {
        val sharedPreferences = getSharedPreferences(context, preferencesName)
        // Only a null key falls back to defValue here; an empty key, unlike in most other getters,
        // is passed on to getInt.
        return if (sharedPreferences == null || key == null) {
            defValue
        } else sharedPreferences.getInt(key, defValue)
    }

    public fun getLongValue(
        context: Context?,
        preferencesName: String?,
        key: String?,
        defValue: Long,
    ): Long {
        val sharedPreferences = getSharedPreferences(context, preferencesName)
        return if (sharedPreferences == null || TextUtils.isEmpty(key)) {
            defValue
        } else sharedPreferences.getLong(key, defValue)
    }

    /**
     * Mode 0 is Context.MODE_PRIVATE. Returning null for a null context or a null or empty name is
     * what makes every getter fall back to its default and every setter skip.
     */
    public fun getSharedPreferences(context: Context?, preferencesName: String?): SharedPreferences? {
        return if (context == null || TextUtils.isEmpty(preferencesName)) null else context.getSharedPreferences(
            preferencesName,
            0
        )
    }

    /**
     * Synchronized on this instance, but the lock covers only creating the editor; the puts and
     * apply that callers then run on it happen outside the lock.
     */
    @Synchronized
    public fun getSharedPreferencesEditor(context: Context?, preferencesName: String?): SharedPreferences.Editor? {
        return getSharedPreferences(context, preferencesName)?.edit()
    }

    public fun getStringSetValue(
        context: Context?,
        preferencesName: String?,
        key: String?,
    ): Set<String> {
        val sharedPreferences = getSharedPreferences(context, preferencesName)
        // A null key gives an empty set, but an empty key is still looked up.
        if (sharedPreferences == null || key == null) {
            return emptySet()
        }
        val set = sharedPreferences.getStringSet(key, emptySet()) ?: return LinkedHashSet()
        // Copies the stored set, so callers can change the result without touching the set
        // instance that SharedPreferences handed out.
        return set.toMutableSet()
    }

    public fun getStringValue(
        context: Context?,
        preferencesName: String?,
        key: String?,
        defValue: String?,
    ): String? {
        val sharedPreferences = getSharedPreferences(context, preferencesName)
        return if (sharedPreferences == null || TextUtils.isEmpty(key)) {
            defValue
        } else sharedPreferences.getString(key, defValue)
    }

    public fun putBooleanValue(
        context: Context?,
        preferencesName: String?,
        key: String?,
        value: Boolean,
    ) {
        val sharedPreferencesEditor = getSharedPreferencesEditor(context, preferencesName)
        if (sharedPreferencesEditor == null || TextUtils.isEmpty(key)) {
            return
        }
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // read right after this call already sees the new value.
        sharedPreferencesEditor.putBoolean(key, value).apply()
    }

    public fun putFloatValue(
        context: Context?,
        preferencesName: String?,
        key: String?,
        value: Float,
    ) {
        val sharedPreferencesEditor = getSharedPreferencesEditor(context, preferencesName)
        if (sharedPreferencesEditor == null || TextUtils.isEmpty(key)) {
            return
        }
        sharedPreferencesEditor.putFloat(key, value).apply()
    }

    public fun putIntValue(
        context: Context?,
        preferencesName: String?,
        key: String?,
        value: Int,
    ) {
        val sharedPreferencesEditor = getSharedPreferencesEditor(context, preferencesName)
        if (sharedPreferencesEditor == null || TextUtils.isEmpty(key)) {
            return
        }
        sharedPreferencesEditor.putInt(key, value).apply()
    }

    public fun putLongValue(
        context: Context?,
        preferencesName: String?,
        key: String?,
        value: Long,
    ) {
        val sharedPreferencesEditor = getSharedPreferencesEditor(context, preferencesName)
        if (sharedPreferencesEditor == null || TextUtils.isEmpty(key)) {
            return
        }
        sharedPreferencesEditor.putLong(key, value).apply()
    }

    public fun putStringSetValue(
        context: Context?,
        preferencesName: String?,
        key: String?,
        value: Set<String?>,
    ) {
        val sharedPreferencesEditor = getSharedPreferencesEditor(context, preferencesName)
        if (sharedPreferencesEditor == null || TextUtils.isEmpty(key)) {
            return
        }
        sharedPreferencesEditor.putStringSet(key, value).apply()
    }

    /**
     * Differs from putStringSetValue only in taking a nullable set; by the platform contract,
     * putting null for a key works like removing that key.
     */
    public fun putStringSetsValue(
        context: Context?,
        preferencesName: String?,
        key: String?,
        values: Set<String?>?,
    ) {
        val sharedPreferencesEditor = getSharedPreferencesEditor(context, preferencesName)
        if (sharedPreferencesEditor == null || TextUtils.isEmpty(key)) {
            return
        }
        sharedPreferencesEditor.putStringSet(key, values).apply()
    }

    public fun putStringValue(
        context: Context?,
        preferencesName: String?,
        key: String?,
        value: String?,
    ) {
        val sharedPreferencesEditor = getSharedPreferencesEditor(context, preferencesName)
        if (sharedPreferencesEditor == null || TextUtils.isEmpty(key)) {
            return
        }
        sharedPreferencesEditor.putString(key, value).apply()
    }

    /**
     * Like the setters, returns silently when the file cannot be opened or the key is null or
     * empty.
     */
    public fun removeValue(context: Context?, preferencesName: String?, key: String?) {
        val sharedPreferencesEditor = getSharedPreferencesEditor(context, preferencesName)
        if (sharedPreferencesEditor == null || TextUtils.isEmpty(key)) {
            return
        }
        sharedPreferencesEditor.remove(key).apply()
    }
}
