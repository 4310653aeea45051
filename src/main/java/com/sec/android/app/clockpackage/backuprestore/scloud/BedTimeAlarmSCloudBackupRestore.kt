/*
 * Backs up bed-time alarm rows from the alarm database and restores them. prepare() must run
 * first, because it sets the shared companion database that getHeader, getData, setData and finish
 * all use. For backup, getHeader lists the ids of matching rows, and getData turns the requested
 * rows into items with JSON payloads. For restore, setData resets the per-run fields, then
 * processRecordItems sorts and inserts the items, merging older split bedtime and wake-up pairs
 * into one row, and applies the schedule and tip-card preferences. finish then deletes the bedtime
 * rows keyed by the first inserted id and broadcasts a restore notice.
 */
package com.sec.android.app.clockpackage.backuprestore.scloud

import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.database.sqlite.SQLiteException
import android.os.Bundle
import androidx.sqlite.db.SimpleSQLiteQuery
import com.sec.android.app.clockpackage.alarm.model.AlarmDatabase
import com.sec.android.app.clockpackage.alarm.model.AlarmItem
import com.sec.android.app.clockpackage.alarm.model.StkSharedPreferenceManager
import com.sec.android.app.clockpackage.alarm.repo.AlarmNotificationHelper
import com.sec.android.app.clockpackage.alarm.repo.BedTimePreferenceManager
import com.sec.android.app.clockpackage.alarm.repo.RoutineUtil
import com.sec.android.app.clockpackage.common.util.ClockLog
import com.sec.android.app.clockpackage.common.util.DeviceUtils
import com.samsung.android.cloudbackup.BackupHeader
import com.samsung.android.cloudbackup.BackupItem
import com.samsung.android.cloudbackup.BackupPayload
import com.samsung.android.cloudbackup.BackupRestoreHandler
import com.samsung.android.cloudbackup.DownloadHelper
import com.sec.android.app.clockpackage.backuprestore.util.AlarmRecordRestore
import com.sec.android.app.clockpackage.backuprestore.util.BedTimeAlarmHelper
import com.sec.android.app.clockpackage.backuprestore.util.BedTimeJsonParser
import org.json.JSONException
import org.json.JSONObject
import kotlin.math.abs

class BedTimeAlarmSCloudBackupRestore : AlarmRecordRestore(), BackupRestoreHandler {
    /**
     * New row ids as strings, in insertion order. setData creates the list, and finish treats a
     * missing list as empty. The first entry is the key finish uses for cleanup.
     */
    private var mInsertedRowIds: ArrayList<String>? = null
    /**
     * Set once any row is inserted during this restore. The preference and tip-card step in
     * saveBedAndWakeUpTimeInPrefAndShowHideTipCard does nothing while it is false.
     */
    private var mIsBedTimeAlarmRestored = false
    /**
     * Marks that the first separate bedtime item has been seen. Later bedtime items go to
     * mSeparateExtraItem instead of replacing it.
     */
    private var mIsSeparateBedTimeItemParsed = false
    private var mIsSeparateWakeUpItemParsed = false
    private var mSeparateBedTimeItem: AlarmItem? = null
    /**
     * Holds a second item of either kind. checkAndDiscardExtraItem decides whether it replaces its
     * same-kind item in the merge.
     */
    private var mSeparateExtraItem: AlarmItem? = null
    private var mSeparateWakeUpItem: AlarmItem? = null
    /**
     * finish compares the incoming type string with this value. A match means a backup run, and
     * finish returns at once.
     */
    private var BACKUP_TYPE: String = "Backup"
    /**
     * Old id of the wake-up item chosen for the merge. replaceAlarmId remaps references from this
     * id to the merged row's new id.
     */
    private var mOldWakeupItemId = -1
    private var mExtraOldWakeupItemId = -1

    companion object {
        private const val TAG = "BNR_CLOCK_BedTimeAlarmSCloudBackupRestore"
        /**
         * Lives in the companion, so every instance shares it. prepare() assigns it, and any read
         * before that throws UninitializedPropertyAccessException.
         */
        private lateinit var mAlarmDatabase: AlarmDatabase
    }

