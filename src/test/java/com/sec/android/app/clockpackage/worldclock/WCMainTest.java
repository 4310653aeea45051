/*
 * Covers the main world clock list activity with a fixed device zone of Europe/Paris and a 24-hour
 * clock. Both are set before each test, and the zone is restored afterwards. Tests either insert
 * rows into the world clock content provider or start from an empty one, then build the activity
 * and read rows through the adapter's getView. Row 0 is the add-city header, so saved cities start
 * at row 1. The tests cover the city added on first start, date labels per locale, the long-press
 * DST setting and replacing a city through the picker.
 */
package com.sec.android.app.clockpackage.worldclock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.provider.Settings;
import android.view.View;
import android.widget.AutoCompleteTextView;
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
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class WCMainTest {
    /**
     * Captures the JVM default zone when the test object is made. tearDown puts it back, so the
     * Paris zone from setUp does not carry into later tests.
     */
    private final TimeZone mZone = TimeZone.getDefault();

    @After
    public void tearDown() {
        TimeZone.setDefault(mZone);
    }

    @Before
    public void setUp() {
        // Paris makes the device's own city predictable: the first start adds "Paris / France" to
        // the list.
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Paris"));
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

        // Building the activity is its first start. That start adds the device's city as a new row
        // after the Tokyo row already stored.
        WCMain main = Robolectric.buildActivity(WCMain.class).setup().get();

        ListView list = main.findViewById(R.id.worldclock_list);
        assertEquals(View.VISIBLE, list.getVisibility());
        // Row 0 is the "add city" header; the first start added the device's city after Tokyo.
        assertEquals(3, list.getCount());
        assertEquals("Tokyo / Japan", rowText(list, 1, R.id.topLabel));
        assertEquals("Paris / France", rowText(list, 2, R.id.topLabel));
        String time = rowText(list, 1, R.id.digitalClock);
        Calendar tokyoNow = Calendar.getInstance(TimeZone.getTimeZone("Asia/Tokyo"));
        // Only the hour is compared, because minutes could roll over between reading the list and
        // taking Tokyo's time. With the 24-hour setting, the hour is Tokyo's HOUR_OF_DAY with no
        // padding.
        assertTrue(time, time.startsWith(tokyoNow.get(Calendar.HOUR_OF_DAY) + ":"));
        // a device without a date-order setting gets the month-first date
        String date = String.format(Locale.US, "%ta, %<tb %<te", tokyoNow);
        // The format gives, for example, "Mon, Jan 5": weekday, month and unpadded day, each in US
        // English.
        assertEquals(date, rowText(list, 1, R.id.bottomLabel));
    }

    /** In Chinese the date's day number takes the language's "日". */
    @Test
    @Config(qualifiers = "zh-rCN")
    public void chineseDateEndsTheDayNumberWithRi() {
        ListView list = Robolectric.buildActivity(WCMain.class).setup().get().findViewById(R.id.worldclock_list);
        // The day is taken in Paris, because with no city inserted, row 1 is the device's own city
        // added on first start.
        int day = Calendar.getInstance(TimeZone.getTimeZone("Europe/Paris")).get(Calendar.DAY_OF_MONTH);
        String date = rowText(list, 1, R.id.bottomLabel);
        assertTrue(date, date.contains(day + "日"));
    }

    private static String rowText(ListView list, int position, int id) {
        // No convertView is passed, so each call inflates a fresh row, whatever the ListView has
        // laid out.
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void dstSettingFromLongPressIsStoredAndShown() {
        WCMain main = Robolectric.buildActivity(WCMain.class).setup().get();
        ListView list = main.findViewById(R.id.worldclock_list);
        // row 1 is the device's city, stored on the first start
        list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 2, 2);

        // After the dialog choices at items 1 and 2, the only stored row, the device's city, must
        // hold 1 in column 3, the column the inserts set to -1.
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver()
                .query(WorldclockConst.DATA_URI, null, null, null, null)) {
            c.moveToFirst();
            assertEquals(1, c.getInt(3));
        }
        View row = list.getAdapter().getView(1, null, list);
        // A freshly built row must show the icon once the stored value is 1.
        assertEquals(View.VISIBLE, row.findViewById(R.id.icon).getVisibility());
    }

    @Test
    public void tappingCityOpensPickerThatReplacesIt() {
        WCMain main = Robolectric.buildActivity(WCMain.class).setup().get();
        ListView list = main.findViewById(R.id.worldclock_list);
        // Tapping row 1 starts the picker for a result. The intent carries "where" = "city", and
        // the test passes that intent to a picker it builds itself.
        list.performItemClick(null, 1, 0);
        Intent edit = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals("city", edit.getStringExtra("where"));

        // Robolectric does not run the started activity, so the picker is built from the captured
        // intent. Typing "seoul" filters its list so that row 0 is Seoul.
        WCCities cities = Robolectric.buildActivity(WCCities.class, edit).setup().get();
        ((AutoCompleteTextView) cities.findViewById(R.id.wc_search_txt_find)).setText("seoul");
        ((ListView) cities.findViewById(R.id.worldclock_list)).performItemClick(null, 0, 0);

        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver()
                .query(WorldclockConst.DATA_URI, null, null, null, null)) {
            // Exactly one row left shows that the pick replaced the device's city instead of
            // adding a second row.
            assertEquals(1, c.getCount());
            c.moveToFirst();
            assertEquals("Seoul / South Korea", c.getString(1));
            assertEquals("Asia/Seoul", c.getString(2));
        }
    }
}
