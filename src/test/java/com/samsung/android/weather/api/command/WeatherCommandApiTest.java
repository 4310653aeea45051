/*
 * Tests the WeatherCommandApi Kotlin object through INSTANCE. With no weather app installed,
 * gotoSearch returns -5 and starts no activity. createDetailIntent, given times an hour either
 * side of now and the AQI anchor, builds a DETAIL intent carrying the location key, icon code, day
 * flag and anchor type.
 */
package com.samsung.android.weather.api.command;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WeatherCommandApiTest {

    @Test
    public void searchWithoutWeatherAppReportsItMissing() {
        Application app = RuntimeEnvironment.getApplication();
        // Nothing is installed in this test, so the weather package is absent. The null second
        // argument is passed as it stands.
        assertEquals(-5, WeatherCommandApi.INSTANCE.gotoSearch(app, null));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void detailIntentNamesLocationIconDayAndAnchor() {
        long now = System.currentTimeMillis();
        // The two times bracket now by one hour each way, and the test expects is_day true for
        // that window. The AQI anchor is expected to appear as type "aqi".
        Intent detail = WeatherCommandApi.INSTANCE.createDetailIntent(RuntimeEnvironment.getApplication(),
                "seoul-key", 3, now - 3_600_000L, now + 3_600_000L, WeatherAnchor.AQI);

        assertEquals("com.samsung.android.weather.intent.action.DETAIL", detail.getAction());
        assertEquals("seoul-key", detail.getStringExtra("location_key"));
        assertEquals(3, detail.getIntExtra("icon_code", 0));
        assertEquals(true, detail.getBooleanExtra("is_day", false));
        assertEquals("aqi", detail.getStringExtra("type"));
    }
}
