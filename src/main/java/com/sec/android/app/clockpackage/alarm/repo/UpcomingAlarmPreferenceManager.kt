/*
 * Keeps two ordered lists of alarm ids in shared preferences, plus a few settings for smart
 * upcoming-alarm notifications, always through the context returned by
 * ClockUtils.getBootAwareContext. The main list lives in the UPCOMING_ALARM_IDS file as a count
 * key plus slots numbered from 1, each holding an "alarmId,groupId,groupSwitchState" string. The
 * smart list lives in its own file as plain ints under the same numbering. Adds append at count+1
 * after a duplicate check, removals compact the surviving entries back into slots 1..n, and
 * readers walk slots 1..count, so the count must match the numbered keys. Most methods catch only
 * IllegalStateException, log it and fall back to a default, while the group checks compare stored
 * entries with the alarm's current database record.
 */
package com.sec.android.app.clockpackage.alarm.repo

import android.content.Context
import com.sec.android.app.clockpackage.alarm.model.AlarmLogger
import com.sec.android.app.clockpackage.alarm.nowbrief.NowBriefPublishingManager
import com.sec.android.app.clockpackage.alarm.utils.AlarmUtilBase
import com.sec.android.app.clockpackage.common.util.ClockUtils
import com.sec.android.app.clockpackage.common.util.Log

/**
 * Every key and file name below is passed to the inherited PreferencesRepo helpers. The
 * UPCOMING_ALARM_IDS file also holds the commute time, wake-up time, notification-enabled and
 * registered keys, so these survive removeAllUpcomingAlarmId.
 */
object UpcomingAlarmPreferenceManager : PreferencesRepo() {
    private const val TAG = "UpcomingAlarmPreferenceManager"
    /**
     * Number of entries in the main list. Entries sit under UPCOMING_ALARM_IDS + n for n from 1 to
     * this count, so slot 0 is never used.
     */
    private const val UPCOMING_ALARM_ID_COUNT = "UpcomingAlarmIdCount"
    private const val UPCOMING_SMART_ALARM_ID_COUNT = "UpcomingSmartAlarmIdCount"
    private const val UPCOMING_COMMUTE_TIME = "CommutTime"
    /**
     * Serves both as the smart list's file name and as the prefix of its numbered int keys.
     */
    private const val UPCOMING_SMART_ALARM_IDS = "UpcomingSmartAlarmIds"
    private const val UPCOMING_NOTIFICATION_ENABLED = "UpcomingNotificationEnabled"
    private const val UPCOMING_WAKE_UP: String = "wakeUpEvent"
    private const val UPCOMING_ALARM_REGISTERED = "UpcomingAlarmRegistered"
    /**
     * Serves both as the main list's file name and as the prefix of its numbered keys, e.g.
     * "UpcomingAlarmIds3" for the third entry.
     */
    const val UPCOMING_ALARM_IDS: String = "UpcomingAlarmIds"
    const val UPCOMING_ALARM_NOTIFICATION: String = "UpcomingAlarmNotification"
    const val UPCOMING_ALARM_NOTI_DURATION_INDEX: String = "UpcomingAlarmNotificationDurationIndex"
    /**
     * Returned for an unset slot and parsed as alarm id -1, group id 0 and switch state true, so a
     * missing entry still splits into three fields.
     */
    const val UPCOMING_ALARM_IDS_DEFAULT_VALUE: String = "-1,0,true"

