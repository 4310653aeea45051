/*
 * Room DAO for the alertBg table. Room generates the implementation, and every method except
 * getBackgroundItemList runs synchronously on the calling thread.
 */
package com.sec.android.app.clockpackage.alarmbackground.model

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update

@Dao
interface AlarmBgDao {
    @Query("SELECT * FROM alertBg ORDER BY is_preload ASC")
    fun getAllItemList(): List<AlarmBgItemEntity>

    /**
     * Returns the same rows as getAllItemList, but the LiveData re-queries and emits again
     * whenever the alertBg table changes.
     */
    @Query("SELECT * FROM alertBg ORDER BY is_preload ASC")
    fun getBackgroundItemList(): LiveData<List<AlarmBgItemEntity>>

    /**
     * Returns the SQLite row id of the new row, which is its generated _id.
     */
    @Insert
    fun insert(alarmBgItemEntity: AlarmBgItemEntity): Long

    @Update
    fun update(alarmBgItemEntity: AlarmBgItemEntity)

    @Query("DELETE FROM alertBg")
    fun deleteAll()

    @Query("DELETE FROM alertBg WHERE _id = :id")
    fun deleteById(id: Int)

    @Query("SELECT * FROM alertBg WHERE is_preload = :firstKey ORDER BY is_preload ASC")
    fun getByFirstKey(firstKey: Int): List<AlarmBgItemEntity>

    @Query("SELECT COUNT(*) FROM alertBg")
    fun getCount(): Int

    @Query("SELECT * FROM alertBg WHERE _id = :id")
    fun getAlertBgItemEntityById(id: Int): AlarmBgItemEntity?

    @Query("SELECT * FROM alertBg WHERE uri = :uri")
    fun getAlertBgEntityByUri(uri: String?): AlarmBgItemEntity?
}
