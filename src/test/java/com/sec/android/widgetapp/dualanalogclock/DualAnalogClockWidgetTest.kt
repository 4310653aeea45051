/*
 * Robolectric tests of the dual analog clock widget's provider. The first places a widget, writes
 * its two city rows to the dual-clock content provider and sends the host's update straight to the
 * provider's receiver. It then checks the saved widget-id list and the Glance view composed for
 * that widget. The other three tests call onEnabled, remove widgets with ACTION_APPWIDGET_DELETED
 * and read which broadcast actions the shadow alarm manager still holds. placeWidget must run
 * before draw, because draw looks up the Glance id of the bound widget id.
 */
package com.sec.android.widgetapp.dualanalogclock

import android.app.AlarmManager
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProviderInfo
import android.content.ComponentName
import android.content.ContentValues
import android.content.Intent
import android.content.pm.PackageInfo
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.glance.appwidget.GlanceAppWidgetManager
import androidx.glance.appwidget.compose
import com.sec.android.app.clockpackage.R
import com.sec.android.widgetapp.digitalclock.DigitalClockGlanceWidgetProvider
import com.sec.android.app.clockpackage.worldclock.model.CityInfoProvider
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DualAnalogClockWidgetTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Other widget ids in these tests are derived from this one (8, 9), so they never clash with
     * the placed widget.
     */
    private val widgetId = 7

    /**
     * Binds widgetId in the shadow AppWidgetManager to the dual analog provider and its initial
     * layout, so the provider and GlanceAppWidgetManager find a placed widget under that id.
     */
    private fun placeWidget() = shadowOf(AppWidgetManager.getInstance(app)).addBoundWidget(widgetId, AppWidgetProviderInfo().apply {
        provider = ComponentName(app, DualAnalogClockWidgetProvider::class.java)
        initialLayout = R.layout.dual_analog_clock_widget
    })

    /**
     * Maps the app widget id to its GlanceId and composes the widget in a blocking coroutine into
     * RemoteViews. It then inflates them with apply into a throwaway FrameLayout parent, giving a
     * real view tree to search by id.
     */
    private fun draw(): View {
        val id = GlanceAppWidgetManager(app).getGlanceIdBy(widgetId)
        return runBlocking { DualAnalogClockWidget().compose(app, id) }.apply(app, FrameLayout(app))
    }

    @Test
    fun hostUpdateShowsTheTwoCitiesOfTheWidgetsRows() {
        // The city list must be loaded before lookups; ids 10 and 125 are expected to exist, and
        // the !! fails the test otherwise.
        CityInfoProvider.loadCities(app)
        val first = CityInfoProvider.getCityByUniqueId(10)!!
        val second = CityInfoProvider.getCityByUniqueId(125)!!
        placeWidget()
        // the rows the world-clock city picker writes for the widget's two clocks
        for ((homeZone, city) in listOf(1 to first, 2 to second)) {
            // One row per clock: homezone 1 is the first city and 2 the second, and wid ties both
            // rows to widget 7.
            app.contentResolver.insert(DualClockTable.CONTENT_URI, ContentValues().apply {
                put("city", city.name); put("gmt", 0); put("dst", -1)
                put("homezone", homeZone); put("uniqueid", city.uniqueId); put("wid", widgetId)
            })
        }

        // the host's update, to this receiver alone (a broadcast would wake every widget receiver)
        DualAnalogClockWidgetProvider().onReceive(app, Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, intArrayOf(widgetId)))

        // the receiver keeps the widget in its id list, and the widget draws both cities
        val ids = app.getSharedPreferences("DACWidgetIDs", 0)
        // The list is saved as a length plus 1-based keys, so one widget gives DACWidgetID_Length
        // = 1 and DACWidgetIDs1 = 7.
        assertEquals(1, ids.getInt("DACWidgetID_Length", 0))
        assertEquals(widgetId, ids.getInt("DACWidgetIDs1", 0))
        val widget = draw()
        assertEquals(first.name, widget.findViewById<TextView>(R.id.dual_analog_first_city).text.toString())
        assertEquals(second.name, widget.findViewById<TextView>(R.id.dual_analog_second_city).text.toString())
    }

    /** The actions of the broadcasts the alarm manager holds. */
    private fun alarmActions() = shadowOf(app.getSystemService(AlarmManager::class.java)).scheduledAlarms
        .map { shadowOf(it.operation).savedIntent.action }

    /**
     * Sends the host's deletion of a single id to a fresh provider instance, as a direct call
     * rather than a broadcast.
     */
    private fun removeWidget(id: Int) = DualAnalogClockWidgetProvider().onReceive(app,
        Intent(AppWidgetManager.ACTION_APPWIDGET_DELETED).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id))

    @Test
    fun removingOneOfTwoDualClocksKeepsTheOthersHalfHourlyUpdate() {
        // onEnabled runs first so the alarms it schedules are there for the removal to keep or
        // cancel.
        DualAnalogClockWidgetProvider().onEnabled(app)
        placeWidget()
        // Id 8 was never placed, so widget 7 stays bound and its update alarm is expected to
        // remain.
        removeWidget(widgetId + 1)
        assertTrue(alarmActions().contains("com.sec.android.app.clockpackage.ACTION_CLOCK_WIDGET_UPDATE"))
    }

    @Test
    fun removingTheLastDualClockKeepsTheMidnightTurnOverOfAPlacedDigitalClock() {
        // A digital clock provider is installed and bound at id 9, so another clock widget is
        // still placed when the dual clock goes.
        val digital = AppWidgetProviderInfo().apply { provider = ComponentName(app, DigitalClockGlanceWidgetProvider::class.java) }
        shadowOf(AppWidgetManager.getInstance(app)).apply { addInstalledProvider(digital); addBoundWidget(widgetId + 2, digital) }
        DualAnalogClockWidgetProvider().onEnabled(app)
        removeWidget(widgetId)
        assertTrue(alarmActions().contains("com.sec.android.app.clockpackage.ACTION_MIDNIGHT_DATE_CHANGED"))
    }

    @Test
    fun removingTheLastWidgetStopsTheMidnightAlarmWhenTheMidnightFeatureIsOn() {
        // the briefing agent on an English device turns the midnight feature on
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.samsung.android.bixby.agent" })
        // No dual widget is placed here, so removing id 7 leaves none and the midnight alarm is
        // expected to be cancelled.
        DualAnalogClockWidgetProvider().onEnabled(app)
        removeWidget(widgetId)
        assertFalse(alarmActions().contains("com.sec.android.app.clockpackage.ACTION_MIDNIGHT_DATE_CHANGED"))
    }
}
