/*
 * Covers the routine provider's create, find and update alarm actions. Each action goes through
 * call, and created reads the new alarm's id from the alarm parameter in the result and loads the
 * stored AlarmItem, so later steps work with real database rows. createAlarm's template lists time
 * as its first field. findAlarms filters by a label keyword or by on status and returns an alarms
 * list. updateAlarm changes only the field named by selected_field and does not succeed for id
 * 999.
 */
package com.sec.android.app.clockpackage.bixbyroutine;

import static org.robolectric.Shadows.shadowOf;
import android.os.Looper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.net.Uri;
import android.os.Bundle;

import com.samsung.android.sdk.routines.v3.data.ParameterValues;
import com.samsung.android.sdk.routines.v3.data.parameter.type.AlarmListParameter;
import com.samsung.android.sdk.routines.v3.data.parameter.type.AlarmParameter;
import com.samsung.android.sdk.routines.v3.data.parameter.type.EnumListParameter;
import com.samsung.android.sdk.routines.v3.data.parameter.type.EnumerationParameter;
import com.samsung.android.sdk.routines.v3.data.parameter.type.StringParameter;
import com.samsung.android.sdk.routines.v3.data.parameter.type.TimeOfDayParameter;
import com.sec.android.app.clockpackage.alarm.model.AlarmItem;
import com.sec.android.app.clockpackage.alarm.model.AlarmProvider;
import com.sec.android.app.clockpackage.alarm.repo.AlarmMainDbRepoHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

