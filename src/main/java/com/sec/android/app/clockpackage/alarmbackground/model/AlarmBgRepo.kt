/*
 * Exposes AlarmBgDao calls as a process-wide object and always opens the database through a
 * device-protected storage context, so the database is reachable before the user unlocks the
 * device. Each method gets a DAO through safeAlarmBgRepo and runs synchronously. The exception is
 * deleteAlertBgItem, which schedules its work on the main dispatcher and returns at once.
 */
package com.sec.android.app.clockpackage.alarmbackground.model

import android.content.Context
import androidx.lifecycle.LiveData
import com.sec.android.app.clockpackage.alarmbackground.utils.FileUtils
import com.sec.android.app.clockpackage.common.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object AlarmBgRepo {
    private const val TAG = "AlarmBgRepo"

    private var mAlarmBgDao: AlarmBgDao? = null

    /**
     * Prefers the given DAO and otherwise takes the one from the AlarmBgDataBase singleton.
     */
    private fun safeAlarmBgRepo(context: Context, alarmBgDao: AlarmBgDao?): AlarmBgDao {
        return if (alarmBgDao == null) {
            AlarmBgDataBase.getInstance(context).alarmBgDao()
        } else {
            alarmBgDao
        }
    }

    fun getAllItemList(context: Context): List<AlarmBgItemEntity> {
        return safeAlarmBgRepo(context.createDeviceProtectedStorageContext(), mAlarmBgDao).getAllItemList()
    }

    fun getBackgroundItems(context: Context): LiveData<List<AlarmBgItemEntity>> {
        return safeAlarmBgRepo(context.createDeviceProtectedStorageContext(), mAlarmBgDao).getBackgroundItemList()
    }

    fun getByFirstKey(context: Context, firstKey: Int): List<AlarmBgItemEntity> {
        return safeAlarmBgRepo(context.createDeviceProtectedStorageContext(), mAlarmBgDao).getByFirstKey(firstKey)
    }

    fun getCount(context: Context): Int {
        val count = safeAlarmBgRepo(context.createDeviceProtectedStorageContext(), mAlarmBgDao).getCount()
        Log.secD(TAG, "getCount() :  $count")
        return count
    }

    fun addAlarmBgItem(alarmBgItemEntity: AlarmBgItemEntity, context: Context): Int {
        Log.secD(TAG, "addAlertBgItem(),  $alarmBgItemEntity")
        // Setting id to zero makes Room generate a new key, so an old id is never reused. The
        // caller's object keeps id 0, and the new id exists only in the return value.
        alarmBgItemEntity.id = 0
        return safeAlarmBgRepo(context.createDeviceProtectedStorageContext(), mAlarmBgDao).insert(alarmBgItemEntity).toInt()
    }

    fun updateAlarmBgItem(alarmBgItemEntity: AlarmBgItemEntity, context: Context) {
        Log.secD(TAG, "updateAlarmBgItem(),  $alarmBgItemEntity")
        safeAlarmBgRepo(context.createDeviceProtectedStorageContext(), mAlarmBgDao).update(alarmBgItemEntity)
    }

    fun deleteAlertBgItem(id: Int, context: Context) {
        // The saved selection is reset first if it points at this id, then the item's files are
        // deleted, and the row goes last.
        CoroutineScope(Dispatchers.Main).launch {
            resetToDefault(id, context)
            FileUtils.deleteFileById(context, id)
            safeAlarmBgRepo(context.createDeviceProtectedStorageContext(), mAlarmBgDao).deleteById(id)
        }
    }

    @JvmStatic
    fun getAlertBgItemById(id: Int, context: Context): AlarmBgItemEntity? {
        return safeAlarmBgRepo(context.createDeviceProtectedStorageContext(), mAlarmBgDao).getAlertBgItemEntityById(id)
    }

    fun getAlarmBgItemIdByUri(uri: String?, context: Context): Int {
        // Returns 1 when no row has this uri.
        return safeAlarmBgRepo(context.createDeviceProtectedStorageContext(), mAlarmBgDao).getAlertBgEntityByUri(uri)?.id ?: 1
    }

    fun getAlarmBgItemByUri(uri: String?, context: Context): AlarmBgItemEntity? {
        return safeAlarmBgRepo(context.createDeviceProtectedStorageContext(), mAlarmBgDao).getAlertBgEntityByUri(uri)
    }

    private fun resetToDefault(id: Int, context: Context) {
        if (SelectedAlarmBgPreferenceManager.getAlarmBgCategory(context) != 1) {
            // The selection resets only when the stored category is not 1 and the stored id is
            // this one.
            if (SelectedAlarmBgPreferenceManager.getAlarmBgId(context) == id) {
                SelectedAlarmBgPreferenceManager.resetToDefault(context)
            }
        }
    }

    /**
     * Loads every row and compares uri exactly, so the cost grows with the size of the table.
     */
    fun isUriExist(uri: String, context: Context) : Boolean {
        getAllItemList(context)?.let {
            for (entity in it) {
                if (entity.uri == uri) {
                    return true
                }
            }
        }
        return false
    }

}