    @JvmStatic
    fun addSmartUpcomingAlarmIds(context: Context?, id: Int) {
        // A null context throws NullPointerException here, before the try. The presence check
        // below scans the whole smart list, so each id is stored once.
        var context: Context? = ClockUtils.getBootAwareContext(context!!)
        if (isUpcomingSmartAlarmId(context, id)) {
            return
        }
        try {
            val savedCount =
                getIntKeyValueFromPreference(context, UPCOMING_SMART_ALARM_IDS, UPCOMING_SMART_ALARM_ID_COUNT, 0)
            val newCount = savedCount + 1
            Log.secD(TAG, "addSmartUpcomingAlarmIds id = $id")
            //check that id is already added or not
            if (id == getIntKeyValueFromPreference(context, UPCOMING_SMART_ALARM_IDS, UPCOMING_SMART_ALARM_IDS + savedCount, -1)) {
                Log.secD(TAG, "addSmartUpcomingAlarmIds return")
                return
            }
            // The count and the new slot go into one map write. Example: count 2 and id 9 write
            // count 3 and UpcomingSmartAlarmIds3 = 9.
            val keyvaluepair = HashMap<String, Any>()
            keyvaluepair[UPCOMING_SMART_ALARM_ID_COUNT] = newCount
            keyvaluepair[UPCOMING_SMART_ALARM_IDS + newCount] = id
            putKeyValueToPreferenceFromMap(context, UPCOMING_SMART_ALARM_IDS, keyvaluepair)
        } catch (e: IllegalStateException) {
            AlarmLogger.logException("IllegalStateException e = ", e, TAG)
        }
    }

    @JvmStatic
    fun addUpcomingAlarmIds(context: Context?, id: Int, groupId: Int = -1) {
        try {
            val bootAwareContext: Context? = ClockUtils.getBootAwareContext(context!!)
            // This is one past the stored count, so the loop also reads the next free slot, which
            // is normally unset and gives the default. The same value becomes the new count and
            // slot number.
            val upcomingAlarmCnt = getIntKeyValueFromPreference(bootAwareContext, UPCOMING_ALARM_IDS, UPCOMING_ALARM_ID_COUNT, 0) + 1
            // Read with the caller's context rather than the boot-aware one, and saved as the
            // third field of the new entry.
            val isGroupAlarmEnabled = AlarmUtilBase.getGroupAlarmSwitchState(context)
            for (i in 0 until upcomingAlarmCnt) {
                var alarmItemStr: String? = null
                try {
                    alarmItemStr = getStringKeyValueFromPreference(bootAwareContext, UPCOMING_ALARM_IDS, UPCOMING_ALARM_IDS + (i + 1), UPCOMING_ALARM_IDS_DEFAULT_VALUE)
                } catch (e: ClassCastException) {
                    alarmItemStr = getIntKeyValueFromPreference(bootAwareContext, UPCOMING_ALARM_IDS, UPCOMING_ALARM_IDS + (i + 1), -1).toString() + "," + 0 + "," + true
                }
                val alarmItemsAttrs = if (alarmItemStr != null) {
                    alarmItemStr.toString().split(",")
                } else {
                    listOf("-1", "0", "true")
                }
                val savedAlarmId = alarmItemsAttrs[0]
                val savedGroupId = alarmItemsAttrs[1]
                val savedGroupSwitchState = alarmItemsAttrs[2]
                // Duplicates match on alarm id and group id only; the switch state is ignored, so
                // the same alarm under another group id gets its own entry. An id of -1 with group
                // 0 matches the default of the unset free slot and returns without writing.
                if (savedAlarmId.toInt() == id && savedGroupId.toInt() == groupId) {
                    Log.secD(TAG, "addUpcomingAlarmIds return")
                    return
                }

            }
            // Example: with count 2, adding id 7 in group 3 while the switch is on writes count 3
            // and UpcomingAlarmIds3 = "7,3,true".
            val keyValuePair = HashMap<String, Any>()
            keyValuePair[UPCOMING_ALARM_ID_COUNT] = upcomingAlarmCnt
            keyValuePair[UPCOMING_ALARM_IDS + upcomingAlarmCnt] = "$id,$groupId,$isGroupAlarmEnabled"
            putKeyValueToPreferenceFromMap(bootAwareContext, UPCOMING_ALARM_IDS, keyValuePair)
        } catch (e: IllegalStateException) {
            AlarmLogger.logException("IllegalStateException e = ", e, TAG)
        }
    }

