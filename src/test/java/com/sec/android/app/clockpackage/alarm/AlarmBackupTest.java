/*
 * Runs the alarm backup and restore broadcasts end to end and compares the alarm names in the
 * provider before and after. request sends a request carrying a save path in the cache directory
 * and a session key, runs the main looper so the receiver answers, and returns the answer's
 * RESULT. The test backs up two alarms and empties the store. It then restores first under a
 * different session key and then under the original one.
 */
package com.sec.android.app.clockpackage.alarm;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Backup and restore of the alarms for the PC-sync agent, through AlarmBackupRestoreReceiver. */
@RunWith(RobolectricTestRunner.class)
public class AlarmBackupTest {
    private final Application context = RuntimeEnvironment.getApplication();

    /**
     * Names are sorted so the comparison does not depend on the provider's row order.
     */
    private List<String> names() {
        List<String> names = new ArrayList<String>();
        Cursor c = context.getContentResolver().query(AlarmProvider.CONTENT_URI, null, null, null, null);
        while (c.moveToNext()) {
            names.add(AlarmItem.createItemFromCursor(c).alarmName);
        }
        c.close();
        Collections.sort(names);
        return names;
    }

    /** Sends the agent's request and returns the RESULT of the receiver's answer. */
    private int request(String action, String key) {
        context.sendBroadcast(new Intent(action).putExtra("SAVE_PATH", context.getCacheDir().getPath())
                .putExtra("SOURCE", "agent").putExtra("SESSION_KEY", key));
        shadowOf(Looper.getMainLooper()).idle();
        List<Intent> sent = shadowOf(context).getBroadcastIntents();
        // The answer is taken to be the last recorded broadcast, and its action must be the
        // request's with REQUEST replaced by RESPONSE; -1 comes back when it carries no RESULT.
        Intent answer = sent.get(sent.size() - 1);
        assertEquals(action.replace("REQUEST", "RESPONSE"), answer.getAction());
        return answer.getIntExtra("RESULT", -1);
    }

    @Test
    public void backupThenRestoreBringsTheAlarmsBack() {
        // One plain name and one with &, < and > are both expected back unchanged after the round
        // trip.
        AlarmListTest.insertAlarm(630, "Tea & <toast>", 1);
        AlarmListTest.insertAlarm(2200, "Sleep", 0);

        assertEquals(0, request(Alarm.BACKUP_ALARM, "session"));
        context.getContentResolver().delete(AlarmProvider.CONTENT_URI, null, null);

        // A restore under another session key answers 1 and brings nothing back; the key used for
        // the backup answers 0 and brings both names back.
        assertEquals(1, request(Alarm.RESTORE_ALARM, "another session"));
        assertEquals(0, names().size());
        assertEquals(0, request(Alarm.RESTORE_ALARM, "session"));
        assertEquals(List.of("Sleep", "Tea & <toast>"), names());
    }
}
