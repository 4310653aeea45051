/*
 * Tests the watch dual clock settings screen. A city picked in the world clock city picker comes
 * back through onActivityResult, appears in the add-city subtitle once the screen resumes, and is
 * broadcast to the watch when the user leaves with Back. The picker is built by hand from the
 * intent the settings screen started, and its result intent is fed back with
 * ShadowActivity.receiveResult.
 */
package com.sec.android.app.clockpackage.worldclock;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.TextView;

import com.sec.android.app.clockpackage.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WatchDualClockSettingsTest {

    @Test
    public void pickedCityIsKeptAndSentToWatch() {
        ActivityController<WatchDualClockSettings> controller =
                Robolectric.buildActivity(WatchDualClockSettings.class).setup();
        WatchDualClockSettings settings = controller.get();
        settings.findViewById(R.id.add_city).performClick();

        ShadowActivity.IntentForResult request = shadowOf(settings).getNextStartedActivityForResult();
        // Built from the captured request, so the picker gets the same extras the settings screen
        // sent.
        WCCities cities = Robolectric.buildActivity(WCCities.class, request.intent).setup().get();
        ((AutoCompleteTextView) cities.findViewById(R.id.wc_search_txt_find)).setText("seoul");
        ((ListView) cities.findViewById(R.id.worldclock_list)).performItemClick(null, 0, 0);
        assertEquals(Activity.RESULT_OK, shadowOf(cities).getResultCode());

        // The pause and resume that follow run onResume after the result has arrived; the second
        // test shows that this is where the city is displayed.
        shadowOf(settings).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(cities).getResultIntent());
        controller.pause().resume();
        assertEquals("Seoul", ((TextView) settings.findViewById(R.id.add_city_subtitle)).getText().toString());

        settings.onBackPressed();
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // Only the last broadcast sent is checked; it must be the settings info sent on Back.
        Intent info = sent.get(sent.size() - 1);
        assertEquals("com.sec.android.app.clockpackage.worldclock.WATCH_DUALCLOCK_SETTINGINFO", info.getAction());
        assertEquals("Seoul", info.getStringExtra("addcity"));
        // The gmt extra is read here as a string, while the picker's result in the second test
        // carries gmt as an int.
        assertEquals("32400000", info.getStringExtra("gmt"));
        int seoul = CityManager.findCity_objectByName("Seoul / South Korea").getUniqueID();
        assertEquals(String.valueOf(seoul), info.getStringExtra("uniqueid"));
    }

    /** A recreated screen gets the picked city before it resumes, and shows it once it does. */
    @Test
    public void cityPickedBeforeRecreatedScreenResumesIsShown() {
        ActivityController<WatchDualClockSettings> controller =
                Robolectric.buildActivity(WatchDualClockSettings.class).create().start();
        Intent picked = new Intent().putExtra("cityname", "Seoul").putExtra("gmt", 32400000);
        // 16385 is the request code of the city picker
        controller.get().onActivityResult(16385, Activity.RESULT_OK, picked);
        // Resuming after the result must show the city taken from it.
        controller.resume();
        assertEquals("Seoul", ((TextView) controller.get().findViewById(R.id.add_city_subtitle)).getText().toString());
    }
}
