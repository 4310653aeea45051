/*
 * Reads ClockSettingsSearchProvider the way a settings search client would: the raw indexable rows
 * through a query, and the version and availability through call. Both go through the content
 * resolver, to paths and methods under one base URI.
 */
package com.sec.android.app.clockpackage.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The Settings app's side: it reads the clock's indexable rows and asks for its fingerprint. */
@RunWith(RobolectricTestRunner.class)
public class ClockSettingsSearchProviderTest {
    /**
     * The base URI: queries add a path to it, and call uses it as it is.
     */
    private static final String AUTHORITY = "content://com.sec.android.app.clockpackage.search.ClockSettingsSearchProvider";
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void rawRowsNameTheSettingsAndTheirKeys() {
        try (Cursor rows = app.getContentResolver().query(Uri.parse(AUTHORITY + "/settings/indexables_raw"), null, null, null, null)) {
            // The first row must be the clock's main-screen entry. Every row after it must open
            // ClockSettingsActivity, and at least one of them must be timer_sound.
            assertTrue(rows.moveToFirst());
            assertEquals("top_level_clock_settings_main_screen", rows.getString(rows.getColumnIndex("key")));
            boolean timerSound = false;
            while (rows.moveToNext()) {
                assertEquals("com.sec.android.app.clockpackage.ClockSettingsActivity", rows.getString(rows.getColumnIndex("intentTargetClass")));
                // OR-ing across the loop keeps the flag true once any row has the timer_sound key.
                timerSound |= "timer_sound".equals(rows.getString(rows.getColumnIndex("key")));
            }
            assertTrue(timerSound);
        }
    }

    @Test
    public void callAnswersVersionAndAvailability() {
        Uri uri = Uri.parse(AUTHORITY);
        // With no extras, secGetVersion answers "1" under key_version.
        assertEquals("1", app.getContentResolver().call(uri, "secGetVersion", null, null).getString("key_version"));
        Bundle asked = new Bundle();
        asked.putString("preference_key", "timer_sound");
        // Availability is asked per preference key, passed in the extras Bundle. Here timer_sound
        // must answer 0.
        assertEquals(0, app.getContentResolver().call(uri, "secGetAvailability", null, asked).getInt("availability"));
    }
}
