/*
 * Keeps the ids of missed alarms in the preference file named MISSED_ALARM_IDS, with the count
 * under MISSED_ALARM_ID_COUNT and each id under MISSED_ALARM_IDS followed by its 1-based position.
 * Adding appends one id after the last position, and reading walks positions 1 to count. Removing
 * rewrites the remaining ids into positions 1 to count-1 and deletes the last key. Every method
 * works on the boot-aware context from ClockUtils, and an IllegalStateException from preference
 * access is logged and swallowed rather than thrown.
 */
package com.sec.android.app.clockpackage.alarm.repo

import android.content.Context
import com.sec.android.app.clockpackage.alarm.model.AlarmLogger
import com.sec.android.app.clockpackage.common.util.ClockUtils
import com.sec.android.app.clockpackage.common.util.DropBoxUtils
import com.sec.android.app.clockpackage.common.util.Log
import com.sec.android.app.clockpackage.common.util.StateUtils

object MissedAlarmPreferenceManager : PreferencesRepo() {
    const val MISSED_ALARM_IDS = "MissedAlarmIDs"
    const val MISSED_ALARM_ID_COUNT = "MissedAlarmID_Count"
    private const val TAG = "MissedAlarmPreferenceManager"

    @JvmStatic
    fun addMissedAlarmId(context: Context?, id: Int) {
        // A null context throws here, outside the try block.
        val c: Context = ClockUtils.getBootAwareContext(context!!)
        val count: Int = getMissedAlarmCount(c)
        val missedAlarmIds: IntArray = getMissedAlarmIds(c)
        // Returns without writing if the id is already listed.
        for (i in 0 until count) {
            if (missedAlarmIds[i] == id) {
                return
            }
        }
        try {
            val missedAlarmCount: Int = getIntKeyValueFromPreference(c, MISSED_ALARM_IDS, MISSED_ALARM_ID_COUNT, 0)
            val updatedMissedAlarmCount = missedAlarmCount + 1
            // Skips the write when the id equals the one at the last position; otherwise the new
            // count and the id go out in one map write, e.g. stored [4, 9] plus 6 gives count 3
            // and key MissedAlarmIDs3 = 6.
            if (id != getIntKeyValueFromPreference(c, MISSED_ALARM_IDS, MISSED_ALARM_IDS + missedAlarmCount, 0)) {
                val keyValuePairs = java.util.HashMap<String, Int>()
                keyValuePairs[MISSED_ALARM_ID_COUNT] = updatedMissedAlarmCount
                keyValuePairs[MISSED_ALARM_IDS + updatedMissedAlarmCount] = id
                putKeyValueToPreferenceFromMap(c, MISSED_ALARM_IDS, keyValuePairs)
            }
        } catch (e: IllegalStateException) {
            AlarmLogger.logException("IllegalStateException e = ", e, TAG)
        }
    }

    @JvmStatic
    fun getMissedAlarmCount(context: Context?) : Int {
        var count = 0
        try {
            val c: Context = ClockUtils.getBootAwareContext(context!!)
            count = getIntKeyValueFromPreference(c, MISSED_ALARM_IDS, MISSED_ALARM_ID_COUNT, 0)
        } catch (e: IllegalStateException) {
            AlarmLogger.logException("IllegalStateException e = ", e, TAG)
        }
        return count
    }

    @JvmStatic
    fun getMissedAlarmIds(context: Context?) : IntArray {
        try {
            val c: Context = ClockUtils.getBootAwareContext(context!!)
            val count = getIntKeyValueFromPreference(c, MISSED_ALARM_IDS, MISSED_ALARM_ID_COUNT, 0)
            val ids = IntArray(count)
            // Ids are stored under 1-based keys
            for(i in 0 until count){
                // A missing key reads as 0.
                ids[i] = getIntKeyValueFromPreference(
                    c,
                    MISSED_ALARM_IDS,
                    MISSED_ALARM_IDS + (i + 1),
                    0
                )
            }
            return ids
        } catch (e: IllegalStateException) {
            AlarmLogger.logException("IllegalStateException e = ", e, TAG)
            // Callers get an empty array, never null, when the preferences cannot be read.
            return IntArray(0)
        }
    }

    @JvmStatic
    fun removeMissedAlarmId(context: Context?, id: Int) : Boolean {
        val c: Context = ClockUtils.getBootAwareContext(context!!)
        var bRemoved = false
        try {

            // No count key means nothing was ever stored, so there is nothing to remove.
            if (!preferenceContainsKey(c, MISSED_ALARM_IDS, MISSED_ALARM_ID_COUNT)) {
                Log.secD(TAG, "removeMissedAlarmId id = " + id + " return " + false)
                return false
            }
            val count = getIntKeyValueFromPreference(c, MISSED_ALARM_IDS, MISSED_ALARM_ID_COUNT, 0)
            val oldIds = IntArray(count)
            val newIds = IntArray(count)
            var newIdIndex = 0
            var removeIndex = -1
            // Copies every id except matches into newIds, keeping their order, while removeIndex
            // records the last matching position.
            for (i in 0 until count) {
                oldIds[i] =
                    getIntKeyValueFromPreference(c, MISSED_ALARM_IDS, MISSED_ALARM_IDS + (i + 1), 0)
                if (oldIds[i] == id) {
                    removeIndex = i
                } else {
                    newIds[newIdIndex] = oldIds[i]
                    newIdIndex++
                }
            }
            // Example: ids [4, 9, 6] with id 9 give count 2, keys 1 = 4 and 2 = 6, and key 3
            // removed, because the shift leaves the old last key unused.
            if (removeIndex != -1) {
                val newCount = count - 1
                putIntKeyValueToPreference(c, MISSED_ALARM_IDS, MISSED_ALARM_ID_COUNT, newCount)
                val keyValuePairs = java.util.HashMap<String, Int>()
                for (i in 0 until newCount) {
                    keyValuePairs[MISSED_ALARM_IDS + (i + 1)] = newIds[i]
                }
                putKeyValueToPreferenceFromMap(
                    c,
                    MISSED_ALARM_IDS,
                    keyValuePairs
                    )
                removeKeyFromPreference(
                    c,
                    MISSED_ALARM_IDS,
                    MISSED_ALARM_IDS + count
                )
                bRemoved = true
            }
        }catch (e: IllegalStateException){
            AlarmLogger.logException("IllegalStateException e = ", e, TAG)
        }
        // The outcome and whether direct boot mode is active are logged and added to DropBox under
        // this TAG, using the original context.
        val msg = ("removeMissedAlarmId id = " + id + ", bRemoved = " + bRemoved
                + " isDBM " + StateUtils.isDirectBootMode(context))
        Log.secD(TAG, msg)
        DropBoxUtils.addText(context, TAG, msg)
        return bRemoved
    }
}
