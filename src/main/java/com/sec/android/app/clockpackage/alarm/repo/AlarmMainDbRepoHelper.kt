/*
 * Reads and writes alarm rows through the content resolver at AlarmProvider.CONTENT_URI, turning
 * query results into ids, counts, flags or AlarmItem objects built by
 * AlarmItem.createItemFromCursor. Most selections filter on bit masks of the dailybrief column, on
 * active and on alerttime, and several lookups return -1 or null unless exactly one row matches.
 * checkDuplicationAlarm drives the largest flow: getAlarmCursor finds rows with the same time and
 * name, and the same repeat type for repeating alarms. handleOneTimeAlarm or the repeat loop then
 * reports the newest other match as the duplicate and deletes the surplus, while
 * handleCursorItemCntZero covers the no-match case, with -2 meaning the count limit was hit.
 * getNextAlarmId narrows the earliest-firing rows down to one id through
 * findHighestPriorityAlarmItemId. The object keeps no state besides TAG, and only setBedtimeActive
 * is synchronized.
 */
package com.sec.android.app.clockpackage.alarm.repo

import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.content.res.Resources
import android.database.Cursor
import android.text.TextUtils
import android.util.SparseBooleanArray
import android.util.SparseIntArray

import com.sec.android.app.clockpackage.alarm.R
import com.sec.android.app.clockpackage.alarm.callback.AlarmTurnOnOffListener
import com.sec.android.app.clockpackage.alarm.model.AlarmItem
import com.sec.android.app.clockpackage.alarm.model.AlarmItemBase
import com.sec.android.app.clockpackage.alarm.model.AlarmLogger
import com.sec.android.app.clockpackage.alarm.model.AlarmProvider
import com.sec.android.app.clockpackage.alarm.utils.AlarmUtil
import com.sec.android.app.clockpackage.alarm.utils.AlarmUtilBase
import com.sec.android.app.clockpackage.common.util.Log

import java.io.IOException
import java.util.Calendar
import java.util.UUID

object AlarmMainDbRepoHelper {
    private const val TAG = "AlarmMainDbRepoHelper"

    /**
     * Returns which of the ids flagged true in ids still exist as rows. Keys whose value is false
     * are left out of the IN list: for keys 3→true, 5→false, 8→true the selection becomes "_id IN
     * (3,8)" and the result holds whichever of 3 and 8 the provider returns. The createtime sort
     * order has no effect on the HashSet result.
     */
    @JvmStatic
    fun hasAlarmIds(context: Context, ids: SparseBooleanArray): HashSet<Int> {
        val alarmIds = HashSet<Int>()
        val cr = context.contentResolver

        val selectedItems = StringBuilder()
        selectedItems.append("_id IN (")
        // isFirst keeps the comma out before the first included id.
        var isFirst = true
        for (i in 0 until ids.size()) {
            val key = ids.keyAt(i)

            if (ids.get(key)) {
                if (!isFirst) {
                    selectedItems.append(",")
                }
                selectedItems.append(key)
                isFirst = false
            }
        }
        selectedItems.append(")")

        val projection = arrayOf("_id")
        val sortOrder = "createtime DESC"
        val cursor = cr.query(AlarmProvider.CONTENT_URI, projection,
                selectedItems.toString(), null, sortOrder)

        cursor?.use {
            val idColumn = cursor.getColumnIndex("_id")
            while (cursor.moveToNext()) {
                val id = cursor.getInt(idColumn)
                alarmIds.add(id)
            }
        }
        return alarmIds
    }

    /**
     * True only when exactly one row has this _id; a null cursor or zero rows give false.
     */
    @JvmStatic
    fun hasAlarm(context: Context, id: Int): Boolean {
        val cr = context.contentResolver
        val selectedItems = "_id = ?"
        val selectedArgs = arrayOf(id.toString())
        val cursor: Cursor? = cr.query(AlarmProvider.CONTENT_URI, null,
                selectedItems, selectedArgs, "createtime DESC")

        cursor?.use {
            cursor.moveToFirst()
            val nCount = cursor.count
            if (nCount != 1) {
                return false
            }
            Log.secD(TAG, "hasAlarm basAlarm = true")
            return true
        }
        return false
    }

    /**
     * Loads the alarm with this _id, or null when the cursor is null or the row count is not
     * exactly one. context is dereferenced with !!, so callers must pass a non-null one.
     */
    @JvmStatic
    fun getAlarm(context: Context?, id: Int): AlarmItem? {
        val cr = context!!.contentResolver
        val selectedItems = "_id = ?"
        val selectedArgs = arrayOf(id.toString() + "")
        val order = "createtime DESC"
        val cursor: Cursor? = cr.query(AlarmProvider.CONTENT_URI, null,
                selectedItems, selectedArgs, order)

        cursor?.use {
            cursor.moveToFirst()
            val nCount = cursor.count
            if (nCount != 1) {
                Log.secD(TAG, "getAlarm() - too many same ID alarm data. nCount: $nCount"
                        + ",id is:$id")
                return null
            }
            return AlarmItem.createItemFromCursor(cursor)
        }
        return null
    }

