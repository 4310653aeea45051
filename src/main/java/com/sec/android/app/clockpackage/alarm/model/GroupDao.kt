/*
 * Room queries for the GroupsItem table. Lookups by number use two different columns:
 * getGroupEntityById, getGroupNameById and deleteById match sortOrder, while checkIfIdExists,
 * updateGroupSortOrder and deleteByFirstKey match the primary key id.
 */
package com.sec.android.app.clockpackage.alarm.model

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update

@Dao
interface GroupDao {
    /**
     * Returns the row id Room gives the new row.
     */
    @Insert
    fun insert(groupItemEntity: GroupItemEntity): Long

    /**
     * As LiveData, this list is sent again to observers after each table change;
     * getAllGroupEntities returns rows in no set order.
     */
    @Query("SELECT * FROM GroupsItem ORDER BY sortOrder")
    fun getAllGroupLiveEntities(): LiveData<List<GroupItemEntity>>

    @Query("SELECT EXISTS(SELECT 1 FROM GroupsItem WHERE id = :id)")
    fun checkIfIdExists(id: Int): Boolean

    @Query("SELECT * FROM GroupsItem WHERE groupName = :groupName")
    fun checkIfSameGroupExist(groupName: String): GroupItemEntity?

    @Query("SELECT count(*) from GroupsItem")
    fun getCount(): Int

    @Query("SELECT * from GroupsItem where sortOrder = :id")
    fun getGroupEntityById(id: Int): GroupItemEntity

    @Query("SELECT * from GroupsItem")
    fun getAllGroupEntities(): MutableList<GroupItemEntity>

    @Query("SELECT groupName from GroupsItem where sortOrder = :id")
    fun getGroupNameById(id: Int): String

    @Query("DELETE FROM GroupsItem where sortOrder = :id")
    fun deleteById(id: Int)

    @Query("DELETE FROM GroupsItem")
    fun deleteAll()

    @Query("UPDATE GroupsItem SET sortOrder = :sortOrder WHERE id = :groupId")
    fun updateGroupSortOrder(groupId: Int, sortOrder: Int)

    @Update
    fun update(groupItemEntity: GroupItemEntity)

    @Query("DELETE FROM GroupsItem where id = :firstKey")
    fun deleteByFirstKey(firstKey: Int)

    /**
     * The caller must put any % or _ wildcards into query; without them only names equal to it
     * match, ignoring ASCII case.
     */
    @Query("SELECT * FROM GroupsItem where groupName like :query order by sortOrder")
    fun findGroupsByName(query: String): MutableList<GroupItemEntity>

}
