/*
 * Stores the chosen alarm background as three ints, under the keys is_preload, _id and layout_id,
 * in a shared preferences file inside device-protected storage, so the values can be read before
 * the user unlocks the device. A second file, ending in _temp, sits in normal app storage and
 * carries the same three keys as a one-shot handoff. setDataForEditActivity fills it, and
 * getIntentForEditActivity copies it into Intent extras and then clears it. isTempPreferenceEmpty
 * lets callers check whether a handoff is pending. Writes use apply(), so they reach disk
 * asynchronously.
 */
package com.sec.android.app.clockpackage.alarmbackground.model

import android.content.Context
import android.content.Intent
import com.sec.android.app.clockpackage.common.util.Log

object SelectedAlarmBgPreferenceManager {
    private const val TAG = "SelectedAlarmBgPreferenceManager"

    @JvmStatic
    fun getAlarmBgCategory(context: Context): Int {
        return context.createDeviceProtectedStorageContext().getSharedPreferences(
            "com.sec.android.app.clockpackage_preferences", 0
        ).getInt("is_preload", 1)
    }

    /**
     * isBedTimeAlarm changes only the fallback used when _id was never saved: 4 for a bedtime
     * alarm, 3 otherwise. Both cases read the same key.
     */
    @JvmStatic
    fun getAlarmBgId(context: Context, isBedTimeAlarm: Boolean = false): Int {
        val sharedPreferences = context.createDeviceProtectedStorageContext()
            .getSharedPreferences("com.sec.android.app.clockpackage_preferences", 0)
        return if (isBedTimeAlarm) sharedPreferences.getInt("_id", 4) else sharedPreferences.getInt(
            "_id",
            3
        )
    }

    @JvmStatic
    fun getAlarmBgLayoutId(context: Context): Int {
        return context.createDeviceProtectedStorageContext().getSharedPreferences(
            "com.sec.android.app.clockpackage_preferences", 0
        ).getInt("layout_id", 0)
    }

    /**
     * Consumes the handoff: each extra falls back to 1 if its key is absent. The temp file is then
     * cleared, so a second call without a new setDataForEditActivity yields only the fallbacks.
     */
    @JvmStatic
    fun getIntentForEditActivity(context: Context): Intent {
        val intent = Intent()
        val temp = context.getSharedPreferences("com.sec.android.app.clockpackage_preferences_temp", 0)
        intent.putExtra("is_preload", temp.getInt("is_preload", 1))
        intent.putExtra("_id", temp.getInt("_id", 1))
        intent.putExtra("layout_id", temp.getInt("layout_id", 1))
        temp.edit().clear().apply()
        return intent
    }

    /**
     * True both before any setDataForEditActivity call and after getIntentForEditActivity has
     * cleared the file.
     */
    @JvmStatic
    fun isTempPreferenceEmpty(context: Context): Boolean {
        return context.getSharedPreferences("com.sec.android.app.clockpackage_preferences_temp", 0).getAll().isEmpty()
    }

    /**
     * Writes category 1, id 1 and layout 0 as three separate apply() edits.
     */
    @JvmStatic
    fun resetToDefault(context: Context) {
        Log.secD(TAG, "resetToDefault")
        setAlarmBgCategory(context, 1)
        setAlarmBgId(context, 1)
        setAlarmBgLayoutId(context, 0)
    }

    @JvmStatic
    fun setAlarmBgCategory(context: Context, alarmBgCategory: Int) {
        Log.secD(TAG, "saveAlarmBgCategory :$alarmBgCategory")
        val edit = context.createDeviceProtectedStorageContext()
            .getSharedPreferences("com.sec.android.app.clockpackage_preferences", 0).edit()
        edit.putInt("is_preload", alarmBgCategory)
        edit.apply()
    }

    @JvmStatic
    fun setAlarmBgId(context: Context, alarmBgId: Int) {
        Log.secD(TAG, "saveAlarmBgId :$alarmBgId")
        val edit = context.createDeviceProtectedStorageContext()
            .getSharedPreferences("com.sec.android.app.clockpackage_preferences", 0).edit()
        edit.putInt("_id", alarmBgId)
        edit.apply()
    }

    @JvmStatic
    fun setAlarmBgLayoutId(context: Context, alarmBgLayoutId: Int) {
        Log.secD(TAG, "saveAlarmBgLayoutId :$alarmBgLayoutId")
        val edit = context.createDeviceProtectedStorageContext()
            .getSharedPreferences("com.sec.android.app.clockpackage_preferences", 0).edit()
        edit.putInt("layout_id", alarmBgLayoutId)
        edit.apply()
    }

    /**
     * Writes all three keys in one edit, so a later read sees them together.
     */
    @JvmStatic
    fun setDataForEditActivity(context: Context, alarmBgCategory: Int, alarmBgId: Int, alarmBgLayoutId: Int) {
        val edit = context.getSharedPreferences("com.sec.android.app.clockpackage_preferences_temp", 0).edit()
        edit.putInt("is_preload", alarmBgCategory)
        edit.putInt("_id", alarmBgId)
        edit.putInt("layout_id", alarmBgLayoutId)
        edit.apply()
    }
}
