/*
 * Checks the widget configure screen for widget id 41 with the dark theme picked. It must finish
 * with RESULT_OK and hand back that same id. It must store the choice in the widget setting
 * preferences and broadcast a widget update. The floating setting screen, opened afterwards for id
 * 41, must then show the dark button checked. The two activities meet in this test through the
 * widget id and the stored preference.
 */
package com.sec.android.app.clockpackage.alarmwidget

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.RadioButton
import com.sec.android.app.clockpackage.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ClockAlarmWidgetSettingTest {
    /**
     * The Robolectric application is the context the activities run in, so its preferences and
     * recorded broadcasts are the ones they wrote to.
     */
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun configureKeepsTheChosenThemeAndTheFloatingSettingsShowIt() {
        val configure = Robolectric.buildActivity(ClockAlarmWidgetConfigureActivity::class.java,
            Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 41)).setup().get()
        configure.findViewById<RadioButton>(R.id.widget_setting_theme_dark).performClick()
        // The theme click has to come before done, since done finishes the activity and sets the
        // result that the asserts read.
        configure.findViewById<View>(R.id.widget_setting_done).performClick()

        assertTrue(configure.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(configure).resultCode)
        assertEquals(41, shadowOf(configure).resultIntent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0))
        // The key is "theme" followed by the widget id, so widget 41 reads "theme41". The default
        // 0 makes a missing write fail against the expected 1 for the dark choice.
        assertEquals(1, app.getSharedPreferences("BNR_CLOCK_WIDGET_SETTING", Context.MODE_PRIVATE).getInt("theme41", 0))
        assertTrue(shadowOf(app).broadcastIntents.any { it.action == "com.sec.android.app.clockpackage.ACTION_CLOCK_WIDGET_UPDATE" })

        val floating = Robolectric.buildActivity(ClockAlarmWidgetFloatingSettingActivity::class.java,
            Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 41)).setup().get()
        assertTrue(floating.findViewById<RadioButton>(R.id.widget_setting_theme_dark).isChecked)
    }
}
