/*
 * Calls the clock's routine provider for its setting tools, with tags of the form
 * clock.perform.set.* and clock.perform.get.*. Each test checks both the result code and where the
 * setting is stored. Set actions read target_value, a boolean for toggles or an enum identifier
 * for radio choices, and get actions return current_value. Some settings give FAIL_NOT_SUPPORTED
 * until the test installs two packages or overrides the country code property. A missing
 * target_value, or an enum that is not one of the choices, gives FAIL_INVALID_PARAMETER.
 */
package com.sec.android.app.clockpackage.bixbyroutine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import org.robolectric.RuntimeEnvironment;

import com.samsung.android.sdk.routines.v3.data.ActionResult;
import com.samsung.android.sdk.routines.v3.data.ParameterValues;
import com.samsung.android.sdk.routines.v3.data.parameter.type.BooleanParameter;
import com.samsung.android.sdk.routines.v3.data.parameter.type.EnumerationParameter;
import com.sec.android.app.clockpackage.alarm.model.AlarmProvider;
import com.sec.android.app.clockpackage.alarm.repo.UpcomingAlarmPreferenceManager;
import com.sec.android.app.clockpackage.common.util.CommonUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowSystemProperties;

/** The Routines app's side: it calls the clock's routine provider with a tag and parameters. */
@RunWith(RobolectricTestRunner.class)
public class RoutineSettingToolsTest {
    /**
     * This is the authority the routine host calls, and every request in this file goes through
     * it.
     */
    private static final Uri ROUTINES = Uri.parse("content://com.sec.android.app.clockpackage.routines");
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Calls onPerformAction with the tag and JSON parameters and returns the raw result Bundle
     * without idling the main looper.
     */
    private Bundle perform(String tag, ParameterValues values) {
        Bundle extras = new Bundle();
        extras.putString("parameter_values", values.toJsonString());
        return context.getContentResolver().call(ROUTINES, "onPerformAction", tag, extras);
    }

    /**
     * Reads the boolean current_value from the result JSON, giving null when the result has none,
     * so a missing value fails the equality checks against TRUE or FALSE.
     */
    private Boolean currentValue(Bundle result) {
        BooleanParameter value = ParameterValues.fromJsonString(result.getString("parameter_values")).getBooleanParameter("current_value");
        return value == null ? null : value.getValue();
    }

    @Test
    public void setThenGetTimerSound() {
        Bundle set = perform("clock.perform.set.toggle.timerSound",
                ParameterValues.newInstance().put("target_value", new BooleanParameter(false)));
        assertEquals(ActionResult.ResultCode.SUCCESS.getValue(), set.getInt("result_int"));
        // The default of true in getBoolean means this passes only if false was really written to
        // CommonUtil.PREFS.
        assertFalse(context.getSharedPreferences(CommonUtil.PREFS, 0).getBoolean(CommonUtil.KEY_TIMER_SOUND, true));

        Bundle get = perform("clock.perform.get.toggle.timerSound", ParameterValues.newInstance());
        assertEquals(Boolean.FALSE, currentValue(get));
    }

    @Test
    public void alarmVolumeModeTakesOnlyItsTwoChoices() {
        Bundle same = perform("clock.perform.set.radio.alarmVolumeMode", ParameterValues.newInstance()
                .put("target_value", new EnumerationParameter(new EnumerationParameter.Enum("SAME_FOR_ALL"))));
        assertEquals(ActionResult.ResultCode.SUCCESS.getValue(), same.getInt("result_int"));
        // SAME_FOR_ALL is one of the two accepted choices and turns on the same volume for all
        // alarms.
        assertEquals(true, CommonUtil.isSameVolumeForAllAlarms(context));

        // LOUDEST is not one of the two choices, so it is refused and the earlier SAME_FOR_ALL
        // stays in force.
        Bundle other = perform("clock.perform.set.radio.alarmVolumeMode", ParameterValues.newInstance()
                .put("target_value", new EnumerationParameter(new EnumerationParameter.Enum("LOUDEST"))));
        assertEquals(ActionResult.ResultCode.FAIL_INVALID_PARAMETER.getValue(), other.getInt("result_int"));
        assertEquals(true, CommonUtil.isSameVolumeForAllAlarms(context));
    }

    @Test
    public void setWithoutTargetValueIsRefused() {
        // With no target_value, the set action fails rather than picking a default.
        Bundle set = perform("clock.perform.set.toggle.timerVibration", ParameterValues.newInstance());
        assertEquals(ActionResult.ResultCode.FAIL_INVALID_PARAMETER.getValue(), set.getInt("result_int"));
    }

