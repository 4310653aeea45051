/*
 * Creates the easy digital widget through Robolectric's widget manager shadow and checks the views
 * the provider draws. A tap on the clock layout must start the clock app's main activity. With the
 * dark-font system setting on, the date text must switch to the changed text color after a
 * time-change broadcast makes the provider redraw.
 */
package com.sec.android.widgetapp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.sec.android.app.clockpackage.R;
import com.sec.android.widgetapp.digitalclockeasy.DigitalClockEasyWidgetProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

@RunWith(RobolectricTestRunner.class)
public class DigitalClockEasyWidgetTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Shadow over the app's widget manager. createWidget binds a new id with the given provider
     * and layout, and getViewFor returns that id's current views.
     */
    private final ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));

    @Test
    public void tapOpensTheClock() {
        int id = widgets.createWidget(DigitalClockEasyWidgetProvider.class, R.layout.digital_clock_easy);
        View view = widgets.getViewFor(id);
        assertEquals(app.getColor(R.color.widget_text_color), ((TextView) view.findViewById(R.id.clock_time)).getCurrentTextColor());

        view.findViewById(R.id.clock_layout).performClick();
        // Idling the main looper lets the activity start caused by the click be recorded before it
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals("com.sec.android.app.clockpackage.ClockPackage", started.getComponent().getClassName());
    }

    @Test
    public void darkFontSettingTurnsTheTextDark() {
        int id = widgets.createWidget(DigitalClockEasyWidgetProvider.class, R.layout.digital_clock_easy);
        Settings.System.putInt(app.getContentResolver(), "need_dark_font", 1);
        // The setting is written first, so the redraw this broadcast triggers can read it.
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        TextView date = widgets.getViewFor(id).findViewById(R.id.easy_date);
        assertEquals(app.getColor(R.color.widget_changed_text_color), date.getCurrentTextColor());
    }
}
