/*
 * Opens two tutorial screens under Robolectric. The pen tutorial must show its hover message as
 * its first step. The turn-over tutorial, in its ringtone form, must show its explanation in a
 * dialog opened from menu item 1.
 */
package com.sec.android.app.clockpackage.alarm;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.sec.android.app.clockpackage.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class TutorialTest {

    @Test
    public void penTutorialOpensOnItsFirstStep() {
        // setup takes the activity through create, start and resume, so its layout and first step
        // exist before the text is read.
        TutorialAlarmActivity tutorial = Robolectric.buildActivity(TutorialAlarmActivity.class).setup().get();
        assertEquals(tutorial.getString(R.string.alarm_help_wb_popup_hover),
                ((TextView) tutorial.findViewById(R.id.tutorial_alarm_msg)).getText().toString());
    }

    @Test
    public void turnOverTutorialExplainsItselfFromItsMenu() {
        // the ringtone form: the vibration form runs a thread that the test host can't pace
        ActivityController<OverturnTutorialAlarmScreen> controller = Robolectric.buildActivity(
                OverturnTutorialAlarmScreen.class, new Intent().putExtra("UseRing", true)).setup();
        // The explanation dialog is opened from menu item id 1.
        shadowOf(controller.get()).clickMenuItem(1);
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.message);
        assertEquals(controller.get().getString(R.string.turn_over_tutorial_content), message.getText().toString());
        // Taking the controller through pause, stop and destroy ends the screen at the close of
        // the test.
        controller.pause().stop().destroy();
    }
}
