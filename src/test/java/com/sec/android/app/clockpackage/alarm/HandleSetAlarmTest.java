/*
 * Drives the HandleSetAlarm activity with the platform's set-alarm intent and checks what it
 * writes to the alarm provider and schedules with AlarmManager. When an hour is given, it saves a
 * one-shot alarm, schedules its alert, shows a toast and finishes. Without an hour it opens the
 * Alarm screen and saves nothing. The @Before step resets the database singleton and registers the
 * provider, so each test starts from an empty store.
 */
package com.sec.android.app.clockpackage.alarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.provider.AlarmClock;

import com.sec.android.app.clockpackage.alarm.model.AlarmDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HandleSetAlarmTest {

    /**
     * A device starts the app's providers with its process, which creates alarm.db (a new one
     * each test: the last test's Room store is not reused).
     */
    @Before
    public void startProvider() {
        AlarmDatabase.instance = null;
        // Taking the authority from CONTENT_URI keeps the registration matched to the URI the
        // queries below use.
        Robolectric.setupContentProvider(AlarmProvider.class, AlarmProvider.CONTENT_URI.getAuthority());
    }

    @Test
    public void setAlarmFromAnotherAppWritesAOneShotAlarmAndSchedulesIt() {
        Context context = RuntimeEnvironment.getApplication();
        Intent request = new Intent(AlarmClock.ACTION_SET_ALARM)
                .putExtra(AlarmClock.EXTRA_HOUR, 6)
                .putExtra(AlarmClock.EXTRA_MINUTES, 5)
                .putExtra(AlarmClock.EXTRA_MESSAGE, "Train");
        // Only create is run, so the handler has done its work and started finishing within
        // onCreate.
        HandleSetAlarm handler = Robolectric.buildActivity(HandleSetAlarm.class, request).create().get();
        assertTrue(handler.isFinishing());

        Cursor c = context.getContentResolver().query(AlarmProvider.CONTENT_URI, null, null, null, null);
        assertEquals(1, c.getCount());
        c.moveToFirst();
        AlarmItem saved = AlarmItem.createItemFromCursor(c);
        c.close();
        assertEquals("Train", saved.alarmName);
        // 6 hours and 5 minutes are stored as 6 times 100 plus 5, which gives 605.
        assertEquals(605, saved.alarmTime);
        // For a request with no days, the test expects 1 in the low four bits of repeatType and
        // exactly one alert day.
        assertEquals(1, saved.repeatType & 0xf);
        assertEquals(1, saved.getAlertDayCount());
        assertTrue(saved.alarmAlertTime > System.currentTimeMillis());
        // The next alarm the shadow AlarmManager holds must fire at the saved alert time, so the
        // store and the schedule agree.
        assertEquals(saved.alarmAlertTime, shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE))
                .peekNextScheduledAlarm().triggerAtTime);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Alarm set for"));
    }

    @Test
    public void withoutAnHourTheAlarmScreenOpensAndNothingIsSaved() {
        HandleSetAlarm handler = Robolectric.buildActivity(HandleSetAlarm.class,
                new Intent(AlarmClock.ACTION_SET_ALARM)).create().get();
        // Without EXTRA_HOUR the handler starts Alarm instead of saving, and the started intent's
        // component names that activity.
        assertEquals(Alarm.class.getName(), shadowOf(handler).getNextStartedActivity().getComponent().getClassName());
        Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(AlarmProvider.CONTENT_URI, null, null, null, null);
        assertEquals(0, c.getCount());
        c.close();
    }
}
