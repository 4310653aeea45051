/*
 * Calls the clock's routine content provider the way the routines host does. Each call passes a
 * method, a tag naming the action and parameter_values JSON, and reads result_int from the
 * returned Bundle. Alarms are inserted through AlarmProvider and read back with
 * AlarmMainDbRepoHelper, and timers are read through TimerDbRepo, so each action's effect is
 * checked in storage as well as in its result. Reverse actions report success as they begin, so
 * the tests poll for up to five seconds until the undo shows.
 */
package com.sec.android.app.clockpackage.bixbyroutine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;

import com.samsung.android.sdk.routines.v3.data.ParameterValues;
import com.samsung.android.sdk.routines.v3.data.parameter.type.StringListParameter;
import com.samsung.android.sdk.routines.v3.data.parameter.type.StringParameter;
import com.sec.android.app.clockpackage.alarm.model.AlarmItem;
import com.sec.android.app.clockpackage.alarm.model.AlarmProvider;
import com.sec.android.app.clockpackage.alarm.repo.AlarmMainDbRepoHelper;
import com.sec.android.app.clockpackage.timer.model.TimerItem;
import com.sec.android.app.clockpackage.timer.repo.TimerDbRepo;
import com.sec.android.app.clockpackage.timer.service.TimerService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Collections;

