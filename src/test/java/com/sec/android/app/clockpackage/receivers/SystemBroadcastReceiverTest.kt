/*
 * Sends boot, shutdown and soft-reset actions to the app and checks what survives or changes. send
 * posts one action and idles the main looper so the receiver runs before the assertions. The
 * stopwatch test imitates a reboot by saving state at shutdown, wiping the process-wide
 * StopwatchData, and checking that boot restores it. The soft-reset test seeds two preferences and
 * checks how each one is reset, along with the broadcast that tells routines.
 */
package com.sec.android.app.clockpackage.receivers

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.preference.PreferenceManager
import com.sec.android.app.clockpackage.stopwatch.model.StopwatchData
import com.sec.android.app.clockpackage.stopwatch.repo.StopwatchManagerProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The system's boot, shutdown and soft-reset broadcasts, delivered to the receiver the manifest registers. */
@RunWith(RobolectricTestRunner::class)
class SystemBroadcastReceiverTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    /**
     * Without the idle the receiver would not have run when send returns.
     */
    private fun send(action: String) {
        app.sendBroadcast(Intent(action))
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun stopwatchRunningAtShutdownRunsOnAfterBoot() {
        val stopwatch = StopwatchManagerProvider.getInstance()
        stopwatch.setContext(app)
        stopwatch.start()
        // Advancing the looper by 5 s moves the virtual clock, so the stopwatch has about 5000 ms
        // on it at shutdown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        send("android.intent.action.ACTION_SHUTDOWN")

        // The device is off: the next process starts with an empty stopwatch.
        stopwatch.stop()
        // Zeroing the shared fields means the checks below can pass only if boot restores what
        // shutdown saved.
        StopwatchData.stopwatchState = 0
        StopwatchData.elapsedMillis = 0L
        // Clearing the started services makes the service checked below one that was started while
        // the boot broadcast was handled.
        shadowOf(app).clearStartedServices()
        send("android.intent.action.BOOT_COMPLETED")

        assertEquals(1, StopwatchData.stopwatchState)
        // At least 5000 ms: the 5 s run before shutdown must still count after boot.
        assertTrue(StopwatchData.elapsedMillis >= 5000L)
        // The running stopwatch gets its notification back.
        assertEquals("com.sec.android.app.clockpackage.stopwatch.ui.service.StopwatchNotificationService",
            shadowOf(app).nextStartedService.component!!.className)
        // The stopwatch manager is a shared singleton, so it is reset here to keep it from running
        // into later tests.
        stopwatch.reset()
    }

    @Test
    fun softResetPutsTheClockSettingsBackAndTellsRoutines() {
        val prefs = PreferenceManager.getDefaultSharedPreferences(app)
        // Both keys start true, so each change below can come only from the soft reset.
        prefs.edit().putBoolean("silence_alarm_when_system_sound_off", true)
            .putBoolean("timer_vibration_on", true).commit()
        // Cleared so the trigger check at the end sees only broadcasts from the reset.
        shadowOf(app).clearBroadcastIntents()
        send("com.samsung.intent.action.SETTINGS_SOFT_RESET")

        assertFalse(prefs.contains("silence_alarm_when_system_sound_off"))
        // The default here is true, so this passes only if the reset stored false instead of
        // removing the key.
        assertFalse(prefs.getBoolean("timer_vibration_on", true))
        assertTrue(shadowOf(app).broadcastIntents.any { it.action == "clock.trigger.notify.toggle.timerVibration" })
    }
}
