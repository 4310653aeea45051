package com.sec.android.app.clockpackage.backuprestore.util

import android.content.Context
import android.media.RingtoneManager
import android.net.Uri
import android.os.Vibrator
import com.sec.android.app.clockpackage.alarm.model.AlarmItem
import com.sec.android.app.clockpackage.alarm.repo.BedTimePreferenceManager
import com.sec.android.app.clockpackage.timer.util.TimerUtils
import org.json.JSONException
import org.json.JSONObject

/** Helpers of the cloud backup and restore: record fields, finding a backed-up ringtone again on this device. */
object BedTimeAlarmHelper {
    /** The media collection a ringtone uri points into: the uri without its query and row id. */
    @JvmStatic
    fun getRingtoneBaseUri(uri: Uri): String {
        val segments = uri.pathSegments
        val path = if (segments.lastOrNull()?.all { it.isDigit() } == true) segments.dropLast(1) else segments
        return uri.buildUpon().clearQuery().path(path.joinToString("/", prefix = "/")).build().toString()
    }

    /**
     * Looks for a ringtone of this title in the internal or external collection and makes it the
     * timer's tone; false when this device has none of that title.
     */
    @JvmStatic
    fun restoreRingtoneByTitle(context: Context, ringtoneManager: RingtoneManager, title: String, internal: Boolean): Boolean {
        val cursor = ringtoneManager.cursor ?: return false
        while (cursor.moveToNext()) {
            if (cursor.getString(RingtoneManager.TITLE_COLUMN_INDEX) != title) continue
            val uri = ringtoneManager.getRingtoneUri(cursor.position)
            if (uri.toString().contains(if (internal) "/internal/" else "/external/")) {
                TimerUtils.setTimerUri(uri.buildUpon().appendQueryParameter("title", title).build(), context)
                return true
            }
        }
        return false
    }

    /** Puts a record field; a value that JSON can't hold (NaN, infinity) is left out. */
    @JvmStatic
    fun putJson(key: String, value: Any?, json: JSONObject) {
        try {
            json.put(key, value)
        } catch (e: JSONException) {
            android.util.Log.e("BedTimeAlarmHelper", "putJson $key: $e")
        }
    }

    /** Whether this device's vibrator takes an intensity (amplitude), so a backed-up intensity can be kept. */
    @JvmStatic
    fun isVibrationIntensitySupported(context: Context): Boolean =
        context.getSystemService(Vibrator::class.java)?.hasAmplitudeControl() == true

    /** Keeps the restored alarm's old id -> new id (read back by the widget restore, as BNR_ALARM_GROUP is for groups). */
    @JvmStatic
    fun replaceAlarmId(context: Context, oldId: Int, newId: Int) {
        context.getSharedPreferences("BNR_ALARM", Context.MODE_PRIVATE).edit().putInt(oldId.toString(), newId).apply()
    }

    /** The new id of a restored alarm, from the old id the backup holds (see replaceAlarmId); -1 when it wasn't restored. */
    @JvmStatic
    fun getRestoredAlarmId(context: Context, oldId: String): Int =
        context.getSharedPreferences("BNR_ALARM", Context.MODE_PRIVATE).getInt(oldId, -1)

    /** The new id of a restored alarm group (the group restore keeps old -> new in BNR_ALARM_GROUP); -1 when it wasn't restored. */
    @JvmStatic
    fun getRestoredAlarmGroupId(context: Context, oldId: String): Int =
        context.getSharedPreferences("BNR_ALARM_GROUP", Context.MODE_PRIVATE).getInt(oldId, -1)

    /** Marks a restored cover widget (old id) as showing a group (type 1), as the cover widget providers read it back. */
    @JvmStatic
    fun registerRestoredGroupWidget(widgetId: Int, context: Context) {
        context.getSharedPreferences("BNR_ALARM_WIDGET_TYPE", Context.MODE_PRIVATE).edit().putInt(widgetId.toString(), 1).apply()
    }

    private var sRestoredBedTime: AlarmItem? = null

    /**
     * The restored schedule's bedtime: a separate bedtime item rings at its own time, a combined row at its
     * bedalarmtime. applyWakeupAlarm, which follows, stores the schedule.
     */
    @JvmStatic
    fun applyBedTimeAlarm(context: Context, item: AlarmItem, newId: Int, isSeparateItem: Boolean) {
        sRestoredBedTime = item.clone().also { if (!isSeparateItem) it.mAlarmTime = item.mBedtimeAlarmTime }
    }

    /** Stores the restored schedule (bedtime and wake-up times, both on the row newId) in the bedtime preferences. */
    @JvmStatic
    fun applyWakeupAlarm(context: Context, item: AlarmItem, newId: Int) {
        val bedTime = sRestoredBedTime ?: item
        BedTimePreferenceManager.setBedTimeAlarmIdsPreference(context, newId, newId)
        BedTimePreferenceManager.setSavedBedTimeAlarmPreference(context, item, bedTime,
            BedTimePreferenceManager.getSavedReminderNotificationType(context, 0))
        sRestoredBedTime = null
    }
}
