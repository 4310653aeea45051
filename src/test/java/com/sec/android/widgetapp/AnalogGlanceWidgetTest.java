package com.sec.android.widgetapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import com.sec.android.widgetapp.analogclock.analogglancewidget.AnalogGlanceWidgetReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AnalogGlanceWidgetTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private int res(String type, String name) {
        return app.getResources().getIdentifier(name, type, app.getPackageName());
    }

    private int faceColor(View widget) {
        return ((ColorDrawable) widget.findViewById(res("id", "analog_clock_face")).getBackground()).getColor();
    }

    @Test
    public void hostUpdateDrawsTheClockAndItsSettingRedrawsIt() throws Exception {
        WidgetHost host = new WidgetHost(app);
        int id = host.add(AnalogGlanceWidgetReceiver.class, 7, res("layout", "analog_glance_clock"));
        View widget = host.waitFor(id, res("id", "analog_clock"));
        assertNotNull(widget);
        assertEquals(app.getColor(res("color", "widget_face_light")), faceColor(widget));

        // The widget's setting screen keeps the dark theme for it and says so.
        app.getSharedPreferences("BNR_CLOCK_WIDGET_SETTING", Context.MODE_PRIVATE).edit().putInt("theme" + id, 1).commit();
        app.sendBroadcast(new Intent("com.sec.android.widgetapp.analogclock.ACTION_ANALOG_CLOCK_SETTING_CHANGED").setPackage(app.getPackageName()));
        for (int i = 0; i < 100 && faceColor(widget) != app.getColor(res("color", "widget_face_dark")); i++) {
            Thread.sleep(50);
            widget = host.waitFor(id, res("id", "analog_clock"));
        }
        assertEquals(app.getColor(res("color", "widget_face_dark")), faceColor(widget));
    }
}
