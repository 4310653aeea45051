package com.sec.android.app.clockpackage.alarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Vibrator;
import android.widget.TextView;

import com.sec.android.app.clockpackage.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class TutorialTest {

    @Test
    public void penTutorialOpensOnItsFirstStep() {
        TutorialAlarmActivity tutorial = Robolectric.buildActivity(TutorialAlarmActivity.class).setup().get();
        assertEquals(tutorial.getString(R.string.alarm_help_wb_popup_hover),
                ((TextView) tutorial.findViewById(R.id.tutorial_alarm_msg)).getText().toString());
    }

    @Test
    public void turnOverTutorialVibratesUntilItIsLeft() {
        ActivityController<OverturnTutorialAlarmScreen> controller =
                Robolectric.buildActivity(OverturnTutorialAlarmScreen.class).setup();
        Vibrator vibrator = (Vibrator) controller.get().getSystemService(Context.VIBRATOR_SERVICE);
        assertTrue(shadowOf(vibrator).isVibrating());
        controller.pause().stop().destroy();
        assertFalse(shadowOf(vibrator).isVibrating());
    }
}
