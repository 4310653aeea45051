/*
 * One alarm row of alarm.db (table alarm), as AlarmDao_Impl and the provider read and write it.
 * mAlarmTime is HHMM (07:30 is 730). mRepeatType holds one hex digit per day above a low flag
 * digit (1 one-time, 5 weekly): Sunday is 0x10000000, Saturday 0x10. mDailyBriefing carries
 * flags (the *_FLAG constants: 131072 bedtime, 262144 wake-up, 8192 muted, ...). mActivate is
 * 0 off, 1 on, 2 snoozed.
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
    /** The kind of row this item stands for in the alarm list (an alarm, a group container, a tip...). */
    private var mListType = Alarm.ALARMTYPE.RINGING_ALARM
    fun getAlarmType(): Alarm.ALARMTYPE = mListType
    @get:JvmName("alarmType") val alarmType: Alarm.ALARMTYPE get() = mListType
    fun setAlarmType(type: Alarm.ALARMTYPE) { mListType = type }

    /** Snooze length of the current ring, set by the ringing screen; not stored. */
    @JvmField var dynamicSnoozeDuration = 0

    // Flags of mDailyBriefing; each is readable as a property and as a call.
    private fun flag(bit: Int): Boolean = mDailyBriefing and bit != 0

    private fun setFlag(bit: Int, on: Boolean) {
        mDailyBriefing = if (on) mDailyBriefing or bit else mDailyBriefing and bit.inv()
    }

    fun isBedTimeAlarm(): Boolean = flag(BEDTIME_FLAG)
    @get:JvmName("bedTimeAlarm") val isBedTimeAlarm: Boolean get() = isBedTimeAlarm()
    fun setBedTimeAlarm(on: Boolean) = setFlag(BEDTIME_FLAG, on)

    fun isWakeUpTimeAlarm(): Boolean = flag(WAKEUP_FLAG)
    @get:JvmName("wakeUpTimeAlarm") val isWakeUpTimeAlarm: Boolean get() = isWakeUpTimeAlarm()
    fun setWakeUpTimeAlarm(on: Boolean) = setFlag(WAKEUP_FLAG, on)

    fun isOneTimeAlarm(): Boolean = !isWeeklyAlarm(mRepeatType)
    @get:JvmName("oneTimeAlarm") val isOneTimeAlarm: Boolean get() = isOneTimeAlarm()

    fun isWeeklyAlarm(): Boolean = isWeeklyAlarm(mRepeatType)
    @get:JvmName("weeklyAlarm") val isWeeklyAlarm: Boolean get() = isWeeklyAlarm()

    fun setWeeklyAlarm() {
        mRepeatType = (mRepeatType and 0xf.inv()) or REPEAT_WEEKLY
    }

    /** The repeat days, one hex digit a day from Sunday (0x1000000) to Saturday (0x1). */
    val alarmRepeat: Int get() = mRepeatType ushr 4

    /** Every week from Monday to Friday, from the next of those days on. */
    fun setWeekDayAlarm(context: Context?) {
        var days = 0
        for (day in Calendar.MONDAY..Calendar.FRIDAY) days = days or Alarm.REPEAT_DAYS_W[day - 1]
        mRepeatType = days or REPEAT_WEEKLY
        calculateFirstAlertTime(context)
    }

    fun setOneTimeAlarm() {
        mRepeatType = (mRepeatType and 0xf.inv()) or REPEAT_ONCE
    }

    fun isSpecificDate(): Boolean = flag(SPECIFIC_DATE_FLAG)
    @get:JvmName("specificDate") val isSpecificDate: Boolean get() = isSpecificDate()
    fun setSpecificDate(on: Boolean) = setFlag(SPECIFIC_DATE_FLAG, on)

    val isHoliday: Boolean get() = flag(HOLIDAY_FLAG)
    fun setHoliday(on: Boolean) = setFlag(HOLIDAY_FLAG, on)
    val isSubstituteHoliday: Boolean get() = flag(SUBSTITUTE_HOLIDAY_FLAG)
    fun setSubstituteHoliday(on: Boolean) = setFlag(SUBSTITUTE_HOLIDAY_FLAG, on)
    val isWorkingDay: Boolean get() = flag(WORKING_DAY_FLAG)
    fun setWorkingDay(on: Boolean) = setFlag(WORKING_DAY_FLAG, on)

    fun isPreDismissedAlarm(): Boolean = flag(PRE_DISMISSED_FLAG)
    fun setPreDismissedAlarm(on: Boolean) = setFlag(PRE_DISMISSED_FLAG, on)

    /** Clears the pre-dismissed mark and stores the row. */
    fun removePreDismissedAlarm(context: Context) {
        setPreDismissedAlarm(false)
        context.contentResolver.update(AlarmProvider.CONTENT_URI, contentValues, "_id = ?", arrayOf(mId.toString()))
    }

    fun isSleepScheduleOn(): Boolean = flag(SLEEP_SCHEDULE_FLAG)
    @get:JvmName("sleepScheduleOn") val isSleepScheduleOn: Boolean get() = isSleepScheduleOn()
    fun setSleepScheduleOn(on: Boolean) = setFlag(SLEEP_SCHEDULE_FLAG, on)

    /** The volume rises gradually while it rings. */
    val isIncreasingVolume: Boolean get() = mSubdueTone != 0

    /** Sound is on unless the alarm is muted (8192). */
    fun isSoundOnState(): Boolean = !flag(MUTED_FLAG)
    @get:JvmName("soundOnState") val isSoundOnState: Boolean get() = isSoundOnState()
    fun isMasterSoundOn(): Boolean = isSoundOnState()
    @get:JvmName("masterSoundOn") val isMasterSoundOn: Boolean get() = isMasterSoundOn()

    val isNewBixbyOn: Boolean get() = flag(NEW_BIXBY_FLAG)
    /** A briefing alarm (new Bixby sound source) may show the briefing's weather. */
    fun isPossibleBixbyBriefingAlarm(): Boolean = isNewBixbyOn
    /** The background is a video: a featured video (category 1) or a stored video item. */
    fun isAlarmBgVideo(context: Context): Boolean = if (mAlarmBgCategory == 1)
        com.sec.android.app.clockpackage.alarmbackground.utils.AlarmBgCommonUtils.isFeaturedVideoBackground(mAlarmBgId)
    else com.sec.android.app.clockpackage.alarmbackground.model.AlarmBgRepo.getAlertBgItemById(mAlarmBgId, context)?.isVideo() == true
    val isNewCelebOn: Boolean get() = flag(CELEB_VOICE_FLAG)
    fun isSpotifyOn(): Boolean = flag(SPOTIFY_FLAG)
    @get:JvmName("spotifyOn") val isSpotifyOn: Boolean get() = isSpotifyOn()
    fun setAlarmBgSoundOn(on: Boolean) = setFlag(ALARM_BG_SOUND_FLAG, on)
    fun isAlarmBgSoundOn(): Boolean = flag(ALARM_BG_SOUND_FLAG)
    @get:JvmName("alarmBgSoundOn") val isAlarmBgSoundOn: Boolean get() = isAlarmBgSoundOn()
    fun isAlarmToneOn(): Boolean = flag(ALARM_TONE_FLAG)
    @get:JvmName("alarmToneOn") val isAlarmToneOn: Boolean get() = isAlarmToneOn()
    fun isYTMusicOn(): Boolean = flag(YTMUSIC_FLAG)
    @get:JvmName("ytMusicOn") val isYTMusicOn: Boolean get() = isYTMusicOn()

    /** The alarm's one sound source becomes the tone. */
    fun setSoundModeAlarmTone() = setSoundMode(ALARM_TONE_FLAG)

    /** The alarm's one sound source becomes the new Bixby briefing. */
    fun setSoundModeNewBixby() = setSoundMode(NEW_BIXBY_FLAG)

    /** The alarm's one sound source becomes the music picked in Spotify (mSpotifyMusicPath). */
    fun setSoundModeSpotify() = setSoundMode(SPOTIFY_FLAG)

    /** The alarm's one sound source becomes the music picked in YouTube Music (mSpotifyMusicPath). */
    fun setSoundModeYTMusic() = setSoundMode(YTMUSIC_FLAG)

    private fun setSoundMode(bit: Int) {
        mDailyBriefing = (mDailyBriefing and SOUND_SOURCE_FLAGS.inv()) or bit
    }

    /** The play mode vibrates (vibration only, or sound and vibration). */
    fun isVibrationAlarm(): Boolean = mAlarmSoundType == 1 || mAlarmSoundType == 2
    @get:JvmName("vibrationAlarm") val isVibrationAlarm: Boolean get() = isVibrationAlarm()

    /** Without snooze the alert can only be dismissed. */
    fun isDefaultStop(): Boolean = !mSnoozeActivate
    @get:JvmName("defaultStop") val isDefaultStop: Boolean get() = isDefaultStop()

    /** Not yet snoozed: the alarm's own time, not a snooze repeat. */
    fun isFirstAlarm(): Boolean = mSnoozeDoneCount == 0
    @get:JvmName("firstAlarm") val isFirstAlarm: Boolean get() = isFirstAlarm()

    val isTodayAlarm: Boolean
        get() {
            val alert = Calendar.getInstance().apply { timeInMillis = mAlarmAlertTime }
            val now = Calendar.getInstance()
            return alert.get(Calendar.YEAR) == now.get(Calendar.YEAR) &&
                alert.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR)
        }

    /** Minutes between snoozes: 1001..1060 is a custom length, else an index into SNOOZE_MINUTES. */
    fun getSnoozeDurationMinutes(): Int =
        if (mSnoozeDuration > 1000) mSnoozeDuration - 1000 else SNOOZE_MINUTES[mSnoozeDuration.coerceIn(0, SNOOZE_MINUTES.size - 1)]
    @get:JvmName("snoozeDurationMinutes") val snoozeDuration: Int get() = getSnoozeDurationMinutes()

    /** The snooze length code that applies to this ring; no rule on this device changes the stored one. */
    fun getDynamicSnoozeDuration(): Int = mSnoozeDuration

    fun getSnoozeRepeatTimes(): Int = SNOOZE_REPEATS[mSnoozeRepeat.coerceIn(0, SNOOZE_REPEATS.size - 1)]
    @get:JvmName("snoozeRepeats") val snoozeRepeatTimes: Int get() = getSnoozeRepeatTimes()

    /** Number of days marked in the repeat digits. */
    val alertDayCount: Int get() = Integer.bitCount(mRepeatType ushr 4)

    fun clearRepeatDay(calendar: Calendar) {
        mRepeatType = mRepeatType and dayBit(calendar.get(Calendar.DAY_OF_WEEK)).inv()
    }

    fun setCreateTime() {
        mCreateTime = System.currentTimeMillis()
    }

    @JvmOverloads
    fun generateUUId(renew: Boolean = false) {
        if (renew || mUUId.isNullOrEmpty()) mUUId = UUID.randomUUID().toString()
    }

    /** Turns the alarm on (working out its alert time) or off. */
    fun setAlarmActive(context: Context?, active: Boolean) {
        mSnoozeDoneCount = 0
        if (active) {
            mActivate = 1
            calculateOriginalAlertTime()
            calculateFirstAlertTime(context)
        } else {
            mActivate = 0
        }
    }

    /** Whether the next ring falls on a holiday that this alarm skips. */
    fun isNextAlarmHoliday(context: Context?): Boolean {
        if (context == null || !isHoliday) return false
        val cal = Calendar.getInstance().apply { timeInMillis = mAlarmAlertTime }
        return ChinaHolidayManager.isHoliday(context, ChinaHolidayManager.getJulianDay(cal))
    }

    /** The alert that rings next: for a pre-dismissed alarm the one after the skipped ring. */
    fun getNextAlertTimeForSkipAlarm(context: Context?): Long =
        if (isPreDismissedAlarm()) getPrevOrNextAlertTime(false) else mAlarmAlertTime

    /** The ring before (prev) or after the current alert time, on the alarm's days. */
    fun getPrevOrNextAlertTime(prev: Boolean): Long {
        val cal = Calendar.getInstance().apply { timeInMillis = mAlarmAlertTime }
        val step = if (prev) -1 else 1
        val days = mRepeatType ushr 4
        for (i in 1..7) {
            cal.add(Calendar.DAY_OF_YEAR, step)
            if (days == 0 || mRepeatType and dayBit(cal.get(Calendar.DAY_OF_WEEK)) != 0) break
        }
        return cal.timeInMillis
    }

    /**
     * Drops the day that a single-day one-time alarm was given when it was last set, so that the
     * next calculateFirstAlertTime picks the next coming day again.
     */
    /** An alarm without a background yet (category 0, id 0) takes the default one (category 1, id 1). */
    fun initRecommendWeatherBg() {
        if (mAlarmBgCategory == 0 && mAlarmBgId == 0) {
            mAlarmBgCategory = 1
            mAlarmBgId = 1
        }
    }

    fun calculateOriginalAlertTime() {
        if (isOneTimeAlarm() && alertDayCount <= 1) mRepeatType = mRepeatType and 0xf
    }

    /** After a dismiss: the alarm moves past the dismissed ring (or turns off), unsnoozed. */
    fun updateDismissedState(context: Context) {
        mSnoozeDoneCount = 0
        if (isWeeklyAlarm() || alertDayCount > 1) {
            if (isOneTimeAlarm()) clearRepeatDay(Calendar.getInstance().apply { timeInMillis = mAlarmAlertTime })
            mActivate = 1
            calculateFirstAlertTime(context, mAlarmAlertTime + 1)
        } else {
            mActivate = 0
        }
    }

    fun updateBedTimeAlarmDismissedState(context: Context) {
        mSnoozeDoneCount = 0
        calculateFirstAlertTime(context, mAlarmAlertTime + 1)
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
        if (mRepeatType ushr 4 != 0) {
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
            calculateFirstAlertTime(context, maxOf(after, mAlarmAlertTime + 1))
            if (mActivate != 0) mActivate = 1
        } else {
            mActivate = 0
            mSnoozeDoneCount = 0
        }
    }

    val contentValues: ContentValues get() {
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
        const val HOLIDAY_FLAG = 4
        const val WORKING_DAY_FLAG = 8
        const val NEW_BIXBY_FLAG = 16
        const val CELEB_VOICE_FLAG = 32
        const val SPOTIFY_FLAG = 64
        const val ALARM_TONE_FLAG = 1
        const val YTMUSIC_FLAG = 128
        const val ALARM_BG_SOUND_FLAG = 256
        const val SPECIFIC_DATE_FLAG = 1024
        /** Skips substitute holidays too (Korea); no other flag uses this bit. */
        const val SUBSTITUTE_HOLIDAY_FLAG = 2048
        const val MUTED_FLAG = 8192
        const val PRE_DISMISSED_FLAG = 524288
        const val SLEEP_SCHEDULE_FLAG = 1048576
        /** The sound sources of an alarm, of which one is on. */
        const val SOUND_SOURCE_FLAGS = ALARM_TONE_FLAG or NEW_BIXBY_FLAG or CELEB_VOICE_FLAG or SPOTIFY_FLAG or YTMUSIC_FLAG or ALARM_BG_SOUND_FLAG
        private val SNOOZE_MINUTES = intArrayOf(3, 5, 10, 15, 30)
        private val SNOOZE_REPEATS = intArrayOf(1, 2, 3, 5, 10)

        @JvmStatic
        fun isSpecificDate(dailyBriefing: Int): Boolean = dailyBriefing and SPECIFIC_DATE_FLAG != 0

        /** A new one-time alarm at hour:minute, on, with its first alert time worked out. */
        @JvmStatic
        fun createItem(context: Context?, hour: Int, minute: Int): AlarmItem {
            val item = AlarmItem()
            item.mAlarmTime = hour * 100 + minute
            item.mActivate = 1
            item.setSoundModeAlarmTone()
            item.setCreateTime()
            item.calculateFirstAlertTime(context)
            return item
        }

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
