package com.sec.android.app.clockpackage.alarm;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.Parcel;

import java.util.Calendar;

/**
 * One row of the "alarm" table in alarm.db, as the alarm screens, the receiver and the provider
 * pass it around. It travels in intents as the marshalled bytes of writeToParcel under the
 * ALARM_DATA extra.
 *
 * alarmTime is hour * 100 + minute. repeatType keeps the repeat mode in its low nibble (1 once,
 * 5 weekly) and one nibble per day above it: Sunday at bit 28 down to Saturday at bit 4.
 * activate is 0 off, 1 on, 2 snoozing and 3 on with the smart alarm due first.
 */
public class AlarmItem {
    public static final String ALARM_DATA = "com.samsung.sec.android.clockpackage.alarm.ALARM_DATA";

    public int id = -1;
    public int activate;
    public long createTime;
    public long alarmAlertTime;
    public int alarmTime;
    public int repeatType;
    public int notificationType;
    public boolean snoozeActivate;
    public int snoozeDuration;
    public int snoozeRepeat;
    public int snoozeDoneCount;
    public boolean dailyBriefing;
    public boolean subdueActivate;
    public int subdueDuration;
    public int subdueTone;
    public int alarmSoundType;
    public int alarmSoundTone;
    public int alarmVolume;
    public int subdueUri;
    public String soundUri = "";
    public String alarmName;
    public boolean locationActivate;
    public int latitude;
    public int longitude;
    public String locationText;
    public String mapImage;

    public static AlarmItem createItemFromCursor(Cursor c) {
        AlarmItem item = new AlarmItem();
        item.id = c.getInt(c.getColumnIndexOrThrow("_id"));
        item.activate = c.getInt(c.getColumnIndexOrThrow("active"));
        item.createTime = c.getLong(c.getColumnIndexOrThrow("createtime"));
        item.alarmAlertTime = c.getLong(c.getColumnIndexOrThrow("alerttime"));
        item.alarmTime = c.getInt(c.getColumnIndexOrThrow("alarmtime"));
        item.repeatType = c.getInt(c.getColumnIndexOrThrow("repeattype"));
        item.notificationType = c.getInt(c.getColumnIndexOrThrow("notitype"));
        item.snoozeActivate = c.getInt(c.getColumnIndexOrThrow("snzactive")) != 0;
        item.snoozeDuration = c.getInt(c.getColumnIndexOrThrow("snzduration"));
        item.snoozeRepeat = c.getInt(c.getColumnIndexOrThrow("snzrepeat"));
        item.snoozeDoneCount = c.getInt(c.getColumnIndexOrThrow("snzcount"));
        item.dailyBriefing = c.getInt(c.getColumnIndexOrThrow("dailybrief")) != 0;
        item.subdueActivate = c.getInt(c.getColumnIndexOrThrow("sbdactive")) != 0;
        item.subdueDuration = c.getInt(c.getColumnIndexOrThrow("sbdduration"));
        item.subdueTone = c.getInt(c.getColumnIndexOrThrow("sbdtone"));
        item.alarmSoundType = c.getInt(c.getColumnIndexOrThrow("alarmsound"));
        item.alarmSoundTone = c.getInt(c.getColumnIndexOrThrow("alarmtone"));
        item.alarmVolume = c.getInt(c.getColumnIndexOrThrow("volume"));
        item.subdueUri = c.getInt(c.getColumnIndexOrThrow("sbduri"));
        item.soundUri = c.getString(c.getColumnIndexOrThrow("alarmuri"));
        item.alarmName = c.getString(c.getColumnIndexOrThrow("name"));
        item.locationActivate = c.getInt(c.getColumnIndexOrThrow("locationactive")) != 0;
        item.latitude = c.getInt(c.getColumnIndexOrThrow("latitude"));
        item.longitude = c.getInt(c.getColumnIndexOrThrow("longitude"));
        item.locationText = c.getString(c.getColumnIndexOrThrow("locationtext"));
        item.mapImage = c.getString(c.getColumnIndexOrThrow("map"));
        return item;
    }