/** The Routines app creates, finds and updates alarms through the clock's routine provider. */
@RunWith(RobolectricTestRunner.class)
public class RoutineAlarmEditActionsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        Robolectric.setupContentProvider(AlarmProvider.class, AlarmProvider.AUTHORITY);
        app.getContentResolver().delete(AlarmProvider.CONTENT_URI, null, null);
    }

    /**
     * Idles the main looper after the call so any work the action posted has run before the test
     * reads storage.
     */
    private Bundle call(String method, String tag, ParameterValues values) {
        Bundle extras = new Bundle();
        extras.putString("parameter_values", values.toJsonString());
        Bundle result = app.getContentResolver().call(Uri.parse("content://com.sec.android.app.clockpackage.routines"), method, tag, extras);
        shadowOf(Looper.getMainLooper()).idle();
        return result;
    }

    /**
     * Wraps one enum identifier, such as option_time, as an EnumerationParameter, the form that
     * selected_field, enabled and filter entries take.
     */
    private static EnumerationParameter option(String id) {
        return new EnumerationParameter(new EnumerationParameter.Enum(id));
    }

    /**
     * Asserts that the action succeeded, then takes the id string from the returned alarm
     * parameter, parses it as an int and loads that alarm. A non-numeric id would throw
     * NumberFormatException.
     */
    private AlarmItem created(Bundle result) {
        assertEquals(1, result.getInt("result_int"));
        AlarmParameter alarm = (AlarmParameter) ParameterValues.fromJsonString(result.getString("parameter_values")).getParameter("alarm");
        return AlarmMainDbRepoHelper.getAlarm(app, Integer.parseInt(alarm.getId()));
    }

    @Test
    public void createdAlarmsAreStoredAndFoundByName() {
        // The template Bundle holds a fields list of Bundles, each naming its parameter under
        // param_id.
        Bundle form = call("onRequestTemplateContents", "clock.perform.createAlarm", ParameterValues.newInstance()).getBundle("template");
        assertEquals("time", form.<Bundle>getParcelableArrayList("fields").get(0).getString("param_id"));

        // repeat_days is a comma-separated list of day numbers, here 2 and 4.
        AlarmItem gym = created(call("onPerformAction", "clock.perform.createAlarm", ParameterValues.newInstance()
                .put("time", new TimeOfDayParameter.Impl(7, 30, 0, 0))
                .put("label", new StringParameter("Gym"))
                .put("repeat_days", new StringParameter("2,4"))));
        // mAlarmTime stores hour times 100 plus minute, so 7:30 becomes 730 and 9:15 becomes 915.
        assertEquals(730, gym.mAlarmTime);
        assertEquals("Gym", gym.mAlarmName);
        assertEquals(1, gym.mActivate);
        assertTrue(gym.isWeeklyAlarm());
        // getAlarmRepeat shifted left by four must equal dayBit(2) OR dayBit(4), so the stored
        // repeat value holds the day bits four places lower than dayBit returns them.
        assertEquals(AlarmItem.dayBit(2) | AlarmItem.dayBit(4), gym.getAlarmRepeat() << 4);
        // A second alarm, named Nap, gives findAlarms a row that must not match.
        created(call("onPerformAction", "clock.perform.createAlarm", ParameterValues.newInstance()
                .put("time", new TimeOfDayParameter.Impl(13, 0, 0, 0))
                .put("label", new StringParameter("Nap"))));

        // option_keyword filters by label text. The keyword gy matches Gym regardless of case but
        // not Nap, so exactly one alarm comes back.
        Bundle found = call("onPerformAction", "clock.perform.findAlarms", ParameterValues.newInstance()
                .put("find_alarms_filter", new EnumListParameter(Collections.singletonList(option("option_keyword"))))
                .put("label", new StringParameter("gy")));
        assertEquals(1, found.getInt("result_int"));
        AlarmListParameter alarms = (AlarmListParameter) ParameterValues.fromJsonString(found.getString("parameter_values")).getParameter("alarms");
        assertEquals(1, alarms.getParameters().size());
        // Alarms in the returned list carry their database id as a string.
        assertEquals(String.valueOf(gym.mId), alarms.getParameters().get(0).getId());
    }

    @Test
    public void findAlarmsByStatusGivesTheAlarmsThatAreOn() {
        AlarmItem on = created(call("onPerformAction", "clock.perform.createAlarm", ParameterValues.newInstance()
                .put("time", new TimeOfDayParameter.Impl(8, 0, 0, 0))));
        AlarmItem off = created(call("onPerformAction", "clock.perform.createAlarm", ParameterValues.newInstance()
                .put("time", new TimeOfDayParameter.Impl(9, 0, 0, 0))));
        // Turning the 9:00 alarm off through option_alarm_status leaves the 8:00 alarm as the only
        // one that is on.
        call("onPerformAction", "clock.perform.updateAlarm", ParameterValues.newInstance()
                .put("alarm_id", new StringParameter(String.valueOf(off.mId)))
                .put("selected_field", option("option_alarm_status"))
                .put("enabled", option("update_alarm_off")));

        // option_status filters by status, and enabled set to on returns only active alarms.
        Bundle found = call("onPerformAction", "clock.perform.findAlarms", ParameterValues.newInstance()
                .put("find_alarms_filter", new EnumListParameter(Collections.singletonList(option("option_status"))))
                .put("enabled", option("on")));
        AlarmListParameter alarms = (AlarmListParameter) ParameterValues.fromJsonString(found.getString("parameter_values")).getParameter("alarms");
        assertEquals(1, alarms.getParameters().size());
        assertEquals(String.valueOf(on.mId), alarms.getParameters().get(0).getId());
    }

    @Test
    public void updateChangesOnlyTheChosenField() {
        AlarmItem alarm = created(call("onPerformAction", "clock.perform.createAlarm", ParameterValues.newInstance()
                .put("time", new TimeOfDayParameter.Impl(6, 45, 0, 0))
                .put("label", new StringParameter("Run"))));
        // With selected_field option_time only the time is read, so the label and status must stay
        // as they were.
        Bundle updated = call("onPerformAction", "clock.perform.updateAlarm", ParameterValues.newInstance()
                .put("alarm_id", new StringParameter(String.valueOf(alarm.mId)))
                .put("selected_field", option("option_time"))
                .put("time", new TimeOfDayParameter.Impl(9, 15, 0, 0)));
        assertEquals(1, updated.getInt("result_int"));
        AlarmItem stored = AlarmMainDbRepoHelper.getAlarm(app, alarm.mId);
        assertEquals(915, stored.mAlarmTime);
        assertEquals("Run", stored.mAlarmName);
        assertEquals(1, stored.mActivate);

        // Changing the status afterwards must keep the new 915 time.
        call("onPerformAction", "clock.perform.updateAlarm", ParameterValues.newInstance()
                .put("alarm_id", new StringParameter(String.valueOf(alarm.mId)))
                .put("selected_field", option("option_alarm_status"))
                .put("enabled", option("update_alarm_off")));
        stored = AlarmMainDbRepoHelper.getAlarm(app, alarm.mId);
        assertEquals(0, stored.mActivate);
        assertEquals(915, stored.mAlarmTime);
        // An update for id 999 with no selected_field must not report 1.
        assertFalse(call("onPerformAction", "clock.perform.updateAlarm", ParameterValues.newInstance()
                .put("alarm_id", new StringParameter("999"))).getInt("result_int") == 1);
    }
}
