package com.sec.android.app.clockpackage.bixbyroutine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import org.robolectric.RuntimeEnvironment;

import com.samsung.android.sdk.routines.v3.data.ActionResult;
import com.samsung.android.sdk.routines.v3.data.ParameterValues;
import com.samsung.android.sdk.routines.v3.data.parameter.type.BooleanParameter;
import com.samsung.android.sdk.routines.v3.data.parameter.type.EnumerationParameter;
import com.sec.android.app.clockpackage.common.util.CommonUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The Routines app's side: it calls the clock's routine provider with a tag and parameters. */
@RunWith(RobolectricTestRunner.class)
public class RoutineSettingToolsTest {
    private static final Uri ROUTINES = Uri.parse("content://com.sec.android.app.clockpackage.routines");
    private final Context context = RuntimeEnvironment.getApplication();

    private Bundle perform(String tag, ParameterValues values) {
        Bundle extras = new Bundle();
        extras.putString("parameter_values", values.toJsonString());
        return context.getContentResolver().call(ROUTINES, "onPerformAction", tag, extras);
    }

    private Boolean currentValue(Bundle result) {
        BooleanParameter value = ParameterValues.fromJsonString(result.getString("parameter_values")).getBooleanParameter("current_value");
        return value == null ? null : value.getValue();
    }

    @Test
    public void setThenGetTimerSound() {
        Bundle set = perform("clock.perform.set.toggle.timerSound",
                ParameterValues.newInstance().put("target_value", new BooleanParameter(false)));
        assertEquals(ActionResult.ResultCode.SUCCESS.getValue(), set.getInt("result_int"));
        assertFalse(context.getSharedPreferences(CommonUtil.PREFS, 0).getBoolean(CommonUtil.KEY_TIMER_SOUND, true));

        Bundle get = perform("clock.perform.get.toggle.timerSound", ParameterValues.newInstance());
        assertEquals(Boolean.FALSE, currentValue(get));
    }

    @Test
    public void alarmVolumeModeTakesOnlyItsTwoChoices() {
        Bundle same = perform("clock.perform.set.radio.alarmVolumeMode", ParameterValues.newInstance()
                .put("target_value", new EnumerationParameter(new EnumerationParameter.Enum("SAME_FOR_ALL"))));
        assertEquals(ActionResult.ResultCode.SUCCESS.getValue(), same.getInt("result_int"));
        assertEquals(true, CommonUtil.isSameVolumeForAllAlarms(context));

        Bundle other = perform("clock.perform.set.radio.alarmVolumeMode", ParameterValues.newInstance()
                .put("target_value", new EnumerationParameter(new EnumerationParameter.Enum("LOUDEST"))));
        assertEquals(ActionResult.ResultCode.FAIL_INVALID_PARAMETER.getValue(), other.getInt("result_int"));
        assertEquals(true, CommonUtil.isSameVolumeForAllAlarms(context));
    }

    @Test
    public void setWithoutTargetValueIsRefused() {
        Bundle set = perform("clock.perform.set.toggle.timerVibration", ParameterValues.newInstance());
        assertEquals(ActionResult.ResultCode.FAIL_INVALID_PARAMETER.getValue(), set.getInt("result_int"));
    }
}
