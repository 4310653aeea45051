package com.sec.android.app.clockpackage.alarm;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.sec.android.app.clockpackage.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TutorialTest {

    @Test
    public void penTutorialOpensOnItsFirstStep() {
        TutorialAlarmActivity tutorial = Robolectric.buildActivity(TutorialAlarmActivity.class).setup().get();
        assertEquals(tutorial.getString(R.string.alarm_help_wb_popup_hover),
                ((TextView) tutorial.findViewById(R.id.tutorial_alarm_msg)).getText().toString());
    }

    @Test
    public void turnOverTutorialOpens() {
        OverturnTutorialAlarmScreen screen = Robolectric.buildActivity(OverturnTutorialAlarmScreen.class).setup().get();
        assertEquals(false, screen.isFinishing());
    }
}
