/*
 * Checks two broadcasts the app answers, under Robolectric. The first is a city-info request from
 * a watch, answered with a response broadcast. The second is an add request, whose saved rows are
 * read back through the world-clock content provider. Each send goes through the application's
 * broadcast queue, so the main looper is idled before results are read.
 */
package com.sec.android.app.clockpackage.worldclock;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;

import com.sec.android.app.clockpackage.worldclock.common.WorldclockConst;
import com.sec.android.app.clockpackage.worldclock.model.CityInfoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WorldClockReceiverTest {

    /** A watch asks for a city by id and gets its name, zone and offset; a list of ids is saved once each (Paris comes last, so its row means the list is done). */
    @Test
    public void answersWatchCityRequestAndAddsCitiesById() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Fills the city map that both unique ids below are read from, so it must run before those
        // lookups.
        CityInfoProvider.loadCities(app);
        int tokyo = CityInfoProvider.getCityMap().get("Tokyo / Japan").getUniqueId();
        int paris = CityInfoProvider.getCityMap().get("Paris / France").getUniqueId();

        app.sendBroadcast(new Intent("watchdualclock.request.CITYINFO").putExtra("uniqueid", tokyo));
        // Idling the main looper runs the queued receiver, so its response is already in the list
        // of sent broadcasts.
        shadowOf(Looper.getMainLooper()).idle();
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // The answer is taken as the last broadcast sent, which only holds if the receiver sends
        // nothing after its response.
        Intent answer = sent.get(sent.size() - 1);
        assertEquals("watchdualclock.response.CITYINFO", answer.getAction());
        assertEquals("Tokyo", answer.getStringExtra("cityname"));
        assertEquals("Asia/Tokyo", answer.getStringExtra("timezoneid"));
        // Nine hours in milliseconds: 9 × 3,600,000 = 32,400,000, the offset the response must
        // carry for Tokyo.
        assertEquals(9 * 3600000, answer.getIntExtra("gmt", 0));
        assertEquals(tokyo, answer.getIntExtra("uniqueid", -1));

        app.sendBroadcast(new Intent("worldclock.add.CITYINFO")
                .putIntegerArrayListExtra("uniqueid", new ArrayList<>(Arrays.asList(tokyo, tokyo, paris))));
        shadowOf(Looper.getMainLooper()).idle();
        List<String> saved = new ArrayList<>();
        // Saving is not done by the time idle returns, so the test polls up to 500 times at 10 ms,
        // about five seconds in all. Each pass re-queries until at least two rows appear. The
        // request held three ids with Tokyo twice, so exactly two rows means the duplicate was
        // dropped.
        for (int i = 0; i < 500 && saved.size() < 2; i++) {
            Thread.sleep(10);
            saved.clear();
            // Sorting by _id lists rows in the order they were inserted, so the expected list also
            // checks that Tokyo went in before Paris.
            try (Cursor c = app.getContentResolver().query(WorldclockConst.DATA_URI, null, null, null, "_id")) {
                while (c.moveToNext()) saved.add(c.getString(1));
            }
        }
        assertEquals(Arrays.asList("Tokyo / Japan", "Paris / France"), saved);
    }
}
