/*
 * Checks the clock's exchange with a paired watch, which runs both ways as broadcasts carrying
 * JSON. A sleep detection change makes the app broadcast its sort order and a JSON extras object
 * toward the watch. fromWatch plays the watch's side: it wraps an action and an extra into a
 * message, sends the forward-to-clock broadcast, and idles the main looper so the handler runs.
 * storeScheduledAlarm first leaves a single 7:30 alarm in the store and schedules it. The tests
 * then read the row back through the DAO and the next alarm clock from AlarmManager.
 */
package com.sec.android.app.clockpackage.alarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.sec.android.app.clockpackage.alarm.model.AlarmDatabase;
import com.sec.android.app.clockpackage.alarm.model.AlarmItem;
import com.sec.android.app.clockpackage.alarm.model.AlarmProvider;
import com.sec.android.app.clockpackage.alarm.model.StkSharedPreferenceManager;
import com.sec.android.app.clockpackage.alarm.repo.AlarmManagerUtil;
import com.sec.android.app.clockpackage.alarm.utils.AlarmUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WatchSyncTest {

    @Test
    public void sleepDetectionChangeSendsTheClockSettingsToTheWatch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The sort order is set first, so the broadcast sent on the sleep detection change carries
        // 2.
        AlarmUtil.setSortOrderType(context, 2);
        StkSharedPreferenceManager.INSTANCE.setSleepDetectionEnabledState(context, true);

        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // Only the most recent broadcast is checked, as the one the sleep detection change sent.
        Intent toWatch = sent.get(sent.size() - 1);
        assertEquals("com.sec.android.app.clockpackage.alarm.RESPONSE_SORT_ORDER_TYPE", toWatch.getAction());
        assertEquals(2, toWatch.getIntExtra("sortOrder", -1));
        // The extras arrive as one JSON string rather than as separate Intent extras, so they are
        // parsed before reading featureSet and groupSwitchStatus.
        JSONObject extras = new JSONObject(toWatch.getStringExtra("extras"));
        assertEquals(1, extras.getInt("featureSet"));
        assertEquals(true, extras.getBoolean("groupSwitchStatus"));
    }

    /** A message from the watch as its host forwards it to the clock. */
    private static void fromWatch(Context context, String action, Object extra) throws Exception {
        // The message is a JSON object holding action and extra; the extra is either an id as a
        // string or an edit payload as a JSON string.
        String message = new JSONObject().put("action", action).put("extra", extra).toString();
        context.sendBroadcast(new Intent("com.sec.android.app.clockpackage.alarm.FORWARD_TO_CLOCK").putExtra("message", message));
        // Idling delivers the broadcast, so the store and schedule have changed by the time
        // fromWatch returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String edit(int id, int hour, int minute, boolean on) throws Exception {
        // Builds the edit_alarm payload for a one-time alarm named gym. Date, month and year stay
        // -1 unless onDate fills them. The turn-off case passes -1 for hour and minute with on set
        // to false.
        return new JSONObject().put("item_id", id).put("hour", hour).put("minute", minute).put("date", -1).put("month", -1)
                .put("year", -1).put("alarm_repeat", 0).put("alarm_every_week_repeat", -1).put("alarm_name", "gym")
                .put("snooze_interval", 0).put("snooze_repeat", 0).put("snooze_active", true).put("alarm_activate", on).toString();
    }

    /** A one-time 7:30 alarm alone in the store, scheduled. */
    private static AlarmItem storeScheduledAlarm(Context app) {
        Robolectric.setupContentProvider(AlarmProvider.class, AlarmProvider.AUTHORITY);
        // Deleting every row first makes this alarm the only one, so AlarmManager's next alarm
        // clock can only be its alert.
        app.getContentResolver().delete(AlarmProvider.CONTENT_URI, null, null);
        // The id is taken from the provider insert because the watch messages address the row by
        // it.
        AlarmItem item = AlarmItem.createItem(app, 7, 30);
        item.mAlarmName = "run";
        item.mId = (int) AlarmProvider.getId(app.getContentResolver().insert(AlarmProvider.CONTENT_URI, item.getContentValues()));
        // Schedules the stored alarm with AlarmManager; the tests later read it back through
        // getNextAlarmClock.
        AlarmManagerUtil.enableNextAlert(app);
        return item;
    }

    @Test
    public void watchEditsAnAlarmAsksItsNextAlertAndTurnsItOff() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        AlarmItem item = storeScheduledAlarm(app);
        AlarmManager am = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);

        // moved to 6:15 and renamed on the watch: the row changes and the new time is scheduled
        fromWatch(app, "edit_alarm", edit(item.mId, 6, 15, true));
        AlarmItem stored = AlarmDatabase.getDatabase(app).alarmDao().getAlarmById(item.mId);
        assertEquals(615, stored.mAlarmTime);
        assertEquals("gym", stored.mAlarmName);
        assertEquals(1, stored.mActivate);
        // The scheduled alarm clock follows the edit, so its trigger time equals the row's new
        // alert time.
        assertEquals(stored.mAlarmAlertTime, am.getNextAlarmClock().getTriggerTime());
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(stored.mAlarmAlertTime);
        assertEquals(6, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(15, at.get(Calendar.MINUTE));

        // the watch asks when it rings: the reply goes back to the watch
        fromWatch(app, "next_alert_time_event", String.valueOf(item.mId));
        // Later forward-to-watch broadcasts replace earlier ones here, so reply ends up as the
        // most recent answer.
        Intent reply = null;
        for (Intent sent : shadowOf((android.app.Application) app).getBroadcastIntents()) {
            if ("com.sec.android.app.clockpackage.alarm.FORWARD_TO_WATCH".equals(sent.getAction())) reply = sent;
        }
        assertNotNull(reply);
        JSONObject answer = new JSONObject(reply.getStringExtra("message"));
        assertEquals("next_alert_time_event", answer.getString("action"));
        assertEquals(String.valueOf(item.mId), answer.getString("id"));
        // The reply's extra is the row's alert time in milliseconds, written as a string.
        assertEquals(String.valueOf(stored.mAlarmAlertTime), answer.getString("extra"));

        // turned off on the watch: the row is off and nothing is scheduled
        fromWatch(app, "edit_alarm", edit(item.mId, -1, -1, false));
        assertEquals(0, AlarmDatabase.getDatabase(app).alarmDao().getAlarmById(item.mId).mActivate);
        // With the only alarm off, AlarmManager holds no next alarm clock.
        assertNull(am.getNextAlarmClock());
    }

    @Test
    public void watchSkipsTheNextRingOfAOneTimeAlarm() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        AlarmItem item = storeScheduledAlarm(app);

        // Skipping the next ring of a one-time alarm turns the row off, which leaves nothing to
        // schedule.
        fromWatch(app, "skip_alarm_event", String.valueOf(item.mId));

        assertEquals(0, AlarmDatabase.getDatabase(app).alarmDao().getAlarmById(item.mId).mActivate);
        assertNull(((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextAlarmClock());
    }

    private static String onDate(String edit, Calendar day) throws Exception {
        // Replaces the -1 date fields with the given day. The month is Calendar's zero-based
        // value, passed on as read.
        return new JSONObject(edit).put("date", day.get(Calendar.DATE)).put("month", day.get(Calendar.MONTH))
                .put("year", day.get(Calendar.YEAR)).toString();
    }

    @Test
    public void watchDateForAnAlarmIsKeptOnlyWhenNotPast() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        AlarmItem item = storeScheduledAlarm(app);
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DATE, -1);
        Calendar nextMonthsFirst = Calendar.getInstance();
        // Moving one month ahead and then to day 1 always gives a future date. For example,
        // January 31 becomes February 28 and then February 1.
        nextMonthsFirst.add(Calendar.MONTH, 1);
        nextMonthsFirst.set(Calendar.DATE, 1);

        fromWatch(app, "edit_alarm", onDate(edit(item.mId, 6, 15, true), yesterday));
        // Yesterday is in the past, so the row keeps no specific date.
        assertFalse(AlarmDatabase.getDatabase(app).alarmDao().getAlarmById(item.mId).isSpecificDate());

        fromWatch(app, "edit_alarm", onDate(edit(item.mId, 6, 15, true), nextMonthsFirst));
        // The first of next month is in the future, so the row keeps it as a specific date.
        assertTrue(AlarmDatabase.getDatabase(app).alarmDao().getAlarmById(item.mId).isSpecificDate());
    }
}
