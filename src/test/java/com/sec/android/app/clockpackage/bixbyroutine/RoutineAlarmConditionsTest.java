/*
 * Checks the alarms_ringing routine condition from start to finish. The test enables the condition
 * for one alarm, confirms it is unmet and labelled with the alarm's name, then makes that alarm
 * ring. It then expects a CONDITION_CHANGED broadcast and isSatisfied returning 1. Ringing is
 * driven by hand: the next alert is scheduled, the matching saved intent is fed to
 * AlarmSecurityReceiver, and the service that was started is built and run with Robolectric. Here
 * call does not idle the main looper, so queued work runs only at the explicit idle after the
 * service starts.
 */
package com.sec.android.app.clockpackage.bixbyroutine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;

import com.samsung.android.sdk.routines.v3.data.ParameterValues;
import com.samsung.android.sdk.routines.v3.data.parameter.type.StringParameter;
import com.sec.android.app.clockpackage.alarm.model.AlarmItem;
import com.sec.android.app.clockpackage.alarm.model.AlarmProvider;
import com.sec.android.app.clockpackage.alarm.receiver.AlarmSecurityReceiver;
import com.sec.android.app.clockpackage.alarm.repo.AlarmManagerUtil;
import com.sec.android.app.clockpackage.alarm.service.AlarmService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Calendar;

/** The Routines app's condition "when these alarms ring", met when the chosen alarm starts ringing. */
@RunWith(RobolectricTestRunner.class)
public class RoutineAlarmConditionsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Sends a routine provider call with the parameters as JSON under parameter_values and returns
     * its Bundle without running queued main-looper work.
     */
    private Bundle call(String method, String tag, ParameterValues values) {
        Bundle extras = new Bundle();
        extras.putString("parameter_values", values.toJsonString());
        return app.getContentResolver().call(Uri.parse("content://com.sec.android.app.clockpackage.routines"), method, tag, extras);
    }

    @Test
    public void ringingConditionIsMetWhenTheChosenAlarmRings() {
        Robolectric.setupContentProvider(AlarmProvider.class, AlarmProvider.AUTHORITY);
        // Registers media info with a duration of 30000 for the default alarm alert URI, so the
        // shadow MediaPlayer can handle that sound when the alarm rings.
        org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo(
                org.robolectric.shadows.util.DataSource.toDataSource(app, android.provider.Settings.System.DEFAULT_ALARM_ALERT_URI),
                new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(30_000, 0));
        app.getContentResolver().delete(AlarmProvider.CONTENT_URI, null, null);
        // The alarm is set ten minutes ahead, so one created at 8:55 rings at 9:05. Because the
        // table was just emptied, it is the alert that enableNextAlert schedules.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.MINUTE, 10);
        AlarmItem item = AlarmItem.createItem(app, c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE));
        item.mAlarmName = "wake up";
        item.generateUUId();
        app.getContentResolver().insert(AlarmProvider.CONTENT_URI, item.getContentValues());
        String uuid = item.mUUId;
        ParameterValues chosen = ParameterValues.newInstance().put("alarm_uuids", new StringParameter("[" + uuid + "]"));

        // onEnabled starts watching the chosen alarm. Before it rings, isSatisfied gives 0 and
        // getParameterLabel gives the alarm's name.
        call("onEnabled", "alarms_ringing", chosen);
        assertEquals(0, call("isSatisfied", "alarms_ringing", chosen).getInt("result_int"));
        assertEquals("wake up", call("getParameterLabel", "alarms_ringing", chosen).getString("label"));

        // The alarm's time comes: the scheduled alert reaches the ringing service.
        AlarmManagerUtil.enableNextAlert(app);
        // Among the scheduled alarms, the one whose saved intent has the explicit alarm alert
        // action is kept. If several match, the last one wins.
        Intent alert = null;
        for (ShadowAlarmManager.ScheduledAlarm a : shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
            Intent saved = shadowOf(a.operation).getSavedIntent();
            if ("com.samsung.sec.android.clockpackage.alarm.EXPLICIT_ALARM_ALERT".equals(saved.getAction())) alert = saved;
        }
        // Broadcasts are cleared so that the search below sees only those sent by the ringing
        // path.
        shadowOf(app).clearBroadcastIntents();
        new AlarmSecurityReceiver().onReceive(app, alert);
        // The service intent that the receiver started is taken from the shadow app and run
        // through create and startCommand, because Robolectric does not start services on its own.
        Robolectric.buildService(AlarmService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();

        // The routine host learns of the change through a CONDITION_CHANGED broadcast whose tag
        // extra is alarms_ringing.
        assertTrue(shadowOf(app).getBroadcastIntents().stream().anyMatch(i ->
                "com.samsung.android.app.routines.action.CONDITION_CHANGED".equals(i.getAction())
                        && "alarms_ringing".equals(i.getStringExtra("tag"))));
        assertEquals(1, call("isSatisfied", "alarms_ringing", chosen).getInt("result_int"));
    }
}
