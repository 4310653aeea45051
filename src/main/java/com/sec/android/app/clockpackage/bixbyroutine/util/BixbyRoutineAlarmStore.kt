/*
 * Writes and finds alarms for the create, update and find alarm routine actions, through the
 * alarm store (AlarmMainDbRepo over the Room alarm database, read back through AlarmProvider).
 * saveAlarm answers the stored alarm's id, or -3 when its input can't be read and -1 when the
 * alarm to update is gone; after each write the next alert is scheduled again.
 */
package com.sec.android.app.clockpackage.bixbyroutine.util

import android.content.Context
import com.sec.android.app.clockpackage.alarm.model.AlarmItem
import com.sec.android.app.clockpackage.alarm.model.AlarmProvider
import com.sec.android.app.clockpackage.alarm.repo.AlarmMainDbRepo
import com.sec.android.app.clockpackage.alarm.repo.AlarmMainDbRepoHelper
import com.sec.android.app.clockpackage.alarm.repo.AlarmManagerUtil
import java.util.Calendar

internal object BixbyRoutineAlarmStore {

    /**
     * Creates an alarm (alarmId -1) or changes a stored one. timeMillis is the time of day in
     * milliseconds from midnight; repeatDays are Calendar day numbers (null: once, or unchanged
     * on update); active is 1 for on and 0 for off.
     */
    fun saveAlarm(context: Context, alarmId: Int, timeMillis: String, repeatDays: ArrayList<Int>?, name: String?, active: Int): Int {
        val minutes = timeMillis.toLongOrNull()?.div(60_000L)?.takeIf { it in 0 until 24 * 60 } ?: return -3
        val hour = (minutes / 60).toInt()
        val minute = (minutes % 60).toInt()
        val repo = AlarmMainDbRepo(context)
        val id = if (alarmId == -1) {
            val item = AlarmItem.createItem(context, hour, minute)
            item.mAlarmName = name ?: ""
            repeatDays?.let { item.setRepeatDays(context, it) }
            item.generateUUId()
            item.setAlarmActive(context, active != 0)
            repo.insert(item).toInt()
        } else {
            val item = AlarmMainDbRepoHelper.getAlarm(context, alarmId) ?: return -1
            item.mAlarmTime = hour * 100 + minute
            item.mAlarmName = name ?: ""
            repeatDays?.let { item.setRepeatDays(context, it) }
            item.setAlarmActive(context, active != 0)
            repo.update(item)
            alarmId
        }
        AlarmManagerUtil.enableNextAlert(context)
        return id
    }

    private fun AlarmItem.setRepeatDays(context: Context, days: List<Int>) {
        mRepeatType = days.fold(0) { bits, day -> bits or AlarmItem.dayBit(day) }
        setWeeklyAlarm()
        calculateFirstAlertTime(context)
    }

    /**
     * Ids of the alarms that match every given criterion, by ring time: timeBounds[2] and [3] are
     * the start and end of a time-of-day period as epoch millis (either may be null; a period
     * that passes midnight wraps), keyword is a part of the name, active is "1" (on) or "0" (off).
     */
    fun findAlarmIds(context: Context, timeBounds: Array<String?>, keyword: String?, active: String?): List<Int> {
        val where = ArrayList<String>()
        val args = ArrayList<String>()
        keyword?.let { where += "name LIKE ?"; args += "%$it%" }
        active?.let { where += "(active > 0) = CAST(? AS INTEGER)"; args += it }
        val start = timeBounds.getOrNull(2)?.let(::timeOfDay)
        val end = timeBounds.getOrNull(3)?.let(::timeOfDay)
        when {
            start != null && end != null && start > end -> { where += "(alarmtime >= ? OR alarmtime <= ?)"; args += "$start"; args += "$end" }
            else -> {
                start?.let { where += "alarmtime >= ?"; args += "$it" }
                end?.let { where += "alarmtime <= ?"; args += "$it" }
            }
        }
        val ids = ArrayList<Int>()
        context.contentResolver.query(
            AlarmProvider.CONTENT_URI, arrayOf("_id"), where.joinToString(" AND ").ifEmpty { null },
            args.toTypedArray(), "alarmtime ASC"
        )?.use { while (it.moveToNext()) ids += it.getInt(0) }
        return ids
    }

    private fun timeOfDay(epochMillis: String): Int? = epochMillis.toLongOrNull()?.let {
        val calendar = Calendar.getInstance().apply { timeInMillis = it }
        calendar.get(Calendar.HOUR_OF_DAY) * 100 + calendar.get(Calendar.MINUTE)
    }
}
