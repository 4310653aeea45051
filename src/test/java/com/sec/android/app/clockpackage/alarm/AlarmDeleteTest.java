/*
 * Checks deleting alarms from the phone list screen and from the tablet grid. On the phone path,
 * the list's menu starts the delete screen. Clicking the first row enables the delete button,
 * which removes both stored alarms and finishes with a result that the list then receives. On
 * tablets, selected by the sw600dp qualifier, AlarmDeleteGrid is built directly and deletes only
 * the clicked item, and its first check must survive a pause. Each test starts by clearing the
 * database singleton.
 */
package com.sec.android.app.clockpackage.alarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.sec.android.app.clockpackage.R;

import com.sec.android.app.clockpackage.alarm.model.AlarmDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class AlarmDeleteTest {

    /** Each test is a new process with a new alarm.db: the last test's Room store is not reused. */
    @Before
    public void newAlarmDb() {
        AlarmDatabase.instance = null;
    }

    @Test
    public void selectAllDeletesEveryAlarmAndTheListReschedules() {
        AlarmListTest.insertAlarm(600, "One", 1);
        AlarmListTest.insertAlarm(700, "Two", 1);
        Context context = RuntimeEnvironment.getApplication();
        // Scheduling before the list opens leaves an alarm for the later result handling to clear,
        // so the final null check shows the list rescheduled after the delete.
        AlarmProvider.enableNextAlert(context);

        ActivityController<Alarm> listScreen = Robolectric.buildActivity(Alarm.class).setup();
        // Clicks the options menu item with id 3; the activity it starts is read back and built as
        // AlarmDelete.
        shadowOf(listScreen.get()).clickMenuItem(3);

        Intent open = shadowOf(listScreen.get()).getNextStartedActivity();
        ActivityController<AlarmDelete> controller = Robolectric.buildActivity(AlarmDelete.class, open).setup();
        AlarmDelete delete = controller.get();
        ListView list = delete.findViewById(android.R.id.list);
        // The delete button starts disabled and is enabled only after the first row's click has
        // been run on the looper.
        assertEquals(false, delete.findViewById(R.id.alarm_delete_button).isEnabled());
        // performItemClick needs a view for the position, so one is taken from the adapter for row
        // 0, with id 0.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(delete.findViewById(R.id.alarm_delete_button).isEnabled());

        delete.findViewById(R.id.alarm_delete_button).performClick();
        assertTrue(delete.isFinishing());
        // The screen finishes with result code 2 once no rows are left; that same code and the
        // starting intent are then fed to the list through receiveResult.
        assertEquals(2, shadowOf(delete).getResultCode());
        Cursor left = context.getContentResolver().query(AlarmProvider.CONTENT_URI, null, null, null, null);
        assertEquals(0, left.getCount());
        left.close();

        shadowOf(listScreen.get()).receiveResult(open, 2, null);
        assertNull(shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm());
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void theTabletGridDeletesTheChosenAlarms() {
        AlarmListTest.insertAlarm(600, "One", 1);
        AlarmListTest.insertAlarm(700, "Two", 1);
        AlarmDeleteGrid grid = Robolectric.buildActivity(AlarmDeleteGrid.class).setup().get();
        TextView selected = grid.findViewById(R.id.select_all_menu);
        // The header shows the pd_selected string for a count of 0 at first and for 1 after the
        // second position is clicked.
        assertEquals(grid.getString(R.string.pd_selected, 0), selected.getText().toString());

        GridView items = grid.findViewById(android.R.id.list);
        items.performItemClick(items.getAdapter().getView(1, null, items), 1, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(grid.getString(R.string.pd_selected, 1), selected.getText().toString());

        // Choosing done finishes the grid with result code 1; only one row is left afterwards and
        // it is Two, so just the clicked alarm was removed.
        shadowOf(grid).clickMenuItem(R.id.menu_done);
        assertTrue(grid.isFinishing());
        assertEquals(1, shadowOf(grid).getResultCode());
        Cursor left = RuntimeEnvironment.getApplication().getContentResolver()
                .query(AlarmProvider.CONTENT_URI, null, null, null, null);
        assertEquals(1, left.getCount());
        left.moveToFirst();
        assertEquals("Two", AlarmItem.createItemFromCursor(left).alarmName);
        left.close();
    }

    /** The tablet grid keeps its first row's check when the screen comes back from a pause. */
    @Test
    @Config(qualifiers = "sw600dp")
    public void theTabletGridKeepsTheFirstCheckAcrossAPause() {
        AlarmListTest.insertAlarm(600, "One", 1);
        ActivityController<AlarmDeleteGrid> controller = Robolectric.buildActivity(AlarmDeleteGrid.class).setup();
        GridView items = controller.get().findViewById(android.R.id.list);
        items.performItemClick(items.getAdapter().getView(0, null, items), 0, 0);
        // Pausing and resuming the same activity, then reading its grid again, shows the check on
        // row 0 is still set.
        controller.pause().resume();
        items = controller.get().findViewById(android.R.id.list);
        assertTrue(items.isItemChecked(0));
    }
}
