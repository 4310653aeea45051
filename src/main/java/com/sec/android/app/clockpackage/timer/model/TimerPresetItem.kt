/*
 * One saved timer preset, a row of the timerlife table: its name, image name, duration as
 * "HH:MM:SS" and place in the preset list. The companion reads and writes the presets through
 * TimerDatabase's TimerPresetDao; the ContentResolver its callers pass stands for the app's own
 * data, so the calls use the application's database.
 */
package com.sec.android.app.clockpackage.timer.model

import android.content.ContentResolver
import android.content.Context
import androidx.sqlite.db.SimpleSQLiteQuery
import com.sec.android.app.clockpackage.common.activity.ClockPackageApplication
import com.sec.android.app.clockpackage.timer.db.TimerDatabase
import java.util.Locale

class TimerPresetItem {
    var id: Long = 0
    var name: String = ""
    var image: String = "default"
    var time: String = "00:00:00"
    var order: Int = 0

    val hour: Int get() = timeField(0)
    val minute: Int get() = timeField(1)
    val second: Int get() = timeField(2)

    /** The duration as "HH:MM:SS", as the timer widget shows and starts it. */
    fun timeText(): String = time

    fun setTime(hour: Int, minute: Int, second: Int) {
        time = String.format(Locale.US, "%02d:%02d:%02d", hour, minute, second)
    }

    private fun timeField(index: Int): Int = time.split(":").getOrNull(index)?.trim()?.toIntOrNull() ?: 0

    companion object {
        private fun dao(context: Context? = ClockPackageApplication.appContext) =
            TimerDatabase.getDatabase(context!!.applicationContext).timerPresetDao()

        @JvmStatic
        fun getPresetCount(): Int = getPresetCount(ClockPackageApplication.appContext)

        @JvmStatic
        fun getPresetCount(context: Context?): Int =
            dao(context).getByQuery(SimpleSQLiteQuery("SELECT COUNT(*) FROM timerlife")).use { cursor ->
                if (cursor.moveToFirst()) cursor.getInt(0) else 0
            }

        /** Presets in list order; sortOrder, when given, replaces that order. */
        @JvmStatic
        fun getAllPreset(resolver: ContentResolver?, sortOrder: String?): List<TimerPresetItem> {
            val list = ArrayList<TimerPresetItem>()
            val query = "SELECT * FROM timerlife ORDER BY " + (sortOrder ?: "timerorder ASC")
            dao().getByQuery(SimpleSQLiteQuery(query)).use { cursor ->
                while (cursor.moveToNext()) {
                    list.add(TimerPresetItem().apply {
                        id = cursor.getLong(cursor.getColumnIndexOrThrow("id"))
                        name = cursor.getString(cursor.getColumnIndexOrThrow("timername"))
                        image = cursor.getString(cursor.getColumnIndexOrThrow("timerimagename"))
                        time = cursor.getString(cursor.getColumnIndexOrThrow("time"))
                        order = cursor.getInt(cursor.getColumnIndexOrThrow("timerorder"))
                    })
                }
            }
            return list
        }

        @JvmStatic
        fun addPreset(resolver: ContentResolver?, item: TimerPresetItem): Long = insert(resolver, item)

        @JvmStatic
        fun insert(resolver: ContentResolver?, item: TimerPresetItem): Long {
            item.id = dao().insertPresetItem(item)
            return item.id
        }

        @JvmStatic
        fun updatePreset(resolver: ContentResolver?, item: TimerPresetItem?): Int = dao().updatePresetItem(item)

        /** Deletes the presets that match where (all of them when where is null). */
        @JvmStatic
        fun deletePresets(resolver: ContentResolver?, where: String?, selectionArgs: Array<String>?): Int =
            TimerDatabase.getDatabase(ClockPackageApplication.appContext!!.applicationContext)
                .openHelper.writableDatabase.delete("timerlife", where, selectionArgs)
    }
}