    @JvmStatic
    fun clearSmartUpcomingAlarmIds(context: Context?) {
        try {
            val bootAwareContext: Context? = ClockUtils.getBootAwareContext(context!!)
            Log.secD(TAG, "clearSmartUpcomingAlarmIds ")
            // Clears the whole smart file, count included, so the next add starts again at slot 1.
            // Tomorrow's alarm is then removed from NowBriefPublishingManager using the caller's
            // context.
            clearPreference(bootAwareContext, UPCOMING_SMART_ALARM_IDS)
            NowBriefPublishingManager.getInstance(context).removeTomorrowAlarm()
        } catch (e: IllegalStateException) {
            AlarmLogger.logException("IllegalStateException e = ", e, TAG)
        }
    }

    @JvmStatic
    fun getSmartNotificationCommuteTime(context: Context?): Long {
        return try {
            var context: Context? = ClockUtils.getBootAwareContext(context!!)
            // Stored in the main list's file, not the smart file, so clearing the smart list
            // leaves it in place. Returns 0 when unset or when the read throws
            // IllegalStateException.
            getLongKeyValueFromPreference(context, UPCOMING_ALARM_IDS, UPCOMING_COMMUTE_TIME, 0)
        } catch (e: IllegalStateException) {
            AlarmLogger.logException("IllegalStateException e = ", e, TAG)
            0
        }
    }

    @JvmStatic
    fun getSmartNotificationWakeUpTime(context: Context?): Long {
        return try {
            var context: Context? = ClockUtils.getBootAwareContext(context!!)
            // Uses the same file and fallback as the commute time, under the wakeUpEvent key.
            getLongKeyValueFromPreference(context, UPCOMING_ALARM_IDS, UPCOMING_WAKE_UP, 0)
        } catch (e: IllegalStateException) {
            AlarmLogger.logException("IllegalStateException e = ", e, TAG)
            0
        }
    }

    @JvmStatic
    fun getUpcomingAlarmIds(context: Context?): IntArray {
        return try {
            var context: Context? = ClockUtils.getBootAwareContext(context!!)
            val upcomingAlarmCnt =
                getIntKeyValueFromPreference(context, UPCOMING_ALARM_IDS, UPCOMING_ALARM_ID_COUNT, 0)
            // The array length is the stored count, and each slot contributes its first field in
            // slot order. Only IllegalStateException is caught, so a non-numeric id field throws
            // NumberFormatException to the caller.
            val upcomingAlarmIds = IntArray(upcomingAlarmCnt)
            val sb = StringBuilder()
            for (i in 0 until upcomingAlarmCnt) {
                var alarmItemStr: String? = null
                alarmItemStr = getStringKeyValueFromPreference(context, UPCOMING_ALARM_IDS, UPCOMING_ALARM_IDS + (i + 1), UPCOMING_ALARM_IDS_DEFAULT_VALUE)
                val alarmItemsAttrs = if (alarmItemStr != null) {
                    alarmItemStr.toString().split(",")
                } else {
                    listOf("-1", "0", "true")
                }
                val savedAlarmId = alarmItemsAttrs[0]
                val savedGroupId = alarmItemsAttrs[1]
                val savedGroupSwitchState = alarmItemsAttrs[2]
                upcomingAlarmIds[i] = savedAlarmId.toInt()
                sb.append(upcomingAlarmIds[i]).append(' ')
            }
            Log.secD(TAG, "getUpcomingAlarmIds = $sb")
            upcomingAlarmIds
        } catch (e: IllegalStateException) {
            AlarmLogger.logException("IllegalStateException e = ", e, TAG)
            IntArray(0)
        }
    }

