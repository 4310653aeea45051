/*
 * Backs up clock settings as one JSON record and restores them from it, as a BackupRestoreHandler.
 * getHeader and getData both describe a single record under the same id, stamped with the current
 * time. getData gathers values from several preference stores and helpers into a JSONObject,
 * mostly as strings. setData walks the downloaded items, refreshes the shared ringtone state in
 * the companion object, then hands each payload to addClockSettingsPreferences, which dispatches
 * on the CLOCKSETTINGS ordinal to the matching setter. finish broadcasts a restore intent to the
 * clock package once a non-backup session ends.
 */
package com.sec.android.app.clockpackage.backuprestore.scloud

import android.content.Context
import android.content.Intent
import android.database.sqlite.SQLiteException
import android.media.RingtoneManager
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import com.samsung.android.cloudbackup.BackupHeader
import com.samsung.android.cloudbackup.BackupItem
import com.samsung.android.cloudbackup.BackupPayload
import com.samsung.android.cloudbackup.BackupRestoreHandler
import com.samsung.android.cloudbackup.DownloadHelper
import com.sec.android.app.clockpackage.alarm.model.AlarmLogger
import com.sec.android.app.clockpackage.alarm.model.AlarmProvider
import com.sec.android.app.clockpackage.alarm.repo.UpcomingAlarmPreferenceManager
import com.sec.android.app.clockpackage.alarmbackground.model.SelectedAlarmBgPreferenceManager
import com.sec.android.app.clockpackage.backuprestore.util.BackupRestoreUtils
import com.sec.android.app.clockpackage.backuprestore.util.BackupRestoreUtils.CLOCKSETTINGS
import com.sec.android.app.clockpackage.backuprestore.util.BedTimeAlarmHelper
import com.sec.android.app.clockpackage.common.util.BackgroundUtils
import com.sec.android.app.clockpackage.common.util.ClockLog
import com.sec.android.app.clockpackage.common.util.CommonUtil
import com.sec.android.app.clockpackage.common.util.DeviceUtils
import com.sec.android.app.clockpackage.timer.util.TimerSettings
import com.sec.android.app.clockpackage.timer.util.TimerUtils
import org.json.JSONException
import org.json.JSONObject

class ClockSettingsSCloudBackupRestore : BackupRestoreHandler {

    /**
     * Compared exactly and case-sensitively against the type passed to finish; only this exact
     * string suppresses the restore broadcast.
     */
    private var BACKUP_TYPE = "Backup"

