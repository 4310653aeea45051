package com.sec.android.app.clockpackage.worldclock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.provider.Settings;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.sec.android.app.clockpackage.R;
import com.sec.android.app.clockpackage.worldclock.common.WorldclockConst;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Calendar;
import java.util.TimeZone;

// The globe's native library can't be had: Robolectric instruments its classes, so loading it and
// its native calls do nothing.
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.samsung.stri")
public class WCMainTest {
    private final TimeZone mZone = TimeZone.getDefault();

    @After
    public void tearDown() {
        TimeZone.setDefault(mZone);
    }

    @Before
    public void setUp() {
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Paris"));
        Settings.System.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.System.DATE_FORMAT, "MM-dd-yyyy");
        Settings.System.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.System.TIME_12_24, "24");
    }

    @Test
    public void listsSavedCitiesAndAddsLocalCityOnFirstStart() {
        CityManager.initCity(RuntimeEnvironment.getApplication());
        City tokyo = CityManager.findCity_objectByName("Tokyo / Japan");
        ContentValues v = new ContentValues();
        v.put(WorldclockConst.WC_COLUMNS[1], "Tokyo / Japan");
        v.put(WorldclockConst.WC_COLUMNS[2], tokyo.getTimeZoneID());
        v.put(WorldclockConst.WC_COLUMNS[3], -1);
        v.put(WorldclockConst.WC_COLUMNS[4], tokyo.getUniqueID());
        RuntimeEnvironment.getApplication().getContentResolver().insert(WorldclockConst.DATA_URI, v);

        WCMain main = Robolectric.buildActivity(WCMain.class).setup().get();

        ListView list = main.findViewById(R.id.worldclock_list);
        assertEquals(View.VISIBLE, list.getVisibility());
        // Row 0 is the "add city" header; the first start added the device's city after Tokyo.
        assertEquals(3, list.getCount());
        assertEquals("Tokyo / Japan", rowText(list, 1, R.id.topLabel));
        assertEquals("Paris / France", rowText(list, 2, R.id.topLabel));
        String time = rowText(list, 1, R.id.digitalClock);
        int tokyoHour = Calendar.getInstance(TimeZone.getTimeZone("Asia/Tokyo")).get(Calendar.HOUR_OF_DAY);
        assertTrue(time, time.startsWith(tokyoHour + ":"));
    }

    private static String rowText(ListView list, int position, int id) {
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
