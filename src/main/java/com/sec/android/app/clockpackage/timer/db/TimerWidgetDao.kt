/*
 * Declares the Room queries over the timerWidget table, whose rows link an appWidgetId and a
 * widgetType to an inputMillis value and a uuid. Writes and single-row lookups are suspend
 * functions, and the per-type listing is a Flow that emits again when the table changes.
 */
package com.sec.android.app.clockpackage.timer.db

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import androidx.room.Upsert
import com.sec.android.app.clockpackage.timer.model.TimerWidgetItem
import kotlinx.coroutines.flow.Flow

@Dao
public interface TimerWidgetDao {

    /**
     * With REPLACE, a row that clashes on a unique key is deleted and the new row is written. By
     * contrast, upsert below updates the existing row instead.
     */
    @Insert(
        onConflict = OnConflictStrategy.Companion.REPLACE
    )
    public suspend fun insert(item: TimerWidgetItem)

    @Upsert
    public suspend fun upsert(item: TimerWidgetItem)

    @Delete
    public suspend fun delete(item: TimerWidgetItem)

    @Update
    public suspend fun update(item: TimerWidgetItem)

    @Query("DELETE FROM timerWidget")
    public suspend fun deleteAll()

    /**
     * This matches on appWidgetId alone, so the rows of every widgetType with that id change.
     * updateInputMillisForId works the same way.
     */
    @Query("UPDATE timerWidget SET uuid = :uuid WHERE appWidgetId = :appWidgetId")
    public suspend fun updateUuidForId(appWidgetId: Int, uuid: String?)

    /**
     * Both id and type must match, and the result is null when no row does.
     */
    @Query(value = "SELECT * FROM timerWidget WHERE appWidgetId = :appWidgetId AND widgetType = :type")
    public suspend fun getTimerWidgetForId(appWidgetId: Int, type: Int): TimerWidgetItem?

    @Query("DELETE FROM timerWidget WHERE appWidgetId = :appWidgetId AND widgetType = :widgetType")
    public suspend fun deleteById(appWidgetId: Int, widgetType: Int)

    @Query("UPDATE timerWidget SET inputMillis = :millis WHERE appWidgetId = :appWidgetId")
    public suspend fun updateInputMillisForId(appWidgetId: Int, millis: Long)

    /**
     * Not a suspend function: the query runs when the Flow is collected and again after each
     * change to timerWidget. It emits an empty list when no row has the type.
     */
    @Query("SELECT * FROM timerWidget WHERE widgetType = :type")
    public fun getAllItemsForWidgetType(type: Int): Flow<List<TimerWidgetItem>>

    /**
     * A null uuid matches nothing, because SQL's = NULL is never true.
     */
    @Query(value = "SELECT * FROM timerWidget WHERE uuid = :uuid")
    public suspend fun getItemByUUID(uuid: String?): TimerWidgetItem?

    @Query("SELECT COUNT(*) FROM timerWidget WHERE appWidgetId = :appWidgetId")
    public suspend fun isAppWidgetIdPresentInDb(appWidgetId: Int): Int?
}
