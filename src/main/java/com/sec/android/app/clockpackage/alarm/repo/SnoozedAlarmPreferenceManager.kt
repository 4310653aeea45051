/*
 * Keeps an ordered list of snoozed alarm ids in the "SnoozedAlarmIDs" preferences file, with a
 * weather condition code and a daytime value stored beside each id. A count key holds the number
 * of entries, and entries sit under 1-based keys made of a prefix plus the position. Adding
 * appends at count + 1, lookups scan positions 1..count for the first matching id, and removing
 * rewrites the kept entries shifted down to close the gap. Every method uses the count as the
 * upper bound, so keys stored beyond it are never read.
 */
package com.sec.android.app.clockpackage.alarm.repo

import android.content.Context

import com.sec.android.app.clockpackage.alarm.model.AlarmLogger
import com.sec.android.app.clockpackage.common.util.ClockUtils
import com.sec.android.app.clockpackage.common.util.Log

object SnoozedAlarmPreferenceManager : PreferencesRepo() {
    private const val TAG = "SnoozedAlarmPreferenceManager"
    /**
     * Prefixes of the keys kept parallel to the id keys: entry n's daytime and weather code are
     * stored under the prefix followed by n, for example "BixbyBriefingDaytimes3".
     */
    private const val BIXBY_BRIEFING_DAYTIMES = "BixbyBriefingDaytimes"
    private const val BIXBY_BRIEFING_WEATHER_CONDITION_CODES = "BixbyBriefingWeatherConditionCodes"

    /**
     * Number of stored entries; it bounds every read loop, so a key past this number is ignored
     * even if it is still present in the file.
     */
    private const val SNOOZED_ALARM_ID_COUNT = "SnoozedAlarmID_Count"
    /**
     * Used both as the preferences file name and as the prefix of each id key, so
     * "SnoozedAlarmIDs2" holds the second id.
     */
    const val SNOOZED_ALARM_IDS = "SnoozedAlarmIDs"

    @JvmStatic
    fun addSnoozedAlarmId(
        context: Context?,
        id: Int,
        bixbyBriefWeatherConditionCode: Int,
        bixbyBriefDaytime: Int
    ) {
        // A null context throws NullPointerException here, and because this call is outside the
        // try block, nothing below catches an exception from it.
        val appContext = ClockUtils.getBootAwareContext(context!!)

        // The whole stored list is scanned first; an id that is already present returns without
        // writing, which keeps each id stored once.
        val snoozeAlarmCount = getSnoozeAlarmCount(appContext)
        val snoozeAlarmIds = getSnoozeAlarmIds(appContext)
        for (i in 0 until snoozeAlarmCount) {
            if (snoozeAlarmIds[i] == id) {
                return
            }
        }

        try {
            // The count is read again here to find the position the new entry will take.
            val count = getIntKeyValueFromPreference(
                context = appContext,
                fileName = SNOOZED_ALARM_IDS,
                key = SNOOZED_ALARM_ID_COUNT,
                defaultValue = 0
            )

            val newCount = count + 1

            // Entries are stored under 1-based keys, so the last one is at index "count"
            val addId = getIntKeyValueFromPreference(
                context = appContext,
                fileName = SNOOZED_ALARM_IDS,
                key = SNOOZED_ALARM_IDS + count,
                defaultValue = 0
            )
            // With count 0 the key read above is "SnoozedAlarmIDs0", which this object never
            // writes, so addId falls back to the default 0.
            if (id != addId) {
                // The new count and the three values of the new slot go into one map and one write
                // call, for example count 2 and id 11 give count 3 plus SnoozedAlarmIDs3 = 11 with
                // weather code 3 and daytime 3.
                val hashMap: HashMap<String, Int> = HashMap()
                hashMap[SNOOZED_ALARM_ID_COUNT] = newCount
                hashMap[SNOOZED_ALARM_IDS + newCount] = id
                hashMap[BIXBY_BRIEFING_WEATHER_CONDITION_CODES + newCount] =
                    bixbyBriefWeatherConditionCode
                hashMap[BIXBY_BRIEFING_DAYTIMES + newCount] = bixbyBriefDaytime
                putKeyValueToPreferenceFromMap(
                    context = appContext,
                    fileName = SNOOZED_ALARM_IDS,
                    data = hashMap
                )
            }
        } catch (e: IllegalStateException) {
            // Only IllegalStateException is caught; it is logged and the id is not added.
            AlarmLogger.logException("IllegalStateException e = ", e, TAG)
        }
    }

