/*
 * Room data-access interface for lapHistory: rows are inserted one at a time and read back newest
 * first, by id, as a live Flow of every row or as the single last one.
 */
package com.sec.android.app.clockpackage.stopwatch.model

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

@Dao
interface StopwatchDao {
    @Query("SELECT * FROM lapHistory ORDER BY id DESC")
    fun getLapHistory(): Flow<List<StopwatchItem>>

    @Insert
    suspend fun insertLap(item: StopwatchItem): Long

    @Query("DELETE FROM lapHistory")
    suspend fun deleteAll()

    /**
     * Returns null when the table is empty.
     */
    @Query("SELECT * FROM lapHistory ORDER BY id DESC LIMIT 1")
    suspend fun getLastLapItem(): StopwatchItem?

    @Query("select count(id) from lapHistory")
    suspend fun getLapCount(): Int
}