    // Of the two candidates, the extra item replaces the parsed one when it was created closer to its counterpart
    private fun checkAndDiscardExtraItem(recordItem: BackupItem?,
                                         bedTimeRecordItem: BackupItem?): BackupItem? {
        // Needs the bedtime, wake-up and extra items all non-null, which the caller ensures before
        // calling. An extra bedtime item is measured against the wake-up item. Example: wake-up
        // created at 1000, first bedtime at 400, extra at 900. Then |1000-900|=100 <
        // |1000-400|=600, so the extra item wins and its record is returned.
        if (mSeparateExtraItem!!.isBedTimeAlarm()) {
            if (abs(mSeparateWakeUpItem!!.mCreateTime - mSeparateExtraItem!!
                    .mCreateTime) <
                abs(mSeparateWakeUpItem!!.mCreateTime - mSeparateBedTimeItem!!
                    .mCreateTime)) {
                mSeparateBedTimeItem = mSeparateExtraItem
                ClockLog.i(TAG, "mSeparateExtraItem is the actual bedtime item")
                return bedTimeRecordItem
            }
            // The extra bedtime item is farther from the wake-up item, or equally far, since the
            // test is strict. The first bedtime item and its record stay.
            return recordItem
        } else if (abs(mSeparateBedTimeItem!!.mCreateTime - mSeparateExtraItem!!
                .mCreateTime) <
            abs(mSeparateBedTimeItem!!.mCreateTime - mSeparateWakeUpItem!!
                .mCreateTime)) {
            // An extra wake-up item that was created closer to the bedtime item takes over. Its
            // saved old id moves with it, so the id remap after insert uses the right source.
            mSeparateWakeUpItem = mSeparateExtraItem
            mOldWakeupItemId = mExtraOldWakeupItemId
            ClockLog.i(TAG, "mSeparateExtraItem is the actual wakeup item")
            return recordItem
        } else {
            // A tie or a farther extra wake-up item leaves the first wake-up item in place.
            return recordItem
        }
    }

    /**
     * The first bedtime item fills the main slot. Any later one overwrites the extra slot, so with
     * several extras only the last one is kept.
     */
    private fun handleSeparateBedTimeItem(alarmItem: AlarmItem) {
        if (!mIsSeparateBedTimeItemParsed) {
            mSeparateBedTimeItem = alarmItem
            mIsSeparateBedTimeItemParsed = true
            ClockLog.i(TAG, "BedtimeItem parsed")
        } else {
            mSeparateExtraItem = alarmItem
            ClockLog.i(TAG, "Extra BedtimeItem parsed")
        }
    }

    /**
     * Works like the bedtime handler, and also saves mOldAlarmId for the item. That field is reset
     * to -1 for every item, so its value must be saved now while it still belongs to this item.
     */
    private fun handleSeparateWakeupTimeItem(alarmItem: AlarmItem) {
        if (!mIsSeparateWakeUpItemParsed) {
            mSeparateWakeUpItem = alarmItem
            mIsSeparateWakeUpItemParsed = true
            mOldWakeupItemId = mOldAlarmId
            ClockLog.i(TAG, "WakeupItem parsed")
        } else {
            mSeparateExtraItem = alarmItem
            mExtraOldWakeupItemId = mOldAlarmId
            ClockLog.i(TAG, "Extra WakeupItem parsed")
        }
    }