    /**
     * Looks up an alarm by the value in the map column, the same column getAlarmIdFromUUId matches
     * against a UUId string. Returns null unless exactly one row matches.
     */
    @JvmStatic
    fun getAlarm(context: Context, uuid: String): AlarmItem? {
        val cr = context.contentResolver
        val selectedItems = "map = ?"
        val selectedArgs = arrayOf(uuid)
        var item: AlarmItem? = null
        val cursor = cr.query(AlarmProvider.CONTENT_URI, null,
                selectedItems, selectedArgs, null)
        cursor?.use {
            if (cursor.moveToFirst() && cursor.count == 1) {
                item = AlarmItem.createItemFromCursor(cursor)
            }
        }
        Log.secD(TAG, "getAlarm, uuid = $uuid, alarmId = ${if (item == null) -1 else item!!.mId}")
        return item
    }

    /**
     * Finds stored alarms equal to item, deletes surplus copies, optionally queues the save
     * message, and returns the id reported as the duplicate, -1 when there is none, or -2 when a
     * new item (mId -1) would reach AlarmUtil.MAX_ALARM_COUNT. Only ungrouped rows are checked,
     * because getAlarmCursor is called with needToCheckId false. Through JvmOverloads, Java
     * callers may omit showToast, which then defaults to true.
     */
    @JvmStatic
    @JvmOverloads
    @Throws(IOException::class)
    fun checkDuplicationAlarm(context: Context, item: AlarmItem,
                              showToast: Boolean = true): Int {
        var duplicationAlarmItemId = -1
        var isAutoDeleteToast: Boolean
        Log.secD(TAG, ("checkDuplicationAlarm() mId = " + item.mId +
                ", mAlarmTime = " + item.mAlarmTime +
                ", mAlarmAlertTime = " + item.mAlarmAlertTime +
                ", mRepeatType = 0x" + Integer.toHexString(item.mRepeatType) +
                ", showToast = " + showToast))

        // Single quotes are doubled because getAlarmCursor pastes the name into a quoted SQL
        // literal; a name such as a'b becomes a''b so the literal stays closed at the right place.
        var tempAlarmName: String = item.mAlarmName ?: ""
        tempAlarmName = tempAlarmName.replace("'", "''")
        val cursor: Cursor? = getAlarmCursor(context, item, tempAlarmName, false)
        cursor?.use {
            val cursorItemCnt = cursor.count
            Log.secD(TAG, "checkDuplicationAlarm() / cursorItemCnt = $cursorItemCnt")
            // Rows come newest first (createtime DESC), so the first row that is not the item
            // itself is the one reported as the duplicate.
            if (cursorItemCnt > 0) {
                cursor.moveToFirst()
                isAutoDeleteToast = true
                // One-time alarms also need their alert dates compared, so handleOneTimeAlarm does
                // that and returns the duplicate id and the toast flag as a two-element list.
                if (item.isOneTimeAlarm()) {
                    handleOneTimeAlarm(context, cursor, item, cursorItemCnt, duplicationAlarmItemId).let {
                        duplicationAlarmItemId = it[0]
                        isAutoDeleteToast = if (it[1] == 1) true else false
                    }
                } else {//repeat
                    // Repeating matches already share alarmtime, repeattype and name, so every row
                    // other than the item's own counts. Example: editing item 9 with matches 9, 7,
                    // 4 skips 9, records 7 and deletes it through handleDeleteAlarm, then deletes
                    // 4; for a new item (mId -1) with matches 7, 4 only 4 is deleted and 7 stays
                    // as the duplicate.
                    var isDupItem = false
                    for (j in 0 until cursorItemCnt) {
                        // Column 0 is read as the row id and column 1 as the flag deciding whether
                        // the same-alarm toast text is used.
                        val cursorItemId = cursor.getInt(0)
                        if (item.mId != cursorItemId) {
                            if (!isDupItem) {
                                duplicationAlarmItemId = cursorItemId
                                isDupItem = true
                                isAutoDeleteToast = if (cursor.getInt(1) == 1) true else false
                                handleDeleteAlarm(item.mId, context, cursorItemId)
                            } else {
                                AlarmMainDbRepo.deleteAlarmWithNotification(context, cursorItemId)
                            }
                            cursor.moveToNext()
                        } else {
                            cursor.moveToNext()
                        }
                    }
                }

                // A toast text is built only when a duplicate was found and its flag was 1;
                // otherwise duplicationToast stays null and saveMsg receives null.
                var duplicationToast: String? = null
                if (duplicationAlarmItemId != -1) {
                    val alarmName = AlarmUtil.getAlarmTimeString(context, item.mAlarmTime)
                    val toastTemplate: String? = if (isAutoDeleteToast) {
                        try {
                            // A missing string resource is logged and treated as no toast instead
                            // of being thrown.
                            context.resources.getString(R.string.alarm_exist_same)
                        } catch (e: Resources.NotFoundException) {
                            Log.secE(TAG, "Exception : $e")
                            null
                        }
                    } else {
                        null
                    }
                    duplicationToast = toastTemplate?.let { String.format(it, alarmName) }
                } else if (item.mId == -1) {
                    val totalCount: Int = getAlarmCount(context)
                    if (totalCount >= AlarmUtil.MAX_ALARM_COUNT) {
                        AlarmUtil.showMaxCountToast(context)
                        return -2 //to show MAX toast
                    }
                }
                Log.secD(TAG, "checkDuplicationAlarm() / 3 duplicationAlarmItemId = $duplicationAlarmItemId")

                if (showToast) {
                    // The delay is 800 when the query matched more than one row, else 100; the
                    // count is the original query's, not what remains after the deletions above.
                    val delay = if ((cursor.count > 1)) 800 else 100
                    Log.d(TAG, "delay = $delay")
                    AlarmUtilBase.saveMsg(context, item, duplicationToast, delay,
                            true)
                }
            } else {
                // With no matching row, the limit check and save message are left to
                // handleCursorItemCntZero, which returns -1 or -2.
                return handleCursorItemCntZero(context, item, showToast)
            }
        }
        return duplicationAlarmItemId
    }