    /**
     * Returns the stored count, which is 0 when the key is missing or when IllegalStateException
     * is caught; a null context still throws NullPointerException, which this catch does not
     * handle.
     */
    @JvmStatic
    fun getSnoozeAlarmCount(context: Context?): Int {
        try {
            val appContext = ClockUtils.getBootAwareContext(context!!)
            return getIntKeyValueFromPreference(
                context = appContext,
                fileName = SNOOZED_ALARM_IDS,
                key = SNOOZED_ALARM_ID_COUNT,
                defaultValue = 0
            )
        } catch (e: IllegalStateException) {
            AlarmLogger.logException("IllegalStateException e = ", e, TAG)
            return 0
        }
    }

    /**
     * Builds an array of length count where slot i holds the key at position i + 1, for example
     * count 2 reads SnoozedAlarmIDs1 and SnoozedAlarmIDs2. A missing key gives 0 and a caught
     * IllegalStateException gives an empty array.
     */
    @JvmStatic
    fun getSnoozeAlarmIds(context: Context?): IntArray {
        try {
            val appContext = ClockUtils.getBootAwareContext(context!!)
            val count = getIntKeyValueFromPreference(
                context = appContext,
                fileName = SNOOZED_ALARM_IDS,
                key = SNOOZED_ALARM_ID_COUNT,
                defaultValue = 0
            )

            val ids = IntArray(count)
            for (i in 0 until count) {
                val index = i + 1
                ids[i] = getIntKeyValueFromPreference(
                    context = appContext,
                    fileName = SNOOZED_ALARM_IDS,
                    key = SNOOZED_ALARM_IDS + index,
                    defaultValue = 0
                )
            }
            return ids
        } catch (e: IllegalStateException) {
            AlarmLogger.logException("IllegalStateException e = ", e, TAG)
            return IntArray(0)
        }
    }

    /**
     * Returns the weather code of the first position whose id matches. The result is 999 when the
     * count key is missing, when no position matches, when the matched code key is missing, or
     * when IllegalStateException is caught.
     */
    @JvmStatic
    fun getWeatherConditionCode(context: Context?, id: Int): Int {
        try {
            val appContext = ClockUtils.getBootAwareContext(context!!)
            if (!preferenceContainsKey(
                    context = appContext,
                    fileName = SNOOZED_ALARM_IDS,
                    key = SNOOZED_ALARM_ID_COUNT
                )
            ) {
                Log.secD(TAG, "getWeatherConditionCode id = $id, !pref.contains(SNOOZED_ALARM_ID_COUNT) -1")
                return 999
            } else {
                val count = getIntKeyValueFromPreference(
                    context = appContext,
                    fileName = SNOOZED_ALARM_IDS,
                    key = SNOOZED_ALARM_ID_COUNT,
                    defaultValue = 0
                )
                // Linear scan over positions 1..count, comparing each stored id with the one asked
                // for.
                for (i in 0 until count) {
                    val index = i + 1
                    val addId = getIntKeyValueFromPreference(
                        context = appContext,
                        fileName = SNOOZED_ALARM_IDS,
                        key = SNOOZED_ALARM_IDS + index,
                        defaultValue = 0
                    )
                    if (addId == id) {
                        val weatherCode = getIntKeyValueFromPreference(
                            context = appContext,
                            fileName = SNOOZED_ALARM_IDS,
                            key = BIXBY_BRIEFING_WEATHER_CONDITION_CODES + index,
                            defaultValue = 999
                        )
                        AlarmLogger.logIdWithValue(
                            id,
                            "getWeatherConditionCode id = ",
                            weatherCode,
                            ", weatherCode = ",
                            TAG
                        )
                        return weatherCode
                    }
                }
            }
        } catch (e: IllegalStateException) {
            AlarmLogger.logException("IllegalStateException e = ", e, TAG)
        }
        // Reached when no position matched or after the exception was logged.
        AlarmLogger.logIdWithValue(
            id,
            "getWeatherConditionCode id = ",
            999,
            ", weatherCode = ",
            TAG
        )
        return 999
    }

