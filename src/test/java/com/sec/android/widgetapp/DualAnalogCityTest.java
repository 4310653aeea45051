/*
 * Opens the world-clock city picker as the dual analog widget's menu opens it, for widget 12 and
 * home zone 2. The test searches for tokyo and picks the first result. The choice is then read
 * back from the dual-clock content provider's row for that widget, and the test looks for the
 * broadcast that tells widget 12 of the change.
 */
package com.sec.android.widgetapp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;

import com.sec.android.app.clockpackage.R;
import com.sec.android.app.clockpackage.worldclock.CityManager;
import com.sec.android.app.clockpackage.worldclock.WCCities;
import com.sec.android.widgetapp.dualanalogclock.DualClockTable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class DualAnalogCityTest {

    @Test
    public void cityPickedForTheDualClockIsKeptForThatWidgetSlot() throws Exception {
        // the picker keeps its location finder in a static field, which would outlive this test's application
        Field finder = WCCities.class.getDeclaredField("timezonefinder");
        finder.setAccessible(true);
        // Nulling the field before the activity is built drops any finder held over from an
        // earlier test in the same process.
        finder.set(null, null);
        // Loads the city table before the picker's search runs.
        CityManager.initCity(RuntimeEnvironment.getApplication());

        Intent pick = new Intent(RuntimeEnvironment.getApplication(), WCCities.class)
                .putExtra("where", "menu_analog").putExtra("homezone", 2).putExtra("wid", 12);
        WCCities cities = Robolectric.buildActivity(WCCities.class, pick).setup().get();
        ((AutoCompleteTextView) cities.findViewById(R.id.wc_search_txt_find)).setText("tokyo");
        ((ListView) cities.findViewById(R.id.worldclock_list)).performItemClick(null, 0, 0);

        try (Cursor c = cities.getContentResolver().query(DualClockTable.CONTENT_URI, null, "wid = ?",
                new String[] {"12"}, null)) {
            // Exactly one row for wid 12 shows the pick stored a single row for that slot.
            assertEquals(1, c.getCount());
            c.moveToFirst();
            assertEquals("Tokyo", c.getString(c.getColumnIndexOrThrow("city")));
            assertEquals(2, c.getInt(c.getColumnIndexOrThrow("homezone")));
        }
        // the widget hears of its first city
        assertEquals(true, shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream().anyMatch(
                i -> "com.sec.android.widgetapp.dualanalogclock.ACTION_DUAL_CLOCK_ANALOG_SETTING_CHANGED".equals(i.getAction())
                        && i.getIntExtra("wid", -1) == 12));
    }
}