    /**
     * Selects alarms with the same alarmtime and name, plus the same repeattype for repeating
     * items, excluding rows with bit 131072 or 262144 of dailybrief set, newest first.
     * tempAlarmName is pasted into the SQL literal as given, so the caller must already have
     * doubled its single quotes. needToCheckId true drops the alarm_group_id = 0 condition so
     * grouped rows match as well; the default false limits matches to ungrouped rows.
     */
    fun getAlarmCursor(context: Context, item: AlarmItem, tempAlarmName: String,
                       needToCheckId: Boolean = false): Cursor? {
        return if (item.isOneTimeAlarm()) {
            context.contentResolver.query(
                    AlarmProvider.CONTENT_URI,
                    null,
                    "alarmtime = " + item.mAlarmTime +
                            " AND name= '" + tempAlarmName + "'" +
                            " AND dailybrief & 131072 = 0" +
                            " AND dailybrief & 262144 = 0 " +
                            if (needToCheckId) {
                                ""
                            } else {
                                " AND alarm_group_id = 0"
                            },
                    null,
                    "createtime DESC")
        } else {
            context.contentResolver.query(
                    AlarmProvider.CONTENT_URI,
                    null,
                    "alarmtime = " + item.mAlarmTime +
                            " AND repeattype = " + item.mRepeatType +
                            " AND name= '" + tempAlarmName + "'" +
                            " AND dailybrief & 131072 = 0" +
                            " AND dailybrief & 262144 = 0 " +
                            if (needToCheckId) {
                                ""
                            } else {
                                " AND alarm_group_id = 0"
                            },
                    null,
                    "createtime DESC")
        }
    }

    /**
     * Used when no stored alarm matches. A new item (mId -1) gets -2 once getAlarmCount returns a
     * value equal to or above AlarmUtil.MAX_ALARM_COUNT; otherwise, when showToast is set, the
     * save message is queued with no toast text and a delay of 100, and -1 is returned.
     */
    fun handleCursorItemCntZero(context: Context, item: AlarmItem,
                                showToast: Boolean): Int {
        if (item.mId == -1) {
            val totalCount: Int = getAlarmCount(context)
            if (totalCount >= AlarmUtil.MAX_ALARM_COUNT) {
                AlarmUtil.showMaxCountToast(context)
                return -2 //to show MAX toast
            }
        }

        if (showToast) {
            AlarmUtilBase.saveMsg(context, item, null, 100)
        }
        return -1
    }

    /**
     * Deletes the matched row only when the incoming item already has an id; for a new item (mId
     * -1) the first match is kept, since it is the row the caller reports as the duplicate.
     */
    fun handleDeleteAlarm(itemId: Int, context: Context, cursorId: Int) {
        if (itemId != -1) {
            AlarmMainDbRepo.deleteAlarmWithNotification(context, cursorId)
        }
    }

