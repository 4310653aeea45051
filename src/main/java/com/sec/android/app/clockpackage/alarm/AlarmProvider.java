package com.sec.android.app.clockpackage.alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.text.format.DateFormat;
import android.util.Log;
import android.util.Xml;

import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.SupportSQLiteQueryBuilder;

import com.sec.android.app.clockpackage.ClockDBConvertToXML;
import com.sec.android.app.clockpackage.alarm.model.AlarmDatabase;

import org.xmlpull.v1.XmlPullParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;

import java.util.Calendar;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The alarm store of the alarm tab: the "alarm" table of alarm.db behind CONTENT_URI, and the
 * scheduling of the next alert. Screens also write alarm.db directly and then notify CONTENT_URI,
 * so the database is created as soon as the provider starts.
 */
public class AlarmProvider extends ContentProvider {
    public static final Uri CONTENT_URI = Uri.parse("content://com.samsung.sec.android.clockpackage.alarm/alarm");
    static final String ALARM_ALERT = "com.samsung.sec.android.clockpackage.alarm.ALARM_ALERT";

    // alarm.db is the current generation's Room store (version 12): its alarm table holds these
    // columns and more, so the tab reads and writes the same rows through Room's helper.
    private SupportSQLiteOpenHelper mHelper;

    @Override
    public boolean onCreate() {
        mHelper = AlarmDatabase.getDatabase(getContext()).getOpenHelper();
        mHelper.getWritableDatabase();
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor c = mHelper.getReadableDatabase().query(SupportSQLiteQueryBuilder.builder("alarm").columns(projection)
                .selection(selection, selectionArgs).orderBy(sortOrder).create());
        c.setNotificationUri(getContext().getContentResolver(), CONTENT_URI);
        return c;
    }

    @Override
    public String getType(Uri uri) {
        return "vnd.android.cursor.dir/alarm";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = mHelper.getWritableDatabase().insert("alarm", SQLiteDatabase.CONFLICT_NONE, values);
        if (id < 0) {
            return null;
        }
        getContext().getContentResolver().notifyChange(CONTENT_URI, null);
        return Uri.withAppendedPath(CONTENT_URI, Long.toString(id));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = mHelper.getWritableDatabase().delete("alarm", selection, selectionArgs);
        if (count > 0) {
            getContext().getContentResolver().notifyChange(CONTENT_URI, null);
        }
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count = mHelper.getWritableDatabase().update("alarm", SQLiteDatabase.CONFLICT_NONE, values, selection, selectionArgs);
        if (count > 0) {
            getContext().getContentResolver().notifyChange(CONTENT_URI, null);
        }
        return count;
    }

