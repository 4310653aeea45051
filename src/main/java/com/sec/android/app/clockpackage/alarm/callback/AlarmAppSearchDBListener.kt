/*
 * Two suspend callbacks: one receives a possibly null alarm item to insert or update, the other a
 * possibly null list of integer ids to delete.
 */
package com.sec.android.app.clockpackage.alarm.callback

import com.sec.android.app.clockpackage.alarm.model.AlarmItem

import java.util.ArrayList

interface AlarmAppSearchDBListener {
    suspend fun insertOrUpdateAlarm(item: AlarmItem?)
    suspend fun deleteAlarm(ids: ArrayList<Int>?)
}