    /**
     * Walks the matched rows and returns listOf(duplicate id, toast flag); the id stays at the
     * passed value (-1 from the caller) and the flag at 1 when nothing qualifies. The cursor must
     * already sit on its first row. A row is skipped when it is the item itself, when
     * AlarmItem.isWeeklyAlarm is true for its dailybrief (column 5), or when either side is a
     * specific-date alarm and the row's alert time (column 3) differs from item.mAlarmAlertTime.
     */
    fun handleOneTimeAlarm(context: Context, cursor: Cursor, item: AlarmItem,
                           cursorItemCnt: Int, duplicationAlarmItemId: Int): List<Int> {
        var isDupItem = false
        var duplicationAlarmItemId = duplicationAlarmItemId
        var autoDeleteToastFlag = 1
        val InputAlartTime = Calendar.getInstance()
        val cursorAlartTime = Calendar.getInstance()
        InputAlartTime.timeInMillis = item.mAlarmAlertTime
        for (j in 0 until cursorItemCnt) {
            val cursorItemId = cursor.getInt(0)
            val cursorItemDailyBrief = cursor.getInt(5)
            if ((item.mId != cursorItemId) && !AlarmItem.isWeeklyAlarm(cursorItemDailyBrief)) {
                val cursorSpecificDate = cursor.getInt(11)
                val cursorAT = cursor.getLong(3)
                cursorAlartTime.timeInMillis = cursorAT
                // Example: the item fires at T and a matched row with the same alarmtime is a
                // specific-date alarm firing at T plus one day; the alert times differ, so that
                // row is not a duplicate and is left untouched.
                if ((item.isSpecificDate() || AlarmItem.isSpecificDate(
                                cursorSpecificDate)) && cursorAT != item.mAlarmAlertTime) {
                    cursor.moveToNext()
                    continue
                }
                // The first qualifying row, the newest, becomes the duplicate and supplies the
                // toast flag from column 1; every later qualifying row is deleted.
                if (!isDupItem) { // 1st item
                    duplicationAlarmItemId = cursorItemId
                    isDupItem = true
                    autoDeleteToastFlag = cursor.getInt(1)
                    handleDeleteAlarm(item.mId, context, cursorItemId)
                } else {
                    AlarmMainDbRepo.deleteAlarmWithNotification(context, cursorItemId)
                }

            }
            // The cursor advances for every row, qualifying or not, so the loop visits each of the
            // cursorItemCnt rows exactly once.
            cursor.moveToNext()
        }

        return listOf(duplicationAlarmItemId, autoDeleteToastFlag)
    }

    /**
     * Counts rows with neither bit 131072 nor 262144 of dailybrief set and alarm_group_id 0, that
     * is getAlarmCount's selection plus the group filter.
     */
    fun getUngroupedAlarmCount(context: Context): Int {
        val cr = context.contentResolver
        val projection = arrayOf("_id")
        val selectedItems = "dailybrief & 131072" +
                "= 0 AND dailybrief & 262144= 0" +
                " AND alarm_group_id= 0"
        val cursor: Cursor? = cr.query(AlarmProvider.CONTENT_URI, projection,
                selectedItems, null, null)
        var itemCount = 0
        cursor?.use {
            itemCount = cursor.count
            Log.secD(TAG, "getUngroupedAlarmCount() itemCount : $itemCount")
        }
        return itemCount
    }

    /**
     * Counts rows with neither bit 131072 nor 262144 of dailybrief set; this is the count compared
     * with AlarmUtil.MAX_ALARM_COUNT and used by isAlarmListEmpty.
     */
    @JvmStatic
    fun getAlarmCount(context: Context): Int {
        val cr = context.contentResolver
        val projection = arrayOf("_id")
        val selectedItems = "dailybrief & 131072" +
                "= 0 AND dailybrief & 262144= 0"
        val cursor: Cursor? = cr.query(AlarmProvider.CONTENT_URI, projection,
                selectedItems, null, null)
        var itemCount = 0
        cursor?.use {
            itemCount = cursor.count
            Log.secD(TAG, "getAlarmCount() itemCount : $itemCount")
        }
        return itemCount
    }

    /**
     * Counts every row, with no selection, so it includes the rows getAlarmCount leaves out.
     */
    @JvmStatic
    fun getAlarmCountIncludingWakeUp(context: Context): Int {
        val cr = context.contentResolver
        val projection = arrayOf("_id")
        val cursor: Cursor? = cr.query(AlarmProvider.CONTENT_URI, projection,
                null, null, null)
        var itemCount = 0
        cursor?.use {
            itemCount = cursor.count
            Log.secD(TAG, "getAlarmCount() itemCount : $itemCount")
        }
        return itemCount
    }

    @JvmStatic
    fun getWakeUpTimeId(): Int {
        return -1
    }

    // APIs for BedTimePreference
    @JvmStatic
    @Throws(IOException::class)
    fun getBedTimeAlarm(context: Context): Int {
        // Returns the _id of the active row with bit 131072 of dailybrief set that fires earliest,
        // the newest createtime winning ties, or -1 when there is none or the resolver is null.
        var bedTimeId: Int = -1
        val cr: ContentResolver? = context.getContentResolver()
        val selectedItems = "active = 1 AND dailybrief & 131072 > 0"

        Log.secD(TAG, "getBedTimeAlarm select " + selectedItems)

        val sortOrder = "alerttime ASC " + ", " + "createtime DESC"

        val cursor = cr?.query(AlarmProvider.CONTENT_URI, arrayOf("_id"), selectedItems, null, sortOrder)
        cursor?.use {
            if (cursor.getCount() > 0) {
                cursor.moveToNext()
                Log.secD(TAG, "getBedTimeAlarm id" + cursor.getInt(0))
                bedTimeId = cursor.getInt(0)
            }
        }
        return bedTimeId
    }

