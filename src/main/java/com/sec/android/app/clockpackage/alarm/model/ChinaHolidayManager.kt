/*
 * Keeps local sets of holiday and working-day dates, held as Julian day numbers in string form
 * through ChinaHolidayPreference, and refreshes them from a content provider. updateChinaHoliday
 * runs UpdateChinaHolidayTask in the background, which queries the coming 180 days with
 * get180Holiday and passes the cursor to the preference store, and can also broadcast a sync
 * intent. isDateToUpdate decides when a refresh is due. isHoliday and isWorkingDay answer only
 * from the stored sets and never query the provider.
 */
package com.sec.android.app.clockpackage.alarm.model

import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.os.AsyncTask
import android.provider.BaseColumns
import android.text.format.Time
import com.sec.android.app.clockpackage.common.util.Log
import java.util.Calendar
import kotlin.math.abs

object ChinaHolidayManager {
    private const val TAG = "ChinaHolidayManager"
    private const val CHINA_HOLIDAY_AUTHORITY = "com.samsung.android.chinaholiday"
    val CHINA_HOLIDAY_WITH_WORKING_DAY_URI: Uri = Uri.parse("content://$CHINA_HOLIDAY_AUTHORITY/holidays_with_workingday")
    val PROJECTION = arrayOf(
        BaseColumns._ID,
            ChinaHolidayContract.TITLE,
            ChinaHolidayContract.BEGIN,
            ChinaHolidayContract.START_DAY
        )

    @JvmStatic
    fun updateChinaHoliday(context: Context?, syncToPlugin: Boolean = true) {
        // The context is passed as the task's first vararg; the query and save run off the calling
        // thread, and the broadcast below is sent right away, without waiting for the task.
        UpdateChinaHolidayTask().execute(context)
        if (syncToPlugin) {
            val syncIntent = Intent("com.sec.android.clockpackage.SYNC_CHINA_HOLIDAY_CALENDAR_DATA_FROM_CLOCK")
            syncIntent.flags = Intent.FLAG_RECEIVER_FOREGROUND or Intent.FLAG_RECEIVER_NO_ABORT
            context?.sendBroadcast(syncIntent)
            Log.secD(TAG, "SYNC_CHINA_HOLIDAY_CALENDAR_DATA")
        }
    }

    @JvmStatic
    fun get180Holiday(context: Context): Cursor? {
        val calendar: Calendar = Calendar.getInstance()
        val startDateJulianDay =  getJulianDay(calendar)
        val endDateJulianDay = startDateJulianDay + 180
        val builder: Uri.Builder = CHINA_HOLIDAY_WITH_WORKING_DAY_URI.buildUpon()
        // Both bounds are inclusive, so with today at Julian day 2460000 the selection covers
        // 2460000 through 2460180, which is 181 days; the caller owns the returned cursor and must
        // close it.
        val result: Cursor? = context.contentResolver.query(
            builder.build(),
            PROJECTION,
            ChinaHolidayContract.START_DAY + " >= " + startDateJulianDay + " AND " + ChinaHolidayContract.START_DAY + " <= " + endDateJulianDay,
            null,
            null
        )
        Log.secD(
            TAG,
            ("start-end : " + startDateJulianDay + "-" + endDateJulianDay).toString() + ", item count: " + result?.count
        )
        return result
    }

    @JvmStatic
    fun isDateToUpdate(context: Context): Boolean {
        val savedJulianDay: Int = ChinaHolidayPreference.getLastUpdateTime(context)
        val todayJulianDay = ChinaHolidayManager.getJulianDay(Calendar.getInstance())
        val diff = todayJulianDay - savedJulianDay
        Log.secD(TAG, "[idDateToUpdate] diff = $diff")
        // In December the data is refreshed after 2 days, otherwise after 20 days
        val updateDeltaLimit = if (Calendar.getInstance().get(Calendar.MONTH) != Calendar.DECEMBER) 20 else 2
        // abs makes a saved day in the future count as well; outside December, a saved day of 100
        // against today 125 gives 25 > 20 and forces a refresh, while 115 gives 10 and does not.
        if (abs(diff.toDouble()) > updateDeltaLimit) {
            return true
        }

        val holiday: Set<String>? = ChinaHolidayPreference.readChinaHoliday(context)
        // Within the time limit, a refresh is still forced only when both stored sets exist and
        // are empty; a null set never triggers one.
        if (holiday != null && holiday.isEmpty()) {
            val workingDay: Set<String>? = ChinaHolidayPreference.readChinaWorkingDay(context)
            if (workingDay != null && workingDay.isEmpty()) {
                return true
            }
        }
        return false
    }

    class UpdateChinaHolidayTask : AsyncTask<Any?, Any?, Any>() {

        override fun doInBackground(vararg objects: Any?): Any? {
            val context = objects[0] as Context
            try {
                // A null cursor ends the task with nothing saved; use closes the cursor even if
                // saving throws.
                get180Holiday(context)?.let { cursor ->
                    cursor.use {
                    ChinaHolidayPreference.saveChinaHoliday(it, context)
                    }
                } ?:return null
            } catch (e: IllegalStateException) {
                // An IllegalStateException from the query or the save is logged and swallowed; the
                // task result is null on every path.
                Log.secD(TAG, "IllegalStateException e = " + e.toString())
                return null
            }
            return null
        }
    }

    object ChinaHolidayContract : BaseColumns {
        const val TITLE = "title"
        const val BEGIN = "begin"
        const val START_DAY = "startDay"
    }

    @JvmStatic
    fun isHoliday(context: Context, julianDay: Int): Boolean {
        val holiday = ChinaHolidayPreference.readChinaHoliday(context)
        if (holiday != null) {
            // Looks up the day's decimal string; with no stored set the answer is false, and
            // isWorkingDay works the same way.
            return holiday.contains(julianDay.toString())
        }
        return false
    }

    @JvmStatic
    fun isWorkingDay(context: Context, julianDay: Int): Boolean {
        val workingDay = ChinaHolidayPreference.readChinaWorkingDay(context)
        if (workingDay != null) {
            return workingDay.contains(julianDay.toString())
        }
        return false
    }

    @JvmStatic
    fun getJulianDay(calendar: Calendar): Int {
        val time = Time()
        // Time.set takes day, month and year in that order, and Calendar.MONTH is zero-based like
        // Time's month, so the date carries over unchanged at midnight.
        time.set(calendar.get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.MONTH), calendar.get(Calendar.YEAR))
        // normalize(true) ignores daylight saving when computing the millis, and the GMT offset
        // turns those millis into the local Julian day.
        return Time.getJulianDay(time.normalize(true), time.gmtoff)
    }
}
