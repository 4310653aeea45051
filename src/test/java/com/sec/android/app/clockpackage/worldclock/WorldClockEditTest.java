/*
 * Exercises the city picker, delete and reorder screens that edit the saved world clock cities.
 * Each test clears the picker's static state, loads the city table, inserts rows through save,
 * drives one screen, and checks the stored rows with query and savedCities, which read column 1 as
 * the label. The picker is always started in add mode with London as the city name extra. The
 * location tests set the network country and the location provider through Robolectric shadows.
 */
package com.sec.android.app.clockpackage.worldclock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.Menu;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.TextView;

import com.sec.android.app.clockpackage.R;
import com.sec.android.app.clockpackage.worldclock.common.ListItem;
import com.sec.android.app.clockpackage.worldclock.common.WorldclockConst;
import com.sec.android.touchwiz.widget.TwDndController;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class WorldClockEditTest {

    @Before
    public void setUp() throws Exception {
        // the picker keeps its location finder and location city list in static fields, which
        // would outlive this test's application
        Field finder = WCCities.class.getDeclaredField("timezonefinder");
        // The fields are private and static, so reflection clears them; set(null, ...) writes a
        // static field without an instance.
        finder.setAccessible(true);
        finder.set(null, null);
        Field list = WCCities.class.getDeclaredField("mCityList");
        list.setAccessible(true);
        list.set(null, null);
        // Loads the city table from which every findCity_objectByName call below resolves its
        // labels.
        CityManager.initCity(RuntimeEnvironment.getApplication());
    }

    @Test
    public void searchAndTapAddsCity() {
        WCCities cities = startCityPicker();

        ((AutoCompleteTextView) cities.findViewById(R.id.wc_search_txt_find)).setText("tokyo");
        ListView list = cities.findViewById(R.id.worldclock_list);
        // Typing "tokyo" leaves exactly one match, so position 0 is Tokyo's row.
        assertEquals(1, list.getCount());
        list.performItemClick(null, 0, 0);

        // In add mode, a new city ends the picker with RESULT_ITEM_INSERTED and leaves exactly one
        // stored row.
        assertEquals(WCMain.RESULT_ITEM_INSERTED, shadowOf(cities).getResultCode());
        assertEquals(List.of("Tokyo / Japan"), savedCities());
    }

    @Test
    public void sortByTimeZoneStartsFromEasternmostZone() {
        WCCities cities = startCityPicker();
        // Selecting the item with id Menu.FIRST reorders the list so the easternmost zone,
        // GMT+14:00, comes first.
        cities.onOptionsItemSelected(new RoboMenuItem(Menu.FIRST));

        ListItem first = (ListItem) ((ListView) cities.findViewById(R.id.worldclock_list)).getItemAtPosition(0);
        assertEquals("Kiritimati / Kiribati", first.getTopLabel());
        assertEquals("GMT+14:00", first.getBottomLabel());
    }

    @Test
    public void currentLocationListsCitiesOfNetworkCountry() {
        TelephonyManager tm = RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class);
        // With "jp" as the network country, pressing the current location button lists exactly one
        // city and needs no location fix.
        shadowOf(tm).setNetworkCountryIso("jp");
        WCCities cities = startCityPicker();

        cities.findViewById(R.id.current_location_button).performClick();

        ListView list = cities.findViewById(R.id.worldclock_list);
        assertEquals(1, list.getCount());
        assertEquals("Tokyo / Japan", ((ListItem) list.getItemAtPosition(0)).getTopLabel());
    }

    @Test
    public void currentLocationInCountryWithSeveralZonesUsesLocationFix() {
        TelephonyManager tm = RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class);
        // The US has several zones, so the network country alone does not pick a city, and the
        // network provider is enabled for a fix.
        shadowOf(tm).setNetworkCountryIso("us");
        LocationManager lm = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        WCCities cities = startCityPicker();

        cities.findViewById(R.id.current_location_button).performClick();
        // A fix near Chicago, at latitude 41.9 and longitude -87.7, must narrow the list to that
        // one city.
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(41.9);
        fix.setLongitude(-87.7);
        shadowOf(lm).simulateLocation(fix);
        // The simulated fix is delivered on the main looper, so the list is checked only after
        // this idle.
        shadowOf(Looper.getMainLooper()).idle();

        ListView list = cities.findViewById(R.id.worldclock_list);
        assertEquals(1, list.getCount());
        assertEquals("Chicago / United States", ((ListItem) list.getItemAtPosition(0)).getTopLabel());
    }

    /** With no fix in time, the cities of the network country are listed. */
    @Test
    public void currentLocationTimeoutListsCitiesOfNetworkCountry() {
        TelephonyManager tm = RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class);
        shadowOf(tm).setNetworkCountryIso("us");
        LocationManager lm = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        WCCities cities = startCityPicker();

        cities.findViewById(R.id.current_location_button).performClick();
        // Runs the picker's delay timer task at once, for the case where no fix arrives in time.
        // The inner class needs an enclosing picker, hence cities.new.
        cities.new DelayTimerTask_external(LocationManager.NETWORK_PROVIDER).run();
        shadowOf(Looper.getMainLooper()).idle();

        ListItem first = (ListItem) ((ListView) cities.findViewById(R.id.worldclock_list)).getItemAtPosition(0);
        // Only the country of the first row is checked, so the test does not depend on which US
        // city the list puts first.
        assertTrue(first.getTopLabel(), first.getTopLabel().endsWith(" / United States"));
    }

    @Test
    public void addingSavedCityAgainKeepsOneRow() {
        // Tokyo is stored before the picker opens, so the tap must be refused with a toast instead
        // of storing Tokyo twice.
        save("Tokyo / Japan");
        WCCities cities = startCityPicker();
        ((AutoCompleteTextView) cities.findViewById(R.id.wc_search_txt_find)).setText("tokyo");
        ((ListView) cities.findViewById(R.id.worldclock_list)).performItemClick(null, 0, 0);

        assertEquals(List.of("Tokyo / Japan"), savedCities());
        assertEquals("Tokyo is already added", ShadowToast.getTextOfLatestToast());
    }

    private static WCCities startCityPicker() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WCCities.class)
                .putExtra("where", "add").putExtra("cityname", "London / United Kingdom");
        return Robolectric.buildActivity(WCCities.class, intent).setup().get();
    }

    @Test
    public void deleteRemovesSelectedCities() {
        save("Tokyo / Japan");
        save("Paris / France");
        // The delete list shows the two stored rows. As in the other lists, position 1 is the
        // first saved city, Tokyo, which is selected below.
        WCDelete delete = Robolectric.buildActivity(WCDelete.class).setup().get();

        ListView list = delete.findViewById(R.id.wc_delete_list);
        list.performItemClick(null, 1, 0);
        // softkeyleft confirms the delete of the selected rows.
        delete.findViewById(R.id.softkeyleft).performClick();

        assertEquals(List.of("Paris / France"), savedCities());
    }

    @Test
    public void reorderSavesNewOrder() {
        save("Tokyo / Japan");
        save("Paris / France");
        WCReOrder reorder = Robolectric.buildActivity(WCReOrder.class).setup().get();

        ListView list = reorder.findViewById(R.id.wc_reorder_list);
        ((TwDndController) list.getAdapter()).dropDone(0, 1);
        reorder.findViewById(R.id.softkeyleft).performClick();

        assertEquals(List.of("Paris / France", "Tokyo / Japan"), savedCities());
        // Column 4 of the last row must still hold Tokyo's unique ID, so the reorder moved the
        // whole row and not just its label.
        Cursor c = query();
        c.moveToLast();
        assertEquals(CityManager.findCity_objectByName("Tokyo / Japan").getUniqueID().intValue(), c.getInt(4));
        c.close();
    }

    /** In Japanese, a date order the list does not know still gives each row its date, year first. */
    @Test
    @Config(qualifiers = "ja")
    public void deleteListDatesJapaneseRowsForUnknownDateOrder() {
        // An empty date format setting is the date order the list does not know.
        Settings.System.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.System.DATE_FORMAT, "");
        save("Tokyo / Japan");
        ListView list = Robolectric.buildActivity(WCDelete.class).setup().get().findViewById(R.id.wc_delete_list);

        // Row 1 is the saved Tokyo row. Its date is taken in Tokyo's zone, so the year compared is
        // Tokyo's.
        View row = list.getAdapter().getView(1, null, list);
        String date = ((TextView) row.findViewById(R.id.bottomLabel)).getText().toString();
        int year = Calendar.getInstance(TimeZone.getTimeZone("Asia/Tokyo")).get(Calendar.YEAR);
        assertTrue(date, date.startsWith(String.valueOf(year)));
    }

    private static void save(String label) {
        // Inserts the same columns as the other tests: the label, the city's time zone ID, -1 in
        // column 3 and the unique ID in column 4.
        City city = CityManager.findCity_objectByName(label);
        ContentValues v = new ContentValues();
        v.put(WorldclockConst.WC_COLUMNS[1], label);
        v.put(WorldclockConst.WC_COLUMNS[2], city.getTimeZoneID());
        v.put(WorldclockConst.WC_COLUMNS[3], -1);
        v.put(WorldclockConst.WC_COLUMNS[4], city.getUniqueID());
        RuntimeEnvironment.getApplication().getContentResolver().insert(WorldclockConst.DATA_URI, v);
    }

    private static Cursor query() {
        // A null projection and null selection return every column of every row in the provider's
        // default order.
        return RuntimeEnvironment.getApplication().getContentResolver()
                .query(WorldclockConst.DATA_URI, null, null, null, null);
    }

    private static List<String> savedCities() {
        List<String> labels = new ArrayList<>();
        try (Cursor c = query()) {
            // Collects column 1, the label, of each row in cursor order, which is the order the
            // reorder test compares. The try-with-resources closes the cursor.
            while (c.moveToNext()) {
                labels.add(c.getString(1));
            }
        }
        return labels;
    }
}
