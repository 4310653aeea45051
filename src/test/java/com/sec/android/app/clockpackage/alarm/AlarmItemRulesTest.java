/*
 * Checks model.AlarmItem's scheduling rules on plain objects, without any activity or list: how a
 * one-time alarm records the day it rings and turns off when dismissed, and how a weekly alarm
 * moves between its repeat days. Alert times are compared by hour and minute through hhmm, which
 * packs a Calendar into the same hour*100+minute form as mAlarmTime, so 08:00 gives 800.
 */
package com.sec.android.app.clockpackage.alarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sec.android.app.clockpackage.alarm.model.AlarmItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class AlarmItemRulesTest {

    private static int hhmm(Calendar c) {
        return c.get(Calendar.HOUR_OF_DAY) * 100 + c.get(Calendar.MINUTE);
    }

    @Test
    public void oneTimeAlarmRingsOnceOnItsNextDayThenTurnsOffOnDismiss() {
        // a time one minute ago has passed today, so it rings tomorrow and records that day
        Calendar past = Calendar.getInstance();
        past.add(Calendar.MINUTE, -1);
        AlarmItem item = AlarmItem.createItem(RuntimeEnvironment.getApplication(), past.get(Calendar.HOUR_OF_DAY),
                past.get(Calendar.MINUTE));
        Calendar alert = Calendar.getInstance();
        alert.setTimeInMillis(item.mAlarmAlertTime);
        assertTrue(item.mAlarmAlertTime > System.currentTimeMillis());
        assertEquals(hhmm(past), hhmm(alert));
        // A one-time alarm keeps the weekday bit of the day it will ring together with the
        // REPEAT_ONCE flag.
        assertEquals(AlarmItem.dayBit(alert.get(Calendar.DAY_OF_WEEK)) | AlarmItem.REPEAT_ONCE, item.mRepeatType);

        // Dismissing a one-time alarm clears mActivate, since no later day is left to move to.
        item.updateDismissedState(RuntimeEnvironment.getApplication());
        assertEquals(0, item.mActivate);
    }

    @Test
    public void weeklyAlarmMovesToItsNextRepeatDayOnDismiss() {
        AlarmItem item = new AlarmItem();
        item.mAlarmTime = 800;
        // Two repeat days plus REPEAT_WEEKLY; which comes first depends on today's date, so the
        // next check accepts either.
        item.mRepeatType = AlarmItem.dayBit(Calendar.MONDAY) | AlarmItem.dayBit(Calendar.THURSDAY) | AlarmItem.REPEAT_WEEKLY;
        item.setAlarmActive(RuntimeEnvironment.getApplication(), true);
        Calendar first = Calendar.getInstance();
        first.setTimeInMillis(item.mAlarmAlertTime);
        int firstDay = first.get(Calendar.DAY_OF_WEEK);
        assertTrue(firstDay == Calendar.MONDAY || firstDay == Calendar.THURSDAY);

        // A nonzero snooze count lets the test show that dismissing resets it to 0.
        item.mSnoozeDoneCount = 2;
        item.updateDismissedState(RuntimeEnvironment.getApplication());
        Calendar next = Calendar.getInstance();
        next.setTimeInMillis(item.mAlarmAlertTime);
        // From Monday the next repeat day is Thursday, and from Thursday it is the following
        // Monday; the hour stays 800.
        assertEquals(firstDay == Calendar.MONDAY ? Calendar.THURSDAY : Calendar.MONDAY, next.get(Calendar.DAY_OF_WEEK));
        assertEquals(800, hhmm(next));
        assertEquals(1, item.mActivate);
        assertEquals(0, item.mSnoozeDoneCount);
    }
}
