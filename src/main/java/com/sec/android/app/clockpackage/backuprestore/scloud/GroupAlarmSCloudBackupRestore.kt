/*
 * Backs up and restores alarm groups through the BackupRestoreHandler callbacks. For backup,
 * getHeader and getData read every group from the device-protected alarm database, and each group
 * becomes one entry keyed by its id. Each getData entry carries a JSON payload with the name, the
 * sort order and the shared master switch. For restore, setData must run before finish: it clears
 * earlier mappings, inserts each group anew and records old-to-new ids in both the companion map
 * and the BNR_ALARM_GROUP preferences. finish then starts a table update from the first inserted
 * group id, unless the type is Backup.
 */
package com.sec.android.app.clockpackage.backuprestore.scloud

import android.content.Context
import android.os.Bundle
import com.samsung.android.cloudbackup.BackupHeader
import com.samsung.android.cloudbackup.BackupItem
import com.samsung.android.cloudbackup.BackupPayload
import com.samsung.android.cloudbackup.BackupRestoreHandler
import com.samsung.android.cloudbackup.DownloadHelper
import com.sec.android.app.clockpackage.alarm.model.GroupItemEntity
import com.sec.android.app.clockpackage.alarm.repo.GroupDbRepo
import com.sec.android.app.clockpackage.common.util.ClockLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject

class GroupAlarmSCloudBackupRestore : BackupRestoreHandler {
    /**
     * Always returns null, so no download paths are offered; payloads are JSON only.
     */
    override fun getDownloadPathMap(
        context: Context?,
        backupList: List<BackupItem>?
    ): Map<String, String>? {
        return null
    }

    override fun getData(context: Context, backupList: List<String>): List<BackupItem> {
        ClockLog.log(TAG, "getData(), Group alarm backup started!!!!")
        val itemList = ArrayList<BackupItem>()
        // GroupDbRepo reads the groups from the device-protected alarm database.
        val group = GroupDbRepo.getAllGroupItems(context)

        for (item in group) {
            // The timestamp is read per group, so entries built in one call may differ by a few
            // milliseconds.
            val timeStamp = System.currentTimeMillis()
            val json = JSONObject().apply {
                putOpt("_id", item.id)
                putOpt("group_name", item.groupName)
                putOpt("sort_order", item.sortOrder)
                // The master switch is one preference rather than per group, so every item carries
                // the same value, stored as the string "true" or "false" and defaulting to "true"
                // when unset.
                putOpt(
                    "group_master_switch",
                    context.getSharedPreferences(
                        "group_alarm_pref",
                        Context.MODE_PRIVATE
                    ).getBoolean("group_master_switch", true).toString()
                )
            }
            // The key is the group id as text, the same key getHeader builds, so headers and data
            // items match up.
            val backupHeader = BackupHeader(item.id.toString(), timeStamp)
            val backupItem = BackupItem(backupHeader, BackupPayload(json, ArrayList()))
            itemList.add(backupItem)
        }
        return itemList
    }

    override fun getHeader(context: Context, bundle: Bundle?): List<BackupHeader> {
        val headerList = ArrayList<BackupHeader>()
        val group = GroupDbRepo.getAllGroupItems(context)

        for (item in group) {
            val timeStamp = System.currentTimeMillis()
            val backupHeader = BackupHeader(item.id.toString(), timeStamp)
            headerList.add(backupHeader)
        }
        ClockLog.log(TAG, "getHeader(), item count: ${headerList.size}")
        return headerList
    }

    override fun setData(
        context: Context,
        restoreList: List<BackupItem?>,
        downloadHelper: DownloadHelper?
    ): Boolean {
        ClockLog.log(TAG, "setData(), restore starting, items size : ${restoreList.size}")
        // Restore state is reset first so ids from an earlier restore cannot leak in; -1 means no
        // group has been inserted yet.
        mGroupAlarmOldToNewIdMap.clear()
        ClockLog.log("BNR_CLOCK_ALARM", "bnr_alarm : clearBnRAlarmGroupData()")
        context.getSharedPreferences(
            "BNR_ALARM_GROUP",
            Context.MODE_PRIVATE
        ).edit().clear().apply()
        mFirstInsertedGroupAlarmId = -1

        // The loop stops at the first null item or exception and returns false; groups inserted
        // before that stay added and mapped.
        for (index in restoreList.indices) {
            val item = restoreList[index] ?: run {
                ClockLog.log(TAG, "restoreItem : NO ITEM")
                return false
            }
            try {
                restoreGroupAlarmData(context, item)
            } catch (exception: Exception) {
                ClockLog.log(TAG, "Exception : $exception")
                return false
            }
        }
        return true
    }

