/*
 * Checks two entry points that the routines integration gives the stopwatch. The ShowStopwatch
 * action, sent through the routines content provider, must report SUCCESS and launch the main
 * ClockPackage activity on tab 2. The BixbyRoutineStopwatchActivity configuration screen must
 * finish with RESULT_OK and return parameter_values JSON that holds the stopwatch_ids value. Both
 * tests run on the Robolectric application, so launches and results are read from shadows.
 */
package com.sec.android.app.clockpackage.bixbyroutine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.samsung.android.sdk.routines.v3.data.ActionResult;
import com.samsung.android.sdk.routines.v3.data.ParameterValues;
import com.sec.android.app.clockpackage.bixbyroutine.activity.BixbyRoutineStopwatchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** The Routines app's side of the stopwatch routines: its tool call and its configuration screen. */
@RunWith(RobolectricTestRunner.class)
public class RoutineStopwatchTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void showStopwatchOpensTheStopwatchTab() {
        Bundle result = app.getContentResolver().call(Uri.parse("content://com.sec.android.app.clockpackage.routines"),
                "onPerformAction", "ShowStopwatch", new Bundle());
        assertEquals(ActionResult.ResultCode.SUCCESS.getValue(), result.getInt("result_int"));
        // getNextStartedActivity removes and returns the oldest launch recorded on the application
        // shadow, so it must be the one the action made.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals("com.sec.android.app.clockpackage.ClockPackage", started.getComponent().getClassName());
        assertEquals(2, started.getIntExtra("clockpackage.select.tab", -1));
    }

    @Test
    public void configScreenReturnsTheStartStopwatchParameter() {
        // setup() runs the activity from create through resume, and no input is given before its
        // result is read.
        Activity activity = Robolectric.buildActivity(BixbyRoutineStopwatchActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        // The result carries its parameters as a JSON string under parameter_values, parsed back
        // with the SDK's ParameterValues.
        ParameterValues values = ParameterValues.fromJsonString(shadow.getResultIntent().getStringExtra("parameter_values"));
        assertEquals("Start Stopwatch", values.getStringParameter("stopwatch_ids").getValue());
    }
}
