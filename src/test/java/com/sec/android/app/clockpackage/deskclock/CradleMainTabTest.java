/*
 * Opens the CradleMainTab desk clock screen with 24-hour time and weather values stored in system
 * settings under the aw_daemon keys. It then checks the digital clock, time, month, first weekday
 * label and weather text. The expected time and month come from the same Time formatting patterns
 * at assertion time.
 */
package com.sec.android.app.clockpackage.deskclock;

import static org.junit.Assert.assertEquals;

import android.content.ContentResolver;
import android.provider.Settings;
import android.text.format.Time;
import android.view.View;
import android.widget.TextView;

import com.sec.android.app.clockpackage.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


@RunWith(RobolectricTestRunner.class)
public class CradleMainTabTest {

    @Test
    public void showsDigitalClockTimeWeekAndDaemonWeather() {
        ContentResolver cr = RuntimeEnvironment.getApplication().getContentResolver();
        Settings.System.putString(cr, Settings.System.TIME_12_24, "24");
        Settings.System.putString(cr, "aw_daemon_service_key_city_name", "Seoul");
        // The stored 21.9 must show as 21 °C: the fraction is dropped, not rounded up.
        Settings.System.putFloat(cr, "aw_daemon_service_key_current_temp", 21.9f);
        Settings.System.putInt(cr, "aw_daemon_service_key_temp_scale", 1);

        CradleMainTab tab = Robolectric.buildActivity(CradleMainTab.class).setup().get();

        assertEquals(View.VISIBLE, tab.findViewById(R.id.digital_clock_1).getVisibility());
        // the host's clock stands still under Robolectric, so the screen shows this time
        Time now = new Time();
        now.setToNow();
        assertEquals(now.format("%H:%M"), text(tab, R.id.month_title_clock));
        assertEquals(now.format("%B"), text(tab, R.id.title_month));
        // day0 must read SUN whatever today's date is, so it labels a fixed weekday.
        assertEquals("SUN", text(tab, R.id.day0));
        assertEquals("Seoul", text(tab, R.id.weather_location));
        assertEquals("21 °C", text(tab, R.id.weather_temperature));
    }

    private static String text(CradleMainTab tab, int id) {
        return ((TextView) tab.findViewById(id)).getText().toString();
    }
}