    /**
     * Mirrors getWeatherConditionCode with 0 as the fallback, so a result of 0 can mean a stored 0
     * as well as a missing count key, an id that was not found, or a caught exception.
     */
    @JvmStatic
    fun getWeatherDaytime(context: Context?, id: Int): Int {
        try {
            val appContext = ClockUtils.getBootAwareContext(context!!)
            if (!preferenceContainsKey(
                    context = appContext,
                    fileName = SNOOZED_ALARM_IDS,
                    key = SNOOZED_ALARM_ID_COUNT
                )
            ) {
                Log.secD(TAG, "getWeatherDaytime id = $id, !pref.contains(SNOOZED_ALARM_ID_COUNT) -1")
                return 0
            } else {
                val count = getIntKeyValueFromPreference(
                    context = appContext,
                    fileName = SNOOZED_ALARM_IDS,
                    key = SNOOZED_ALARM_ID_COUNT,
                    defaultValue = 0
                )
                for (i in 0 until count) {
                    val index = i + 1
                    val addId = getIntKeyValueFromPreference(
                        context = appContext,
                        fileName = SNOOZED_ALARM_IDS,
                        key = SNOOZED_ALARM_IDS + index,
                        defaultValue = 0
                    )
                    if (addId == id) {
                        val daytime = getIntKeyValueFromPreference(
                            context = appContext,
                            fileName = SNOOZED_ALARM_IDS,
                            key = BIXBY_BRIEFING_DAYTIMES + index,
                            defaultValue = 0
                        )
                        AlarmLogger.logIdWithValue(
                            id,
                            "getWeatherDaytime id = ",
                            daytime,
                            ", daytime = ",
                            TAG
                        )
                        return daytime
                    }
                }
            }
        } catch (e: IllegalStateException) {
            AlarmLogger.logException("IllegalStateException e = ", e, TAG)
        }
        AlarmLogger.logIdWithValue(
            id,
            "getWeatherDaytime id = ",
            0,
            ", daytime = ",
            TAG
        )
        return 0
    }