/** The Routines app runs the clock's alarm and timer actions and its alarm tools. */
@RunWith(RobolectricTestRunner.class)
public class RoutineAlarmActionsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // AlarmProvider must be registered with Robolectric before the resolver can reach it. The
        // table is then emptied so that alarms from an earlier test cannot match.
        Robolectric.setupContentProvider(AlarmProvider.class, AlarmProvider.AUTHORITY);
        app.getContentResolver().delete(AlarmProvider.CONTENT_URI, null, null);
    }

    /**
     * Builds an active 7:30 alarm with the given name and a fresh UUID, then inserts it. It
     * returns the row read back by that UUID, so the caller gets the database id that the insert
     * assigned.
     */
    private AlarmItem storeAlarm(String name) {
        AlarmItem item = AlarmItem.createItem(app, 7, 30);
        item.mAlarmName = name;
        item.generateUUId();
        item.setAlarmActive(app, true);
        app.getContentResolver().insert(AlarmProvider.CONTENT_URI, item.getContentValues());
        return AlarmMainDbRepoHelper.getAlarm(app, item.mUUId);
    }

    /**
     * Wraps the routine provider's call convention: the tag goes in the arg slot and the
     * parameters travel as JSON under parameter_values. Idling the main looper afterwards runs
     * work the action posted there, so its effect is visible when call returns.
     */
    private Bundle call(String method, String tag, ParameterValues values) {
        Bundle extras = new Bundle();
        extras.putString("parameter_values", values.toJsonString());
        Bundle result = app.getContentResolver().call(Uri.parse("content://com.sec.android.app.clockpackage.routines"), method, tag, extras);
        shadowOf(Looper.getMainLooper()).idle();
        return result;
    }

    @Test
    public void turnChosenAlarmsOffAndStartATimerAndUndoIt() throws InterruptedException {
        AlarmItem alarm = storeAlarm("gym");
        // alarm_uuids is one string that holds the UUIDs inside brackets, here just a single one,
        // as in [uuid].
        ParameterValues chosen = ParameterValues.newInstance().put("alarm_uuids", new StringParameter("[" + alarm.mUUId + "]"));

        assertEquals(1, call("onPerformAction", "turn_off", chosen).getInt("result_int"));
        // turn_off stores 0 in mActivate for the chosen alarm.
        assertEquals(0, AlarmMainDbRepoHelper.getAlarm(app, alarm.mId).mActivate);
        assertEquals(1, call("onPerformReverseAction", "turn_off", chosen).getInt("result_int"));
        // The undo is reported as it starts; the alarm is back on once it has run.
        for (long until = System.currentTimeMillis() + 5_000L; System.currentTimeMillis() < until
                && AlarmMainDbRepoHelper.getAlarm(app, alarm.mId).mActivate != 1; ) Thread.sleep(20);
        // The loop above stops once mActivate reads 1 or after five seconds. This assertion then
        // fails if the undo never finished.
        assertEquals(1, AlarmMainDbRepoHelper.getAlarm(app, alarm.mId).mActivate);

        // The count before the action is kept so the check below asserts exactly one new timer,
        // not an absolute total.
        int before = TimerDbRepo.getInstance().getTimerCount();
        // timer_ids carries the timer's input time as a string. The loop below looks for a running
        // timer whose input time equals the same 60000.
        ParameterValues minute = ParameterValues.newInstance().put("timer_ids", new StringParameter("60000"));
        assertEquals(1, call("onPerformAction", "start_timer", minute).getInt("result_int"));
        TimerDbRepo timers = TimerDbRepo.getInstance();
        assertEquals(before + 1, timers.getTimerCount());
        boolean running = false;
        // OR-ing across all timers makes running true if any one timer runs with that input time,
        // whatever its place in the map.
        for (TimerItem t : timers.getTimersFromMap()) running |= t.isRunning() && t.getMTimerInputTime() == 60000L;
        assertTrue(running);

        // the routine's end undoes it (reported as it starts): the timer stops and its alert is gone
        assertEquals(1, call("onPerformReverseAction", "start_timer", minute).getInt("result_int"));
        // Polls until no timer is running and no alert aimed at TimerService remains scheduled. It
        // gives up after five seconds so the assertions below report whatever is left.
        for (long until = System.currentTimeMillis() + 5_000L; System.currentTimeMillis() < until
                && (timers.getTimersFromMap().stream().anyMatch(TimerItem::isRunning) || timerAlertScheduled()); ) Thread.sleep(20);
        for (TimerItem t : timers.getTimersFromMap()) assertFalse(t.isRunning());
        assertFalse(timerAlertScheduled());
    }

    /**
     * Scans the shadow AlarmManager's scheduled alarms for a PendingIntent whose saved intent
     * targets TimerService, skipping alarms that have no operation. Finding one means a timer
     * alert is still pending.
     */
    private boolean timerAlertScheduled() {
        for (ShadowAlarmManager.ScheduledAlarm a : shadowOf(app.getSystemService(AlarmManager.class)).getScheduledAlarms()) {
            Intent alert = a.operation == null ? null : shadowOf(a.operation).getSavedIntent();
            if (alert != null && new ComponentName(app, TimerService.class).equals(alert.getComponent())) return true;
        }
        return false;
    }

    @Test
    public void getDeleteAndShowAlarmTools() {
        AlarmItem alarm = storeAlarm("school");
        // These tools take the database id as a string, not the UUID that turn_off uses.
        String id = String.valueOf(alarm.mId);

        // getAlarms takes a list of id strings and returns the matching alarms inside
        // parameter_values, so the alarm's name appears in that JSON.
        Bundle got = call("onPerformAction", "clock.perform.getAlarms", ParameterValues.newInstance()
                .put("alarm_ids", new StringListParameter(Collections.singletonList(new StringParameter(id)))));
        assertEquals(1, got.getInt("result_int"));
        assertTrue(got.getString("parameter_values").contains("school"));

        ParameterValues one = ParameterValues.newInstance().put("alarm_id", new StringParameter(id));
        // Earlier started activities are cleared so that getNextStartedActivity returns the one
        // started by showAlarm.
        shadowOf(app).clearNextStartedActivities();
        assertEquals(1, call("onPerformAction", "clock.perform.showAlarm", one).getInt("result_int"));
        Intent shown = shadowOf(app).getNextStartedActivity();
        // showAlarm opens the clock on tab 0 and passes the alarm's id to highlight. The -1
        // defaults make a missing extra fail these checks.
        assertEquals(0, shown.getIntExtra("clockpackage.select.tab", -1));
        assertEquals(alarm.mId, shown.getIntExtra("highlight_alarm_id", -1));

        assertEquals(1, call("onPerformAction", "clock.perform.deleteAlarm", one).getInt("result_int"));
        // After deleteAlarm, the lookup by id returns null.
        assertNull(AlarmMainDbRepoHelper.getAlarm(app, alarm.mId));
    }
}