    /**
     * Returns the _id of the earliest active alarm without bit 131072 that fires strictly after
     * now plus AlarmManagerUtil.getNotiBeforeDuration, shifted by one second, or -1. Example: now
     * 1,000,000 and duration 600,000 give the bound 1,601,000 when needToAdd is true and 1,599,000
     * when false. Ties on alerttime go to the newest createtime.
     */
    @JvmStatic
    fun getNextAlarmAfterXmins(context: Context, needToAdd: Boolean): Int {
        var bedTimeId: Int = -1
        val cr: ContentResolver? = context.getContentResolver()
        val selectedItems = System.currentTimeMillis() +
                AlarmManagerUtil.getNotiBeforeDuration(context) + (if (needToAdd) 1 else -1) * 1000
        val finalSelectedItems = selectedItems.toString() +
                " < alerttime AND active = 1 AND dailybrief & 131072= 0"

        Log.secD(TAG, "getNextAlarmAfterXmins select " + finalSelectedItems)

        val sortOrder = "alerttime ASC " + ", " + "createtime DESC"
        val cursor = cr?.query(AlarmProvider.CONTENT_URI, arrayOf("_id"), finalSelectedItems, null, sortOrder)
        cursor?.use {
            if (cursor.getCount() > 0) {
                cursor.moveToNext()
                Log.secD(TAG, "getNextAlarmAfterXmins id" + cursor.getInt(0))
                bedTimeId = cursor.getInt(0)
            }
        }
        return bedTimeId
    }

    /**
     * Returns the single row meeting its dailybrief condition as an AlarmItem, or null when zero
     * or several rows match.
     */
    @JvmStatic
    fun getBedTimeReminderAlarm(context: Context): AlarmItem? {
        val cr = context.contentResolver
        val selectedItems = "dailybrief & 131072 > 1"

        val cursor: Cursor? = cr.query(AlarmProvider.CONTENT_URI, null,
                selectedItems, null, null)

        cursor?.use {
            cursor.moveToFirst()
            val nCount = cursor.count
            if (nCount != 1) {
                Log.secD(TAG, "getAlarm() - too many same ID alarm data. nCount: $nCount")
                return null
            }
            return AlarmItem.createItemFromCursor(cursor)
        }
        return null
    }

    /**
     * True when any row has active above 0, so rows with active 2, which isAlarmSnoozed treats as
     * snoozed, count too.
     */
    fun hasActiveAlarm(context: Context): Boolean {
        var hasActiveAlarm = false
        val cr = context.contentResolver

        val selectedItems = "active > 0"

        val projection = arrayOf("_id")
        val cursor = cr.query(AlarmProvider.CONTENT_URI, projection,
                selectedItems, null, null)

        cursor?.use {
            if (cursor.getCount() > 0) {
                hasActiveAlarm = true
            }
            Log.secD(TAG, "hasActiveAlarm() hasActiveAlarm : $hasActiveAlarm")
        }
        return hasActiveAlarm
    }

    /**
     * True when some row has active exactly 1 and bit 8192 of dailybrief set; rows with active 2
     * are not counted.
     */
    fun hasMutedActiveAlarm(context: Context): Boolean {
        var hasMutedActiveAlarm = false
        val cr = context.contentResolver

        val selectedItems = "dailybrief & 8192 != 0" + " AND active = 1"

        val cursor = cr.query(AlarmProvider.CONTENT_URI, null,
                selectedItems, null, null)

        cursor?.use {
            if (cursor.getCount() > 0) {
                hasMutedActiveAlarm = true
            }
        }
        Log.secD(TAG, "hasMutedAlarm() hasMutedActiveAlarm : $hasMutedActiveAlarm")
        return hasMutedActiveAlarm
    }

    /**
     * Returns the _id of the first row the provider returns with bit 131072 of dailybrief set, or
     * -1; no sort order is given, so with several such rows the provider decides which comes
     * first.
     */
    @JvmStatic
    fun getBedTimeId(context: Context): Int {
        val cr = context.contentResolver
        var bedtimeId = -1
        val cursor = cr.query(AlarmProvider.CONTENT_URI, arrayOf("_id"),
                "dailybrief & 131072> 0", null, null)

        cursor?.use {
            if (cursor.moveToNext()) {
                bedtimeId = cursor.getInt(cursor.getColumnIndexOrThrow("_id"))
                Log.d(TAG, "Bed Time AlarmId is:" + bedtimeId)
            }
        }
        return bedtimeId
    }

    /**
     * True only when getAlarmCount finds no counted alarm and
     * BedTimePreferenceManager.isBedTimeCardEnable is false.
     */
    @JvmStatic
    fun isAlarmListEmpty(context: Context): Boolean {
        return !(getAlarmCount(context) > 0 || BedTimePreferenceManager.isBedTimeCardEnable(context))
    }

    /**
     * An alarm counts as snoozed when mActivate is 2; a missing alarm gives false.
     */
    @JvmStatic
    fun isAlarmSnoozed(context: Context?, alarmId: Int): Boolean {
        val alarm: AlarmItemBase? = getAlarm(context, alarmId)
        return alarm != null && alarm.mActivate == 2
    }