    /**
     * Builds one combined row from the wake-up item by copying in the bedtime item's alarm time
     * and switching its kind from wake-up to bedtime. The wake-up item's activation decides both
     * the sleep schedule flag and bedtime mode. It returns the same object held in
     * mSeparateWakeUpItem, so later reads of that field see the merged state.
     */
    private fun mergeBedWakeupTimeItems(context: Context, bedTimeRecordItem: BackupItem?): AlarmItem {
        mSeparateWakeUpItem!!.mBedtimeAlarmTime = mSeparateBedTimeItem!!.mAlarmTime
        mSeparateWakeUpItem!!.setBedTimeAlarm(true)
        mSeparateWakeUpItem!!.setWakeUpTimeAlarm(false)
        mSeparateWakeUpItem!!.setSleepScheduleOn(mSeparateWakeUpItem!!.mActivate > 0)
        BedTimePreferenceManager.setBedTimeModePreferences(context, mSeparateWakeUpItem!!.mActivate > 0)
        // Applies the settings stored in the chosen bedtime record's payload. A backup with separate
        // wake-up and bedtime rows comes from an older version: the migration flag set next (cleared
        // earlier by setData) makes the routine sync read the bedtime mode stored just above.
        addBNRAlarmPreferences(context, bedTimeRecordItem)
        BedTimePreferenceManager.setBedtimeMigrationFromSOSorBefore(context, true)
        ClockLog.i(TAG, "mergedAlarmItem : $mSeparateWakeUpItem")
        return mSeparateWakeUpItem!!
    }

