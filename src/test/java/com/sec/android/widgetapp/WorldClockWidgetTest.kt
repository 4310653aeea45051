/*
 * Checks the world-clock Glance widget and its complication activity for widget id 5, which has
 * the city with unique id 10 kept for it before each test. One test composes the widget and reads
 * the city name from the inflated view. The other starts the complication activity with the widget
 * id and checks that the globe activity it launches gets both the city's id and the widget id.
 */
package com.sec.android.widgetapp

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProviderInfo
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.widget.FrameLayout
import android.widget.TextView
import androidx.glance.appwidget.GlanceAppWidgetManager
import androidx.glance.appwidget.compose
import com.sec.android.app.clockpackage.R
import com.sec.android.app.clockpackage.WidgetCityStore
import com.sec.android.app.clockpackage.WorldClockGlanceWidget
import com.sec.android.app.clockpackage.WorldClockGlanceWidgetReceiver
import com.sec.android.app.clockpackage.worldClockComplicationWidget.WorldclockGlobeComplicationActivity
import com.sec.android.app.clockpackage.worldclock.model.CityInfoProvider
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WorldClockWidgetTest {
    private val app = RuntimeEnvironment.getApplication()
    private val widgetId = 5
    private val city by lazy { CityInfoProvider.getCityByUniqueId(10)!! }

    @Before
    fun keepACityForTheWidget() {
        CityInfoProvider.loadCities(app)
        // Keeps the city under widget 5, where the widget and the complication activity are both
        // expected to read it.
        WidgetCityStore.saveCity(app, widgetId, city)
    }

    @Test
    fun widgetShowsItsCity() {
        shadowOf(AppWidgetManager.getInstance(app)).addBoundWidget(widgetId, AppWidgetProviderInfo().apply {
            provider = ComponentName(app, WorldClockGlanceWidgetReceiver::class.java)
            initialLayout = R.layout.world_clock_glance_widget
        })
        val id = GlanceAppWidgetManager(app).getGlanceIdBy(widgetId)
        val view = runBlocking { WorldClockGlanceWidget().compose(app, id) }.apply(app, FrameLayout(app))
        assertEquals(city.cityName, view.findViewById<TextView>(R.id.world_clock_city).text.toString())
    }

    @Test
    fun complicationTapOpensTheGlobeAtTheWidgetsCity() {
        val tap = Intent(app, WorldclockGlobeComplicationActivity::class.java).putExtra("appWidgetId", widgetId)
        Robolectric.buildActivity(WorldclockGlobeComplicationActivity::class.java, tap).setup()
        // Idling lets any activity start posted to the main looper be recorded before
        // nextStartedActivity is read.
        shadowOf(Looper.getMainLooper()).idle()

        val globe = shadowOf(app).nextStartedActivity
        assertEquals("com.samsung.stri.s1worldclock.Ui3dMainActivity", globe.component!!.className)
        // 10 is the unique id of the city kept for the widget in the @Before step.
        assertEquals(10, globe.getIntExtra("uniqueid", -1))
        assertEquals(widgetId, globe.getIntExtra("wid", -1))
    }
}