    /** Every column but _id; the notification flags are rebuilt from the three switches. */
    public ContentValues getContentValues() {
        notificationType = (snoozeActivate ? 0x100 : 0) | (dailyBriefing ? 0x10 : 0) | (subdueActivate ? 0x1 : 0);
        ContentValues v = new ContentValues();
        v.put("active", activate);
        v.put("createtime", createTime);
        v.put("alerttime", alarmAlertTime);
        v.put("alarmtime", alarmTime);
        v.put("repeattype", repeatType);
        v.put("notitype", notificationType);
        v.put("snzactive", snoozeActivate ? 1 : 0);
        v.put("snzduration", snoozeDuration);
        v.put("snzrepeat", snoozeRepeat);
        v.put("snzcount", snoozeDoneCount);
        v.put("dailybrief", dailyBriefing ? 1 : 0);
        v.put("sbdactive", subdueActivate ? 1 : 0);
        v.put("sbdduration", subdueDuration);
        v.put("sbdtone", subdueTone);
        v.put("alarmsound", alarmSoundType);
        v.put("alarmtone", alarmSoundTone);
        v.put("volume", alarmVolume);
        v.put("sbduri", subdueUri);
        v.put("alarmuri", soundUri);
        v.put("name", alarmName);
        v.put("locationactive", locationActivate ? 1 : 0);
        v.put("latitude", latitude);
        v.put("longitude", longitude);
        v.put("locationtext", locationText);
        v.put("map", mapImage);
        return v;
    }

    public void writeToParcel(Parcel p) {
        p.writeInt(id);
        p.writeInt(activate);
        p.writeLong(createTime);
        p.writeLong(alarmAlertTime);
        p.writeInt(alarmTime);
        p.writeInt(repeatType);
        p.writeInt(notificationType);
        p.writeInt(snoozeActivate ? 1 : 0);
        p.writeInt(snoozeDuration);
        p.writeInt(snoozeRepeat);
        p.writeInt(snoozeDoneCount);
        p.writeInt(dailyBriefing ? 1 : 0);
        p.writeInt(subdueActivate ? 1 : 0);
        p.writeInt(subdueDuration);
        p.writeInt(subdueTone);
        p.writeInt(alarmSoundType);
        p.writeInt(alarmSoundTone);
        p.writeInt(alarmVolume);
        p.writeInt(subdueUri);
        p.writeString(soundUri);
        p.writeString(alarmName);
        p.writeInt(locationActivate ? 1 : 0);
        p.writeInt(latitude);
        p.writeInt(longitude);
        p.writeString(locationText);
        p.writeString(mapImage);
    }

    private void readFromParcel(Parcel p) {
        id = p.readInt();
        activate = p.readInt();
        createTime = p.readLong();
        alarmAlertTime = p.readLong();
        alarmTime = p.readInt();
        repeatType = p.readInt();
        notificationType = p.readInt();
        snoozeActivate = p.readInt() != 0;
        snoozeDuration = p.readInt();
        snoozeRepeat = p.readInt();
        snoozeDoneCount = p.readInt();
        dailyBriefing = p.readInt() != 0;
        subdueActivate = p.readInt() != 0;
        subdueDuration = p.readInt();
        subdueTone = p.readInt();
        alarmSoundType = p.readInt();
        alarmSoundTone = p.readInt();
        alarmVolume = p.readInt();
        subdueUri = p.readInt();
        soundUri = p.readString();
        alarmName = p.readString();
        locationActivate = p.readInt() != 0;
        latitude = p.readInt();
        longitude = p.readInt();
        locationText = p.readString();
        mapImage = p.readString();
    }

    /** The marshalled form that goes into the ALARM_DATA extra. */
    public byte[] toByteArray() {
        Parcel p = Parcel.obtain();
        writeToParcel(p);
        byte[] bytes = p.marshall();
        p.recycle();
        return bytes;
    }

    /** Fills the item from the ALARM_DATA extra; without it the item is left as it is. */
    public void readFromIntent(Intent intent) {
        byte[] bytes = intent.getByteArrayExtra(ALARM_DATA);
        if (bytes == null) {
            return;
        }
        Parcel p = Parcel.obtain();
        p.unmarshall(bytes, 0, bytes.length);
        p.setDataPosition(0);
        readFromParcel(p);
        p.recycle();
    }

