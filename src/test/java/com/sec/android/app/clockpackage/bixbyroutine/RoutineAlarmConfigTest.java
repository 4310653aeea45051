/*
 * Runs the routine configuration screen BixbyRoutineAlarmActivity over three stored alarms at
 * 7:30, 8:30 and 9:30. It taps the 7 and 9 rows and then Done, and reads the parameter_values the
 * screen returns as its result. That JSON is passed unchanged to the routine provider's turn_off
 * action, which ties the screen's output format to the action's input. Only the two chosen alarms
 * end with mActivate 0.
 */
package com.sec.android.app.clockpackage.bixbyroutine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.sdk.routines.v3.data.ParameterValues;
import com.sec.android.app.clockpackage.alarm.model.AlarmItem;
import com.sec.android.app.clockpackage.alarm.model.AlarmProvider;
import com.sec.android.app.clockpackage.alarm.repo.AlarmMainDbRepoHelper;
import com.sec.android.app.clockpackage.bixbyroutine.activity.BixbyRoutineAlarmActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** The Routines app opens the turn_on/turn_off configuration screen: two alarms chosen from the list, Done returns them. */
@RunWith(RobolectricTestRunner.class)
public class RoutineAlarmConfigTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Each test starts with a registered provider and an empty alarm table, so the list shows
        // only the three alarms stored below.
        Robolectric.setupContentProvider(AlarmProvider.class, AlarmProvider.AUTHORITY);
        app.getContentResolver().delete(AlarmProvider.CONTENT_URI, null, null);
    }

    /**
     * Stores an active alarm at hour:30 with a new UUID and returns the row read back by that
     * UUID, which carries the assigned mId used in the checks.
     */
    private AlarmItem storeAlarm(int hour) {
        AlarmItem item = AlarmItem.createItem(app, hour, 30);
        item.generateUUId();
        item.setAlarmActive(app, true);
        app.getContentResolver().insert(AlarmProvider.CONTENT_URI, item.getContentValues());
        return AlarmMainDbRepoHelper.getAlarm(app, item.mUUId);
    }

    /**
     * Finds the list row whose time text starts with the given hour. The RecyclerView is measured
     * and laid out at 1000 by 2000 first, because rows become children only after layout. With
     * rows for 7, 8 and 9, each prefix picks one row. Throws AssertionError when no row matches.
     */
    private View rowOf(RecyclerView list, String hour) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView time = list.getChildAt(i).findViewById(com.sec.android.app.clockpackage.alarm.R.id.alarm_item_time);
            if (time != null && time.getText().toString().startsWith(hour)) return list.getChildAt(i);
        }
        throw new AssertionError("no row at " + hour);
    }

    @Test
    public void chosenAlarmsReturnAsTheTurnOffParameter() {
        AlarmItem seven = storeAlarm(7);
        AlarmItem eight = storeAlarm(8);
        AlarmItem nine = storeAlarm(9);
        Intent open = new Intent().setClassName(app, BixbyRoutineAlarmActivity.class.getName());
        // setup() takes the activity through create, start and resume. Idling the looper then lets
        // the alarm list load before rows are looked up.
        Activity activity = Robolectric.buildActivity(BixbyRoutineAlarmActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = activity.findViewById(com.sec.android.app.clockpackage.alarm.R.id.alarm_list);
        rowOf(list, "7").performClick();
        rowOf(list, "9").performClick();
        // Done finishes the screen with the chosen alarms in its result intent.
        activity.findViewById(R.id.menu_done_routine).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        String returned = shadow.getResultIntent().getStringExtra("parameter_values");
        String uuids = ParameterValues.fromJsonString(returned).getStringParameter("alarm_uuids").getValue();
        // alarm_uuids joins the chosen UUIDs with a comma and a space, so two chosen alarms split
        // into two parts.
        assertEquals(2, uuids.split(", ").length);

        // The turn_off action reads the same value: the two chosen alarms go off, the third stays on.
        Bundle extras = new Bundle();
        extras.putString("parameter_values", returned);
        // This is the same call the routine host makes for turn_off, with the screen's JSON passed
        // through untouched.
        Bundle result = app.getContentResolver().call(Uri.parse("content://com.sec.android.app.clockpackage.routines"),
                "onPerformAction", "turn_off", extras);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, result.getInt("result_int"));
        assertEquals(0, AlarmMainDbRepoHelper.getAlarm(app, seven.mId).mActivate);
        // The 8:30 alarm was not chosen, so it stays on.
        assertEquals(1, AlarmMainDbRepoHelper.getAlarm(app, eight.mId).mActivate);
        assertEquals(0, AlarmMainDbRepoHelper.getAlarm(app, nine.mId).mActivate);
    }
}