    /**
     * Finds the first slot holding the id, then rescans every slot and collects the ids whose
     * group field equals that slot's group field as text, the id itself included. Example: slots
     * "5,2,true", "6,0,true", "8,2,true" and id 8 give [5, 8]. An id that is not stored gives an
     * empty list. Ungrouped entries all share the field "0", so an ungrouped id returns every
     * ungrouped id.
     */
    @JvmStatic
    fun getUpcomingAlarmIdsOfSameGroup(context: Context, id: Int): ArrayList<Int> {
        Log.secD(TAG, "getUpcomingAlarmIdsOfSameGroup $id")
        try {
            var context: Context? = ClockUtils.getBootAwareContext(context)
            val upcomingAlarmCnt =
                getIntKeyValueFromPreference(context, UPCOMING_ALARM_IDS, UPCOMING_ALARM_ID_COUNT, 0)
            val upcomingIdsOfSameGroup = ArrayList<Int>()
            var i = 0
            while (i < upcomingAlarmCnt) {
                var alarmItemStr: String? = null
                alarmItemStr = getStringKeyValueFromPreference(context, UPCOMING_ALARM_IDS, UPCOMING_ALARM_IDS + (i + 1), UPCOMING_ALARM_IDS_DEFAULT_VALUE)
                val alarmItemsAttrs = if (alarmItemStr != null) {
                    alarmItemStr.toString().split(",")
                } else {
                    listOf("-1", "0", "true")
                }
                val alarmId = alarmItemsAttrs[0]
                val groupId = alarmItemsAttrs[1]
                val groupSwitchState = alarmItemsAttrs[2]
                if (alarmId.toInt() == id) {
                    for (j in 0 until upcomingAlarmCnt) {
                        var alarmItemStr: String? = null
                        alarmItemStr = getStringKeyValueFromPreference(context, UPCOMING_ALARM_IDS, UPCOMING_ALARM_IDS + (j + 1), UPCOMING_ALARM_IDS_DEFAULT_VALUE)
                        val indexalarmItemsAttrs = if (alarmItemStr != null) {
                            alarmItemStr.toString().split(",")
                        } else {
                            listOf("-1", "0", "true")
                        }
                        val indexAlarmId = indexalarmItemsAttrs[0]
                        if (groupId == indexalarmItemsAttrs[1]) {
                            upcomingIdsOfSameGroup.add(indexAlarmId.toInt())
                        }
                    }
                    // Stops after the first slot with the id, so a second entry for the same alarm
                    // under another group is not consulted.
                    break
                }
                i++
            }
            Log.secD(TAG, "getUpcomingAlarmIdsOfSameGroup upcomingAlarmIds $upcomingIdsOfSameGroup")
            return upcomingIdsOfSameGroup
        } catch (e: IllegalStateException) {
            Log.e(TAG, "IllegalStateException e = $e")
            return ArrayList()
        }
    }

    /**
     * Reads from the separate UPCOMING_ALARM_NOTIFICATION file. An unset value gives 2, while an
     * IllegalStateException gives 0.
     */
    @JvmStatic
    fun getUpcomingAlarmNotiDurationIndex(context: Context?): Int {
        return try {
            var context: Context? = ClockUtils.getBootAwareContext(context!!)
            getIntKeyValueFromPreference(context, UPCOMING_ALARM_NOTIFICATION, UPCOMING_ALARM_NOTI_DURATION_INDEX, 2)
        } catch (e: IllegalStateException) {
            AlarmLogger.logException("IllegalStateException e = ", e, TAG)
            0
        }
    }