    private static int dayShift(int calendarDay) {
        return (8 - calendarDay) * 4;
    }

    public int getAlertDayCount() {
        int count = 0;
        for (int days = repeatType >>> 4; days != 0; days >>>= 4) {
            if ((days & 0xf) != 0) {
                count++;
            }
        }
        return count;
    }

    public void clearRepeatDay(Calendar day) {
        repeatType &= ~(0xf << dayShift(day.get(Calendar.DAY_OF_WEEK)));
    }

    private boolean isOnce() {
        return (repeatType & 0xf) == 1;
    }

    /** The first time after createTime at alarmTime on one of the set days (any day if none). */
    public void calculateOriginalAlertTime() {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(createTime);
        c.set(Calendar.HOUR_OF_DAY, alarmTime / 100);
        c.set(Calendar.MINUTE, alarmTime % 100);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        boolean anyDay = (repeatType >>> 4) == 0;
        for (int i = 0; i < 8; i++) {
            boolean daySet = ((repeatType >>> dayShift(c.get(Calendar.DAY_OF_WEEK))) & 0xf) != 0;
            if (c.getTimeInMillis() > createTime && (anyDay || daySet)) {
                break;
            }
            c.add(Calendar.DATE, 1);
        }
        alarmAlertTime = c.getTimeInMillis();
    }

    /**
     * The first alert after createTime. A smart alarm (activate 3) starts its duration before the
     * alarm; when that start has passed, the alarm itself comes first (activate 1).
     */
    public void calculateFirstAlertTime() {
        calculateOriginalAlertTime();
        if (activate == 3) {
            long start = alarmAlertTime - smartDurationMillis();
            if (start > createTime) {
                alarmAlertTime = start;
            } else {
                activate = 1;
            }
        }
    }

    private long smartDurationMillis() {
        return Alarm.ALARM_DURATION_TABLE[subdueDuration] * 60000L;
    }

    /** The next occurrence after the given time; a one-shot day is used up, the last one ends the alarm. */
    private void moveToNextOccurrence(long after) {
        snoozeDoneCount = 0;
        if (isOnce()) {
            if (getAlertDayCount() <= 1) {
                activate = 0;
                return;
            }
            Calendar day = Calendar.getInstance();
            day.setTimeInMillis(after);
            clearRepeatDay(day);
        }
        activate = subdueActivate ? 3 : 1;
        long created = createTime;
        createTime = after;
        calculateFirstAlertTime();
        createTime = created;
    }

    /**
     * Called as the alert at alarmAlertTime rings: a smart alert is followed by the alarm itself,
     * an alarm with snoozes left by its next snooze, any other by its next occurrence.
     */
    public void calculateNextAlertTime() {
        if (activate == 3) {
            activate = 1;
            alarmAlertTime += smartDurationMillis();
        } else if (snoozeActivate && snoozeDoneCount < Alarm.ALARM_SNOOZE_COUNT_TABLE[snoozeRepeat]) {
            activate = 2;
            snoozeDoneCount++;
            alarmAlertTime += Alarm.ALARM_DURATION_TABLE[snoozeDuration] * 60000L;
        } else {
            moveToNextOccurrence(Math.max(alarmAlertTime, System.currentTimeMillis()));
        }
    }

    /** The user stopped the smart alert: this occurrence is done, the next one is set. */
    public void calculateNextSmartAlertTime() {
        long alarmAt = activate == 3 ? alarmAlertTime + smartDurationMillis() : alarmAlertTime;
        moveToNextOccurrence(Math.max(alarmAt, System.currentTimeMillis()));
    }

    @Override
    public String toString() {
        return "AlarmItem[id=" + id + ", activate=" + activate + ", alarmTime=" + alarmTime
                + ", repeatType=0x" + Integer.toHexString(repeatType) + ", alertTime=" + alarmAlertTime
                + ", snooze=" + snoozeActivate + "/" + snoozeDoneCount + ", smart=" + subdueActivate
                + ", name=" + alarmName + "]";
    }
}