    /**
     * Adds the alarms of a backup made by ClockDBConvertToXML: path/alarm.exml, AES-encrypted with
     * the session key behind a random IV, holding one <alarm> element of columns per row. Returns
     * 0 when the alarms were restored, 1 when the file could not be read.
     */
    public static int AlarmRestoreFromXML(Context context, String path, String sessionKey) {
        ArrayList<ContentValues> rows = new ArrayList<ContentValues>();
        try (InputStream file = new FileInputStream(new File(path, "alarm.exml"))) {
            SecretKeySpec key = ClockDBConvertToXML.StreamCrypt(sessionKey);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            byte[] iv = new byte[cipher.getBlockSize()];
            if (file.read(iv) != iv.length) {
                return 1;
            }
            cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(iv));
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new CipherInputStream(file, cipher), "UTF-8");
            ContentValues row = null;
            String column = null;
            for (int e = parser.getEventType(); e != XmlPullParser.END_DOCUMENT; e = parser.next()) {
                if (e == XmlPullParser.START_TAG) {
                    if ("alarm".equals(parser.getName())) {
                        row = new ContentValues();
                    } else if (row != null) {
                        column = parser.getName();
                    }
                } else if (e == XmlPullParser.TEXT && row != null && column != null && !"null".equals(parser.getText())) {
                    row.put(column, parser.getText());
                } else if (e == XmlPullParser.END_TAG) {
                    // every table of alarm.db is written as <alarm> elements: only the
                    // alarm table's rows (the ones with an alarm time) are alarms
                    if ("alarm".equals(parser.getName()) && row != null) {
                        if (row.containsKey("alarmtime")) {
                            rows.add(row);
                        }
                        row = null;
                    }
                    column = null;
                }
            }
        } catch (Exception e) {
            Log.e("AlarmProvider", "restore failed: " + e);
            return 1;
        }
        for (ContentValues row : rows) {
            context.getContentResolver().insert(CONTENT_URI, row);
        }
        enableNextAlert(context);
        context.sendBroadcast(new Intent("com.samsung.sec.android.clockpackage.alarm.NOTIFY_ALARM_CHANGE"));
        return 0;
    }

    public static boolean get24HourMode(Context context) {
        return DateFormat.is24HourFormat(context);
    }

    public static AlarmItem getAlarm(Context context, int id) {
        Cursor c = context.getContentResolver().query(CONTENT_URI, null, "_id = ?",
                new String[] { Integer.toString(id) }, null);
        AlarmItem item = null;
        if (c != null) {
            if (c.moveToFirst()) {
                item = AlarmItem.createItemFromCursor(c);
            }
            c.close();
        }
        return item;
    }

    /**
     * Turns one alarm on (from now, snoozes reset) or off, stores it and schedules the next alert.
     * A snoozing alarm (activeNow 2) that is turned off keeps its later days.
     */
    public static void setAlarmActive(Context context, int id, boolean enabled, int activeNow) {
        AlarmItem item = getAlarm(context, id);
        if (item == null) {
            return;
        }
        long created = item.createTime;
        item.createTime = System.currentTimeMillis();
        item.snoozeDoneCount = 0;
        if (enabled || (activeNow == 2 && ((item.repeatType & 0xf) != 1 || item.getAlertDayCount() > 1))) {
            if (!enabled && (item.repeatType & 0xf) == 1) {
                item.clearRepeatDay(Calendar.getInstance());
            }
            item.activate = item.subdueActivate ? 3 : 1;
            item.calculateFirstAlertTime();
        } else {
            item.activate = 0;
        }
        item.createTime = created;
        context.getContentResolver().update(CONTENT_URI, item.getContentValues(), "_id = ?",
                new String[] { Integer.toString(id) });
        enableNextAlert(context);
        context.sendBroadcast(new Intent("com.samsung.sec.android.clockpackage.alarm.NOTIFY_ALARM_CHANGE"));
    }

    /**
     * Sets the one AlarmManager alert for the active alarm that is due first, carrying the alarm
     * as ALARM_DATA to AlarmReceiver; with no active alarm the alert is cancelled.
     */
    public static void enableNextAlert(Context context) {
        AlarmItem next = null;
        Cursor c = context.getContentResolver().query(CONTENT_URI, null, "active > 0", null, "alerttime ASC");
        if (c != null) {
            if (c.moveToFirst()) {
                next = AlarmItem.createItemFromCursor(c);
            }
            c.close();
        }
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent alert = new Intent(ALARM_ALERT).setPackage(context.getPackageName());
        if (next == null) {
            PendingIntent old = PendingIntent.getBroadcast(context, 0, alert,
                    PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE);
            if (old != null) {
                am.cancel(old);
                old.cancel();
            }
            Log.d("AlarmProvider", "enableNextAlert: no active alarm");
            return;
        }
        alert.putExtra(AlarmItem.ALARM_DATA, next.toByteArray());
        PendingIntent operation = PendingIntent.getBroadcast(context, 0, alert,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Intent show = new Intent(context, Alarm.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent showIntent = PendingIntent.getActivity(context, 0, show, PendingIntent.FLAG_IMMUTABLE);
        am.setAlarmClock(new AlarmManager.AlarmClockInfo(next.alarmAlertTime, showIntent), operation);
        Log.d("AlarmProvider", "enableNextAlert: " + next);
    }
}