    @JvmStatic
    fun isNextAlarmSnoozed(context: Context): Boolean {
        return isAlarmSnoozed(context, getNextAlarmId(context))
    }

    /**
     * Writes the whole of the item's contentValues back to its _id row, not just the new UUId, and
     * returns the new value; getUUIdFromAlarmId calls it when the stored value fails isValidUUId.
     */
    private fun generateUUIdForOldAlarm(context: Context, alarmItem: AlarmItem): String {
        // old alarms may have no valid UUId, so generate one and store it
        alarmItem.generateUUId()
        context.contentResolver.update(AlarmProvider.CONTENT_URI,
                alarmItem.contentValues,
                "_id = ? ",
                arrayOf(alarmItem.mId.toString()))
        Log.secD(TAG, "generateUUIdForOldAlarm, uuid = ${alarmItem.mUUId}, alarmId = ${alarmItem.mId}, createTime ${alarmItem.mCreateTime}")
        return alarmItem.mUUId!!
    }

    /**
     * Accepts only strings containing '_' whose part before the first '_' parses with
     * UUID.fromString. For "abc_1" the prefix "abc" fails to parse, the exception is logged and
     * false is returned; empty strings and strings without '_' return false without logging.
     */
    @JvmStatic
    fun isValidUUId(uuid: String): Boolean {
        var isValidUUId = false
        if (TextUtils.isEmpty(uuid) || !uuid.contains("_")) return isValidUUId
        val uuidString = uuid.substring(0, uuid.indexOf('_'))

        try {
            UUID.fromString(uuidString)
            isValidUUId = true
        } catch (e: Exception) {
            isValidUUId = false
            AlarmLogger.logException(e, "Invalid uuid. Exception = ", TAG)
        }

        return isValidUUId
    }

    /**
     * Returns the UUId for this _id, storing a freshly generated one when the stored value fails
     * isValidUUId; when no single row matches, the empty initial value is returned.
     */
    @JvmStatic
    fun getUUIdFromAlarmId(context: Context, id: Int): String? {
        val cr = context.contentResolver
        val selectedItems = "_id = ?"
        val selectedArgs = arrayOf("$id")
        var uuid: String = ""
        val cursor: Cursor? = cr.query(AlarmProvider.CONTENT_URI, null, selectedItems, selectedArgs, null)
        cursor?.use {
            if (cursor.moveToFirst() && cursor.count == 1) {
                val alarmItem: AlarmItem = AlarmItem.createItemFromCursor(cursor)
                uuid = alarmItem.mUUId!!
                if (!isValidUUId(uuid)) {
                    uuid = generateUUIdForOldAlarm(context, alarmItem)
                }
            }
        }
        Log.secD(TAG, "getUUIdFromAlarmId, uuid = $uuid, alarmId = $id")
        return uuid
    }

    /**
     * Reverse of getUUIdFromAlarmId: finds the row whose map column equals uuid and reads column 0
     * as its id, giving -1 when zero or several rows match.
     */
    @JvmStatic
    fun getAlarmIdFromUUId(context: Context, uuid: String): Int {
        val cr = context.contentResolver
        val selectedItems = "map = ?"
        val selectedArgs = arrayOf(uuid)
        var alarmId: Int = -1
        val cursor: Cursor? = cr.query(AlarmProvider.CONTENT_URI, null, selectedItems, selectedArgs, null)
        cursor?.use {
            if (cursor.moveToFirst() && cursor.count == 1) {
                alarmId = cursor.getInt(0)
            }
        }
        Log.secD(TAG, "getAlarmIdFromUUId, uuid = $uuid, alarmId = $alarmId")
        return alarmId
    }

    /**
     * Reads the active column of one row; 0 is returned when no row has this _id, the same value a
     * row storing 0 gives.
     */
    @JvmStatic
    fun getActiveValue(context: Context, alarmId: Int): Int {
        val cr = context.contentResolver
        val selectedItems = "_id = ?"
        val selectedArgs = arrayOf(alarmId.toString() + "")
        val projection = arrayOf("active")
        var activeVal = 0

        val cursor: Cursor? = cr.query(
                AlarmProvider.CONTENT_URI, projection,
                selectedItems, selectedArgs, null
        )

        cursor?.use {
            if (cursor.moveToNext()) {
                activeVal = cursor.getInt(cursor.getColumnIndexOrThrow("active"))
            }
        }

        return activeVal
    }

    /**
     * Ids come from AlarmProviderHelper.getNextSelectAlarm for active rows firing after now and
     * within start..end inclusive; start and end are pasted into the SQL as numbers.
     */
    @JvmStatic
    fun getNextAlarmWithinTime(context: Context?, start: Long, end: Long): ArrayList<Int> {
        val selectedItems = System.currentTimeMillis().toString() +
                " < alerttime AND alerttime >= " + start + " AND alerttime <= " + end + " AND active = 1"
        return AlarmProviderHelper.getNextSelectAlarm(context!!, selectedItems)
    }

