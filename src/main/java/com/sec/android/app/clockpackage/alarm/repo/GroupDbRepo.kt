/*
 * Reads and writes alarm groups through one GroupDao that is opened lazily on first use and then
 * shared by every call. Inserts, updates, reorders and deleteGroupItem send a change notification
 * on AlarmProvider.GROUPS_URI after the DAO call, so observers of that URI can reload. Reads
 * return entities, a count or LiveData straight from the DAO. The two delete methods launch
 * coroutines on the main dispatcher, so their work finishes after the call has returned.
 */
package com.sec.android.app.clockpackage.alarm.repo

import android.content.Context
import android.util.SparseBooleanArray
import android.util.SparseIntArray
import androidx.lifecycle.LiveData
import com.sec.android.app.clockpackage.alarm.model.AlarmDatabase
import com.sec.android.app.clockpackage.alarm.model.AlarmLogger
import com.sec.android.app.clockpackage.alarm.model.AlarmProvider
import com.sec.android.app.clockpackage.alarm.model.GroupDao
import com.sec.android.app.clockpackage.alarm.model.GroupItemEntity
import com.sec.android.app.clockpackage.common.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object GroupDbRepo {
    private const val TAG = "GroupDbRepo"

    /**
     * Cached DAO, null until the first safeGroupDbRepo call fills it; after that, the context
     * passed in later calls no longer changes which database is used.
     */
    private var mGroupDao: GroupDao? = null

    // The database is kept in device-protected storage
    internal fun safeGroupDbRepo(context : Context) : GroupDao {
        val deviceContext: Context = context.createDeviceProtectedStorageContext()
        if (mGroupDao == null) {
            mGroupDao = AlarmDatabase.getDatabase(deviceContext).groupDao()
        }
        return mGroupDao!!
    }

    fun addGroupItem(context: Context,groupItemEntity: GroupItemEntity) : Int {
        Log.secD(TAG, "addAlertBgItem(),  $groupItemEntity")
        // Clears the id before inserting, so any id set by the caller is not kept; the caller gets
        // back the row id returned by the insert, narrowed from Long to Int.
        groupItemEntity.id = 0
        val rowId = safeGroupDbRepo(context).insert(groupItemEntity).toInt()
        context.contentResolver.notifyChange(AlarmProvider.GROUPS_URI, null)
        return rowId
    }

    fun deleteGroupItem(context: Context,id: Int) {
        // Each call makes a new scope that is not tied to any lifecycle, so this method returns at
        // once and the delete and notification run later on the main thread.
        CoroutineScope(Dispatchers.Main).launch {
            safeGroupDbRepo(context).deleteById(id)
            context.contentResolver.notifyChange(AlarmProvider.GROUPS_URI, null)
        }
    }

    fun updateGroupItem(context : Context,groupItemEntity: GroupItemEntity) {
        Log.secD(TAG, "updateAlarmBgItem(),  $groupItemEntity")
        safeGroupDbRepo(context).update(groupItemEntity)
        context.contentResolver.notifyChange(AlarmProvider.GROUPS_URI, null)
    }

    fun deleteByFirstKey(context : Context,firstKey : Int)
    {
        CoroutineScope(Dispatchers.Main).launch {
        safeGroupDbRepo(context).deleteByFirstKey(firstKey)
    }
    }

    fun getGroupItem(groupName: String): GroupItemEntity {
        // Builds an entity in memory only; nothing is read from or written to the database.
        return GroupItemEntity(groupName, 101)
    }
    fun getGroupNameById(context : Context, id : Int): String{
        return safeGroupDbRepo(context).getGroupNameById(id)
    }
    fun getGroupItemById(context: Context, id: Int): GroupItemEntity {
        return safeGroupDbRepo(context).getGroupEntityById(id)
    }
    fun getAllGroupItemsLiveData(context: Context): LiveData<List<GroupItemEntity>>   {
        return safeGroupDbRepo(context).getAllGroupLiveEntities()
    }

    fun getAllGroupItems(context : Context): List<GroupItemEntity>
    {
      return safeGroupDbRepo(context).getAllGroupEntities()
    }

    fun getCount(context : Context): Int{
        val count = safeGroupDbRepo(context).getCount()
        AlarmLogger.logValue(count,"getCount(): ", TAG)
        return count
    }

    fun getExistingGroupIds(context : Context,ids: SparseBooleanArray): HashSet<Int> {
        val existingGroupIds = hashSetOf<Int>()
        // Only the keys are checked, whatever boolean each one holds, with one DAO query per key;
        // for keys 3 and 7 where only 3 is stored, the result is {3}.
        for (i in 0 until ids.size()) {
            val key = ids.keyAt(i)
            if (safeGroupDbRepo(context).checkIfIdExists(key)) {
                existingGroupIds.add(key)
            }
        }
        return existingGroupIds
    }

    fun updateOrderColumn(context: Context, changes: SparseIntArray) {
        // Each key is passed as the order value and each value as the group id, so changes {0→12,
        // 1→5} give group 12 order 0 and group 5 order 1, with one notification per entry.
        for (i in 0 until changes.size()) {
            val key = changes.keyAt(i)
            val groupId = changes.valueAt(i)
            safeGroupDbRepo(context).updateGroupSortOrder(groupId, key)
            context.contentResolver.notifyChange(AlarmProvider.GROUPS_URI, null)
        }
    }

    fun sameGroupExist(context : Context, groupName: String) : Boolean {
        val existingGroup = safeGroupDbRepo(context).checkIfSameGroupExist(groupName)
        // True when the DAO finds a group with this name.
        return existingGroup != null
    }

    fun getGroupsByName(context : Context, name: String) : List<GroupItemEntity> {
        return safeGroupDbRepo(context).findGroupsByName(name)
    }

}
