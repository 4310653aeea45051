/*
 * Starts AlarmHandleActivity with the view-alarm action and an alarm id, and checks that it
 * forwards to the main ClockPackage activity with the alarm tab and the same id, then finishes
 * itself.
 */
package com.sec.android.app.clockpackage.alarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.sec.android.app.clockpackage.ClockPackage;
import com.sec.android.app.clockpackage.alarm.ui.activity.AlarmHandleActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AlarmHandleActivityTest {

    @Test
    public void viewAlarmOpensTheAlarmTabWithTheAlarm() {
        Intent view = new Intent("com.samsung.sec.android.clockpackage.alarm.ALARM_VIEWALARM")
                .setClass(RuntimeEnvironment.getApplication(), AlarmHandleActivity.class)
                .putExtra("alarmId", 7);
        AlarmHandleActivity activity = Robolectric.buildActivity(AlarmHandleActivity.class, view).setup().get();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ClockPackage.class.getName(), started.getComponent().getClassName());
        // The default -1 makes a missing extra fail the check; tab index 0 is the tab the test
        // name calls the alarm tab.
        assertEquals(0, started.getIntExtra("clockpackage.select.tab", -1));
        assertEquals(7, started.getIntExtra("alarmId", -1));
        // The handler only relays, so it must be closing once the forward is started.
        assertTrue(activity.isFinishing());
    }
}
