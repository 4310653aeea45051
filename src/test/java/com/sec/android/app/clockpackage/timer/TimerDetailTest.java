package com.sec.android.app.clockpackage.timer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.SeekBar;

import com.sec.android.app.clockpackage.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class TimerDetailTest {

    @Test
    public void menuOpensDetailThatSavesToneAndVolume() {
        Timer timer = Robolectric.buildActivity(Timer.class).setup().get();
        timer.onMenuItemSelected(0, new RoboMenuItem(R.id.timeralarmTone));
        Intent open = shadowOf(timer).getNextStartedActivity();
        assertEquals(TimerDetail.class.getName(), open.getComponent().getClassName());

        TimerDetail detail = Robolectric.buildActivity(TimerDetail.class, open).setup().get();
        ((SeekBar) detail.findViewById(R.id.alarm_volume)).setProgress(5);
        detail.findViewById(R.id.alarm_save_button).performClick();

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(detail);
        assertEquals(5, prefs.getInt("volume_progress_value", -1));
        assertEquals("/system/media/audio/alarms/Ticktac.ogg", android.net.Uri.decode(prefs.getString("alarm_tone_uri", null)));
        assertEquals(true, detail.isFinishing());
    }
}
