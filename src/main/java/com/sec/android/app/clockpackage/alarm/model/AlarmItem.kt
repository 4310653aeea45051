/*
 * One alarm row of alarm.db (table alarm), as AlarmDao_Impl and the provider read and write it.
 * mAlarmTime is HHMM (07:30 is 730). mRepeatType holds one hex digit per day above a low flag
 * digit (1 one-time, 5 weekly): Sunday is 0x10000000, Saturday 0x10. mDailyBriefing carries
 * flags: 131072 bedtime, 262144 wake-up. mActivate is 0 off, 1 on, 2 snoozed.
 */
package com.sec.android.app.clockpackage.alarm.model

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.os.Parcel
import java.util.Calendar
import java.util.UUID

typealias AlarmItemBase = AlarmItem

class AlarmItem : Cloneable {
    @JvmField var mId = -1
    @JvmField var mActivate = 0
    @JvmField var mCreateTime = 0L
    @JvmField var mAlarmAlertTime = -1L
    @JvmField var mAlarmTime = 0
    @JvmField var mRepeatType = REPEAT_ONCE
    @JvmField var mNotificationType = 0
    @JvmField var mSnoozeActivate = true
    @JvmField var mSnoozeDuration = 0
    @JvmField var mSnoozeRepeat = 0
    @JvmField var mSnoozeDoneCount = 0
    @JvmField var mDailyBriefing = 0
    @JvmField var mSortOrder = 0
    @JvmField var mSubdueDuration = 0
    @JvmField var mSubdueTone = 0
    @JvmField var mAlarmSoundType = 0
    @JvmField var mAlarmSoundTone = 0
    @JvmField var mAlarmVolume = 11
    @JvmField var mSubdueUri = 0
    @JvmField var mSoundUri: String? = null
    @JvmField var mAlarmName: String? = null
    var mLocationActivate = 0
    var mLatitude = 0.0
    var mLongitude = 0.0
    @JvmField var mSpotifyMusicPath: String? = null
    @JvmField var mUUId: String? = null
    @JvmField var mVibrationPattern = 0
    @JvmField var mBedtimeAlarmTime = 0
    @JvmField var mVibrationIntensity = 0
    @JvmField var mAlarmBgCategory = 0
    @JvmField var mAlarmBgId = 0
    @JvmField var mAlarmBgLayoutId = 0
    @JvmField var mAlarmGroupId = 0

    val isBedTimeAlarm: Boolean get() = mDailyBriefing and BEDTIME_FLAG != 0

    val isWakeUpTimeAlarm: Boolean get() = mDailyBriefing and WAKEUP_FLAG != 0

    val isOneTimeAlarm: Boolean get() = !isWeeklyAlarm(mRepeatType)

    fun generateUUId() {
        mUUId = UUID.randomUUID().toString()
    }

    fun setAlarmActive(active: Boolean) {
        mActivate = if (active) 1 else 0
    }

    /**
     * Sets mAlarmAlertTime to the first time at or after now (and after [after]) when the alarm
     * rings: the alarm time today or on a later repeat day. A one-time alarm also records the
     * day it rings in its repeat digits.
     */
    @JvmOverloads
    fun calculateFirstAlertTime(context: Context? = null, after: Long = 0L) {
        val now = maxOf(System.currentTimeMillis(), after)
        val cal = Calendar.getInstance()
        cal.timeInMillis = now
        cal.set(Calendar.HOUR_OF_DAY, mAlarmTime / 100)
        cal.set(Calendar.MINUTE, mAlarmTime % 100)
        cal.set(Calendar.SECOND, 0)
        cal.set(Calendar.MILLISECOND, 0)
        if (cal.timeInMillis <= now) cal.add(Calendar.DAY_OF_YEAR, 1)
        if (isWeeklyAlarm(mRepeatType) && mRepeatType ushr 4 != 0) {
            var days = 0
            while (days < 7 && mRepeatType and dayBit(cal.get(Calendar.DAY_OF_WEEK)) == 0) {
                cal.add(Calendar.DAY_OF_YEAR, 1)
                days++
            }
        } else {
            mRepeatType = (mRepeatType and 0xf) or dayBit(cal.get(Calendar.DAY_OF_WEEK))
        }
        mAlarmAlertTime = cal.timeInMillis
        mSnoozeDoneCount = 0
    }

    /**
     * After the alarm has rung or been dismissed: a weekly alarm moves to its next day, a
     * one-time alarm turns off.
     */
    @JvmOverloads
    fun calculateNextAlertTime(context: Context? = null, after: Long = 0L) {
        if (isWeeklyAlarm(mRepeatType)) {
            calculateFirstAlertTime(context, maxOf(after, mAlarmAlertTime))
            if (mActivate != 0) mActivate = 1
        } else {
            mActivate = 0
            mSnoozeDoneCount = 0
        }
    }