    /**
     * Returns true only when the id was found and every write finished; it returns false when the
     * count key is missing, when the id is not stored, or when IllegalStateException is caught.
     */
    @JvmStatic
    fun removeSnoozeAlarmId(context: Context?, id: Int): Boolean {
        var bRemoved = false
        try {
            val appContext = ClockUtils.getBootAwareContext(context!!)
            var removeId = -1

            if (!preferenceContainsKey(
                    context = appContext,
                    fileName = SNOOZED_ALARM_IDS,
                    key = SNOOZED_ALARM_ID_COUNT
                )
            ) {
                Log.secD(TAG, "removeSnoozeAlarmId id = $id return false")
                return false
            } else {
                val count = getIntKeyValueFromPreference(
                    context = appContext,
                    fileName = SNOOZED_ALARM_IDS,
                    key = SNOOZED_ALARM_ID_COUNT,
                    defaultValue = 0
                )
                // For each field there is one array holding all stored values and one holding only
                // the kept values; newIndex counts the kept entries written so far.
                val addIds = IntArray(count)
                val newAddIds = IntArray(count)
                val bixbyBriefingWeatherConditionCodes = IntArray(count)
                val newBixbyBriefingWeatherConditionCodes = IntArray(count)
                val bixbyBriefingDaytimes = IntArray(count)
                val newBixbyBriefingDaytimes = IntArray(count)
                var newIndex = 0

                // Read every entry and collect the ones that are kept
                for (i in 0 until count) {
                    val index = i + 1
                    addIds[i] = getIntKeyValueFromPreference(
                        context = appContext,
                        fileName = SNOOZED_ALARM_IDS,
                        key = SNOOZED_ALARM_IDS + index,
                        defaultValue = 0
                    )

                    bixbyBriefingWeatherConditionCodes[i] = getIntKeyValueFromPreference(
                        context = appContext,
                        fileName = SNOOZED_ALARM_IDS,
                        key = BIXBY_BRIEFING_WEATHER_CONDITION_CODES + index,
                        defaultValue = 999
                    )

                    bixbyBriefingDaytimes[i] = getIntKeyValueFromPreference(
                        context = appContext,
                        fileName = SNOOZED_ALARM_IDS,
                        key = BIXBY_BRIEFING_DAYTIMES + index,
                        defaultValue = 0
                    )

                    // The matching entry is left out of the new arrays, and removeId only records
                    // that a match was seen so the writes below run.
                    if (addIds[i] == id) {
                        removeId = i
                    } else {
                        newAddIds[newIndex] = addIds[i]
                        newBixbyBriefingWeatherConditionCodes[newIndex] =
                            bixbyBriefingWeatherConditionCodes[i]
                        newBixbyBriefingDaytimes[newIndex] = bixbyBriefingDaytimes[i]
                        newIndex++
                    }
                }

                if (removeId != -1) {
                    // Subtracting one matches a single stored copy of the id, which
                    // addSnoozedAlarmId keeps by skipping ids already present.
                    val newCount = count - 1
                    // The smaller count is written first in its own call, then the shifted entries
                    // follow.
                    putIntKeyValueToPreference(
                        context = appContext,
                        fileName = SNOOZED_ALARM_IDS,
                        key = SNOOZED_ALARM_ID_COUNT,
                        value = newCount
                    )

                    // Rewrite the remaining entries compacted from index 1
                    val hashMap = HashMap<String, Int>()
                    // Example: stored ids 5, 7, 9 and removing 7 gives newCount 2, so
                    // SnoozedAlarmIDs1 = 5 and SnoozedAlarmIDs2 = 9, each with its own weather
                    // code and daytime moved along with it.
                    for (i in 0 until newCount) {
                        val index = i + 1
                        hashMap[SNOOZED_ALARM_IDS + index] = newAddIds[i]
                        hashMap[BIXBY_BRIEFING_WEATHER_CONDITION_CODES + index] =
                            newBixbyBriefingWeatherConditionCodes[i]
                        hashMap[BIXBY_BRIEFING_DAYTIMES + index] = newBixbyBriefingDaytimes[i]
                    }

                    putKeyValueToPreferenceFromMap(
                        context = appContext,
                        fileName = SNOOZED_ALARM_IDS,
                        data = hashMap
                    )

                    // After the shift only the old last id key is deleted, SnoozedAlarmIDs3 in the
                    // example. The weather and daytime keys at that position stay, but they lie
                    // past the new count, so reads skip them and the next add overwrites them.
                    removeKeyFromPreference(
                        context = appContext,
                        fileName = SNOOZED_ALARM_IDS,
                        key = SNOOZED_ALARM_IDS + count
                    )
                    bRemoved = true
                }
            }
        } catch (e: IllegalStateException) {
            AlarmLogger.logException("IllegalStateException e = ", e, TAG)
        }
        Log.secD(TAG, "removeSnoozeAlarmId id = $id, bRemoved = $bRemoved")
        return bRemoved
    }
}
