/*
 * Reads and cleans up alarms stored in AlarmProvider whose dailybrief column matches the shared
 * selection, and sets or clears the pre-dismissed state through AlarmItem. An alarm's flag expires
 * at the time given by getPrevOrNextAlertTime(true). getClosetAlertTimeInPreDismissedAlarms clears
 * expired entries and returns the earliest pending expiry after a given time.
 * remainValidPreDismissedInformation clears expired entries and marks those alarms active again.
 */
package com.sec.android.app.clockpackage.alarm.model

import android.content.Context
import com.sec.android.app.clockpackage.alarm.repo.AlarmMainDbRepoHelper
import com.sec.android.app.clockpackage.common.util.Log
import java.io.IOException

object PreDismissAlarmUtils {
    const val TAG = "PreDismissAlarmUtils"
    /**
     * This is a bitwise AND on the dailybrief column, and all three queries in this object use it.
     */
    private const val SELECTION_STRING = "dailybrief & 524288> 0"

    @JvmStatic
    fun addPreDismissedAlarmInformation(item: AlarmItem) {
        Log.secD(TAG, "addPreDismissedAlarmInformation item id: " + item.mId)
        // An alarm that is already flagged returns early, so the setter runs only on the first
        // call.
        if (item.isPreDismissedAlarm()) {
            return
        }
        item.setPreDismissedAlarm(true)
    }

    private fun getTimeToRemovePreDismissedAlarm(alarmItem: AlarmItem): Long {
        return alarmItem.getPrevOrNextAlertTime(true)
    }

    private fun needToRemovePreDismissAlarm(alarmItem: AlarmItem): Boolean {
        // Adds a 2-second margin. With now at 100000 ms, currentTime is 102000, so an expiry of
        // 101500 counts as due. An alert time of 51000 also counts, because 51000 + 50000 = 101000
        // < 102000. Either condition alone is enough.
        val currentTime = System.currentTimeMillis() + 2000
        return getTimeToRemovePreDismissedAlarm(alarmItem) < currentTime || alarmItem.mAlarmAlertTime + 50000 < currentTime
    }

    @JvmStatic
    fun getClosetAlertTimeInPreDismissedAlarms(
        context: Context,
        checkTime: Long
    ): Long {
        // A null cursor returns -1, the same value returned when no alarm has an expiry after
        // checkTime.
        val query = context.contentResolver.query(
            AlarmProvider.CONTENT_URI,
            null,
            SELECTION_STRING,
            null,
            null
        )
            ?: return -1
        query.use { cursor ->
            var currentValue = -1L
            while (cursor.moveToNext()) {
                val alarmItem = AlarmItem.createItemFromCursor(cursor)
                val removeTime = getTimeToRemovePreDismissedAlarm(alarmItem)
                // Example with checkTime 1000 and expiries 900, 1500 and 1200: the 900 alarm is
                // cleared and 1200 is returned. An expiry equal to checkTime is neither cleared
                // nor picked.
                if (removeTime < checkTime) {
                    alarmItem.removePreDismissedAlarm(context)
                } else if (checkTime < removeTime && (currentValue == -1L || removeTime < currentValue)) {
                    currentValue = removeTime
                }
            }
            return currentValue
        }
    }

    @JvmStatic
    @Throws(IOException::class)
    fun getPreDismissAlarmIds(context: Context): ArrayList<Int> {
        val list: ArrayList<Int> = ArrayList()
        val query = context.contentResolver.query(
            AlarmProvider.CONTENT_URI,
            arrayOf("_id"),
            SELECTION_STRING,
            null,
            null
        )
        // A null cursor leaves the list empty. The "_id" column index is found by name from the
        // one-column projection.
        query?.use {
            while (it.moveToNext()) {
                list.add(it.getInt(it.getColumnIndex("_id")))
            }
        }
        Log.d(TAG, "pre dismissed alarm id's:$list")
        return list
    }

    @JvmStatic
    fun remainValidPreDismissedInformation(context: Context) {
        Log.secD(TAG, "remainValidPreDismissedInformation")
        val cursor = context.contentResolver.query(
            AlarmProvider.CONTENT_URI,
            null,
            SELECTION_STRING,
            null,
            null
        )
        val resetAlarmIds: ArrayList<Int> = ArrayList()
        cursor?.use {
            while (it.moveToNext()) {
                val alarmItem = AlarmItem.createItemFromCursor(it)
                // Ids are collected while the cursor is read and are made active again only after
                // it is closed, with a single call when the list is not empty.
                if (needToRemovePreDismissAlarm(alarmItem)) {
                    alarmItem.removePreDismissedAlarm(context)
                    resetAlarmIds.add(alarmItem.mId)
                }
            }
        }
        val resetAlarmIdArray = resetAlarmIds.toTypedArray()
        if (resetAlarmIdArray.isNotEmpty()) {
            AlarmMainDbRepoHelper.setAlarmActiveHelper(context, resetAlarmIdArray, true)
        }
    }

    @JvmStatic
    fun removePreDismissedAlarmId(
        context: Context?,
        alarmId: Int
    ) {
        Log.secD(TAG, "removePreDismissedAlarmId id: $alarmId")
        // The lookup runs even when context is null, but the flag is cleared only when both the
        // context and the alarm are non-null.
        val alarmItem = AlarmMainDbRepoHelper.getAlarm(context, alarmId)
        if (context != null && alarmItem != null) {
            alarmItem.removePreDismissedAlarm(context)
        }
    }
}
