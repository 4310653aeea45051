/*
 * Walks the start_timer configuration round trip. The activity opens with a stored timer_ids value
 * of 300000, and the minutes field of the picker dialog it shows is changed. The Done button's
 * returned parameter is then parsed and passed to the routines provider's getParameterLabel call.
 * The value travels as a millisecond count in a string: 300000 shows as 5 minutes, and 420000
 * labels as 00:07:00.
 */
package com.sec.android.app.clockpackage.bixbyroutine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import com.samsung.android.sdk.routines.v3.data.ParameterValues;
import com.samsung.android.sdk.routines.v3.data.parameter.type.StringParameter;
import com.sec.android.app.clockpackage.bixbyroutine.activity.BixbyRoutineTimerActivity;
import com.sec.android.app.clockpackage.timer.customviews.TimerNumberPicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** The Routines app opens the start_timer configuration screen, the user picks a duration, Done returns it. */
@RunWith(RobolectricTestRunner.class)
public class RoutineTimerConfigTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void pickedDurationReturnsAsTheStartTimerParameter() {
        // The activity takes its earlier choice from the parameter_values extra; 300000 ms is 5
        // minutes, which the minutes picker shows below.
        Intent open = new Intent().setClassName(app, BixbyRoutineTimerActivity.class.getName())
                .putExtra("parameter_values", ParameterValues.newInstance().put("timer_ids", new StringParameter("300000")).toJsonString());
        Activity activity = Robolectric.buildActivity(BixbyRoutineTimerActivity.class, open).setup().get();
        // The picker sits in an AlertDialog, fetched as the latest dialog Robolectric recorded.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();

        // The stored 5 minutes show in the picker; the user types 7 into the minutes field.
        TimerNumberPicker minutes = dialog.findViewById(R.id.timepicker_minutes_picker);
        assertEquals(5, minutes.getValue());
        // The new value is typed through the picker's EditText in edit-text mode, not set with
        // setValue.
        minutes.setEditTextMode(true);
        minutes.getEditText().setText("7");
        // Done must still be enabled after the typed change for the click to produce a result.
        assertTrue(dialog.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs any work that the click posted before the result is read.
        shadowOf(Looper.getMainLooper()).idle();

        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        String returned = shadow.getResultIntent().getStringExtra("parameter_values");
        // 7 minutes × 60000 ms = 420000: the typed 7 replaced the stored 5, and the hours and
        // seconds stayed zero.
        assertEquals("420000", ParameterValues.fromJsonString(returned).getStringParameter("timer_ids").getValue());

        // The start_timer action reads the same value back: its label in the Routines app.
        Bundle extras = new Bundle();
        extras.putString("parameter_values", returned);
        // getParameterLabel takes the action tag start_timer as its arg and the returned JSON
        // under parameter_values in extras, the same format the screen produced.
        Bundle label = app.getContentResolver().call(Uri.parse("content://com.sec.android.app.clockpackage.routines"),
                "getParameterLabel", "start_timer", extras);
        // 420000 ms renders as hours:minutes:seconds, 00:07:00.
        assertEquals("00:07:00", label.getString("label"));
    }
}
