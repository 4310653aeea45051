/*
 * Draws the Glance analog and digital clock widgets under Robolectric and checks that the theme
 * kept in widget preferences sets their colors. A shared helper binds a widget id, writes the
 * theme, composes the widget into RemoteViews and inflates them, so the tests can look up views by
 * id. A separate test checks that the start-up provider lets WorkManager be obtained, and it
 * resets the WorkManager singleton afterwards.
 */
package com.sec.android.widgetapp

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProviderInfo
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.GlanceAppWidgetManager
import androidx.glance.appwidget.compose
import androidx.startup.InitializationProvider
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import com.sec.android.app.clockpackage.R
import com.sec.android.widgetapp.analogclock.analogglancewidget.AnalogGlanceWidget
import com.sec.android.widgetapp.analogclock.analogglancewidget.AnalogGlanceWidgetReceiver
import com.sec.android.widgetapp.digitalclock.DigitalClockGlanceWidget
import com.sec.android.widgetapp.digitalclock.DigitalClockGlanceWidgetProvider
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The Glance clock widgets, drawn by running each widget's composition directly (no WorkManager session). */
@RunWith(RobolectricTestRunner::class)
class GlanceClockWidgetsTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Looks up resource ids by name at run time, for the ids and colors these tests reach only by
     * string.
     */
    private fun res(type: String, name: String) = app.resources.getIdentifier(name, type, app.packageName)

    /** Binds a widget id to the receiver as the launcher does, keeps [theme] for it, and draws it. */
    private fun draw(receiver: Class<out AppWidgetProvider>, widget: GlanceAppWidget, layout: Int, theme: Int): View {
        val widgets = shadowOf(AppWidgetManager.getInstance(app))
        // The id is 20 plus the theme, so the light and dark draws in one test use ids 20 and 21
        // and never share a preference key.
        val appWidgetId = 20 + theme
        widgets.addBoundWidget(appWidgetId, AppWidgetProviderInfo().apply {
            provider = ComponentName(app, receiver)
            initialLayout = layout
        })
        app.getSharedPreferences("BNR_CLOCK_WIDGET_SETTING", Context.MODE_PRIVATE).edit()
            .putInt("theme$appWidgetId", theme).commit()
        // Maps the widget id bound just above to the Glance id that compose needs.
        val id = GlanceAppWidgetManager(app).getGlanceIdBy(appWidgetId)
        val views = runBlocking { widget.compose(app, id) }
        // apply inflates the RemoteViews under a throwaway FrameLayout parent, so findViewById
        // works on the returned view.
        return views.apply(app, FrameLayout(app))
    }

    @Test
    fun appStartInitializesWorkManagerForWidgetSessions() {
        // The host creates the start-up provider when the app's process starts.
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.sec.android.app.clockpackage.androidx-startup")
        try {
            WorkManager.getInstance(app)
        } finally {
            // Clearing the delegate in finally keeps the WorkManager singleton from carrying into
            // later tests, even when getInstance throws.
            WorkManagerImpl.setDelegate(null)
        }
    }

    @Test
    fun analogFaceFollowsTheThemeItsSettingsKeep() {
        fun face(theme: Int) = (draw(AnalogGlanceWidgetReceiver::class.java, AnalogGlanceWidget(),
            R.layout.analog_glance_clock, theme).findViewById<View>(res("id", "analog_clock_face")).background as ColorDrawable).color
        assertEquals(app.getColor(res("color", "widget_face_light")), face(0))
        assertEquals(app.getColor(res("color", "widget_face_dark")), face(1))
    }

    @Test
    fun digitalTimeTakesTheDarkTextOfTheDarkTheme() {
        val widget = draw(DigitalClockGlanceWidgetProvider::class.java, DigitalClockGlanceWidget(),
            R.layout.digital_glance_clock, 1)
        assertEquals(app.getColor(R.color.widget_changed_text_color),
            widget.findViewById<TextView>(R.id.digital_clock_time).currentTextColor)
    }
}
