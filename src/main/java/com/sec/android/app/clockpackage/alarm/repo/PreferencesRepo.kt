package com.sec.android.app.clockpackage.alarm.repo

import android.content.Context
import android.content.SharedPreferences

/**
 * Shared helpers for reading and writing private SharedPreferences files by name. Every helper
 * does nothing when the context is null, and getters then return the caller's default.
 */
open class PreferencesRepo {
    companion object {
        private fun getPreference(context: Context, prefName: String): SharedPreferences {
            return context.getSharedPreferences(prefName, Context.MODE_PRIVATE)
        }

        private fun getPreferenceEditor(context: Context, prefName: String): SharedPreferences.Editor {
            return getPreference(context, prefName).edit()
        }

        @JvmStatic
        fun clearPreference(context: Context?, prefName: String): Unit {
            context?.let { getPreferenceEditor(context, prefName).clear().apply() }
        }

        @JvmStatic
        fun getBooleanKeyValueFromPreference(context: Context?, prefName: String, keyName: String?, defaultVal: Boolean): Boolean {
            context?.let {
                return getPreference(context, prefName).getBoolean(keyName, defaultVal)
            }
            return defaultVal
        }

        @JvmStatic
        fun getIntKeyValueFromPreference(context: Context?, prefName: String, keyName: String?, defaultVal: Int): Int {
            context?.let {
                return getPreference(context, prefName).getInt(keyName, defaultVal)
            }
            return defaultVal
        }

        @JvmStatic
        fun getLongKeyValueFromPreference(context: Context?, prefName: String, keyName: String?, defaultVal: Long): Long {
            context?.let {
                return getPreference(context, prefName).getLong(keyName, defaultVal)
            }
            return defaultVal
        }

        @JvmStatic
        fun getStringKeyValueFromPreference(context: Context?, prefName: String, keyName: String?, defaultVal: String?): String? {
            var value = defaultVal
            context?.let {
                // getString throws ClassCastException when the key holds a non-String value. It is
                // swallowed here so the default comes back. The other getters let such exceptions
                // propagate.
                try {
                    value = getPreference(context, prefName).getString(keyName, defaultVal)
                } catch (ex: Exception) {
                    // fall back to the default value
                }
            }
            // A null lookup result also falls back to the default.
            return value ?: defaultVal
        }

        @JvmStatic
        fun preferenceContainsKey(context: Context?, prefName: String, key: String?): Boolean {
            context?.let {
                return getPreference(context, prefName).contains(key)
            }
            return false
        }

        @JvmStatic
        fun putBooleanKeyValueToPreference(context: Context?, prefName: String, keyName: String?, value: Boolean): Unit {
            context?.let {
                // apply() updates memory at once and writes to disk asynchronously, so a crash
                // right after can lose the write.
                getPreferenceEditor(context, prefName).putBoolean(keyName, value).apply()
            }
        }

        @JvmStatic
        fun putIntKeyValueToPreference(context: Context?, prefName: String, keyName: String?, value: Int): Unit {
            context?.let {
                getPreferenceEditor(context, prefName).putInt(keyName, value).apply()
            }
        }

        fun putKeyValueToPreferenceFromMap(context: Context?, prefName: String, keyValueMap: HashMap<String, Any?>): Unit {
            context?.let {
                getPreferenceEditor(context, prefName).apply {
                    keyValueMap.forEach {
                        // Values of any other type, including null, are skipped silently. A null
                        // value does not remove the key.
                        when (it.value) {
                            is Int -> putInt(it.key, it.value as Int)
                            is Long -> putLong(it.key, it.value as Long)
                            is String -> putString(it.key, it.value as String)
                            is Boolean -> putBoolean(it.key, it.value as Boolean)
                        }
                    }
                    apply()
                }
            }
        }

        @JvmStatic
        fun putLongKeyValueToPreference(context: Context?, prefName: String, keyName: String?, value: Long): Unit {
            context?.let {
                getPreferenceEditor(context, prefName).putLong(keyName, value).apply()
            }
        }

        @JvmStatic
        fun putStringKeyValueToPreference(context: Context?, prefName: String, keyName: String?, value: String?): Unit {
            context?.let {
                getPreferenceEditor(context, prefName).putString(keyName, value).apply()
            }
        }

        @JvmStatic
        fun removeKeyFromPreference(context: Context?, prefName: String, keyName: String?): Unit {
            context?.let {
                getPreferenceEditor(context, prefName).remove(keyName).apply()
            }
        }

        fun removeKeyFromPreferenceFromList(context: Context?, prefName: String, removeKeysList: ArrayList<String>): Unit {
            context?.let {
                getPreferenceEditor(context, prefName).apply {
                    removeKeysList.forEach {
                        remove(it)
                    }
                    apply()
                }
            }
        }


        @JvmStatic
        fun setListener(context: Context?, prefName: String, listener: SharedPreferences.OnSharedPreferenceChangeListener?) {
            context?.let {
                // SharedPreferences keeps only a weak reference to the listener. The caller must
                // hold a strong reference or callbacks can stop.
                getPreference(context, prefName).registerOnSharedPreferenceChangeListener(listener)
            }
        }
    }
}