    /**
     * Inserts each item in sorted order and maps its old id to the new row id. It returns false on
     * the first rejected, failed or uninserted item. Rows inserted before that point stay in the
     * database.
     */
    private fun processRecordItems(context: Context, recordItems: List<BackupItem?>): Boolean {
        initRingtoneManager(context)
        // Null entries are dropped and the rest are sorted into a new list. The received list is
        // not changed.
        val sortedCopy = recordItems.filterNotNull().sortedBy { it.header.id.toLongOrNull() ?: Long.MAX_VALUE }
        var itemsWithIndex = sortedCopy.withIndex()
        // Holds the size of the received list, with nulls counted, and never changes. The
        // split-item checks below use it as the total item count.
        var recordCount = recordItems.size
        var needMerge = false
        var bedTimeRecordItem: BackupItem? = null
        var extraBedTimeRecordItem: BackupItem? = null
        var insertedCnt = 0
        for (item in itemsWithIndex) {
            val index = item.index
            // Both ids are reset for each item, so a value from the previous item is never used
            // for this one.
            mNewAlarmId = -1
            mOldAlarmId = -1
            val recordItem = item.value
            // After 100 inserts the method returns true at once. Remaining items are skipped, and
            // the final preference step does not run.
            if (insertedCnt >= 100) {
                ClockLog.i(TAG, "restoreItem : reach to MAX count")
                return true
            }
            try {
                val alarmJson = recordItem.payload.data as JSONObject
                val contentValues = loadAlarmData(context, alarmJson)

                ClockLog.i(TAG, "restoreItem : idIndex = $index, " +
                        " active = " + contentValues.getAsString("active") +
                        ", ALARM_TIME = " + contentValues.getAsString("alarmtime") +
                        ", recordId = " + recordItem.header.id)
                var alarmItem = createAlarmItem(contentValues)

                // Older backups keep bedtime and wake-up as separate items; they are inserted only once merged
                if (!contentValues.containsKey("bedalarmtime")) {
                    // A backup with more than three items that lack bedalarmtime is rejected as a
                    // whole.
                    if (recordCount > 3) {
                        ClockLog.e(
                            TAG,
                            "Ignoring data, backup from lower than T OS and items count : " +
                                    recordCount
                        )
                        return false
                    }
                    // Sends the item to its kind's handler. The first bedtime record is kept for
                    // its preferences, and a second bedtime record is kept separately in case it
                    // wins the selection.
                    if (alarmItem.isBedTimeAlarm()) {
                        if (!mIsSeparateBedTimeItemParsed)
                            bedTimeRecordItem = recordItem
                        else
                            extraBedTimeRecordItem = recordItem
                        handleSeparateBedTimeItem(alarmItem)
                    } else if (alarmItem.isWakeUpTimeAlarm()) {
                        handleSeparateWakeupTimeItem(alarmItem)
                    } else {
                        ClockLog.e(TAG, "alarmItem is neither bedtime nor wakeup alarm item")
                        return false
                    }

                    // With three items, the merge waits until a bedtime, a wake-up and an extra
                    // item have all been seen. With two, it waits for one of each. For [bed,
                    // wake], the first pass continues without inserting and the second pass
                    // merges. With one item, no merge ever happens and nothing is inserted.
                    val canMerge = (recordCount == 3) && mIsSeparateBedTimeItemParsed &&
                            mIsSeparateWakeUpItemParsed && mSeparateExtraItem != null ||
                            (recordCount == 2) && mIsSeparateBedTimeItemParsed &&
                            mIsSeparateWakeUpItemParsed
                    if (!canMerge) {
                        continue
                    }
                    // The selection runs only when a third item exists. It returns the record
                    // whose preferences the merge applies.
                    if (mSeparateExtraItem != null) {
                        bedTimeRecordItem = checkAndDiscardExtraItem(bedTimeRecordItem, extraBedTimeRecordItem)
                    }
                    // The merged wake-up item is inserted in place of the current item.
                    alarmItem = mergeBedWakeupTimeItems(context, bedTimeRecordItem)
                    needMerge = true
                }

                if (contentValues.containsKey("alarm_bg_id")) {
                    alarmItem.mAlarmGroupId = 0
                }
                val alarmDao = mAlarmDatabase.alarmDao()
                // insert returns the new row id. A result of -1 ends the restore with false.
                mNewAlarmId = alarmDao.insert(alarmItem).toInt()

                ClockLog.i(TAG, "alarmwidget_bnr (**) restoreItem / mOldAlarmId=" + mOldAlarmId + " / mNewAlarmId=" + mNewAlarmId)
                if (mNewAlarmId == -1) {
                    ClockLog.i(TAG, "restoreItem : Item is NOT inserted")
                    return false
                } else {
                    insertedCnt ++
                    mIsBedTimeAlarmRestored = true
                    when(needMerge){
                        // After a merge, the current item may be the bedtime item and mOldAlarmId
                        // refers to it. So the saved old id of the wake-up item is remapped
                        // instead.
                        true -> BedTimeAlarmHelper.replaceAlarmId(context, mOldWakeupItemId, mNewAlarmId)
                        false -> BedTimeAlarmHelper.replaceAlarmId(context, mOldAlarmId, mNewAlarmId)
                    }

                    ClockLog.i(TAG, "restoreItem : Item is inserted / id ($mNewAlarmId -> $insertedCnt)")
                }

                // The safe call skips recording when setData has not created the list.
                mInsertedRowIds?.add(mNewAlarmId.toLong().toString())
                // Changes made by updateAlarmBgData reach the stored row only through the update
                // call that follows.
                updateAlarmBgData(alarmItem)
                mAlarmDatabase.alarmDao().update(alarmItem)
            } catch (e: JSONException) {
                ClockLog.e(TAG, "Exception : $e")
                return false
            } catch (e2: SQLiteException) {
                ClockLog.e(TAG, "Exception : $e2")
                return false
            }

        }

        ClockLog.i(TAG, "insertedCnt : $insertedCnt")
        // Runs only when the loop finishes without an early return.
        saveBedAndWakeUpTimeInPrefAndShowHideTipCard(context, needMerge, insertedCnt)
        return true
    }