    /**
     * Same as getNextAlarmWithinTime with the window from now (exclusive) to now plus
     * getNotiBeforeDuration (inclusive). System.currentTimeMillis is read twice, so the two bounds
     * can differ by the time between the reads.
     */
    @JvmStatic
    fun getNextAlarmWithinXmins(context: Context?): ArrayList<Int> {
        val selectedItems = System.currentTimeMillis().toString() +
                " < alerttime AND alerttime <= " + (AlarmManagerUtil.getNotiBeforeDuration(context!!) +
                System.currentTimeMillis()) +
                " AND active = 1"

        return AlarmProviderHelper.getNextSelectAlarm(context!!, selectedItems)
    }

    /**
     * Synchronized on this object, so two setBedtimeActive calls never run at once; the bedtime id
     * is passed as a one-element array to AlarmMainDbRepo.setAlarmActive with the other arguments
     * unchanged.
     */
    @JvmStatic
    @Synchronized
    fun setBedtimeActive(context: Context?,
                         activate: Boolean, activeNow: Int, listener: AlarmTurnOnOffListener?,
                         selectedAlarmCount: Int,
                         isSaveMsgDisabled: Boolean, bedtimeAlarmId: Int) {

        //change DB active value and set registered AlarmState to selected alarms
        AlarmMainDbRepo.setAlarmActive(context, arrayOf(bedtimeAlarmId), activate, activeNow, listener,
                selectedAlarmCount, isSaveMsgDisabled)
        // Turning the alarm off also clears its notification; context is dereferenced with !!
        // here, so it must be non-null when activate is false.
        if (!activate) {
            AlarmNotificationHelper.clearNotification(context!!, bedtimeAlarmId)
        }
    }

    /**
     * Puts each found alarm from ids into group id: sets mAlarmGroupId, clears its notification
     * and sends the stop-alert intent, then writes all changed alarms in one updateAll call. Ids
     * with no row are skipped.
     */
    @JvmStatic
    fun groupAlarmHelper(context: Context?, id: Int, ids: ArrayList<Int>) {
        val updatedAlarms = ArrayList<AlarmItemBase>()
        for (itemId in ids) {
            val alarm: AlarmItemBase? = getAlarm(context, itemId)
            alarm?.run {
                mAlarmGroupId = id //set group id
                updatedAlarms.add(this)
                AlarmNotificationHelper.clearNotification(context!!, mId)
                AlarmUtilBase.sendStopAlertByChangeIntent(context, mId)
            }
        }
        // update alarms
        context?.let { AlarmMainDbRepo(it).updateAll(updatedAlarms) }
    }

    // returns the id of the next alarm to go off
    @JvmStatic
    fun getNextAlarmId(context: Context): Int {
        // Rows with active above 0 are sorted so the first row has the earliest alerttime; within
        // one time, active 1 comes before higher values, then rows with bit 131072 of dailybrief
        // set, then the oldest createtime.
        val cursor: Cursor? = context.contentResolver.query(
                AlarmProvider.CONTENT_URI,
                null,
                "active > 0",
                null,
                // sort by nearest alert time
                "alerttime ASC, active ASC, dailybrief & 131072 DESC, createtime ASC"
        )


        cursor?.use {
            val cursorItemCnt = cursor.count
            if (cursorItemCnt > 0) {
                cursor.moveToFirst()
                // Column 3 is read as the alert time; the loop gathers only the rows sharing it
                // and stops at the first later one. Example: alert times T, T, T+60000 yield two
                // candidates.
                val nextAlarmTime = cursor.getLong(3)
                val onStateNextAlarmList = ArrayList<AlarmItem>()
                val offStateNextAlarmList = ArrayList<AlarmItem>()
                for (j in 0 until cursorItemCnt) {
                    val tmpItem = AlarmItem.createItemFromCursor(cursor)
                    if (tmpItem.mAlarmAlertTime != nextAlarmTime) {
                        break
                    }

                    // Rows with active 1 are preferred; the other group is ranked only when no
                    // active-1 row shares the earliest time.
                    if (tmpItem.mActivate == 1) {
                        onStateNextAlarmList.add(tmpItem)
                    } else {
                        offStateNextAlarmList.add(tmpItem)
                    }
                    cursor.moveToNext()
                }

                val finalId: Int = if (onStateNextAlarmList.isNotEmpty()) {
                    findHighestPriorityAlarmItemId(onStateNextAlarmList)
                } else {
                    findHighestPriorityAlarmItemId(offStateNextAlarmList)
                }

                Log.secD(TAG, "getNextAlarm select id: $finalId")
                return finalId
            }
        }

        return -1
    }

