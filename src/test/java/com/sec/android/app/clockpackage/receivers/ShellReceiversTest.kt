/*
 * Sends system and vendor broadcasts to the app under Robolectric and checks which broadcasts its
 * manifest receivers send on in reply. The helper sentAfter gives each test a clean record: it
 * clears the recorded broadcasts, sends one action, runs the main looper so the receivers execute,
 * and returns what was sent besides the trigger. The tests cover the share change, the wallpaper
 * change sent to each widget provider, and the demo reset, whose outcome depends on the "shopdemo"
 * secure setting.
 */
package com.sec.android.app.clockpackage.receivers

import android.app.Application
import android.content.Intent
import android.provider.Settings
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ShellReceiversTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    /**
     * The build block lets a test add extras to the trigger intent before it is sent; by default
     * the intent carries only the action.
     */
    private fun sentAfter(action: String, build: Intent.() -> Unit = {}): List<Intent> {
        shadowOf(app).clearBroadcastIntents()
        // Delivered, as the system does, to the receivers that the manifest registers for the action.
        app.sendBroadcast(Intent(action).apply(build))
        // Receivers run on the main looper, so without this idle nothing they send would be
        // recorded yet.
        shadowOf(Looper.getMainLooper()).idle()
        // The record also holds the trigger broadcast itself, so it is dropped by action and only
        // the replies remain.
        return shadowOf(app).broadcastIntents.filter { it.action != action }
    }

    @Test
    fun shareChangeIsPassedToTheWidgetsAsUpdateShare() {
        val sent = sentAfter("com.sec.android.intent.CHANGE_SHARE")
        assertEquals(listOf("com.sec.android.app.clockpackage.UPDATE_SHARE"), sent.map { it.action })
        assertEquals(app.packageName, sent[0].`package`)
    }

    @Test
    fun wallpaperChangeReachesEachWidgetProviderWithItsExtras() {
        val sent = sentAfter("com.sec.android.intent.action.WALLPAPER_CHANGED") { putExtra("which", 1) }
        // The list comparison checks order too: one intent per provider, in the order
        // PROVIDER_CLASSES lists them.
        assertEquals(WallpaperChangedReceiver.PROVIDER_CLASSES.toList(), sent.map { it.component!!.className })
        assertTrue(sent.all { it.action == "com.sec.android.app.clockpackage.WALLPAPER_UPDATE" && it.getIntExtra("which", 0) == 1 })
    }

    @Test
    fun demoResetOnAShopDemoDeviceUpdatesTheWidgets() {
        // With shopdemo set to 1 the reset produces exactly one widget update; the next test sets
        // 0 and expects no reply at all.
        Settings.Secure.putInt(app.contentResolver, "shopdemo", 1)
        val sent = sentAfter("com.samsung.sea.rm.DEMO_RESET_STARTED")
        assertEquals(listOf("com.sec.android.app.clockpackage.update_widget"), sent.map { it.action })
    }

    @Test
    fun demoResetOnAnOrdinaryDeviceDoesNothing() {
        Settings.Secure.putInt(app.contentResolver, "shopdemo", 0)
        assertTrue(sentAfter("com.samsung.sea.rm.DEMO_RESET_STARTED").isEmpty())
    }
}
