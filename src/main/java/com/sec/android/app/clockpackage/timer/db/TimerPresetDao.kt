/*
 * Declares the Room operations on the timerlife preset table: an observable list of all presets or
 * a single preset by id, inserts and updates that replace conflicting rows, deletion by id and a
 * raw query returning a Cursor.
 */
package com.sec.android.app.clockpackage.timer.db

import android.database.Cursor
import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.RawQuery
import androidx.room.Update
import androidx.sqlite.db.SupportSQLiteQuery
import com.sec.android.app.clockpackage.timer.model.TimerPresetItem

@Dao
interface TimerPresetDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertPresetItem(item: TimerPresetItem?): Long

    @Query("SELECT * FROM timerlife")
    fun getPresetItems(): LiveData<MutableList<TimerPresetItem>>

    @Query("SELECT * FROM timerlife where id= :id")
    fun getPresetItemByID(id: Int): LiveData<TimerPresetItem>

    /**
     * Returns how many rows were removed, 0 if no preset has that id.
     */
    @Query("DELETE FROM timerlife where id = :id")
    fun deleteById(id: Int): Int

    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun updatePresetItem(item: TimerPresetItem?): Int

    @RawQuery(observedEntities = [TimerPresetItem::class])
    fun getByQuery(query: SupportSQLiteQuery?): Cursor

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertMultiplePresets(item: ArrayList<TimerPresetItem>?)
}
