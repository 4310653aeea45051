/*
 * Wraps Android SharedPreferences so callers can read, write, remove and watch keys in a named
 * private file with one static call each. Each helper opens the file by name through
 * getPreference, so different file names are separate stores. Every public helper takes a nullable
 * Context; when it is null, the helper does nothing or returns the caller's default (false for the
 * key check). Writes end in apply(), which updates the in-memory values at once and saves them to
 * disk in the background.
 */
package com.sec.android.app.clockpackage.alarm.repo

import android.content.Context
import android.content.SharedPreferences

/**
 * Declared open so that objects such as RingTipPreferenceManager can extend it and call the
 * companion helpers by their plain names.
 */
open class PreferencesRepo {
    companion object {
        private fun getPreference(context: Context, fileName: String): SharedPreferences {
            return context.getSharedPreferences(fileName, Context.MODE_PRIVATE)
        }

        private fun getPreferenceEditor(context: Context, fileName: String): SharedPreferences.Editor {
            return getPreference(context, fileName).edit()
        }

        /**
         * Empties the whole file, so every key that any caller stored under fileName is lost.
         */
        @JvmStatic
        fun clearPreference(context: Context?, fileName: String): Unit {
            context?.let { getPreferenceEditor(context, fileName).clear().apply() }
        }

        @JvmStatic
        fun getBooleanKeyValueFromPreference(context: Context?, fileName: String, key: String?, defaultValue: Boolean): Boolean {
            context?.let {
                return getPreference(context, fileName).getBoolean(key, defaultValue)
            }
            return defaultValue
        }

        @JvmStatic
        fun getIntKeyValueFromPreference(context: Context?, fileName: String, key: String?, defaultValue: Int): Int {
            context?.let {
                return getPreference(context, fileName).getInt(key, defaultValue)
            }
            return defaultValue
        }

        @JvmStatic
        fun getLongKeyValueFromPreference(context: Context?, fileName: String, key: String?, defaultValue: Long): Long {
            context?.let {
                return getPreference(context, fileName).getLong(key, defaultValue)
            }
            return defaultValue
        }

        /**
         * getString throws when the key holds a value of another type. The catch turns that into
         * the default instead of a crash, and the elvis operator returns the default if the read
         * yields null.
         */
        @JvmStatic
        fun getStringKeyValueFromPreference(context: Context?, fileName: String, key: String?, defaultValue: String?): String? {
            var value = defaultValue
            context?.let {
                try {
                    value = getPreference(context, fileName).getString(key, defaultValue)
                } catch (ex: Exception) {
                    // fall back to the default value
                }
            }
            return value ?: defaultValue
        }

        @JvmStatic
        fun preferenceContainsKey(context: Context?, fileName: String, key: String?): Boolean {
            context?.let {
                return getPreference(context, fileName).contains(key)
            }
            return false
        }

        @JvmStatic
        fun putBooleanKeyValueToPreference(context: Context?, fileName: String, key: String?, value: Boolean): Unit {
            context?.let {
                getPreferenceEditor(context, fileName).putBoolean(key, value).apply()
            }
        }

        @JvmStatic
        fun putIntKeyValueToPreference(context: Context?, fileName: String, key: String?, value: Int): Unit {
            context?.let {
                getPreferenceEditor(context, fileName).putInt(key, value).apply()
            }
        }

        fun putKeyValueToPreferenceFromMap(context: Context?, fileName: String, data: Map<String, Any?>): Unit {
            context?.let {
                getPreferenceEditor(context, fileName).apply {
                    data.forEach {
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
        fun putLongKeyValueToPreference(context: Context?, fileName: String, key: String?, value: Long): Unit {
            context?.let {
                getPreferenceEditor(context, fileName).putLong(key, value).apply()
            }
        }

        @JvmStatic
        fun putStringKeyValueToPreference(context: Context?, fileName: String, key: String?, value: String?): Unit {
            context?.let {
                getPreferenceEditor(context, fileName).putString(key, value).apply()
            }
        }

        @JvmStatic
        fun removeKeyFromPreference(context: Context?, fileName: String, key: String?): Unit {
            context?.let {
                getPreferenceEditor(context, fileName).remove(key).apply()
            }
        }

        /**
         * Removes every listed key in one editor with one apply; names that are not in the file
         * are ignored.
         */
        fun removeKeyFromPreferenceFromList(context: Context?, fileName: String, removeKeysList: ArrayList<String>): Unit {
            context?.let {
                getPreferenceEditor(context, fileName).apply {
                    removeKeysList.forEach {
                        remove(it)
                    }
                    apply()
                }
            }
        }


        /**
         * SharedPreferences holds registered listeners only by weak reference, so the caller must
         * keep its own strong reference or callbacks can stop.
         */
        @JvmStatic
        fun setListener(context: Context?, fileName: String, listener: SharedPreferences.OnSharedPreferenceChangeListener?) {
            context?.let {
                getPreference(context, fileName).registerOnSharedPreferenceChangeListener(listener)
            }
        }
    }
}
