package com.sec.android.app.clockpackage.alarm;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import java.util.Locale;

/**
 * Small helpers of the alarm tab: time texts and the status-bar alarm indicator.
 */
public class Utilities {

    public static String toTwoDigitString(int value) {
        return String.format(Locale.US, "%02d", value);
    }

    public static String toDigitString(int value) {
        return Integer.toString(value);
    }

    /**
     * The hour on a 12-hour dial, negative before noon: 0 gives -12, 9 gives -9, 12 gives 12 and
     * 15 gives 3.
     */
    public static int getAmPmHour(int hourOfDay) {
        int hour = (hourOfDay % 12 == 0) ? 12 : hourOfDay % 12;
        return (hourOfDay < 12) ? -hour : hour;
    }

    /** Tells the status bar whether any alarm is on. */
    public static void updateIndicatorAlarm(Context context) {
        boolean alarmSet = false;
        Cursor c = context.getContentResolver().query(AlarmProvider.CONTENT_URI, null, "active > 0", null, null);
        if (c != null) {
            alarmSet = c.getCount() > 0;
            c.close();
        }
        context.sendBroadcast(new Intent("android.intent.action.ALARM_CHANGED").putExtra("alarmSet", alarmSet));
    }
}
