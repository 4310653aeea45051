/*
 * Declares the alarm table operations. These are mostly one-shot reads and writes keyed by row id,
 * first key or group id, with separate calls for the bedtime entries. One call returns a raw
 * Cursor for an arbitrary SqlQuery, and one returns an observable list.
 */
package com.sec.android.app.clockpackage.alarm.model

import android.database.Cursor
import androidx.lifecycle.LiveData
import androidx.sqlite.db.SupportSQLiteQuery

interface AlarmDao {
    /**
     * Every list query is declared nullable, so callers must null-check the result before
     * iterating it.
     */
    fun getAllAlarms(): List<AlarmItem>

    fun getWorkdayAlarms(): List<AlarmItem>

    fun getByFirstKey(firstKey: Int): List<AlarmItem>

    fun getAllBedtimeAlarms(): List<AlarmItem>

    fun getActiveSleepSchedules(): List<AlarmItem>

    fun getBedtimeAlarmByFirstKey(firstKey: Int): List<AlarmItem>

    fun getOtherBedtimeAlarms(id: Int): List<AlarmItem>

    fun getAlarmById(id: Int): AlarmItem?

    fun getByQuery(query: SupportSQLiteQuery?): Cursor?

    fun getBedtimeAlarmById(id: Int): AlarmItem?

    fun getSelectedBedtimeAlarms(ids: IntArray?): List<AlarmItem>

    fun alarmListExcludingCurrentGroup(groupId: Int): List<AlarmItem>

    fun insert(alarmItem: AlarmItem?): Long

    fun update(alarmItem: AlarmItem?): Int

    fun updateAll(alarmItems: List<AlarmItem>?): Int

    fun deleteById(id: Int): Int

    /**
     * Bulk deletion takes an ArrayList<Int>, unlike the selected-bedtime lookup, which takes an
     * IntArray.
     */
    fun deleteByIds(ids: ArrayList<Int>): Int

    fun deleteByFirstKey(firstKey: Int): Int

    fun deleteAllBedtime(): Int

    fun deleteBedtimeAlarmByFirstKey(firstKey: Int): Int

    fun moveAlarmToGroup(alarmId: Int, groupId: Int)

    /**
     * This is the only query here that yields LiveData; all other reads return their result
     * directly.
     */
    fun getAlarmsLiveData(): LiveData<List<AlarmItem>>
}
