/*
 * Robolectric tests that drive the digital dual clock widget end to end. createWidget binds a
 * widget to the provider and renders it, and the tests click views in that rendering. They follow
 * the started activity through nextStartedActivity and build that activity from the same intent,
 * so it gets the widget's extras. They then idle the main looper so queued widget updates land
 * before getViewFor is read again. The first test picks a city for the lower clock; the second
 * goes from configure to settings and switches to the dark theme.
 */
package com.sec.android.widgetapp.dualclockdigital

import android.appwidget.AppWidgetManager
import android.content.Intent
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.ListView
import android.widget.RadioButton
import android.widget.TextClock
import android.widget.TextView
import com.sec.android.app.clockpackage.R
import com.sec.android.app.clockpackage.worldclock.CityManager
import com.sec.android.app.clockpackage.worldclock.WCCities
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
class DualClockDigitalWidgetTest {
    private val app = RuntimeEnvironment.getApplication()
    private val widgets = shadowOf(AppWidgetManager.getInstance(app))

    /**
     * getViewFor is read on each call, so this returns the widget's current rendering, not the one
     * from creation.
     */
    private fun text(widgetId: Int, id: Int) = widgets.getViewFor(widgetId).findViewById<TextView>(id).text.toString()

    @Test
    fun aCityPickedFromTheWidgetShowsOnItsLowerClock() {
        // With Paris as the default zone, the upper clock shows the device's city, and the lower
        // clock stays hidden until a city is picked.
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Paris"))
        val widgetId = widgets.createWidget(DualClockDigitalWidgetProvider::class.java, R.layout.dualclockdigital_widget)
        assertEquals("Paris", text(widgetId, R.id.UpperCityText))
        assertEquals("Europe/Paris", widgets.getViewFor(widgetId).findViewById<TextClock>(R.id.UpperClockText).timeZone)
        assertEquals(View.GONE, widgets.getViewFor(widgetId).findViewById<View>(R.id.LowerClockText).visibility)

        // the lower clock's tap opens the world-clock city picker for that clock
        widgets.getViewFor(widgetId).findViewById<View>(R.id.LowerClock).performClick()
        // nextStartedActivity takes the intent the click started; it is passed to buildActivity so
        // the picker knows which widget and clock it serves.
        val pick = shadowOf(app).nextStartedActivity
        assertEquals(WCCities::class.java.name, pick.component!!.className)
        // Sets the picker's static field to null before the activity is built, so it starts from
        // that state.
        ReflectionHelpers.setStaticField(WCCities::class.java, "timezonefinder", null)
        // Loads the city list that the picker searches.
        CityManager.initCity(app)
        val cities = Robolectric.buildActivity(WCCities::class.java, pick).setup().get()
        // Typing "tokyo" filters the list; clicking position 0 picks the first match, which the
        // asserts expect to be Tokyo.
        cities.findViewById<AutoCompleteTextView>(R.id.wc_search_txt_find).setText("tokyo")
        cities.findViewById<ListView>(R.id.worldclock_list).performItemClick(null, 0, 0)
        // Runs the work posted by the pick, so the widget has been redrawn before it is read.
        shadowOf(android.os.Looper.getMainLooper()).idle()

        assertEquals("Tokyo", text(widgetId, R.id.LowerCityText))
        assertEquals("Asia/Tokyo", widgets.getViewFor(widgetId).findViewById<TextClock>(R.id.LowerClockText).timeZone)
        assertEquals(View.VISIBLE, widgets.getViewFor(widgetId).findViewById<View>(R.id.LowerClockText).visibility)
        // redrawn from its row, the device's city keeps its own zone
        assertEquals("Europe/Paris", widgets.getViewFor(widgetId).findViewById<TextClock>(R.id.UpperClockText).timeZone)
    }

    @Test
    fun configureOpensTheSettingsAndTheDarkThemeRedrawsTheWidgetInLightText() {
        val widgetId = widgets.createWidget(DualClockDigitalWidgetProvider::class.java, R.layout.dualclockdigital_widget)
        // Before any setting is changed, the city text uses widget_changed_text_color.
        assertEquals(app.getColor(R.color.widget_changed_text_color), widgets.getViewFor(widgetId).findViewById<TextView>(R.id.UpperCityText).currentTextColor)

        // The intent carries the widget id under the same extra name the host uses for
        // configuration.
        val controller = Robolectric.buildActivity(DualClockDigitalConfigureActivity::class.java,
            Intent("android.appwidget.action.APPWIDGET_CONFIGURE").putExtra("appWidgetId", widgetId))
        // On a device an activity's context belongs to the display it shows on.
        Class.forName("android.app.ContextImpl").getDeclaredField("mContextType").apply { isAccessible = true }
            .setInt(controller.get().baseContext, 2) // CONTEXT_TYPE_ACTIVITY
        // setup runs the activity's lifecycle, so the context type has to be set before this call.
        controller.setup()
        // The configure activity is expected to start the settings activity; that intent is reused
        // below so the settings act on the same widget.
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(DualClockDigitalSettingActivity::class.java.name, opened.component!!.className)
        val settings = Robolectric.buildActivity(DualClockDigitalSettingActivity::class.java, opened).setup().get()
        // Choosing dark and then Done saves the theme and triggers a redraw, which the looper idle
        // lets finish.
        settings.findViewById<RadioButton>(R.id.widget_setting_theme_dark).performClick()
        settings.findViewById<View>(R.id.widget_setting_done).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()

        // After the dark theme, the city text switches to widget_text_color.
        assertEquals(app.getColor(R.color.widget_text_color), widgets.getViewFor(widgetId).findViewById<TextView>(R.id.UpperCityText).currentTextColor)
    }
}
