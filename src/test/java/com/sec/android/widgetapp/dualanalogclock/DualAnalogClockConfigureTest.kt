/*
 * Checks that the dual analog widget's configure activity, launched for widget id 7, starts the
 * setting activity with that id and the new-task flag and then finishes.
 */
package com.sec.android.widgetapp.dualanalogclock

import android.content.Intent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DualAnalogClockConfigureTest {
    @Test
    fun configureHandsTheWidgetIdToTheSettingScreenAndCloses() {
        val app = RuntimeEnvironment.getApplication()
        // Built without setup, so the base context can be changed before onCreate runs.
        val controller = Robolectric.buildActivity(DualAnalogClockConfigureActivity::class.java,
            Intent("android.appwidget.action.APPWIDGET_CONFIGURE").putExtra("appWidgetId", 7))
        // On a device an activity's context belongs to the display it shows on.
        Class.forName("android.app.ContextImpl").getDeclaredField("mContextType").apply { isAccessible = true }
            .setInt(controller.get().baseContext, 2) // CONTEXT_TYPE_ACTIVITY
        val configure = controller.setup().get()

        val opened = shadowOf(app).nextStartedActivity
        assertEquals("com.sec.android.widgetapp.dualanalogclock.DualAnalogClockSettingActivity", opened.component!!.className)
        assertEquals(7, opened.getIntExtra("appWidgetId", -1))
        // The flag is tested with a bitwise and, so other flags may be set alongside it.
        assertTrue(opened.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
        assertTrue(configure.isFinishing)
    }
}