    /**
     * Sets up the bedtime and wake-up schedule, and only when a row was inserted. With exactly one
     * insert, the times come from the held split items or from the stored combined row. With two
     * or more, a default schedule is used. The tip card is then enabled exactly when bedtime mode
     * is off.
     */
    private fun saveBedAndWakeUpTimeInPrefAndShowHideTipCard(context: Context,
                                                             isSeparateWakeUpBedTimeItems: Boolean,
                                                             insertedCnt: Int) {
        if (mIsBedTimeAlarmRestored) {
            if (insertedCnt == 1) {
                ClockLog.i(TAG, "isSeparateWakeUpBedTimeItems : $isSeparateWakeUpBedTimeItems" +
                        " mIsSeparateBedTimeItemParsed : $mIsSeparateBedTimeItemParsed" +
                        " mIsSeparateWakeUpItemParsed : $mIsSeparateWakeUpItemParsed")
                // Merged case: the bedtime item still has its own alarm time, and the wake-up item
                // is the merged row. Both are applied against the new id.
                if (isSeparateWakeUpBedTimeItems && mIsSeparateBedTimeItemParsed &&
                    mIsSeparateWakeUpItemParsed) {
                    BedTimeAlarmHelper.applyBedTimeAlarm(context, mSeparateBedTimeItem!!,
                        mNewAlarmId, true)
                    BedTimeAlarmHelper.applyWakeupAlarm(context, mSeparateWakeUpItem!!,
                        mNewAlarmId)
                } else if (!isSeparateWakeUpBedTimeItems) {
                    // Combined-row case: the inserted row is read back by its new id, since that
                    // row carries both times.
                    val bedTimeAlarm = mAlarmDatabase.alarmDao()
                        .getBedtimeAlarmById(mNewAlarmId)
                    if (bedTimeAlarm != null) {
                        ClockLog.i(TAG, "bedTimeAlarm : $bedTimeAlarm")
                        BedTimeAlarmHelper.applyBedTimeAlarm(context, bedTimeAlarm,
                            mNewAlarmId, false)
                        BedTimeAlarmHelper.applyWakeupAlarm(context, bedTimeAlarm,
                            mNewAlarmId)
                    } else {
                        ClockLog.e(TAG, "bedTimeAlarm is NULL!")
                    }
                }
            } else {
                // Default schedule: bedtime 22:00, wake-up 07:00
                val dummyItem = AlarmItem()
                dummyItem.mBedtimeAlarmTime = 2200
                dummyItem.mAlarmTime = 700
                BedTimeAlarmHelper.applyBedTimeAlarm(context, dummyItem, mNewAlarmId,
                    false)
                BedTimeAlarmHelper.applyWakeupAlarm(context, dummyItem, mNewAlarmId)
            }
            // This overrides any tip setting restored earlier from the backup payload.
            val isBedTimeModeActivated = RoutineUtil.getRoutineData(context, true).isBedtimeModeActivated
            ClockLog.i(TAG, "isBedTimeModeActivated : $isBedTimeModeActivated")
            if (isBedTimeModeActivated) {
                BedTimePreferenceManager.setBedTimeTipShowing(context, false)
            } else {
                BedTimePreferenceManager.setBedTimeTipShowing(context, true)
            }
        }
    }