    @Test
    public void upcomingAlarmNoticeLeadTimeGoesToTheAlarmSettings() {
        Bundle set = perform("clock.perform.set.radio.upcomingAlarmNotification", ParameterValues.newInstance()
                .put("target_value", new EnumerationParameter(new EnumerationParameter.Enum("MINUTES_5"))));
        assertEquals(ActionResult.ResultCode.SUCCESS.getValue(), set.getInt("result_int"));
        // MINUTES_5 is stored as duration index 0, and the get action maps index 0 back to
        // MINUTES_5.
        assertEquals(0, UpcomingAlarmPreferenceManager.getUpcomingAlarmNotiDurationIndex(context));

        Bundle get = perform("clock.perform.get.radio.upcomingAlarmNotification", ParameterValues.newInstance());
        EnumerationParameter current = ParameterValues.fromJsonString(get.getString("parameter_values")).getEnumerationParameter("current_value");
        assertEquals("MINUTES_5", current.getValue().getIdentifier());
    }

    @Test
    public void newsInBixbyAlarmNeedsBixby() {
        ParameterValues off = ParameterValues.newInstance().put("target_value", new BooleanParameter(false));
        // Before the two packages exist, the news toggle reports FAIL_NOT_SUPPORTED.
        assertEquals(ActionResult.ResultCode.FAIL_NOT_SUPPORTED.getValue(), perform("clock.perform.set.toggle.provideNewsToBixbyAlarm", off).getInt("result_int"));

        // Both packages are installed with the same version code through the shadow
        // PackageManager. After that the same request succeeds and the stored news setting reads
        // false.
        for (String app : new String[] {"com.samsung.android.bixby.agent", "com.samsung.android.app.moments"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = app;
            info.setLongVersionCode(100405000L);
            Shadows.shadowOf(context.getPackageManager()).installPackage(info);
        }
        assertEquals(ActionResult.ResultCode.SUCCESS.getValue(), perform("clock.perform.set.toggle.provideNewsToBixbyAlarm", off).getInt("result_int"));
        assertFalse(CommonUtil.getProvideNewsToBixbyAlarm(context));
    }

    @Test
    public void turningTheMiniTimerOffDismissesIt() {
        final StringBuilder asked = new StringBuilder();
        // Appends the popup_pip_timer_action extra of each local broadcast whose action is
        // action_popup_pip_timer.
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                asked.append(intent.getStringExtra("popup_pip_timer_action"));
            }
        }, new IntentFilter("action_popup_pip_timer"));
        Bundle set = perform("clock.perform.set.toggle.showMiniTimer",
                ParameterValues.newInstance().put("target_value", new BooleanParameter(false)));
        // Local broadcasts are delivered on the main looper, so it is idled before checking what
        // was asked.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ActionResult.ResultCode.SUCCESS.getValue(), set.getInt("result_int"));
        assertEquals("dismissPipTimer", asked.toString());
    }

    @Test
    public void silenceAlarmsWithSystemSoundIsAJapaneseSetting() {
        ParameterValues on = ParameterValues.newInstance().put("target_value", new BooleanParameter(true));
        String tag = "clock.perform.set.toggle.silenceAlarmWhenSystemSoundOff";
        // Without the country override, this toggle is not supported.
        assertEquals(ActionResult.ResultCode.FAIL_NOT_SUPPORTED.getValue(), perform(tag, on).getInt("result_int"));

        // The country code property is set to JP, after which the same request is accepted.
        ShadowSystemProperties.override("ro.csc.countryiso_code", "JP");
        final boolean[] redrawn = {false};
        // The observer records whether the set action sends a change notification for
        // AlarmProvider.CONTENT_URI.
        context.getContentResolver().registerContentObserver(AlarmProvider.CONTENT_URI, false, new ContentObserver(null) {
            @Override
            public void onChange(boolean selfChange) {
                redrawn[0] = true;
            }
        });
        assertEquals(ActionResult.ResultCode.SUCCESS.getValue(), perform(tag, on).getInt("result_int"));
        // Idling lets the change notification reach the observer before redrawn is checked.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertTrue(redrawn[0]);
        assertEquals(Boolean.TRUE, currentValue(perform("clock.perform.get.toggle.silenceAlarmWhenSystemSoundOff", ParameterValues.newInstance())));
    }
}
