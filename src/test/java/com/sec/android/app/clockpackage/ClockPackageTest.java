/*
 * Starts the tabbed main activity under Robolectric with different intents and checks which tab
 * and hosted activity it opens on. Each test goes through start, which writes a date format into
 * the system settings and then builds, sets up and returns the activity. The tests cover three
 * launches: the default one, a tab index passed in the clockpackage.select.tab extra, and the
 * world-clock action with an ADD_CITY extra.
 */
package com.sec.android.app.clockpackage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.provider.Settings;

import com.sec.android.app.clockpackage.timer.Timer;
import com.sec.android.app.clockpackage.worldclock.WCMain;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ClockPackageTest {

    private ClockPackage start(Intent intent) {
        // The host's setting that the world clock's list reads; Samsung's settings always hold one.
        Settings.System.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.System.DATE_FORMAT, "MM-dd-yyyy");
        return Robolectric.buildActivity(ClockPackage.class, intent).setup().get();
    }

    @Test
    public void opensTheFiveTabsOnTheAlarmTab() {
        ClockPackage clock = start(new Intent(Intent.ACTION_MAIN));
        // A plain ACTION_MAIN launch shows five tabs with index 0 current, and the activity that
        // tab hosts is the alarm screen.
        assertEquals(5, clock.getTabHost().getTabWidget().getTabCount());
        assertEquals(0, clock.getTabHost().getCurrentTab());
        assertTrue(clock.getCurrentActivity() instanceof com.sec.android.app.clockpackage.alarm.Alarm);
    }

    @Test
    public void selectTabExtraOpensThatTabAndKeepsIt() {
        ClockPackage clock = start(new Intent(Intent.ACTION_MAIN).putExtra("clockpackage.select.tab", 3));
        assertEquals(3, clock.getTabHost().getCurrentTab());
        assertTrue(clock.getCurrentActivity() instanceof Timer);
        // The chosen index is also saved as CurrentTab in the ClocksTabStatus preferences; the -1
        // default makes a missing value fail the check.
        assertEquals(3, clock.getSharedPreferences("ClocksTabStatus", 0).getInt("CurrentTab", -1));
    }

    @Test
    public void worldActionOpensWorldClockAndAsksToAddACity() {
        ClockPackage clock = start(new Intent("com.sec.android.app.clockpackage.WORLD_ACTION").putExtra("ADD_CITY", 100));
        // The world action lands on tab 1, whose hosted activity is WCMain.
        assertEquals(1, clock.getTabHost().getCurrentTab());
        assertTrue(clock.getCurrentActivity() instanceof WCMain);
        // The application's shadow records every broadcast sent, so the add-city request is found
        // among them by its action alone.
        List<Intent> sent = org.robolectric.Shadows.shadowOf((Application) RuntimeEnvironment.getApplication()).getBroadcastIntents();
        assertTrue(sent.stream().anyMatch(i -> "com.sec.android.app.clockpackage.world.WORLD_ADDCITY_SET".equals(i.getAction())));
    }
}