    /**
     * Copies the bedtime settings from a record's JSON payload into the bedtime preferences and
     * the counter store. JSONObject.get throws JSONException for a missing key. That exception is
     * caught, so settings written before the missing key stay saved and the rest are skipped.
     * toBoolean gives true only for "true", in any letter case.
     */
    fun addBNRAlarmPreferences(context: Context?, bnrItem: BackupItem?) {
        try {
            val alarmDetail = bnrItem!!.payload.data as JSONObject


            ClockLog.i(TAG, "addBNRAlarmPreferences() : BEDTIME_ENABLE = " + alarmDetail["bedtime_enable"].toString().toBoolean())
            BedTimePreferenceManager.setBedTimeCardShowing(context, alarmDetail["bedtime_enable"].toString().toBoolean())

            ClockLog.i(
                TAG, "addBNRAlarmPreferences() : BEDTIME_TIP_ENABLE = " +
                        alarmDetail["bedtime_tip_enable"].toString().toBoolean()
            )
            BedTimePreferenceManager.setBedTimeTipShowing(
                context,
                alarmDetail["bedtime_tip_enable"].toString().toBoolean()
            )

            ClockLog.i(TAG, "addBNRAlarmPreferences() : BEDTIME_FTU_ENABLE = " + alarmDetail["bedtime_ftu_enable"].toString().toBoolean() )
            BedTimePreferenceManager.setBedTimeFTU(context,
                alarmDetail["bedtime_ftu_enable"].toString().toBoolean() )
            ClockLog.i(
                TAG, "addBNRAlarmPreferences() : BEDTIME_MODE = " +
                        alarmDetail["bedtime_mode"].toString().toBoolean()
            )
            BedTimePreferenceManager.setBedTimeModePreferences(
                context, alarmDetail["bedtime_mode"].toString().toBoolean()
            )
            ClockLog.i(
                TAG, "addBNRAlarmPreferences() : BEDTIME_REMINDER_TYPE = " +
                        alarmDetail["bedtime_reminder_type"].toString().toInt()
            )

            val reminderType = alarmDetail["bedtime_reminder_type"].toString().toInt()
            StkSharedPreferenceManager.setSTSelectedItem(context, reminderType, "reminder_notification_type")

            ClockLog.i(TAG, "addBNRAlarmPreferences() : WAKEUP_MASTER_SWITCH_STATUS" + alarmDetail["master_switch_status"].toString().toBoolean())
            StkSharedPreferenceManager.setSTKSwitchStatus(context, alarmDetail["master_switch_status"].toString().toBoolean(), "master_switch_status")

            // An empty string is stored as null. Note that putString takes the value before the
            // key, while putBoolean takes the key first.
            var wakeupConfigurationData = if (alarmDetail.get("configuration_data").toString().equals("")) null else alarmDetail.get("configuration_data").toString()
            ClockLog.i(TAG, "addBNRAlarmPreferences() : WAKEUP_CONFIGURATION_DATA = $wakeupConfigurationData")
            StkSharedPreferenceManager.setSTConfigurationData(context, wakeupConfigurationData, "configuration_data")


            ClockLog.i(TAG, "addBNRAlarmPreferences() : WAKEUP_SMART_THINGS_SELECTED_ITEM = " + alarmDetail["selected_item"].toString().toInt())
            StkSharedPreferenceManager.setSTSelectedItem(context, alarmDetail["selected_item"].toString().toInt(), "selected_item")

            // append bed time preference data
            if (alarmDetail.has("bed_master_switch_status")) {
                // The bed_ keys are optional and checked with has, so payloads without them only
                // log and continue.
                ClockLog.i(TAG, "addBNRAlarmPreferences() : BED_MASTER_SWITCH_STATUS = " + alarmDetail["bed_master_switch_status"].toString().toBoolean())
                StkSharedPreferenceManager.setSTKSwitchStatus(context, alarmDetail["bed_master_switch_status"].toString().toBoolean(), "bed_master_switch_status")
            } else {
                ClockLog.i(TAG, "addBNRAlarmPreferences() : BED_MASTER_SWITCH_STATUS is not present")
            }

            if (alarmDetail.has("bed_configuration_data")) {
                val bedConfigurationData = if (alarmDetail.get("bed_configuration_data").toString().equals("")) null else alarmDetail.get("bed_configuration_data").toString()
                ClockLog.i(TAG, "addBNRAlarmPreferences() : BED_CONFIGURATION_DATA = $bedConfigurationData")
                StkSharedPreferenceManager.setSTConfigurationData(context, bedConfigurationData, "bed_configuration_data")
            } else {
                ClockLog.i(TAG, "addBNRAlarmPreferences() : BED_CONFIGURATION_DATA is not present")
            }


            if (alarmDetail.has("bed_selected_item")) {
                ClockLog.i(TAG, "addBNRAlarmPreferences() : BED_SMART_THINGS_SELECTED_ITEM = " + alarmDetail["bed_selected_item"].toString().toInt())
                StkSharedPreferenceManager.setSTSelectedItem(context, alarmDetail["bed_selected_item"].toString().toInt(), "bed_selected_item")
            } else {
                ClockLog.i(TAG, "addBNRAlarmPreferences() : BED_SMART_THINGS_SELECTED_ITEM is not present")
            }

        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * A backup-type call does nothing. A restore-type call deletes and cancels the bedtime rows
     * matched by the first inserted id, if any row was inserted. It then broadcasts the restore
     * action inside this package and drops the ringtone manager.
     */
    override fun finish(context: Context, type: String, bundle: Bundle?) {
        ClockLog.i(TAG, "complete() $type")
        if (type.compareTo(BACKUP_TYPE) == 0) {
            return
        } else {
            val length = mInsertedRowIds?.size ?: 0
            val ids = Array(length) { index -> mInsertedRowIds!![index] }

            ClockLog.i(TAG, "Inserted ids : " + ids.joinToString())
            val intent = Intent()
            // Setting the package limits the broadcast to receivers in this app.
            intent.setPackage("com.sec.android.app.clockpackage")
            intent.action = "com.sec.android.clockpackage.SCLOUD_RESTORE_ALARM"
            if (length > 0) {
                updateAlarmDatabase(ids[0], context)
            }
            context.sendBroadcast(intent)
            mRingtoneManager = null
        }
    }

    /**
     * Builds one query that ORs the requested ids. For example, ["3","7"] gives "select * from
     * alarm where _id = 3 or _id = 7". Each row becomes an item whose header holds the _id string
     * and the stored createtime, with the parsed JSON as payload.
     */
    override fun getData(
        context: Context,
        localIds: List<String>,
    ): List<BackupItem?>? {
        ClockLog.i(TAG, "backup Bedtime alarm")
        val alarmIds: MutableList<Int> = ArrayList()
        var index = 0
        val recordItems: MutableList<BackupItem?> = ArrayList()
        var alarmCount = 0
        var activeCount = 0

        while (index < localIds.size) {
            // An id that is not numeric throws NumberFormatException out of getData.
            alarmIds.add(localIds[index].toInt())
            ++index
        }

        var selectSql = ""
        if (alarmIds.size > 0) {
            selectSql = "select * from alarm where _id = " + alarmIds[0]
            for (i in 1 until alarmIds.size) {
                selectSql += " or _id = " + alarmIds[i]
            }
        }

        val simpleSQLiteQuery = SimpleSQLiteQuery(selectSql, arrayOf<Any?>())
        mAlarmDatabase.alarmDao().getByQuery(simpleSQLiteQuery).use { cursor ->
            if (cursor != null) {
                alarmCount = cursor.count
                ClockLog.i(TAG, "backupItem : BedTime AlarmCount =  $alarmCount")
                if (alarmCount > 0) {
                    while (cursor.moveToNext()) {
                        try {
                            // A row that fails to parse is logged and skipped. The other rows are
                            // still returned.
                            val jsonObject: JSONObject = getParser(context).parseCursor(cursor)
                            val createTime = cursor.getLong(cursor.getColumnIndex("createtime"))
                            val idColumn = cursor.getColumnIndex("_id")
                            val alarmId = cursor.getString(idColumn)
                            // activeCount is only logged.
                            if (cursor.getInt(cursor.getColumnIndex("active")) != 0) {
                                ++activeCount
                            }
                            val item = BackupItem(
                                BackupHeader(alarmId, createTime),
                                BackupPayload(jsonObject, ArrayList()))
                            recordItems.add(item)
                        } catch (e: JSONException) {
                            ClockLog.e(TAG, "Exception : $e")
                        }
                    }
                    ClockLog.i(TAG, "backupItem : BedTime alarmActiveCount =  $activeCount")
                } else if (cursor.count == 0) {
                    // When no row matches, getData throws NullPointerException to its caller.
                    throw NullPointerException()
                }
            }
        }
        return recordItems
    }

    override fun getDownloadPathMap(context: Context?, list: MutableList<BackupItem>?): Map<String, String>? {
        return null
    }

    /**
     * Returns headers for rows whose dailybrief has that bit set, ordered by id. It returns null
     * when no rows match or when any exception occurs.
     */
    override fun getHeader(context: Context, bundle: Bundle?): List<BackupHeader>? {
        ClockLog.i(TAG, "getHeader() BedTime alarm!!")
        val headers: MutableList<BackupHeader> = ArrayList<BackupHeader>()
        val selectSql = "select _id, createtime from alarm where dailybrief & 131072 != 0 order by _id"
        val simpleSQLiteQuery = SimpleSQLiteQuery(selectSql, arrayOf<Any?>())
        try {
            val cursor: Cursor? = mAlarmDatabase.alarmDao().getByQuery(simpleSQLiteQuery)
            cursor.use {
                if (it != null && it.count > 0) {
                    while (it.moveToNext()) {
                        val alarmId = it.getInt(0).toString()
                        // The header time is the current time, not the row's stored createtime.
                        val createTime = System.currentTimeMillis()
                        val entity = BackupHeader(alarmId, createTime)
                        headers.add(entity)
                    }
                    ClockLog.i(TAG, "getHeader() : item count : " + headers.size)
                    return headers
                }
                ClockLog.i(TAG, "getHeader() : item count is 0 or null")
            }
            return null
        } catch (e: Exception) {
            ClockLog.e(TAG, "Exception : $e")
            ClockLog.e(TAG, "getHeader() : SQLiteException : Unable to save alarm")
            return null
        }
    }

    /**
     * Builds a new parser on every call. A null context throws here.
     */
    fun getParser(context: Context?): BedTimeJsonParser {
        val parser = BedTimeJsonParser(context!!)
        parser.tag = "BNR_CLOCK_BedTimeJSONParser"
        parser.context = context
        return parser
    }

    /**
     * Must run before every other entry point, because it sets the shared database. The bundle
     * always reports result 1.
     */
    override fun prepare(context: Context, type: String): Bundle {
        ClockLog.i(TAG, "prepare() $type")
        mAlarmDatabase = AlarmDatabase.getDatabase(context)
        val bundle = Bundle()
        bundle.putInt("result", 1)
        return bundle
    }

    override fun setData(
        context: Context,
        items: List<BackupItem?>,
        helper: DownloadHelper?,
    ): Boolean {
        ClockLog.i(TAG, "setData() / items = $items")
        // Returns false without touching anything when there are no items or when the device does
        // not support alarm backup.
        if (items.isEmpty() || !DeviceUtils.isAlarmBackupSupported()) {
            ClockLog.i(TAG, "no restore item")
            return false
        } else {
            // Resets all per-restore fields, so an instance that is used again does not carry
            // split items or ids over from an earlier run.
            mIsBedTimeAlarmRestored = false
            mIsSeparateWakeUpItemParsed = false
            mIsSeparateBedTimeItemParsed = false
            mSeparateExtraItem = null
            mSeparateWakeUpItem = null
            mSeparateBedTimeItem = null
            mExtraOldWakeupItemId = -1
            // Both saved old wake-up ids become -1.
            mOldWakeupItemId = mExtraOldWakeupItemId
            BedTimePreferenceManager.setBedtimeMigrationFromSOSorBefore(context, false)
            mInsertedRowIds = ArrayList()
            // Clears the snooze notices of the old rows before the rows change. It also refreshes
            // the support flags the loading step reads.
            AlarmNotificationHelper.clearAllSnoozedNotification(context)
            mIsSupportBixbyBriefing = DeviceUtils.isBixbyBriefingSupported(context)
            mIsSupportCelebVoice = false
            mIsVibrationIntensitySupported = BedTimeAlarmHelper.isVibrationIntensitySupported(context)
            return processRecordItems(context, items)
        }
    }

    /**
     * Cancels the scheduled alarm of every bedtime row matched by the key first, and only then
     * deletes those rows. A key that is not numeric throws NumberFormatException.
     */
    fun updateAlarmDatabase(firstKey: String?, context: Context?) {
        val bedTimeAlarmItems = mAlarmDatabase.alarmDao().getBedtimeAlarmByFirstKey(firstKey!!.toInt())
        for (i in bedTimeAlarmItems.indices) {
            AlarmNotificationHelper.clearNotification(context!!, bedTimeAlarmItems[i].mId)
        }
        mAlarmDatabase.alarmDao().deleteBedtimeAlarmByFirstKey(firstKey.toInt())
        ClockLog.i(TAG, "Deleted")
    }

}
