/*
 * Checks that the gradually-increase-volume bar reports each switch change to its listener and
 * that tapping its row flips the switch only while the switch is enabled.
 */
package com.sec.android.app.clockpackage.ringtonepicker;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.Switch;

import com.sec.android.app.clockpackage.ringtonepicker.viewmodel.GraduallyIncreaseVolumeBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GraduallyIncreaseVolumeBarTest {

    @Test
    public void tappingTheRowTogglesTheSwitchOnlyWhileItIsEnabled() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The bar is built in code under a plain activity, with no XML attributes.
        GraduallyIncreaseVolumeBar bar = new GraduallyIncreaseVolumeBar(activity, null);
        List<Boolean> changes = new ArrayList<>();
        bar.setIncreaseVolumeSwitchListener(changes::add);
        // init(true) reports the starting value once, so the listener has seen [true] before any
        // tap.
        bar.init(true);
        assertEquals(List.of(true), changes);

        // A tap on the row flips the switch, and the listener gets false.
        bar.findViewById(R.id.gradually_increase_volume_layout).performClick();
        assertEquals(List.of(true, false), changes);

        Switch sw = bar.findViewById(R.id.gradually_increase_volume_switch);
        sw.setEnabled(false);
        // With the switch disabled the same tap is ignored, and the list stays at two entries.
        bar.findViewById(R.id.gradually_increase_volume_layout).performClick();
        assertEquals(List.of(true, false), changes);
    }
}
