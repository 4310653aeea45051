/*
 * Follows the analog widget's configure flow under Robolectric for widget id 31. The configure
 * activity finishes and starts the settings activity. Picking the dark theme there and pressing
 * done stores the theme under that widget's key, sets RESULT_OK and broadcasts a settings-changed
 * action.
 */
package com.sec.android.widgetapp

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.widget.RadioButton
import com.sec.android.app.clockpackage.R
import com.sec.android.widgetapp.analogclock.AnalogClockSettingActivity
import com.sec.android.widgetapp.analogclock.AnalogConfigureActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ClockWidgetSettingsTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun configureOpensTheWidgetsSettingsAndDoneKeepsTheThemeAndTellsTheWidget() {
        // The activity is only built here, not created, so its base context can be changed before
        // setup runs onCreate.
        val controller = Robolectric.buildActivity(AnalogConfigureActivity::class.java,
            Intent("android.appwidget.action.APPWIDGET_CONFIGURE").putExtra("appWidgetId", 31))
        // On a device an activity's context belongs to the display it shows on.
        Class.forName("android.app.ContextImpl").getDeclaredField("mContextType").apply { isAccessible = true }
            .setInt(controller.get().baseContext, 2) // CONTEXT_TYPE_ACTIVITY
        val configure = controller.setup().get()
        assertTrue(configure.isFinishing)
        // nextStartedActivity pops the intent the configure step started. Passing it to the
        // settings activity unchanged carries widget id 31 along, which the theme31 key below
        // depends on.
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(AnalogClockSettingActivity::class.java.name, opened.component!!.className)

        val settings = Robolectric.buildActivity(AnalogClockSettingActivity::class.java, opened).setup().get()
        settings.findViewById<RadioButton>(R.id.widget_setting_theme_dark).performClick()
        settings.findViewById<android.view.View>(R.id.widget_setting_done).performClick()

        assertEquals(Activity.RESULT_OK, shadowOf(settings).resultCode)
        // The key is "theme" plus the widget id, here theme31. The dark button is expected to
        // store 1, and 0 is read when nothing was stored.
        assertEquals(1, app.getSharedPreferences("BNR_CLOCK_WIDGET_SETTING", Context.MODE_PRIVATE).getInt("theme31", 0))
        assertTrue(shadowOf(app).broadcastIntents.any {
            it.action == "com.sec.android.widgetapp.analogclock.ACTION_ANALOG_CLOCK_SETTING_CHANGED"
        })
    }
}
