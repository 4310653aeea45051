/*
 * The cache of ChinaHolidayManager: the holidays and the working days of the next 180 days from
 * the China holiday provider, as Julian day numbers in strings, and the Julian day of the last
 * update. A row whose title holds "班" (a make-up working day) is a working day, any other a
 * holiday.
 */
package com.sec.android.app.clockpackage.alarm.model

import android.content.Context
import android.database.Cursor
import java.util.Calendar

object ChinaHolidayPreference {
    private const val PREF = "china_holiday"
    private const val HOLIDAY = "holiday"
    private const val WORKING_DAY = "working_day"
    private const val LAST_UPDATE = "last_update_julian_day"

    private fun pref(context: Context) = context.getSharedPreferences(PREF, Context.MODE_PRIVATE)

    @JvmStatic
    fun saveChinaHoliday(cursor: Cursor, context: Context) {
        val holidays = HashSet<String>()
        val workingDays = HashSet<String>()
        val titleIndex = cursor.getColumnIndex(ChinaHolidayManager.ChinaHolidayContract.TITLE)
        val dayIndex = cursor.getColumnIndex(ChinaHolidayManager.ChinaHolidayContract.START_DAY)
        while (cursor.moveToNext()) {
            val day = cursor.getInt(dayIndex).toString()
            if (cursor.getString(titleIndex)?.contains("班") == true) workingDays.add(day) else holidays.add(day)
        }
        pref(context).edit().putStringSet(HOLIDAY, holidays).putStringSet(WORKING_DAY, workingDays)
            .putInt(LAST_UPDATE, ChinaHolidayManager.getJulianDay(Calendar.getInstance())).apply()
    }

    @JvmStatic
    fun readChinaHoliday(context: Context): Set<String>? = pref(context).getStringSet(HOLIDAY, null)

    @JvmStatic
    fun readChinaWorkingDay(context: Context): Set<String>? = pref(context).getStringSet(WORKING_DAY, null)

    @JvmStatic
    fun getLastUpdateTime(context: Context): Int = pref(context).getInt(LAST_UPDATE, 0)
}
