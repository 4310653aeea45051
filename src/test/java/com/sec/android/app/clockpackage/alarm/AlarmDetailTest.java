/*
 * Drives the alarm list and the detail screen together under Robolectric. A click on the list
 * starts AlarmDetail with an intent whose MIME type says create or edit, and the test builds that
 * activity from the same intent, changes its pickers and name, and saves. The saved row is then
 * checked through the content provider, the shadow AlarmManager, the sent broadcasts and finally
 * the list's adapter. Both @Before methods must run before any activity is built, because the
 * detail screen loads the default tone and the database must start empty.
 */
package com.sec.android.app.clockpackage.alarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.sec.android.app.clockpackage.R;

import com.sec.android.app.clockpackage.alarm.model.AlarmDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class AlarmDetailTest {

    /** Each test is a new process with a new alarm.db: the last test's Room store is not reused. */
    @Before
    public void newAlarmDb() {
        AlarmDatabase.instance = null;
    }

    /** The device's default alarm tone: the file AlarmDetail falls back to, playable here. */
    @Before
    public void installDefaultTone() {
        // MediaInfo(3000, 0) gives the shadow player a 3000 ms tone with no preparation delay, so
        // the detail screen can prepare this path.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(),
                Uri.parse("/system/media/audio/alarms/Good_Morning.ogg")), new ShadowMediaPlayer.MediaInfo(3000, 0));
    }

    @Test
    public void createFromTheListSavesSchedulesAndShowsTheAlarm() {
        // setup() runs create, start, resume and visible, so the list is drawn before its create
        // control is clicked.
        ActivityController<Alarm> list = Robolectric.buildActivity(Alarm.class).setup();
        Alarm alarm = list.get();
        // The database starts empty here, so the create control of the empty-list view is the one
        // clicked.
        alarm.findViewById(R.id.create_alarm_noItemAlarm).performClick();
        // The shadow only records the started intent; nothing is launched, so the test builds
        // AlarmDetail from it itself.
        Intent create = shadowOf(alarm).getNextStartedActivity();
        assertEquals(AlarmDetail.class.getName(), create.getComponent().getClassName());
        // The MIME type carries the mode: alarm_create here, alarm_edit in the edit test.
        assertEquals("alarm_create", create.getType());

        AlarmDetail detail = Robolectric.buildActivity(AlarmDetail.class, create).setup().get();
        NumberPicker hour = detail.findViewById(R.id.alarm_time_hour);
        NumberPicker minute = detail.findViewById(R.id.alarm_time_minute);
        // Picks an hour different from the one the screen opened with, so the save always writes a
        // changed time: current 6 gives 7, any other hour gives 6.
        hour.setCurrent(hour.getCurrent() == 6 ? 7 : 6);
        minute.setCurrent(15);
        ((EditText) detail.findViewById(R.id.alarm_name_edit)).setText("Run");
        detail.findViewById(R.id.alarm_save_button).performClick();
        // isFinishing shows the save handler closed the screen after writing.
        assertTrue(detail.isFinishing());

        Context context = RuntimeEnvironment.getApplication();
        Cursor c = context.getContentResolver().query(AlarmProvider.CONTENT_URI, null, null, null, null);
        // newAlarmDb gave an empty database, so this save is the only row.
        assertEquals(1, c.getCount());
        c.moveToFirst();
        AlarmItem saved = AlarmItem.createItemFromCursor(c);
        c.close();
        assertEquals("Run", saved.alarmName);
        // alarmTime is stored as hour*100+minute, so 7:15 is 715 and the remainder by 100 gives
        // the minute 15.
        assertEquals(15, saved.alarmTime % 100);
        assertEquals(1, saved.activate);
        assertTrue(saved.alarmAlertTime > System.currentTimeMillis());

        ShadowAlarmManager.ScheduledAlarm next = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE))
                .getNextScheduledAlarm();
        assertNotNull(next);
        // The pending AlarmManager trigger must equal the stored alert time, tying the row to the
        // scheduled alarm.
        assertEquals(saved.alarmAlertTime, next.triggerAtTime);

        boolean changed = false;
        for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            // |= keeps the flag true once any broadcast matches, whatever order they were sent in.
            changed |= "com.samsung.sec.android.clockpackage.alarm.NOTIFY_ALARM_CHANGE".equals(sent.getAction());
        }
        assertTrue(changed);

        // Runs work the save posted to the main looper before the list pauses and resumes, so the
        // resumed list reads the new row.
        shadowOf(Looper.getMainLooper()).idle();
        list.pause().resume();
        // Two entries are the create header plus the saved alarm.
        assertEquals(2, ((ListView) alarm.findViewById(R.id.alarm_list)).getAdapter().getCount());
    }

    @Test
    public void editFromTheListUpdatesTheRow() {
        // Inserted at 7:00 so that setting the minute to 45 gives a checkable 745.
        AlarmItem item = AlarmListTest.insertAlarm(700, "Old", 1);
        Alarm alarm = Robolectric.buildActivity(Alarm.class).setup().get();
        ListView list = alarm.findViewById(R.id.alarm_list);
        // Position 0 is the create header, so the inserted alarm is at position 1.
        View row = list.getAdapter().getView(1, null, list);
        // The row's left-side area is the target whose click starts the edit screen.
        row.findViewById(R.id.alarm_item_leftside).performClick();
        Intent edit = shadowOf(alarm).getNextStartedActivity();
        assertEquals("alarm_edit", edit.getType());

        AlarmDetail detail = Robolectric.buildActivity(AlarmDetail.class, edit).setup().get();
        assertEquals("Old", ((EditText) detail.findViewById(R.id.alarm_name_edit)).getText().toString());
        ((NumberPicker) detail.findViewById(R.id.alarm_time_minute)).setCurrent(45);
        detail.findViewById(R.id.alarm_save_button).performClick();

        AlarmItem saved = AlarmProvider.getAlarm(RuntimeEnvironment.getApplication(), item.id);
        // 700 with minute 45 becomes 745: the hour stays and only the minute is replaced.
        assertEquals(745, saved.alarmTime);
        Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(AlarmProvider.CONTENT_URI, null, null, null, null);
        // Still one row: the edit updates the alarm by its id instead of inserting another.
        assertEquals(1, c.getCount());
        c.close();
    }
}