    // picks by sound state and sound type first, then by the highest volume
    private fun findHighestPriorityAlarmItemId(alarmList: ArrayList<AlarmItem>): Int {
        // A single candidate needs no ranking. The four lists below overlap and are tried in
        // order, the first non-empty one winning: sound on with sound type 2, any sound on, sound
        // type 2, then everything not in the first list. Example: A (sound on, type 2, volume 5)
        // and B (sound on, type 0, volume 9) yield A, because the first list already holds A.
        if (alarmList.size == 1) return alarmList[0].mId
        val onAndHighVolumn = ArrayList<AlarmItem>()
        val onAndNormalPriority = ArrayList<AlarmItem>()
        val offButHighVolumn = ArrayList<AlarmItem>()
        val offAndNormalPriority = ArrayList<AlarmItem>()

        alarmList.forEach {
            if (it.isSoundOnState() && it.mAlarmSoundType == 2) {
                onAndHighVolumn.add(it)
            }
        }

        alarmList.forEach {
            if (it.isSoundOnState()) {
                onAndNormalPriority.add(it)
            }
        }

        alarmList.forEach {
            if (it.mAlarmSoundType == 2) {
                offButHighVolumn.add(it)
            }
        }

        alarmList.forEach {
            if (!(it.isSoundOnState() && it.mAlarmSoundType == 2)) {
                offAndNormalPriority.add(it)
            }
        }

        val priorityListArray = listOf(onAndHighVolumn, onAndNormalPriority,
                offButHighVolumn, offAndNormalPriority)

        priorityListArray.forEachIndexed { index, priorityList ->
            if (priorityList.isNotEmpty()) {
                when (index) {
                    // In the first two lists the highest mAlarmVolume wins and ties keep the
                    // earlier item, since only a strictly larger volume replaces it; the last two
                    // lists return their last item in cursor order.
                    0, 1 -> {
                        var itemWithHighestVolume: AlarmItem? = null
                        for (item in priorityList) {
                            if (itemWithHighestVolume == null) {
                                itemWithHighestVolume = item
                            } else if (itemWithHighestVolume.mAlarmVolume < item.mAlarmVolume) {
                                itemWithHighestVolume = item
                            }
                        }
                        if (itemWithHighestVolume != null) {
                            return itemWithHighestVolume.mId
                        }
                        return priorityList.last().mId
                    }
                    else -> return priorityList.last().mId
                }
            }
        }
        // Reached only for an empty list, because the last list holds every item the first one
        // lacks.
        return -1
    }

    //change DB active value and set registered AlarmState to selected alarms
    @JvmStatic
    fun setAlarmActiveHelper(context: Context?, ids: Array<out Int?>, willChangeButtonActive: Boolean): AlarmItem? {
        // Returns the alarm looked up for the last entry of ids, which is null when that entry is
        // null or has no row, even if earlier ids were updated. Each found alarm is switched with
        // setAlarmActive and collected; with a non-null context all are written in one updateAll,
        // and enableNextAlert is called only after that write.
        var alarmItemRet: AlarmItem? = null
        val updateList = ArrayList<AlarmItem>()

        for (_itemId in ids) {
            val alarm: AlarmItem? = _itemId?.let { getAlarm(context, it) }
            alarmItemRet = alarm
            if (alarmItemRet != null) {
                alarm?.setAlarmActive(context, willChangeButtonActive)
                // recalculate the alert time when the next alarm falls on a holiday
                if (!willChangeButtonActive && alarmItemRet!!.isNextAlarmHoliday(context)) {
                    alarmItemRet!!.mAlarmAlertTime = alarmItemRet!!.getPrevOrNextAlertTime(true)
                }

                updateList.add(alarmItemRet!!)

                // clear if notification posted for alarm
                if (context != null) {
                    AlarmUtilBase.sendStopAlertByChangeIntent(context, alarmItemRet!!.mId)
                }
            }
        }

        if (context != null) {
            AlarmMainDbRepo(context).updateAll(updateList)
            AlarmManagerUtil.enableNextAlert(context)
        }

        return alarmItemRet
    }

    /**
     * Each key of sparseIntArray is an order value and its value an alarm _id; the key is written
     * to the sbdactive column of that row, one update per entry. Example: key 0 with value 12 and
     * key 1 with value 7 set sbdactive 0 on row 12 and 1 on row 7. The one ContentValues is
     * reused, and each put replaces the previous entry.
     */
    @JvmStatic
    fun updateOrderColumn(context: Context, sparseIntArray: SparseIntArray) {
        val cr = context.contentResolver

        val v = ContentValues()
        for (i in 0 until sparseIntArray.size()) {
            val order_column = sparseIntArray.keyAt(i)
            v.put("sbdactive", order_column)

            val selectedItems = "_id = " + sparseIntArray.valueAt(i)
            cr.update(AlarmProvider.CONTENT_URI, v, selectedItems, null)
        }
    }

    /**
     * Writes all of item.contentValues to the row whose _id equals item.mId; an id with no row
     * updates nothing.
     */
    @JvmStatic
    fun updateAlarmInDb(context: Context, item: AlarmItem) {
        val cr = context.contentResolver
        val v = item.contentValues
        val selectedItems = "_id = " + item.mId
        cr.update(AlarmProvider.CONTENT_URI, v, selectedItems, null)
    }
}
