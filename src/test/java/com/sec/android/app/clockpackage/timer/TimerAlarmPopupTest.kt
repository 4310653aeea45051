/*
 * Checks the heads-up pop-up that rings for a timer which ends while another app is in front.
 * ringInAnotherApp inserts an already ended timer and replays its scheduled alarm into
 * TimerService. It then builds the pop-up service that TimerService starts and returns both
 * services with the pop-up's window. Each test sits in its own class and presses one button:
 * dismiss stops both services and deletes the timer, while restart stops the ringing and
 * reschedules the same timer.
 */
package com.sec.android.app.clockpackage.timer

import android.app.AlarmManager
import android.content.Context
import android.os.Looper
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView
import com.sec.android.app.clockpackage.R
import com.sec.android.app.clockpackage.timer.model.TimerItem
import com.sec.android.app.clockpackage.timer.repo.TimerDbRepo
import com.sec.android.app.clockpackage.timer.service.TimerAlarmPopupService
import com.sec.android.app.clockpackage.timer.service.TimerService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowWindowManagerImpl

/**
 * A timer that ends while the user is in another app (screen on, unlocked, clock not in front):
 * the ringing service shows the heads-up pop-up, not the full-screen alert. Returns the service,
 * the pop-up and its window.
 */
private fun ringInAnotherApp(context: Context, repo: TimerDbRepo): Triple<TimerService, TimerAlarmPopupService, android.view.View> {
    repo.setContext(context)
    // The timer has a 60 s length and a time one second in the past, so the alarm that the insert
    // schedules is already due.
    repo.insertAndUpdateDb(TimerItem(1, 60_000L, System.currentTimeMillis() - 1_000L, 0L, "Tea", 0L, 1), context)
    shadowOf(Looper.getMainLooper()).idle()
    // The alarm's PendingIntent holds the intent for TimerService. Building the service with that
    // saved intent replays the alarm going off.
    val alarm = shadowOf(context.getSystemService(AlarmManager::class.java)).nextScheduledAlarm!!
    val service = Robolectric.buildService(TimerService::class.java, shadowOf(alarm.operation).savedIntent)
        .create().startCommand(0, 1).get()

    val app = shadowOf(RuntimeEnvironment.getApplication())
    // No activity is started, so the full-screen alert is not used here.
    assertNull(app.nextStartedActivity)
    // generateSequence drains the started-service queue until it returns null. single fails unless
    // the pop-up service was started exactly once.
    val popupIntent = generateSequence { app.nextStartedService }
        .single { it.component?.className == TimerAlarmPopupService::class.java.name }
    val popup = Robolectric.buildService(TimerAlarmPopupService::class.java, popupIntent).create().startCommand(0, 1).get()
    // single requires the pop-up to be the only window added to the window manager.
    val window = (shadowOf(context.getSystemService(WindowManager::class.java)) as ShadowWindowManagerImpl).views.single()
    assertEquals("Tea", window.findViewById<TextView>(R.id.timer_popup_name).text.toString())
    return Triple(service, popup, window)
}

@RunWith(RobolectricTestRunner::class)
class TimerAlarmPopupTest {
    @Test
    fun dismissInThePopupEndsTheRingingAndRemovesTheTimer() {
        val context: Context = RuntimeEnvironment.getApplication()
        val repo = TimerDbRepo.getInstance()
        val (service, popup, window) = ringInAnotherApp(context, repo)
        window.findViewById<Button>(R.id.timer_popup_dismiss).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // Dismiss stops the ringing service and the pop-up service and deletes the timer.
        assertTrue(shadowOf(service).isStoppedBySelf)
        assertTrue(shadowOf(popup).isStoppedBySelf)
        assertEquals(0, repo.getTimerCount())
    }
}

@RunWith(RobolectricTestRunner::class)
class TimerAlarmPopupRestartTest {
    @Test
    fun restartInThePopupRunsTheSameTimerAgain() {
        val context: Context = RuntimeEnvironment.getApplication()
        val repo = TimerDbRepo.getInstance()
        val (service, _, window) = ringInAnotherApp(context, repo)
        window.findViewById<Button>(R.id.timer_popup_restart).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(shadowOf(service).isStoppedBySelf)
        val timer = repo.getTimersFromMap().single()
        assertEquals(1, timer.mTimerState)
        // Restart sets state 1 and schedules the next alarm at exactly the timer's new end time.
        assertEquals(timer.mTimerEndTime, shadowOf(context.getSystemService(AlarmManager::class.java)).nextScheduledAlarm!!.triggerAtTime)
    }
}
