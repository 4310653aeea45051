/*
 * Exercises model.AlarmProvider's call() interface as an outside caller would. A snoozed alarm is
 * inserted through the resolver, dismissAlarm is called with its id as the argument string, and
 * the Room DAO then shows it off. getAllSchedules, called with no extras, must return a bundle
 * without the schedules key.
 */
package com.sec.android.app.clockpackage.alarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.os.Bundle;

import com.sec.android.app.clockpackage.alarm.model.AlarmDatabase;
import com.sec.android.app.clockpackage.alarm.model.AlarmItem;
import com.sec.android.app.clockpackage.alarm.model.AlarmProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

/** Other apps (the Routines app) call the alarm provider; its call() answers through ProviderCallHandler. */
@RunWith(RobolectricTestRunner.class)
public class AlarmProviderCallTest {

    @Test
    public void dismissAlarmCallEndsTheSnoozedAlarmAndScheduleReadsAreKeptFromOtherApps() {
        Application app = RuntimeEnvironment.getApplication();
        // Registers the provider under AUTHORITY so the resolver's insert and call reach it.
        Robolectric.setupContentProvider(AlarmProvider.class, AlarmProvider.AUTHORITY);
        Calendar c = Calendar.getInstance();
        // Ten minutes ahead gives createItem an hour and minute that have not yet passed.
        c.add(Calendar.MINUTE, 10);
        AlarmItem item = AlarmItem.createItem(app, c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE));
        item.mActivate = 2; // snoozed once
        item.mSnoozeDoneCount = 1;
        // getId reads the new row id from the URI that insert returns.
        item.mId = (int) AlarmProvider.getId(app.getContentResolver().insert(AlarmProvider.CONTENT_URI, item.getContentValues()));

        Bundle extras = new Bundle();
        extras.putString("source", "routines");
        // The id travels in the argument string, and the source tag in the extras bundle.
        app.getContentResolver().call(AlarmProvider.CONTENT_URI, "dismissAlarm", String.valueOf(item.mId), extras);
        // Read through the DAO, not the provider, to confirm the call changed the stored row.
        assertEquals(0, AlarmDatabase.getDatabase(app).alarmDao().getAlarmById(item.mId).mActivate);

        // the bedtime schedules are given to the Routines app alone
        Bundle schedules = app.getContentResolver().call(AlarmProvider.CONTENT_URI, "getAllSchedules", null, null);
        assertFalse(schedules.containsKey("schedules"));
    }
}
