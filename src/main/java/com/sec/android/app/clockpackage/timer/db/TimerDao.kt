/*
 * Declares the Room queries over the MultiTimer table that the rest of the timer code uses to
 * read, insert, reorder, update and delete timers. Most reads come in pairs. One version returns
 * LiveData that Room re-runs whenever the table changes. The other runs synchronously on the
 * calling thread, which TimerDatabase permits even on the main thread. Rows are sorted by
 * timerOrder for the user's arrangement, by id for creation order, or by timerEndTime, and
 * filtered by the integer timerState column, while single-column getters and setters address one
 * row by its id.
 */
package com.sec.android.app.clockpackage.timer.db

import android.database.Cursor
import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.RawQuery
import androidx.room.Update
import androidx.sqlite.db.SupportSQLiteQuery
import com.sec.android.app.clockpackage.timer.db.TimerDataBaseConstants.TABLE_NAME
import com.sec.android.app.clockpackage.timer.model.TimerItem

@Dao
interface TimerDao {

    @Query("SELECT * FROM " + TABLE_NAME)
    fun getAllTimers(): MutableList<TimerItem>

    /**
     * Room re-runs this query and posts a new list to observers after each write to MultiTimer.
     */
    @Query("SELECT * FROM " + TABLE_NAME)
    fun getAllTimer(): LiveData<MutableList<TimerItem>>

    @Query("SELECT * FROM " + TABLE_NAME + " ORDER BY timerOrder ASC")
    fun getTimersByCustomOrder(): LiveData<MutableList<TimerItem>>

    @Query("SELECT * FROM " + TABLE_NAME + " ORDER BY timerOrder ASC")
    fun getAllTimersCustomOrder(): MutableList<TimerItem>

    @Query("SELECT * FROM " + TABLE_NAME + " ORDER BY timerEndTime ASC")
    fun getTimersByEndTimeAscending(): MutableList<TimerItem>

    @Query("SELECT * FROM " + TABLE_NAME + " ORDER BY timerEndTime DESC")
    fun getTimersByEndTimeDescending(): MutableList<TimerItem>

    @Query("SELECT * FROM " + TABLE_NAME + " ORDER BY id ASC")
    fun getTimersByOldestFirst(): LiveData<MutableList<TimerItem>>

    @Query("SELECT * FROM " + TABLE_NAME + " ORDER BY id ASC")
    fun getAllTimersOldestFirst(): MutableList<TimerItem>

    @Query("SELECT * FROM " + TABLE_NAME + " WHERE id = :id")
    fun getTimer(id: Int): TimerItem

    /**
     * Returns every row whose timerState is not 2, which is exactly the set that
     * getAllPausedTimers leaves out.
     */
    @Query("SELECT * FROM " + TABLE_NAME + " WHERE timerState != 2")
    fun getAllLiveTimers(): MutableList<TimerItem>

    @Query("SELECT * FROM " + TABLE_NAME + " WHERE timerState != 2 ORDER BY timerOrder ASC")
    fun getAllLiveTimersCustomOrder(): MutableList<TimerItem>

    @Query("SELECT * FROM " + TABLE_NAME + " WHERE timerState != 2 ORDER BY id ASC")
    fun getAllLiveTimersOldestFirst(): MutableList<TimerItem>

    /**
     * EXISTS yields 1 when at least one matching row is present and 0 otherwise, so the result
     * never exceeds 1; the other EXISTS queries below behave the same way.
     */
    @Query("SELECT EXISTS(SELECT * FROM " + TABLE_NAME + " WHERE timerState != 2)")
    fun getAllLiveTimerCount(): Int

    /**
     * REPLACE deletes any row with the same primary key before inserting, and the new row id is
     * returned.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(item: TimerItem?): Long

    /**
     * With IGNORE, an item that conflicts with an existing key is skipped and its slot in the
     * returned array holds -1, while the others hold their new row ids.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insert(vararg item: TimerItem?): LongArray

    /**
     * Runs a caller-built SQL query and hands back the raw Cursor, which the caller must close.
     */
    @RawQuery(observedEntities = [TimerItem::class])
    fun getByQuery(query: SupportSQLiteQuery?): Cursor

    /**
     * Changes only the sort key of one row; other rows keep their timerOrder, so a caller moving a
     * timer must update each affected id.
     */
    @Query("UPDATE " + TABLE_NAME + " SET timerOrder = :timerOrder WHERE id = :id")
    fun updateTimerOrder(id: Int, timerOrder: Int)