    fun getContentValues(): ContentValues {
        val values = ContentValues()
        if (mId > 0) values.put("_id", mId)
        values.put("active", mActivate)
        values.put("createtime", mCreateTime)
        values.put("alerttime", mAlarmAlertTime)
        values.put("alarmtime", mAlarmTime)
        values.put("repeattype", mRepeatType)
        values.put("notitype", mNotificationType)
        values.put("snzactive", if (mSnoozeActivate) 1 else 0)
        values.put("snzduration", mSnoozeDuration)
        values.put("snzrepeat", mSnoozeRepeat)
        values.put("snzcount", mSnoozeDoneCount)
        values.put("dailybrief", mDailyBriefing)
        values.put("sbdactive", mSortOrder)
        values.put("sbdduration", mSubdueDuration)
        values.put("sbdtone", mSubdueTone)
        values.put("alarmsound", mAlarmSoundType)
        values.put("alarmtone", mAlarmSoundTone)
        values.put("volume", mAlarmVolume)
        values.put("sbduri", mSubdueUri)
        values.put("alarmuri", mSoundUri)
        values.put("name", mAlarmName)
        values.put("locationactive", mLocationActivate)
        values.put("latitude", mLatitude)
        values.put("longitude", mLongitude)
        values.put("locationtext", mSpotifyMusicPath)
        values.put("map", mUUId)
        values.put("vibrationpattern", mVibrationPattern)
        values.put("bedalarmtime", mBedtimeAlarmTime)
        values.put("vibrationIntensity", mVibrationIntensity)
        values.put("alarm_bg_category", mAlarmBgCategory)
        values.put("alarm_bg_id", mAlarmBgId)
        values.put("alarm_bg_layout_id", mAlarmBgLayoutId)
        values.put("alarm_group_id", mAlarmGroupId)
        return values
    }

    fun writeToParcel(out: Parcel) {
        out.writeInt(mId); out.writeInt(mActivate); out.writeLong(mCreateTime); out.writeLong(mAlarmAlertTime)
        out.writeInt(mAlarmTime); out.writeInt(mRepeatType); out.writeInt(mNotificationType)
        out.writeInt(if (mSnoozeActivate) 1 else 0); out.writeInt(mSnoozeDuration); out.writeInt(mSnoozeRepeat)
        out.writeInt(mSnoozeDoneCount); out.writeInt(mDailyBriefing); out.writeInt(mSortOrder)
        out.writeInt(mSubdueDuration); out.writeInt(mSubdueTone); out.writeInt(mAlarmSoundType)
        out.writeInt(mAlarmSoundTone); out.writeInt(mAlarmVolume); out.writeInt(mSubdueUri)
        out.writeString(mSoundUri); out.writeString(mAlarmName); out.writeInt(mLocationActivate)
        out.writeDouble(mLatitude); out.writeDouble(mLongitude); out.writeString(mSpotifyMusicPath)
        out.writeString(mUUId); out.writeInt(mVibrationPattern); out.writeInt(mBedtimeAlarmTime)
        out.writeInt(mVibrationIntensity); out.writeInt(mAlarmBgCategory); out.writeInt(mAlarmBgId)
        out.writeInt(mAlarmBgLayoutId); out.writeInt(mAlarmGroupId)
    }

    fun readFromParcel(p: Parcel) {
        mId = p.readInt(); mActivate = p.readInt(); mCreateTime = p.readLong(); mAlarmAlertTime = p.readLong()
        mAlarmTime = p.readInt(); mRepeatType = p.readInt(); mNotificationType = p.readInt()
        mSnoozeActivate = p.readInt() != 0; mSnoozeDuration = p.readInt(); mSnoozeRepeat = p.readInt()
        mSnoozeDoneCount = p.readInt(); mDailyBriefing = p.readInt(); mSortOrder = p.readInt()
        mSubdueDuration = p.readInt(); mSubdueTone = p.readInt(); mAlarmSoundType = p.readInt()
        mAlarmSoundTone = p.readInt(); mAlarmVolume = p.readInt(); mSubdueUri = p.readInt()
        mSoundUri = p.readString(); mAlarmName = p.readString(); mLocationActivate = p.readInt()
        mLatitude = p.readDouble(); mLongitude = p.readDouble(); mSpotifyMusicPath = p.readString()
        mUUId = p.readString(); mVibrationPattern = p.readInt(); mBedtimeAlarmTime = p.readInt()
        mVibrationIntensity = p.readInt(); mAlarmBgCategory = p.readInt(); mAlarmBgId = p.readInt()
        mAlarmBgLayoutId = p.readInt(); mAlarmGroupId = p.readInt()
    }

