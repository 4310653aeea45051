/*
 * Tests the alarm list tab, the Alarm activity, against rows saved through AlarmProvider: row
 * order and text, the on/off toggle and its AlarmManager schedule, opening the edit and delete
 * screens, the empty view, and the store shared with model.AlarmProvider. insertAlarm writes rows
 * through the content resolver before each activity is built, and the adapter puts a create header
 * at position 0, so alarm rows begin at position 1. newAlarmDb must run before each test so that
 * rows from one test never show up in another.
 */
package com.sec.android.app.clockpackage.alarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.ContentValues;
import android.content.Context;
import android.os.Looper;
import android.widget.CompoundButton;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.sec.android.app.clockpackage.R;
import com.sec.android.app.clockpackage.alarm.model.AlarmDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AlarmListTest {

    /** Each test is a new process with a new alarm.db: the last test's Room store is not reused. */
    @Before
    public void newAlarmDb() {
        AlarmDatabase.instance = null;
    }

    /**
     * Added to the current time so that alarms inserted within the same millisecond still get
     * distinct, increasing createTime values, which set the list order.
     */
    private static int sInserted;

    /** Saves an alarm as the detail screen does; each one is created a millisecond after the last. */
    static AlarmItem insertAlarm(int hhmm, String name, int active) {
        AlarmItem item = new AlarmItem();
        item.alarmTime = hhmm;
        item.alarmName = name;
        item.activate = active;
        item.soundUri = Uri.encode("/system/media/audio/alarms/Good_Morning.ogg");
        item.repeatType = (1 << 28) | 5; // Sundays, weekly
        item.createTime = System.currentTimeMillis() + sInserted++;
        // Fills in the alert time from the time and repeat type before the values are taken, so
        // the stored row carries one.
        item.calculateFirstAlertTime();
        ContentValues v = item.getContentValues();
        // The insert returns a URI whose last segment is the new id; parsing it lets callers look
        // the row up later, so a URI ending in 3 gives id 3.
        item.id = Integer.parseInt(RuntimeEnvironment.getApplication().getContentResolver()
                .insert(AlarmProvider.CONTENT_URI, v).getLastPathSegment());
        return item;
    }

    @Test
    public void listShowsSavedAlarmsNewestFirst() {
        insertAlarm(730, "Gym", 1);
        // Dinner is inserted second, so its later createTime places it above Gym.
        insertAlarm(1945, "Dinner", 0);

        Alarm alarm = Robolectric.buildActivity(Alarm.class).setup().get();

        ListView list = alarm.findViewById(R.id.alarm_list);
        assertEquals(View.VISIBLE, list.getVisibility());
        // the "create alarm" header, then the two rows
        assertEquals(3, list.getAdapter().getCount());
        // Position 0 is the header, so positions 1 and 2 are the alarms, newest first.
        View first = list.getAdapter().getView(1, null, list);
        assertEquals("Dinner", ((TextView) first.findViewById(R.id.alarm_item_name)).getText().toString());
        View second = list.getAdapter().getView(2, null, list);
        assertEquals("Gym", ((TextView) second.findViewById(R.id.alarm_item_name)).getText().toString());
        String time = ((TextView) second.findViewById(R.id.alarm_item_time)).getText().toString();
        // Either form passes, because the hour may be shown with or without a leading zero
        // depending on the time format.
        assertTrue(time, time.equals("07:30") || time.equals("7:30"));
        assertEquals(View.INVISIBLE, alarm.findViewById(R.id.txtTapToNoItem_noItemAlarm).getVisibility());
    }

    @Test
    public void toggleTurnsTheAlarmOffAndOnAgain() {
        AlarmItem item = insertAlarm(630, "Wake", 1);
        Context context = RuntimeEnvironment.getApplication();
        // Schedules the next active alarm so the test starts with a pending AlarmManager entry.
        AlarmProvider.enableNextAlert(context);
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        assertNotNull(shadowOf(am).getNextScheduledAlarm());

        Alarm alarm = Robolectric.buildActivity(Alarm.class).setup().get();
        ListView list = alarm.findViewById(R.id.alarm_list);
        CompoundButton toggle = list.getAdapter().getView(1, null, list).findViewById(R.id.toggle_alarm_button);
        assertTrue(toggle.isChecked());
        // Turning the only alarm off must store activate 0 and leave nothing scheduled.
        toggle.performClick();
        assertEquals(0, AlarmProvider.getAlarm(context, item.id).activate);
        assertNull(shadowOf(am).getNextScheduledAlarm());

        // After the looper is idled the row view is fetched again, so it reflects the stored off
        // state rather than the earlier checked view.
        shadowOf(Looper.getMainLooper()).idle();
        toggle = list.getAdapter().getView(1, null, list).findViewById(R.id.toggle_alarm_button);
        assertFalse(toggle.isChecked());
        toggle.performClick();
        AlarmItem on = AlarmProvider.getAlarm(context, item.id);
        assertEquals(1, on.activate);
        // Turning it back on schedules the row's newly stored alert time.
        assertEquals(on.alarmAlertTime, shadowOf(am).getNextScheduledAlarm().triggerAtTime);
    }

    /** Opening an alarm for editing leaves the list's own rows readable. */
    @Test
    public void editingAnAlarmKeepsTheListReadable() {
        insertAlarm(730, "Gym", 1);
        Alarm alarm = Robolectric.buildActivity(Alarm.class).setup().get();
        ListView list = alarm.findViewById(R.id.alarm_list);
        // Position 1 with id 0 clicks the first alarm row, not the header.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 0);
        assertEquals(AlarmDetail.class.getName(), shadowOf(alarm).getNextStartedActivity().getComponent().getClassName());
        // The row at position 1 must still show its name after the edit screen was started.
        assertEquals("Gym", ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.alarm_item_name)).getText().toString());
    }

    /** The tab's repeat text names each day; Sunday is no CJK date suffix. */
    @Test
    public void repeatTextNamesSunday() {
        // DaysOfWeek(1) sets only the lowest day bit, which the assertion expects to read as
        // Sunday.
        String days = new AlarmClass.DaysOfWeek(1).toString(RuntimeEnvironment.getApplication(), false, false);
        assertTrue(days, days.contains("Sunday"));
    }

    @Test
    public void deleteMenuOpensTheDeleteScreen() {
        insertAlarm(630, "Wake", 1);
        Alarm alarm = Robolectric.buildActivity(Alarm.class).setup().get();
        // Menu item id 3 is the entry expected to start AlarmDelete.
        shadowOf(alarm).clickMenuItem(3);
        assertEquals(AlarmDelete.class.getName(), shadowOf(alarm).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void emptyListShowsTheNoAlarmView() {
        ActivityController<Alarm> controller = Robolectric.buildActivity(Alarm.class).setup();
        Alarm alarm = controller.get();
        assertEquals(View.VISIBLE, alarm.findViewById(R.id.txtTapToNoItem_noItemAlarm).getVisibility());
        // With no rows the list is hidden rather than shown empty, and the no-item text appears in
        // its place.
        assertEquals(View.INVISIBLE, alarm.findViewById(R.id.alarm_list).getVisibility());
    }

    /** The tab and the current generation share alarm.db: each reads what the other saved. */
    @Test
    public void tabAndRoomStoreShowTheSameAlarms() {
        Context context = RuntimeEnvironment.getApplication();
        AlarmItem gym = insertAlarm(730, "Gym", 1);
        // A row written through the tab's AlarmProvider is read back by id through the Room DAO,
        // showing both use one store.
        assertEquals("Gym", AlarmDatabase.getDatabase(context).alarmDao().getAlarmById(gym.id).mAlarmName);

        com.sec.android.app.clockpackage.alarm.model.AlarmItem work = new com.sec.android.app.clockpackage.alarm.model.AlarmItem();
        work.mAlarmTime = 1945;
        work.mAlarmName = "Work";
        // A createTime one above Gym's makes Work the newest, so it is listed first.
        work.mCreateTime = gym.createTime + 1;
        work.calculateFirstAlertTime();
        // Written through model.AlarmProvider with model.AlarmItem values, the other path into the
        // same table.
        context.getContentResolver().insert(com.sec.android.app.clockpackage.alarm.model.AlarmProvider.CONTENT_URI,
                work.getContentValues());
        // Lets work posted by the insert finish before a new list activity reads the rows.
        shadowOf(Looper.getMainLooper()).idle();

        ListView list = Robolectric.buildActivity(Alarm.class).setup().get().findViewById(R.id.alarm_list);
        // Header plus Gym and Work: the tab sees the row the other provider wrote.
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("Work", ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.alarm_item_name)).getText().toString());
    }
}
