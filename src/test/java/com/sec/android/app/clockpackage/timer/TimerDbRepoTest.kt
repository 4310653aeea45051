/*
 * Tests TimerDbRepo on its own: a timer's state and the alarm it keeps in AlarmManager through
 * start, pause, resume and delete, and saving a preset through TimerPresetItem.
 */
package com.sec.android.app.clockpackage.timer

import android.app.AlarmManager
import android.content.Context
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import com.sec.android.app.clockpackage.timer.model.TimerItem
import com.sec.android.app.clockpackage.timer.model.TimerPresetItem
import com.sec.android.app.clockpackage.timer.repo.TimerDbRepo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TimerDbRepoTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    /**
     * Null when AlarmManager holds no scheduled alarm, which is how the test checks that pausing
     * and deleting cancel the timer's alarm.
     */
    private fun nextAlarm() = shadowOf(context.getSystemService(AlarmManager::class.java)).nextScheduledAlarm

    @Test
    fun startPauseResumeAndCancelATimerThroughTheRepo() {
        val repo = TimerDbRepo.getInstance()
        repo.setContext(context)
        val now = System.currentTimeMillis()
        val item = TimerItem(1, 60_000L, now + 60_000L, 60_000L, "Tea", 0L, 1)
        val id = repo.insertAndUpdateDb(item, context)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, repo.getTimerState(id))
        // The alarm fires at the time given as TimerItem's third argument, now + 60_000, one
        // minute ahead.
        assertEquals(now + 60_000L, nextAlarm()!!.triggerAtTime)

        repo.pauseTimer(id, context)
        assertEquals(2, repo.getTimerState(id))
        assertNull(nextAlarm())

        // Resuming schedules an alarm again; only its presence is checked, not its time.
        repo.resumeTimer(id, 30_000L, context)
        assertEquals(1, repo.getTimerState(id))
        assertNotNull(nextAlarm())

        repo.deleteTimer(id, context)
        assertEquals(0, repo.getTimerCount())
        assertNull(nextAlarm())
    }

    @Test
    fun presetsAreSavedInTimerDb() {
        val preset = TimerPresetItem().apply { name = "Eggs"; setTime(0, 7, 30) }
        TimerPresetItem.addPreset(context.contentResolver, preset)
        // first picks the preset by name, so other stored presets do not affect the check;
        // setTime(0, 7, 30) reads back as 7 minutes and 30 seconds.
        val saved = TimerPresetItem.getAllPreset(context.contentResolver, null).first { it.name == "Eggs" }
        assertEquals(7, saved.minute)
        assertEquals(30, saved.second)
    }
}
