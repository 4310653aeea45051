/*
 * Walks the dual analog widget's whole setting flow under Robolectric for widget id 7. Two city
 * rows are seeded in the dual-clock table, and the setting screen is reached through the configure
 * activity. The second city is changed to Tokyo in the city picker, and the dark theme is chosen.
 * The test then checks the table row, the kept theme and the composed Glance widget. WorkManager
 * is brought in through the start-up provider near the end, so the @After method clears its
 * delegate for later tests.
 */
package com.sec.android.widgetapp.dualanalogclock

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProviderInfo
import android.content.ComponentName
import android.content.ContentValues
import android.content.Intent
import android.os.Looper
import android.widget.AutoCompleteTextView
import android.widget.FrameLayout
import android.widget.ListView
import android.widget.TextView
import androidx.glance.appwidget.GlanceAppWidgetManager
import androidx.glance.appwidget.compose
import androidx.startup.InitializationProvider
import androidx.work.impl.WorkManagerImpl
import com.sec.android.app.clockpackage.R
import com.sec.android.app.clockpackage.commonwidget.ClockWidgetsPrefManager
import com.sec.android.app.clockpackage.worldclock.WCCities
import com.sec.android.app.clockpackage.worldclock.model.CityInfoProvider
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DualAnalogClockSettingTest {
    private val app = RuntimeEnvironment.getApplication()
    private val widgetId = 7

    @After
    fun forgetWorkManager() = WorkManagerImpl.setDelegate(null)

    @Test
    fun secondCityAndThemePickedOnTheSettingScreenReachTheTableAndTheWidget() {
        CityInfoProvider.loadCities(app)
        shadowOf(AppWidgetManager.getInstance(app)).addBoundWidget(widgetId, AppWidgetProviderInfo().apply {
            provider = ComponentName(app, DualAnalogClockWidgetProvider::class.java)
            initialLayout = R.layout.dual_analog_clock_widget
        })
        // Home zone 1 gets city id 10 and home zone 2 gets city id 125. The name of id 125 is what
        // the screen must show before the change.
        for ((homeZone, uniqueId) in listOf(1 to 10, 2 to 125)) {
            app.contentResolver.insert(DualClockTable.CONTENT_URI, ContentValues().apply {
                // gmt and dst are stored as 0 and -1 in both rows. Only city, homezone and wid are
                // used by this test's later checks.
                put("city", CityInfoProvider.getCityByUniqueId(uniqueId)!!.name); put("gmt", 0); put("dst", -1)
                put("homezone", homeZone); put("uniqueid", uniqueId); put("wid", widgetId)
            })
        }
        // the setting screen, opened as the widget's configure step opens it
        val configure = Robolectric.buildActivity(DualAnalogClockConfigureActivity::class.java,
            Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId))
        // On a device an activity's context belongs to the display it shows on.
        Class.forName("android.app.ContextImpl").getDeclaredField("mContextType").apply { isAccessible = true }
            .setInt(configure.get().baseContext, 2) // CONTEXT_TYPE_ACTIVITY
        // setup runs the configure activity, which starts the setting screen. That intent is taken
        // as the next started activity on the following line.
        configure.setup()
        val settings = Robolectric.buildActivity(DualAnalogClockSettingActivity::class.java,
            shadowOf(app).nextStartedActivity).setup().get()
        assertEquals(CityInfoProvider.getCityByUniqueId(125)!!.name,
            settings.findViewById<TextView>(R.id.dual_clock_second_city_name).text.toString())

        // the second clock's city is picked in the world-clock city picker
        settings.findViewById<android.view.View>(R.id.dual_clock_second).performClick()
        // The picker started by the click is built next. Its static finder is cleared first, so
        // none is reused from an earlier test.
        WCCities::class.java.getDeclaredField("timezonefinder").apply { isAccessible = true }.set(null, null)
        val picker = Robolectric.buildActivity(WCCities::class.java, shadowOf(app).nextStartedActivity).setup().get()
        picker.findViewById<AutoCompleteTextView>(R.id.wc_search_txt_find).setText("tokyo")
        picker.findViewById<ListView>(R.id.worldclock_list).performItemClick(null, 0, 0)
        // Runs the work the pick posted to the main looper before the setting screen's second city
        // name is checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Tokyo", settings.findViewById<TextView>(R.id.dual_clock_second_city_name).text.toString())

        settings.findViewById<android.view.View>(R.id.widget_setting_theme_dark).performClick()
        settings.findViewById<android.view.View>(R.id.widget_setting_done).performClick()

        // Only the homezone 2 row for widget 7 is read, and its city must now be Tokyo.
        app.contentResolver.query(DualClockTable.CONTENT_URI, null, "homezone = 2 and wid = ?", arrayOf("$widgetId"), null)!!.use {
            it.moveToFirst()
            assertEquals("Tokyo", it.getString(it.getColumnIndexOrThrow("city")))
        }
        // The arguments 4 and 2 are passed as they stand. The expected 1 is the dark theme picked
        // above.
        assertEquals(1, ClockWidgetsPrefManager.getTheme(app, widgetId, 4, 2))

        // the widget redraws with the kept settings: the dark theme's black city names, Tokyo second
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.sec.android.app.clockpackage.androidx-startup")
        val id = GlanceAppWidgetManager(app).getGlanceIdBy(widgetId)
        // The state update runs before compose, so the composition below draws from the settings
        // just saved.
        runBlocking { DualAnalogClockWidgetProvider().updateWidgetState(app, id) }
        val widget = runBlocking { DualAnalogClockWidget().compose(app, id) }.apply(app, FrameLayout(app))
        val second = widget.findViewById<TextView>(R.id.dual_analog_second_city)
        assertEquals("Tokyo", second.text.toString())
        // Color.BLACK is compared directly rather than through a color resource.
        assertEquals(android.graphics.Color.BLACK, second.currentTextColor)
    }
}