    /**
     * Slots hold plain ints, and a missing slot below the count reads as 0.
     */
    @JvmStatic
    fun getUpcomingSmartAlarmIds(context: Context?): IntArray {
        return try {
            var context: Context? = ClockUtils.getBootAwareContext(context!!)
            val upcomingSmartAlarmCnt =
                getIntKeyValueFromPreference(context, UPCOMING_SMART_ALARM_IDS, UPCOMING_SMART_ALARM_ID_COUNT, 0)
            val upcomingSmartAlarmIds = IntArray(upcomingSmartAlarmCnt)
            val sb = StringBuilder()
            for (i in 0 until upcomingSmartAlarmCnt) {
                upcomingSmartAlarmIds[i] = getIntKeyValueFromPreference(context, UPCOMING_SMART_ALARM_IDS, UPCOMING_SMART_ALARM_IDS + (i + 1), 0)
                sb.append(upcomingSmartAlarmIds[i]).append(' ')
            }
            Log.secD(TAG, "getUpcomingSmartAlarmIds = $sb")
            upcomingSmartAlarmIds
        } catch (e: IllegalStateException) {
            AlarmLogger.logException("IllegalStateException e = ", e, TAG)
            IntArray(0)
        }
    }

    /**
     * Defaults to false when the key was never written.
     */
    @JvmStatic
    fun isSmartNotificationEnabled(context: Context?): Boolean {
        return try {
            var context: Context? = ClockUtils.getBootAwareContext(context!!)
            getBooleanKeyValueFromPreference(context, UPCOMING_ALARM_IDS, UPCOMING_NOTIFICATION_ENABLED, false)
        } catch (e: IllegalStateException) {
            AlarmLogger.logException("IllegalStateException e = ", e, TAG)
            false
        }
    }

    /**
     * Applies when the alarm's database record has a nonzero group id and the group switch is on.
     * In that case, every upcoming alarm of that group is checked through the helper, and the
     * result is true only if all of them still have a matching stored entry, or the group has
     * none. Otherwise, including when the alarm is not found, only this id is checked. No
     * exception is caught here beyond what the helper catches.
     */
    @JvmStatic
    fun isUpcomingAlarmIdGroupInfoUnchanged(context: Context, id: Int): Boolean {
        val alarmItem = AlarmMainDbRepoHelper.getAlarm(context, id)
        if (alarmItem != null && alarmItem.mAlarmGroupId != 0 && AlarmUtilBase.getGroupAlarmSwitchState(context)) {

            var isOtherGroupMemberInvolvedInUpcomingAlarm = false

            val upcomingAlarmOfGroup = AlarmMainDbRepo(context).getUpcomingAlarmOfGroup((alarmItem.mAlarmGroupId))
            if (upcomingAlarmOfGroup == null || upcomingAlarmOfGroup.isEmpty()) {
                // isOtherGroupMemberInvolvedInUpcomingAlarm is still false at this point, so a
                // null or empty group result returns true.
                return !isOtherGroupMemberInvolvedInUpcomingAlarm
            }

            for (upcomingAlarmItem in upcomingAlarmOfGroup) {
                if (!isUpcomingAlarmIdGroupInfoUnchangedHelper(context, upcomingAlarmItem.mId)) {
                    isOtherGroupMemberInvolvedInUpcomingAlarm = true
                    break
                }
            }
            return !isOtherGroupMemberInvolvedInUpcomingAlarm

        }
        return isUpcomingAlarmIdGroupInfoUnchangedHelper(context, id)
    }

