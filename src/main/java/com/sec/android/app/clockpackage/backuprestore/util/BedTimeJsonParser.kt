/*
 * Turns the current row of a bedtime alarm cursor into one JSON backup record. Each column goes in
 * under its own name, typed from the column's storage type. The bedtime card, tip, first-use, mode
 * and reminder settings are added after the columns. Last come two sets of configuration entries,
 * one under code 0 and one under BED_CONFIG_CODE with the bed_ prefix.
 */
package com.sec.android.app.clockpackage.backuprestore.util

import android.content.Context
import android.database.Cursor
import com.sec.android.app.clockpackage.alarm.model.StkSharedPreferenceManager
import com.sec.android.app.clockpackage.alarm.repo.BedTimePreferenceManager
import org.json.JSONObject

/** A bedtime alarm row as a backup record: its columns, and the bedtime settings the restore reads back. */
class BedTimeJsonParser(var context: Context) {
    var tag = "BedTimeJsonParser"

    /**
     * Reads only the row the cursor is on, so the caller must have moved it onto a row first.
     */
    fun parseCursor(cursor: Cursor): JSONObject {
        val json = JSONObject()
        for (i in 0 until cursor.columnCount) {
            // Integers go in as Long and floats as Double, so no width is lost. Every other
            // storage type is read with getString.
            val value: Any? = when (cursor.getType(i)) {
                Cursor.FIELD_TYPE_INTEGER -> cursor.getLong(i)
                Cursor.FIELD_TYPE_FLOAT -> cursor.getDouble(i)
                // JSONObject.NULL keeps the key present with a null value; putting a Kotlin null
                // would remove the key instead.
                Cursor.FIELD_TYPE_NULL -> JSONObject.NULL
                else -> cursor.getString(i)
            }
            // putJson logs and skips a value JSON rejects, such as a NaN double, so one bad column
            // doesn't lose the record.
            BedTimeAlarmHelper.putJson(cursor.getColumnName(i), value, json)
        }
        // These puts call json.put directly, so a JSONException from them reaches the caller
        // instead of being logged.
        json.put("bedtime_enable", BedTimePreferenceManager.isBedTimeCardShowing(context))
        json.put("bedtime_tip_enable", BedTimePreferenceManager.isBedTimeTipShowing(context))
        json.put("bedtime_ftu_enable", BedTimePreferenceManager.isBedTimeFTU())
        json.put("bedtime_mode", BedTimePreferenceManager.getBedTimeModePreferences(context))
        json.put("bedtime_reminder_type", BedTimePreferenceManager.getSavedReminderNotificationType(context, 0))
        json.put("master_switch_status", StkSharedPreferenceManager.isEnabled(context, 0))
        // A missing configuration is stored as an empty string, so the key is always present in
        // the record.
        json.put("configuration_data", StkSharedPreferenceManager.getConfiguredData(context, 0) ?: "")
        json.put("selected_item", StkSharedPreferenceManager.getSelectedItem(context, 0))
        json.put("bed_master_switch_status", StkSharedPreferenceManager.isEnabled(context, BED_CONFIG_CODE))
        json.put("bed_configuration_data", StkSharedPreferenceManager.getConfiguredData(context, BED_CONFIG_CODE) ?: "")
        json.put("bed_selected_item", StkSharedPreferenceManager.getSelectedItem(context, BED_CONFIG_CODE))
        return json
    }

    companion object {
        /** The config request code under which StkSharedPreferenceManager keeps the bedtime (bed_) entries. */
        private const val BED_CONFIG_CODE = 1002
    }
}
