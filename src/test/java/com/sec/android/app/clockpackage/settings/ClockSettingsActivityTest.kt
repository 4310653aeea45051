/*
 * Opens ClockSettingsActivity in Robolectric and checks what its rows do. The rows are found by
 * tag, equal to each setting's key, under the content view. Clicking the switches must write the
 * preferences that ClockUtils and CommonUtil read, and send one trigger broadcast to the routines
 * package for each change. Other tests check the weather switch against its stored value, and
 * check focus on a highlighted row and the About row's launch. open builds and sets up the
 * activity from a given intent.
 */
package com.sec.android.app.clockpackage.settings

import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.Switch
import com.sec.android.app.clockpackage.AboutThisServiceActivity
import com.sec.android.app.clockpackage.ClockSettingsActivity
import com.sec.android.app.clockpackage.common.util.ClockUtils
import com.sec.android.app.clockpackage.common.util.CommonUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ClockSettingsActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * By default the activity opens the way the contacts action reaches it, with the package set
     * so the intent resolves in this app.
     */
    private fun open(intent: Intent = Intent("com.samsung.contact.VIEW_CLOCK_SETTING").setPackage(app.packageName)) =
        Robolectric.buildActivity(ClockSettingsActivity::class.java, intent).setup().get()

    @Test
    fun switchesWriteThePreferencesTheRestOfTheAppReads() {
        val settings = open()
        // Each click flips one switch, so vibration and same volume must end on and timer sound
        // off.
        settings.findViewById<View>(android.R.id.content).findViewWithTag<Switch>(ClockSettingsActivity.KEY_VIBRATION).performClick()
        settings.findViewById<View>(android.R.id.content).findViewWithTag<Switch>(ClockSettingsActivity.KEY_SAME_VOLUME).performClick()
        settings.findViewById<View>(android.R.id.content).findViewWithTag<Switch>(ClockSettingsActivity.KEY_TIMER_SOUND).performClick()
        // Idling lets any work the clicks posted to the main looper finish before the checks.
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(ClockUtils.getTimerAndAlarmVib(app))
        assertTrue(CommonUtil.isSameVolumeForAllAlarms(app))
        // The default is true, so this passes only if the click stored false.
        assertFalse(app.getSharedPreferences(CommonUtil.PREFS, Context.MODE_PRIVATE).getBoolean(CommonUtil.KEY_TIMER_SOUND, true))
        // Routines hear of each change through its trigger.
        val triggers = shadowOf(app).broadcastIntents.filter { it.`package` == CommonUtil.ROUTINES_PACKAGE }.map { it.action }
        // The triggers must arrive in the order of the clicks: vibration, volume mode, then timer
        // sound.
        assertEquals(
            listOf("clock.trigger.notify.toggle.timerVibration", "clock.trigger.notify.radio.alarmVolumeMode", "clock.trigger.notify.toggle.timerSound"),
            triggers,
        )
    }

    @Test
    fun weatherSwitchShowsTheStoredStateAndAnnouncesItsChange() {
        // The stored value is seeded false, so the switch must show it unchecked on opening.
        app.getSharedPreferences("ClocksTabStatus", Context.MODE_PRIVATE).edit().putBoolean("WeatherSwitch", false).commit()
        val weather = open().findViewById<View>(android.R.id.content).findViewWithTag<Switch>(ClockSettingsActivity.KEY_WEATHER)
        assertFalse(weather.isChecked)
        weather.performClick()
        // The default is false, so this passes only if the click stored true.
        assertTrue(app.getSharedPreferences("ClocksTabStatus", Context.MODE_PRIVATE).getBoolean("WeatherSwitch", false))
        assertTrue(shadowOf(app).broadcastIntents.any { it.action == ClockSettingsActivity.ACTION_WEATHER_SWITCH_CHANGED })
    }

    @Test
    fun highlightedRowTakesFocusAndAboutOpensTheAboutScreen() {
        // An explicit intent carrying the vibration key as the highlight extra.
        val settings = open(Intent().setClassName(app, ClockSettingsActivity::class.java.name)
            .putExtra(ClockSettingsActivity.EXTRA_HIGHLIGHT_ITEM, ClockSettingsActivity.KEY_VIBRATION))
        val content = settings.findViewById<View>(android.R.id.content)
        // After setup, the highlighted row must hold focus.
        assertTrue(content.findViewWithTag<View>(ClockSettingsActivity.KEY_VIBRATION).isFocused)
        content.findViewWithTag<View>(ClockSettingsActivity.KEY_ABOUT).performClick()
        assertEquals(AboutThisServiceActivity::class.java.name, shadowOf(settings).nextStartedActivity.component!!.className)
    }
}
