package com.sec.android.app.clockpackage.timer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.os.SystemClock;
import android.view.View;

import com.sec.android.app.clockpackage.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class TimerTest {

    @Test
    public void setStartStopResetDrivesTheAlarm() {
        Timer activity = Robolectric.buildActivity(Timer.class).setup().get();
        // minutes are selected first: 0 then 2 gives 02 minutes, and entry moves on to seconds
        activity.findViewById(R.id.timer_keypad_00).performClick();
        activity.findViewById(R.id.timer_keypad_02).performClick();
        activity.findViewById(R.id.timer_keypad_03).performClick();
        activity.findViewById(R.id.timer_start_button).performClick();

        AlarmManager am = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(am).getNextScheduledAlarm();
        assertNotNull(alarm);
        assertEquals(AlarmManager.ELAPSED_REALTIME_WAKEUP, alarm.getType());
        assertEquals(SystemClock.elapsedRealtime() + 123_000, alarm.getTriggerAtMs());
        assertEquals(TimerReceiver.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.timer_stop_button).getVisibility());

        activity.findViewById(R.id.timer_stop_button).performClick();
        assertNull(shadowOf(am).getNextScheduledAlarm());
        activity.findViewById(R.id.timer_reset_button).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.timer_keypad_bg).getVisibility());
    }
}