    /**
     * Returns true only if some stored slot matches the id, the group id now in the database (0
     * when the alarm is missing) and the current group switch state. Example: slot "7,3,true" with
     * alarm 7 still in group 3 but the switch now off returns false, telling callers the stored
     * entry is out of date. An IllegalStateException also gives false.
     */
    @JvmStatic
    fun isUpcomingAlarmIdGroupInfoUnchangedHelper(context: Context, id: Int): Boolean {
        try {
            val bootAwareContext: Context? = ClockUtils.getBootAwareContext(context)

            val upcomingAlarmCnt = getIntKeyValueFromPreference(bootAwareContext, UPCOMING_ALARM_IDS, UPCOMING_ALARM_ID_COUNT, 0)
            val alarmItem = AlarmMainDbRepoHelper.getAlarm(context, id)
            val groupId = alarmItem?.mAlarmGroupId ?: 0
            val isGroupEnabled = AlarmUtilBase.getGroupAlarmSwitchState(context)
            for (i in 0 until upcomingAlarmCnt) {
                var alarmItemStr: String? = null
                alarmItemStr = getStringKeyValueFromPreference(bootAwareContext, UPCOMING_ALARM_IDS, UPCOMING_ALARM_IDS + (i + 1), UPCOMING_ALARM_IDS_DEFAULT_VALUE)
                val alarmItemsAttrs = if (alarmItemStr != null) {
                    alarmItemStr.toString().split(",")
                } else {
                    listOf("-1", "0", "true")
                }
                val savedAlarmId = alarmItemsAttrs[0]
                val savedGroupId = alarmItemsAttrs[1]
                val savedGroupSwitchState = alarmItemsAttrs[2]
                if (savedAlarmId.toInt() == id && savedGroupId.toInt() == groupId && savedGroupSwitchState.toBoolean() == isGroupEnabled) {
                    Log.secD(TAG, "isUpcomingAlarmIdGroupInfoUnchanged info is unchanged for groupId : $savedGroupId")
                    return true
                }
            }
        } catch (e: IllegalStateException) {
            AlarmLogger.logException("IllegalStateException e = ", e, TAG)
        }
        return false
    }

    /**
     * Does a linear scan over getUpcomingSmartAlarmIds, which returns an empty array on
     * IllegalStateException, so a failed read reports the id as absent. A null context throws
     * NullPointerException.
     */
    @JvmStatic
    fun isUpcomingSmartAlarmId(context: Context?, id: Int): Boolean {
        var context: Context? = ClockUtils.getBootAwareContext(context!!)
        val ids = getUpcomingSmartAlarmIds(context)
        for (i in ids) {
            if (id == i) {
                AlarmLogger.logValue(id, "having id ", TAG)
                return true
            }
        }
        return false
    }

    @JvmStatic
    fun removeAllUpcomingAlarmId(context: Context?) {
        try {
            var context: Context? = ClockUtils.getBootAwareContext(context!!)
            // Without a count key there are no numbered slots to remove, so nothing is written.
            if (!preferenceContainsKey(context, UPCOMING_ALARM_IDS, UPCOMING_ALARM_ID_COUNT)) {
                Log.secD(TAG, "removeAllUpcomingAlarmId count not found")
                return
            }
            val cnt = getIntKeyValueFromPreference(context, UPCOMING_ALARM_IDS, UPCOMING_ALARM_ID_COUNT, 0)
            val alarmIds = ArrayList<String>(cnt)
            for (i in 0 until cnt) {
                // stored keys are numbered from 1
                alarmIds.add(UPCOMING_ALARM_IDS + (i + 1))
            }
            // Only the numbered slots and the count change; the other keys in this file stay.
            removeKeyFromPreferenceFromList(context, UPCOMING_ALARM_IDS, alarmIds)
            putIntKeyValueToPreference(context, UPCOMING_ALARM_IDS, UPCOMING_ALARM_ID_COUNT, 0)
        } catch (e: IllegalStateException) {
            AlarmLogger.logException("IllegalStateException e = ", e, TAG)
        }
    }