    /** Reads the item that the alert intents carry as marshalled bytes in ALARM_DATA. */
    fun readFromIntent(intent: Intent?) {
        val bytes = intent?.getByteArrayExtra(ALARM_DATA) ?: return
        val p = Parcel.obtain()
        try {
            p.unmarshall(bytes, 0, bytes.size)
            p.setDataPosition(0)
            readFromParcel(p)
        } finally {
            p.recycle()
        }
    }

    public override fun clone(): AlarmItem = super.clone() as AlarmItem

    fun toStringShort(): String = "id=$mId active=$mActivate time=$mAlarmTime alert=$mAlarmAlertTime " +
        "repeat=0x${Integer.toHexString(mRepeatType)}"

    override fun toString(): String = "AlarmItem(" + toStringShort() + " name=$mAlarmName group=$mAlarmGroupId)"

    companion object {
        const val ALARM_DATA = "com.samsung.sec.android.clockpackage.alarm.ALARM_DATA"
        const val REPEAT_ONCE = 1
        const val REPEAT_WEEKLY = 5
        const val BEDTIME_FLAG = 131072
        const val WAKEUP_FLAG = 262144

        /** The repeat digit of a Calendar.DAY_OF_WEEK: Sunday 0x10000000 ... Saturday 0x10. */
        @JvmStatic
        fun dayBit(dayOfWeek: Int): Int = 1 shl ((Calendar.SATURDAY - dayOfWeek + 1) * 4)

        @JvmStatic
        fun isWeeklyAlarm(repeatType: Int): Boolean = repeatType and 0xf == REPEAT_WEEKLY

        @JvmStatic
        fun digitToAlphabetStr(oldStr: String): String {
            var newStr = oldStr.replace(":", "##")
            for (i in 0..9) newStr = newStr.replace(i.toString(), ('A' + i).toString())
            return newStr
        }

        @JvmStatic
        fun createItemFromCursor(c: Cursor): AlarmItem {
            val item = AlarmItem()
            fun int(name: String, def: Int): Int = c.getColumnIndex(name).let { if (it < 0) def else c.getInt(it) }
            fun long(name: String, def: Long): Long = c.getColumnIndex(name).let { if (it < 0) def else c.getLong(it) }
            fun str(name: String): String? = c.getColumnIndex(name).let { if (it < 0) null else c.getString(it) }
            fun dbl(name: String): Double = c.getColumnIndex(name).let { if (it < 0) 0.0 else c.getDouble(it) }
            item.mId = int("_id", -1)
            item.mActivate = int("active", 0)
            item.mCreateTime = long("createtime", 0)
            item.mAlarmAlertTime = long("alerttime", -1)
            item.mAlarmTime = int("alarmtime", 0)
            item.mRepeatType = int("repeattype", REPEAT_ONCE)
            item.mNotificationType = int("notitype", 0)
            item.mSnoozeActivate = int("snzactive", 1) != 0
            item.mSnoozeDuration = int("snzduration", 0)
            item.mSnoozeRepeat = int("snzrepeat", 0)
            item.mSnoozeDoneCount = int("snzcount", 0)
            item.mDailyBriefing = int("dailybrief", 0)
            item.mSortOrder = int("sbdactive", 0)
            item.mSubdueDuration = int("sbdduration", 0)
            item.mSubdueTone = int("sbdtone", 0)
            item.mAlarmSoundType = int("alarmsound", 0)
            item.mAlarmSoundTone = int("alarmtone", 0)
            item.mAlarmVolume = int("volume", 11)
            item.mSubdueUri = int("sbduri", 0)
            item.mSoundUri = str("alarmuri")
            item.mAlarmName = str("name")
            item.mLocationActivate = int("locationactive", 0)
            item.mLatitude = dbl("latitude")
            item.mLongitude = dbl("longitude")
            item.mSpotifyMusicPath = str("locationtext")
            item.mUUId = str("map")
            item.mVibrationPattern = int("vibrationpattern", 0)
            item.mBedtimeAlarmTime = int("bedalarmtime", 0)
            item.mVibrationIntensity = int("vibrationIntensity", 0)
            item.mAlarmBgCategory = int("alarm_bg_category", 0)
            item.mAlarmBgId = int("alarm_bg_id", 0)
            item.mAlarmBgLayoutId = int("alarm_bg_layout_id", 0)
            item.mAlarmGroupId = int("alarm_group_id", 0)
            return item
        }
    }
}
