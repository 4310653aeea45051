/*
 * Checks that the old digital widget redraws in the theme kept for it after a wallpaper change.
 * The wallpaper receiver is called directly. The broadcast it addresses to the widget provider is
 * then taken from the sent list and handed to a new provider instance.
 */
package com.sec.android.widgetapp.digitalclock

import android.app.Application
import android.appwidget.AppWidgetManager
import android.content.Intent
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import com.sec.android.app.clockpackage.R
import com.sec.android.app.clockpackage.receivers.WallpaperChangedReceiver
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DigitalClockWidgetProviderOldTest {
    @Test
    fun wallpaperChangeRedrawsTheWidgetInTheStoredTheme() {
        val context: Application = RuntimeEnvironment.getApplication()
        val widgets = shadowOf(AppWidgetManager.getInstance(context))
        val id = widgets.createWidget(DigitalClockWidgetProviderOld::class.java, R.layout.digital_glance_clock)
        // Reads the time text color from the widget manager's current views on every call, so a
        // second call sees the redraw.
        fun timeColor() = widgets.getViewFor(id).findViewById<TextView>(R.id.digital_clock_time).currentTextColor
        assertEquals(context.getColor(R.color.widget_text_color), timeColor())

        // The setting screen keeps theme 1 (dark text); the wallpaper change then reaches the widget.
        context.getSharedPreferences("BNR_CLOCK_WIDGET_SETTING", 0).edit().putInt("theme$id", 1).commit()
        WallpaperChangedReceiver().onReceive(context, Intent("com.sec.android.intent.action.WALLPAPER_CHANGED"))
        // Picks the first broadcast whose component is the old provider class; first throws if
        // none was sent.
        val sent = shadowOf(context).broadcastIntents.first { it.component?.className == DigitalClockWidgetProviderOld::class.java.name }
        DigitalClockWidgetProviderOld().onReceive(context, sent)
        assertEquals(context.getColor(R.color.widget_changed_text_color), timeColor())
    }
}