    /**
     * Rewrites the main list without any slot whose id equals the argument, keeping the others in
     * order with their group fields. Example: slots holding ids 4, 7, 9 and removing 7 sets the
     * count to 2, rewrites slots 1 and 2 with the entries for 4 and 9, and deletes slot 3. Returns
     * false when the count key is absent, the id is not stored, or an IllegalStateException is
     * thrown.
     */
    @JvmStatic
    fun removeUpcomingAlarmId(context: Context?, id: Int): Boolean {
        var removeAlarmPos = -1
        val upcomingAlarmCnt: Int
        var bRemoved = false
        try {
            var context: Context? = ClockUtils.getBootAwareContext(context!!)

            if (!preferenceContainsKey(context, UPCOMING_ALARM_IDS, UPCOMING_ALARM_ID_COUNT)) {
                Log.secD(TAG, "removeUpcomingAlarmId id = $id" + "return false")
                return false
            }
            upcomingAlarmCnt =
                getIntKeyValueFromPreference(context, UPCOMING_ALARM_IDS, UPCOMING_ALARM_ID_COUNT, 0)
            val upcomingAlarmIds = IntArray(upcomingAlarmCnt)
            val remainingAlarmIds = IntArray(upcomingAlarmCnt)
            val upcomingGroupIds = IntArray(upcomingAlarmCnt)
            val isGroupEnableds = BooleanArray(upcomingAlarmCnt)
            var j = 0
            for (i in 0 until upcomingAlarmCnt) {
                var alarmItemStr: String? = null
                alarmItemStr = getStringKeyValueFromPreference(context, UPCOMING_ALARM_IDS, UPCOMING_ALARM_IDS + (i + 1), UPCOMING_ALARM_IDS_DEFAULT_VALUE)
                val alarmItemsAttrs = if (alarmItemStr != null) {
                    alarmItemStr.toString().split(",")
                } else {
                    listOf("-1", "0", "true")
                }
                val savedAlarmId = alarmItemsAttrs[0]
                val savedGroupId = alarmItemsAttrs[1]
                val savedGroupSwitchState = alarmItemsAttrs[2]
                upcomingAlarmIds[i] = savedAlarmId.toInt()
                if (upcomingAlarmIds[i] == id) {
                    // Holds the last matching position and serves only as the found flag, since
                    // every match is skipped when copying.
                    removeAlarmPos = i
                } else {
                    remainingAlarmIds[j] = upcomingAlarmIds[i]
                    upcomingGroupIds[j] = savedGroupId.toInt()
                    isGroupEnableds[j] = savedGroupSwitchState.toBoolean()
                    j++
                }
            }
            if (removeAlarmPos != -1) {
                val arcAlarmCnt = j
                // The new count is the number of entries that do not hold the id.
                putIntKeyValueToPreference(context, UPCOMING_ALARM_IDS, UPCOMING_ALARM_ID_COUNT, arcAlarmCnt)
                val alarmItems = HashMap<String, Any>()
                for (i in 0 until arcAlarmCnt) {
                    val newAttr = remainingAlarmIds[i].toString() + "," + upcomingGroupIds[i] + "," + isGroupEnableds[i]
                    alarmItems.put("$UPCOMING_ALARM_IDS${(i + 1)}", newAttr)
                }
                putKeyValueToPreferenceFromMap(context, UPCOMING_ALARM_IDS, alarmItems)
                // Deletes the slots past the new count, which still held old entries after the
                // rewrite. With one match, this is exactly the old last slot.
                for (k in arcAlarmCnt + 1..upcomingAlarmCnt) {
                    removeKeyFromPreference(context, UPCOMING_ALARM_IDS, UPCOMING_ALARM_IDS + k)
                }
                bRemoved = true
            }
        } catch (e: IllegalStateException) {
            AlarmLogger.logException("IllegalStateException e = ", e, TAG)
        }
        Log.secD(TAG, "removeUpcomingAlarmId id = $id, bRemoved = $bRemoved")
        return bRemoved
    }

    @JvmStatic
    fun setSmartNotificationCommuteTime(context: Context?, commuteTime: Long?) {
        try {
            var context: Context? = ClockUtils.getBootAwareContext(context!!)
            // A null commuteTime throws NullPointerException at the assertion, which the
            // IllegalStateException handler does not catch.
            putLongKeyValueToPreference(context, UPCOMING_ALARM_IDS, UPCOMING_COMMUTE_TIME, commuteTime!!)
        } catch (e: IllegalStateException) {
            AlarmLogger.logException("IllegalStateException e = ", e, TAG)
        }
    }

