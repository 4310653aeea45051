/*
 * Storage contract for timer widget items, with suspending writes and lookups keyed by
 * appWidgetId, some of them also by widget type. It also offers a Flow that streams all items of
 * one widget type.
 */
package com.sec.android.app.clockpackage.timer.listener

import com.sec.android.app.clockpackage.timer.model.TimerWidgetItem

import kotlinx.coroutines.flow.Flow

interface TimerWidgetRepo {
    suspend fun insert(item: TimerWidgetItem)

    suspend fun update(item: TimerWidgetItem)

    suspend fun upsert(item: TimerWidgetItem)

    suspend fun delete(item: TimerWidgetItem)

    suspend fun deleteById(
        appWidgetId: Int,
        widgetType: Int
    )

    suspend fun deleteAll(
        item: TimerWidgetItem
    )

    suspend fun updateUuidForId(
        appWidgetId: Int,
        uuid: String
    )

    suspend fun updateInputMillisForId(
        appWidgetId: Int,
        millis: Long
    )

    /**
     * This method does not suspend, and collectors of the returned Flow receive the item list for
     * the type.
     */
    fun getAllItemsForWidgetType(
        type: Int
    ): Flow<List<TimerWidgetItem>>

    /**
     * Returns a non-null item, so the contract requires an item for this id and type.
     */
    suspend fun getTimerWidgetForId(
        appWidgetId: Int, type: Int
    ): TimerWidgetItem

    suspend fun isAppWidgetIdPresentInDb(
        appWidgetId: Int
    ): Boolean
}
