package com.sec.android.app.clockpackage.timer

import android.app.AlarmManager
import android.app.Application
import android.content.Intent
import android.os.Looper
import com.sec.android.app.clockpackage.timer.model.TimerItem
import com.sec.android.app.clockpackage.timer.repo.TimerDbRepo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A running timer across the system's shutdown, boot and clock broadcasts (SystemBroadcastReceiver, as the manifest registers it). */
@RunWith(RobolectricTestRunner::class)
class TimerRebootTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    private fun send(action: String) {
        app.sendBroadcast(Intent(action))
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun aRunningTimerIsSavedAtShutdownWithTheTimeItHasLeftAndAlertsAfterBoot() {
        val repo = TimerDbRepo.getInstance()
        repo.setContext(app)
        // Started 20 s ago for a minute; no screen has ticked its remaining time since.
        val start = System.currentTimeMillis() - 20_000L
        val id = repo.insertAndUpdateDb(TimerItem(1, 60_000L, start + 60_000L, 60_000L, "Tea", start, 1), app)
        shadowOf(Looper.getMainLooper()).idle()
        send("android.intent.action.ACTION_SHUTDOWN")

        // The next process starts with no timers in memory.
        repo.clearTimerHashMap()
        send("android.intent.action.BOOT_COMPLETED")

        val timer = repo.getTimerItem(id)!!
        assertEquals(1, timer.mTimerState)
        assertTrue(timer.mTimerRemainingTime in 35_000L..40_000L)
        assertEquals(start + 60_000L, shadowOf(app.getSystemService(AlarmManager::class.java)).nextScheduledAlarm!!.triggerAtTime)
    }
}
