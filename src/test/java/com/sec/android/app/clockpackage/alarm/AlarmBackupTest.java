package com.sec.android.app.clockpackage.alarm;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.sec.android.app.clockpackage.ClockDBConvertToXML;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The backup and restore that AlarmBackupRestoreReceiver runs for the PC-sync agent. */
@RunWith(RobolectricTestRunner.class)
public class AlarmBackupTest {

    private static List<String> names(Context context) {
        List<String> names = new ArrayList<String>();
        Cursor c = context.getContentResolver().query(AlarmProvider.CONTENT_URI, null, null, null, null);
        while (c.moveToNext()) {
            names.add(AlarmItem.createItemFromCursor(c).alarmName);
        }
        c.close();
        Collections.sort(names);
        return names;
    }

    @Test
    public void backupThenRestoreBringsTheAlarmsBack() {
        Context context = RuntimeEnvironment.getApplication();
        AlarmListTest.insertAlarm(630, "Tea & <toast>", 1);
        AlarmListTest.insertAlarm(2200, "Sleep", 0);
        File dir = context.getCacheDir();

        SQLiteDatabase db = SQLiteDatabase.openDatabase(context.getDatabasePath("alarm.db").getPath(), null,
                SQLiteDatabase.OPEN_READONLY);
        assertEquals(0, new ClockDBConvertToXML(context, db, dir.getPath(), "session").exportData());
        db.close();
        context.getContentResolver().delete(AlarmProvider.CONTENT_URI, null, null);

        assertEquals(1, AlarmProvider.AlarmRestoreFromXML(context, dir.getPath(), "another session"));
        assertEquals(0, names(context).size());
        assertEquals(0, AlarmProvider.AlarmRestoreFromXML(context, dir.getPath(), "session"));
        assertEquals(List.of("Sleep", "Tea & <toast>"), names(context));
    }
}
