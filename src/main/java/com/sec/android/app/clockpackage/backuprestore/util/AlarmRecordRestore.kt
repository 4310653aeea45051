package com.sec.android.app.clockpackage.backuprestore.util

import android.content.ContentValues
import android.content.Context
import android.database.MatrixCursor
import android.media.RingtoneManager
import com.sec.android.app.clockpackage.alarm.model.AlarmItem
import com.sec.android.app.clockpackage.backuprestore.scloud.AlarmBgSCloudBackupRestore
import org.json.JSONObject

/**
 * The restore side of an alarm-row backup handler: a backed-up row (its columns as JSON keys) back into
 * an AlarmItem, with what this device can't play dropped and the restored background ids put in.
 */
open class AlarmRecordRestore {
    /** Row id of the record being restored, before (old, from the backup) and after (new) its insert. */
    protected var mNewAlarmId = -1
    protected var mOldAlarmId = -1
    protected var mRingtoneManager: RingtoneManager? = null
    protected var mIsSupportBixbyBriefing = false
    protected var mIsSupportCelebVoice = false
    protected var mIsVibrationIntensitySupported = false

    protected fun initRingtoneManager(context: Context) {
        mRingtoneManager = RingtoneManager(context).apply { setType(RingtoneManager.TYPE_ALARM) }
    }

    /** The record's columns as values (its _id kept as mOldAlarmId); sound sources this device lacks fall back to the tone. */
    protected fun loadAlarmData(context: Context, json: JSONObject): ContentValues {
        val values = ContentValues()
        mOldAlarmId = json.optInt("_id", -1)
        for (key in json.keys()) {
            if (key == "_id" || json.isNull(key)) continue
            values.put(key, json.get(key).toString())
        }
        var flags = values.getAsInteger("dailybrief") ?: 0
        if (!mIsSupportBixbyBriefing) flags = flags and AlarmItem.NEW_BIXBY_FLAG.inv()
        if (!mIsSupportCelebVoice) flags = flags and AlarmItem.CELEB_VOICE_FLAG.inv()
        if (flags and AlarmItem.SOUND_SOURCE_FLAGS == 0) flags = flags or AlarmItem.ALARM_TONE_FLAG
        values.put("dailybrief", flags)
        if (!mIsVibrationIntensitySupported) values.remove("vibrationIntensity")
        return values
    }

    /** A new row (no id yet) of these column values. */
    protected fun createAlarmItem(values: ContentValues): AlarmItem {
        val keys = values.keySet().toTypedArray()
        val cursor = MatrixCursor(keys).apply { addRow(keys.map { values.get(it) }) }
        cursor.moveToFirst()
        return AlarmItem.createItemFromCursor(cursor).also { it.mId = 0 }
    }

    /** Points the alarm at its background's id as the background restore inserted it. */
    protected fun updateAlarmBgData(alarmItem: AlarmItem) {
        AlarmBgSCloudBackupRestore.mOldAlarmBgToNewIdMap[alarmItem.mAlarmBgId]?.let { alarmItem.mAlarmBgId = it }
    }
}
