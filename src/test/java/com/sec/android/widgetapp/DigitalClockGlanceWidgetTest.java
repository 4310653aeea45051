package com.sec.android.widgetapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.sec.android.widgetapp.digitalclock.DigitalClockGlanceWidgetProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DigitalClockGlanceWidgetTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private int res(String type, String name) {
        return app.getResources().getIdentifier(name, type, app.getPackageName());
    }

    private int timeColor(View widget) {
        return ((TextView) widget.findViewById(res("id", "digital_clock_time"))).getCurrentTextColor();
    }

    @Test
    public void hostUpdateDrawsTheTimeAndAWidgetUpdateAppliesItsTheme() throws Exception {
        WidgetHost host = new WidgetHost(app);
        int id = host.add(DigitalClockGlanceWidgetProvider.class, 9, res("layout", "digital_glance_clock"));
        View widget = host.waitFor(id, res("id", "digital_clock_time"));
        assertNotNull(widget);
        assertEquals(app.getColor(res("color", "widget_text_color")), timeColor(widget));

        app.getSharedPreferences("BNR_CLOCK_WIDGET_SETTING", Context.MODE_PRIVATE).edit().putInt("theme" + id, 1).commit();
        app.sendBroadcast(new Intent("com.sec.android.app.clockpackage.ACTION_CLOCK_WIDGET_UPDATE").setPackage(app.getPackageName()));
        int dark = app.getColor(res("color", "widget_changed_text_color"));
        for (int i = 0; i < 100 && timeColor(widget) != dark; i++) {
            Thread.sleep(50);
            widget = host.waitFor(id, res("id", "digital_clock_time"));
        }
        assertEquals(dark, timeColor(widget));
    }
}