    /** Records that registerUpcomingAlarms has run (the upcoming window is registered). */
    @JvmStatic
    fun setUpcomingAlarmRegistered(context: Context?, registered: Boolean) {
        try {
            // Written to the main list's file, so removeAllUpcomingAlarmId and
            // removeUpcomingAlarmId leave this flag unchanged.
            putBooleanKeyValueToPreference(ClockUtils.getBootAwareContext(context!!), UPCOMING_ALARM_IDS, UPCOMING_ALARM_REGISTERED, registered)
        } catch (e: IllegalStateException) {
            AlarmLogger.logException("IllegalStateException e = ", e, TAG)
        }
    }

    @JvmStatic
    fun setSmartNotificationEnabled(context: Context?, state: Boolean) {
        try {
            var context: Context? = ClockUtils.getBootAwareContext(context!!)
            putBooleanKeyValueToPreference(context, UPCOMING_ALARM_IDS, UPCOMING_NOTIFICATION_ENABLED, state)
            // Turning the feature off also empties the smart list and removes tomorrow's alarm
            // through clearSmartUpcomingAlarmIds. Turning it on leaves the list as it is.
            if (!state) {
                clearSmartUpcomingAlarmIds(context)
            }
        } catch (e: IllegalStateException) {
            AlarmLogger.logException("IllegalStateException e = ", e, TAG)
        }
    }

    @JvmStatic
    fun setSmartNotificationWakeUpTime(context: Context?, wakeUpTime: Long?) {
        try {
            var context: Context? = ClockUtils.getBootAwareContext(context!!)
            // A null wakeUpTime throws NullPointerException here, which is not caught below.
            putLongKeyValueToPreference(context, UPCOMING_ALARM_IDS, UPCOMING_WAKE_UP, wakeUpTime!!)
        } catch (e: IllegalStateException) {
            AlarmLogger.logException("IllegalStateException e = ", e, TAG)
        }
    }

    @JvmStatic
    fun setUpcomingAlarmNotiDurationIndex(context: Context?, notiDurationIndex: Int) {
        try {
            val bootAwareContext: Context? = ClockUtils.getBootAwareContext(context!!)
            // Written twice: once through the boot-aware context and once through an explicit
            // device-protected storage context, so the device-protected copy is set whichever
            // storage the first call used. The getter reads only through the boot-aware context.
            putIntKeyValueToPreference(bootAwareContext, UPCOMING_ALARM_NOTIFICATION, UPCOMING_ALARM_NOTI_DURATION_INDEX, notiDurationIndex)
            putIntKeyValueToPreference(context.createDeviceProtectedStorageContext(), UPCOMING_ALARM_NOTIFICATION, UPCOMING_ALARM_NOTI_DURATION_INDEX, notiDurationIndex)
        } catch (e: IllegalStateException) {
            AlarmLogger.logException("IllegalStateException e = ", e, TAG)
        }
    }

    /**
     * Replaces the smart list by clearing its file, count included, and re-adding each id through
     * addSmartUpcomingAlarmIds. The argument's order is kept, and duplicates in it are stored
     * once. Unlike clearSmartUpcomingAlarmIds, this does not touch NowBriefPublishingManager.
     */
    @JvmStatic
    fun updateSmartAlarmIds(context: Context?, newSmartAlarmIds: ArrayList<Int>) {
        try {
            var contx: Context? = null
            // With a null context and a non-empty list, the first id reaches the non-null
            // assertion in addSmartUpcomingAlarmIds and throws NullPointerException, which this
            // catch does not handle.
            if (context != null) contx = ClockUtils.getBootAwareContext(context)
            clearPreference(contx, UPCOMING_SMART_ALARM_IDS)
            for (id in newSmartAlarmIds) {
                addSmartUpcomingAlarmIds(contx, id)
            }
        } catch (e: IllegalStateException) {
            AlarmLogger.logException("updateSmartAlarmIds: IllegalStateException e = ", e, TAG)
        }
    }


}