    override fun finish(context: Context, type: String?, bundle: Bundle?) {
        ClockLog.log(TAG, "finish() type:$type")
        // Only an exact "Backup" returns early; a null type falls through to the restore handling.
        if (type?.compareTo(BACKUP) == 0) {
            return
        }
        // The table is updated only when this restore inserted at least one group.
        if (mFirstInsertedGroupAlarmId != -1) {
            updateGroupAlarmTable(context)
        }
    }

    override fun prepare(context: Context, type: String): Bundle {
        ClockLog.log(TAG, "Group Alarm prepare(), Type:$type")
        val bundle = Bundle()
        bundle.putInt("result", 1)
        return bundle
    }

    private fun updateGroupAlarmTable(context: Context) {
        // The value is copied now, so the coroutine keeps it even if a later setData resets the
        // field.
        val firstInsertedGroupAlarmId = mFirstInsertedGroupAlarmId
        // The update runs on the main thread after finish has already returned.
        CoroutineScope(Dispatchers.Main).launch {
            GroupDbRepo.deleteByFirstKey(context, firstInsertedGroupAlarmId)
        }
    }

    private fun restoreGroupAlarmData(context: Context, item: BackupItem) {
        val json = item.payload.data as JSONObject
        val keys: Iterator<String> = json.keys()
        // A placeholder whose fields are overwritten from the JSON keys below; keys not listed
        // here are ignored.
        val alarmGroup = GroupItemEntity(0, "", 101)
        while (keys.hasNext()) {
            val key: String = keys.next()
            when (key) {
                "group_master_switch" -> {
                    val masterSwitch = json.getString(key)
                    val sp = context.getSharedPreferences(
                        "group_alarm_pref",
                        Context.MODE_PRIVATE
                    )
                    val editor = sp.edit()
                    // toBoolean gives true only for "true" in any letter case, so "false" or any
                    // other text gives false; the last restored item's value wins.
                    editor.putBoolean("group_master_switch", masterSwitch.toBoolean())
                    editor.apply()
                }
                "group_name" -> {
                    alarmGroup.groupName = json.getString(key)
                }
                "sort_order" -> {
                    alarmGroup.sortOrder = json.getInt(key)
                }
                "_id" -> {
                    alarmGroup.id = json.getInt(key)
                }
            }

        }

        ClockLog.log(TAG, "restored item : $alarmGroup")
        // If "_id" is missing, getInt throws, and setData catches it and returns false. For
        // example, old id 3 inserted as new id 7 gives map entry 3 to 7 and preference "3" = 7.
        val oldGroupId = json.getInt("_id")
        val newGroupID = GroupDbRepo.addGroupItem(context, alarmGroup)

        mGroupAlarmOldToNewIdMap[oldGroupId] = newGroupID
        // Only the first inserted id is kept; later inserts leave it unchanged.
        if (mFirstInsertedGroupAlarmId == -1) {
            mFirstInsertedGroupAlarmId = newGroupID
        }
        ClockLog.log(
            "BNR_CLOCK_ALARM", "bnr_alarm : addBnRAlarmGroupData() / oldGroupId=" +
                    "$oldGroupId / newGroupId=$newGroupID"
        )
        // Keep the old-to-new group id mapping for restoring alarms that belong to groups
        context.getSharedPreferences(
            "BNR_ALARM_GROUP",
            Context.MODE_PRIVATE
        ).edit().putInt(oldGroupId.toString(), newGroupID).apply()
    }

    companion object {
        const val TAG = "BNR_CLOCK_GroupAlarmSCloudBackupRestore"
        private const val BACKUP = "Backup"
        /**
         * Shared by all instances; restoreGroupAlarmData fills it, and each setData clears it.
         */
        val mGroupAlarmOldToNewIdMap: MutableMap<Int, Int> = LinkedHashMap()
        private var mFirstInsertedGroupAlarmId: Int = -1
    }
}