    @Query("DELETE FROM " + TABLE_NAME + " WHERE id = :id")
    fun deleteById(id: Long): Int

    @Query("DELETE FROM " + TABLE_NAME)
    fun deleteAll()

    @Query("SELECT * FROM " + TABLE_NAME + " WHERE timerState = 0")
    fun getAllFinishedTimers(): MutableList<TimerItem>

    @Query("SELECT EXISTS(SELECT * FROM " + TABLE_NAME + " WHERE timerState = 0)")
    fun getAllFinishedTimerCount(): Int

    @Query("SELECT * FROM " + TABLE_NAME + " WHERE timerState = 1")
    fun getAllRunningTimers(): MutableList<TimerItem>

    @Query("SELECT EXISTS(SELECT * FROM " + TABLE_NAME + " WHERE timerState = 1)")
    fun getRunningTimerCount(): Int

    @Query("SELECT * FROM " + TABLE_NAME + " WHERE timerState = 2")
    fun getAllPausedTimers(): MutableList<TimerItem>

    @Query("SELECT EXISTS(SELECT * FROM " + TABLE_NAME + " WHERE timerState = 2)")
    fun getPauseTimerCount(): Int

    @Delete
    fun delete(item: TimerItem?)

    /**
     * With REPLACE, if the new values collide with a unique key held by another row, that other
     * row is deleted so the update can proceed.
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun update(item: TimerItem?)

    @Query("SELECT EXISTS(SELECT * FROM " + TABLE_NAME + ")")
    fun getTimerCount(): Int

    @Query("SELECT id FROM " + TABLE_NAME + " ORDER BY id ASC LIMIT 1")
    fun getItemId(id: Int): Int

    @Query("SELECT timerElapsedTime FROM " + TABLE_NAME + " where id = :id")
    fun getElapsedMilli(id: Int): Long

    @Query("SELECT timerRemainingTime FROM " + TABLE_NAME + " where id = :id")
    fun getRemainMilli(id: Int): Long

    @Query("SELECT timerOrder FROM " + TABLE_NAME + " where id = :id")
    fun getTimerOrder(id: Int): Int

    /**
     * Several timers can share an input time and name, so all matching ids are returned.
     */
    @Query("SELECT id FROM " + TABLE_NAME + " where timerInputTime = :inputMillis AND timerName= :timerName ")
    fun getTimerID(inputMillis: Long, timerName: String?): MutableList<Int>

    @Query("SELECT id FROM " + TABLE_NAME + " where timerInputTime = :inputMillis ")
    fun getTimerID(inputMillis: Long): MutableList<Int>

    @Query("SELECT timerState FROM " + TABLE_NAME + " where id = :id")
    fun getTimerState(id: Int): Int

    @Query("UPDATE " + TABLE_NAME + " SET timerElapsedTime = :elapsedMilli WHERE id = :id")
    fun updateTimerElapsedMilli(id: Int, elapsedMilli: Long)

    @Query("UPDATE " + TABLE_NAME + " SET timerRemainingTime = :remainMilli WHERE id = :id")
    fun updateTimerRemainMilli(id: Int, remainMilli: Long)

    @Query("SELECT id FROM $TABLE_NAME where timerName= :timerName")
    fun getTimerID(timerName: String?): MutableList<Int>

    @Query("SELECT id FROM $TABLE_NAME where timerState = 1 ORDER BY timerRemainingTime ASC")
    fun getNextTimerID(): MutableList<Int>

    @Query("UPDATE " + TABLE_NAME + " SET timerName = :timerName WHERE id = :id")
    fun updateTimerName(id: Int, timerName: String?)

    /**
     * Rows carried over from schema version 5 all received the uuid 'multitimer', so several rows
     * can match; only the first row's id comes back.
     */
    @Query("SELECT id FROM " + TABLE_NAME + " where uuid= :uuid")
    fun getTimerIdFromUUID(uuid: String?): Int

    @Query("SELECT id FROM " + TABLE_NAME + " WHERE timerState != 4")
    fun getAllTimersID(): MutableList<Int>

    @Query("UPDATE " + TABLE_NAME + " SET timerEndTime = :endTime WHERE id = :id")
    fun updateTimerEndTime(id: Int, endTime: Long)

    @Query("UPDATE " + TABLE_NAME + " SET timerState = :state WHERE id = :id")
    fun updateTimerState(id: Long, state: Int)
}