    /**
     * Stores value as-is, so a number stays typed, when isInt is set, and otherwise as its
     * toString, so true becomes "true" and 11 becomes "11"; restore code must read each key in the
     * same form. A JSONException from put is only printed and the key is left out, which
     * addClockSettingsPreferences then logs as missing and skips.
     */
    private fun addToList(key: String, value: Any, jsonObj: JSONObject, isInt: Boolean = false) {
        try {
            if (isInt) {
                jsonObj.put(key, value)
            } else {
                jsonObj.put(key, value.toString())
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Describes exactly one record, CLOCK_SETTINGS_RECORD_ID with the current time, matching the
     * single item getData builds.
     */
    override fun getHeader(context: Context, bundle: Bundle?): MutableList<BackupHeader> {
        ClockLog.info(TAG, "getHeader() called~!!")
        val list = mutableListOf<BackupHeader>()
        val currentTimeMillis = System.currentTimeMillis()
        list.add(BackupHeader(CLOCK_SETTINGS_RECORD_ID, currentTimeMillis))
        AlarmLogger.logValue(list.size, "getHeader() : item count : ", TAG)
        return list
    }

    /**
     * Returns a one-item list whose payload is the JSON object with no attached files; the header
     * time is taken again here, so it can differ from the one getHeader reported.
     */
    override fun getData(context: Context, list: MutableList<String>): MutableList<BackupItem> {
        ClockLog.info(TAG, "backupItem()")
        val jsonObj = JSONObject()
        val itemList = mutableListOf<BackupItem>()
        val currentTimeMillis = System.currentTimeMillis()
        addToList("INCLUDE_NEWS_IN_BIXBY", CommonUtil.getIncludeNewsInBixby(context), jsonObj)
        addToList("VIBRATE_ALARM_TIMER", CommonUtil.getVibrateAlarmTimer(context), jsonObj)
        addToList("WEATHER_SWITCH", BackupRestoreUtils.isWeatherSwitchOn(context), jsonObj)
        val clocksTabPreferences = context.getSharedPreferences("ClocksTabStatus", Context.MODE_PRIVATE)
        // The default unit is used both when the key is missing and when the preferences object is
        // null.
        addToList(
            "WEATHER_UNIT",
            clocksTabPreferences?.getInt("WeatherUnit", CommonUtil.getDefaultWeatherUnit(context))
                ?: CommonUtil.getDefaultWeatherUnit(context),
            jsonObj
        )
        val soundPreferences = context.getSharedPreferences("com.sec.android.app.clockpackage_preferences", Context.MODE_PRIVATE)
        addToList("TIMER_SOUND", soundPreferences?.getBoolean("timer_sound_status", true) ?: true, jsonObj)
        addToList("TIMER_SOUND_URI", TimerUtils.getSavedTimerSoundUri(context), jsonObj)
        val vibrationPreferences = context.getSharedPreferences("com.sec.android.app.clockpackage_preferences", Context.MODE_PRIVATE)
        addToList("TIMER_VIB", vibrationPreferences?.getBoolean("timer_vibration_on", false) ?: false, jsonObj)
        val volumePreferences = context.getSharedPreferences("com.sec.android.app.clockpackage_preferences", Context.MODE_PRIVATE)
        // Stored as a number because isInt is set; 11 is used when no volume was saved.
        addToList("TIMER_SOUND_LEVEL", volumePreferences?.getInt("timer_volume_value", 11) ?: 11, jsonObj, true)
        addToList("PHONE_AUTO_POWER_ON", CommonUtil.getPhoneAutoPowerOn(context), jsonObj)
        addToList("TIMER_IN_PIP_MODE", BackupRestoreUtils.isTimerPipOn(context), jsonObj)
        addToList("UPCOMING_ALARM_NOTIFICATION", UpcomingAlarmPreferenceManager.getUpcomingAlarmNotiDurationIndex(context), jsonObj)
        addToList("SHOW_MINI_TIMER", BackupRestoreUtils.isTimerPipOn(context), jsonObj)
        // Read from the storage context's preferences; case 10 of addClockSettingsPreferences
        // writes back to the same store and key.
        addToList("WEATHER_PRIVACY_POPUP_SHOWN", DeviceUtils.getStorageContext(context).getSharedPreferences("com.sec.android.app.clockpackage_preferences", Context.MODE_PRIVATE).getBoolean("showed_privacy_popup", false), jsonObj)
        // The three background values are kept numeric so that restore can read them with getInt.
        addToList("ALARM_BG_CATEGORY", SelectedAlarmBgPreferenceManager.getAlarmBgCategory(context), jsonObj, true)
        addToList("ALARM_BG_ID", SelectedAlarmBgPreferenceManager.getAlarmBgId(context, false), jsonObj, true)
        addToList("ALARM_BG_LAYOUT_ID", SelectedAlarmBgPreferenceManager.getAlarmBgLayoutId(context), jsonObj, true)
        addToList("VOLUME_FOR_ALARM_SETTINGS", CommonUtil.getVolumeForAlarmSettings(context), jsonObj)
        // The empty list means the payload carries no files, which fits getDownloadPathMap
        // returning null.
        itemList.add(BackupItem(BackupHeader(CLOCK_SETTINGS_RECORD_ID, currentTimeMillis), BackupPayload(jsonObj, mutableListOf())))
        return itemList
    }

    /**
     * Reports result 1 for every type without doing any preparation.
     */
    override fun prepare(context: Context, type: String): Bundle {
        ClockLog.info(TAG, "prepare() $type")
        val bundle = Bundle()
        bundle.putInt("result", 1)
        return bundle
    }

    override fun getDownloadPathMap(context: Context, list: List<BackupItem>): MutableMap<String, String>? {
        return null
    }

    override fun finish(context: Context, type: String, extra: Bundle?) {
        ClockLog.info(TAG, "complete()$type")
        // A backup session ends here; any other type is treated as the end of a restore.
        if (type.compareTo(BACKUP_TYPE) == 0) return
        // The intent is limited to the clock package, so only that package's receivers get the
        // restore signal.
        val intent = Intent()
        intent.setPackage("com.sec.android.app.clockpackage")
        intent.action = "com.sec.android.clockpackage.SCLOUD_RESTORE_ALARM"
        context.sendBroadcast(intent)
    }

    override fun setData(context: Context, items: List<BackupItem>, helper: DownloadHelper): Boolean {
        ClockLog.info(TAG, "restore starting, items size : " + items.size)
        // Items are applied in order, so a null item returns false after earlier items were
        // already written, and the remaining items are skipped.
        for (i in 0 until items.size) {
            val backupItem = items[i]
            if (backupItem == null) {
                ClockLog.info(TAG, "restoreItem : NO ITEM")
                return false
            }
            try {
                ClockLog.info(TAG, "restore starting")
                // These companion fields must be set before addClockSettingsPreferences runs,
                // because validateAndSetTimerRingTone dereferences mRingtoneManager and falls back
                // to mDefaultRingtone.
                mRingtoneManager = RingtoneManager(context)
                if (mRingtoneManager != null) {
                    mRingtoneManager!!.setType(RingtoneManager.TYPE_ALARM)
                }
                val defaultRingtoneUri = BackgroundUtils.getDefaultRingtoneUri(context)
                ClockLog.info(TAG, "Default Timer ringtone: $defaultRingtoneUri")
                mDefaultRingtone = defaultRingtoneUri.toString()
                addClockSettingsPreferences(context, backupItem)
            } catch (e: SQLiteException) {
                ClockLog.error(TAG, "Exception : $e")
                return false
            } catch (e: JSONException) {
                ClockLog.error(TAG, "Exception : $e")
                return false
            }
        }
        return true
    }

    /**
     * Applies each CLOCKSETTINGS key found in the payload. Missing keys are logged and left
     * unchanged on the device, so a partial payload restores partially. Because dispatch is by
     * ordinal, reordering the enum would send values to different setters.
     */
    @Throws(JSONException::class)
    private fun addClockSettingsPreferences(context: Context, backupItem: BackupItem) {
        val jsonObj = backupItem.payload.data as JSONObject
        for (key in CLOCKSETTINGS.values()) {
            if (!jsonObj.has(key.name)) {
                ClockLog.warn(TAG, "Key do not exist!!!, key:" + key.name)
            } else when (key.ordinal) {
                // Cases follow the declaration order of CLOCKSETTINGS
                0 -> {
                    // The news setting is only restored where the device supports and enables
                    // Bixby news; otherwise the stored value is ignored.
                    if (DeviceUtils.isBixbyNewsSupported() && DeviceUtils.isBixbyNewsEnabled(context)) {
                        // Boolean.valueOf is true only for "true" ignoring case, so a null or any
                        // other string restores false.
                        CommonUtil.setIncludeNewsInBixby(context, java.lang.Boolean.valueOf(jsonObj[key.name] as String?))
                    }
                }
                1 -> CommonUtil.setVibrateAlarmTimer(context, java.lang.Boolean.valueOf(jsonObj[key.name] as String?))
                2 -> BackupRestoreUtils.setWeatherSwitch(context, jsonObj[key.name])
                3 -> BackupRestoreUtils.setWeatherUnit(context, jsonObj[key.name])
                4 -> TimerSettings(context).setTimerSoundOn(jsonObj[key.name].toString().toBoolean())
                5 -> validateAndSetTimerRingTone(context, jsonObj[key.name])
                6 -> TimerSettings(context).setVibration(jsonObj[key.name].toString().toBoolean())
                7 -> BackupRestoreUtils.setTimerVolume(context, jsonObj[key.name].toString())
                // This cast has no null allowance, so the stored value must be a non-null string.
                8 -> CommonUtil.setPhoneAutoPowerOn(context, (jsonObj[key.name] as String).toBoolean())
                9 -> TimerSettings(context).setMiniTimerShown(jsonObj[key.name].toString().toBoolean())
                10 -> {
                    // toString followed by toBoolean accepts both a boolean and its "true"/"false"
                    // string form.
                    val bShowedPrivacyPopup = jsonObj[key.name].toString().toBoolean()
                    val editor = DeviceUtils.getStorageContext(context).getSharedPreferences("com.sec.android.app.clockpackage_preferences", Context.MODE_PRIVATE).edit()
                    editor.putBoolean("showed_privacy_popup", bShowedPrivacyPopup)
                    editor.apply()
                }
                11 -> {
                    // getInt also accepts a numeric string. An old id present in
                    // mOldAlarmBgToNewIdMap is translated, so an entry mapping 5 to 12 stores 12;
                    // a key mapped to null stores 1; an id absent from the map is kept as-is.
                    val oldID = jsonObj.getInt(key.name)
                    if (AlarmBgSCloudBackupRestore.mOldAlarmBgToNewIdMap.containsKey(oldID)) {
                        val newID = AlarmBgSCloudBackupRestore.mOldAlarmBgToNewIdMap[oldID]
                        if (newID != null) {
                            SelectedAlarmBgPreferenceManager.setAlarmBgId(context, newID)
                        } else {
                            SelectedAlarmBgPreferenceManager.setAlarmBgId(context, 1)
                        }
                    } else {
                        SelectedAlarmBgPreferenceManager.setAlarmBgId(context, oldID)
                    }
                }
                12 -> SelectedAlarmBgPreferenceManager.setAlarmBgCategory(context, jsonObj.getInt(key.name))
                13 -> SelectedAlarmBgPreferenceManager.setAlarmBgLayoutId(context, jsonObj.getInt(key.name))
                14 -> {
                    // Backup writes this key as a string; getInt coerces a numeric string such as
                    // "3", and anything unparsable leaves the fallback 2.
                    var value = 2
                    try {
                        value = jsonObj.getInt(key.name)
                    } catch (e: JSONException) {}
                    UpcomingAlarmPreferenceManager.setUpcomingAlarmNotiDurationIndex(context, value)
                }
                15 -> TimerSettings(context).setMiniTimerShown(jsonObj[key.name].toString().toBoolean())
                16 -> {
                    CommonUtil.setVolumeForAlarmSettings(context, jsonObj[key.name].toString().toBoolean())
                    // Notifies observers of the alarm provider URI so they are told its data
                    // changed after the volume setting is written.
                    context.contentResolver?.notifyChange(AlarmProvider.CONTENT_URI, null)
                }
                else -> {}
            }
        }
    }

    /**
     * Resolves the saved timer ringtone on this device by its title rather than its raw uri, and
     * stores the default ringtone whenever no match is made.
     */
    private fun validateAndSetTimerRingTone(context: Context, ringtoneUri: Any) {
        var isRestored = false
        // The saved value is decoded first so that an encoded uri parses with its query, including
        // the title parameter.
        val ringtoneURI = Uri.parse(Uri.decode(ringtoneUri.toString()))
        // A silent timer is stored as an empty ringtone uri
        if (ringtoneURI.toString() == "Silent_Selected") {
            val ringingTimerUri = Uri.parse("")
            TimerUtils.setTimerUri(ringingTimerUri, context)
            return
        }
        // Only the internal and external MediaStore audio bases are searched, with the boolean
        // telling restoreRingtoneByTitle which one; any other base leaves isRestored false.
        val path = BedTimeAlarmHelper.getRingtoneBaseUri(ringtoneURI)
        val title = ringtoneURI.getQueryParameter("title")
        if (title != null) {
            if (path == MediaStore.Audio.Media.INTERNAL_CONTENT_URI.toString())
                isRestored = BedTimeAlarmHelper.restoreRingtoneByTitle(context, mRingtoneManager!!, title, true)
            else if (path == MediaStore.Audio.Media.EXTERNAL_CONTENT_URI.toString())
                isRestored = BedTimeAlarmHelper.restoreRingtoneByTitle(context, mRingtoneManager!!, title, false)
        } else {
            ClockLog.info(TAG, "RingTone title is null, default ringtone will be restored")
        }
        // Covers a missing title, an unknown base and a failed lookup alike.
        if (!isRestored) {
            TimerUtils.setTimerUri(Uri.parse(mDefaultRingtone), context)
        }
    }

    companion object {
        private const val TAG = "BNR_CLOCK_SETTINGS_ClockSettingsSCloudBackupRestore"
        /**
         * Shared by the header and the item so that both refer to the same record.
         */
        private const val CLOCK_SETTINGS_RECORD_ID = "2"
        /**
         * Companion state shared by all instances; setData resets both for each item before they
         * are read.
         */
        private var mRingtoneManager: RingtoneManager? = null
        private var mDefaultRingtone = ""
    }
}
