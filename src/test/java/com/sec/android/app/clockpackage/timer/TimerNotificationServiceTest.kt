/*
 * Tests the ongoing notification TimerNotificationService shows for a timer. The first test takes
 * the service start that adding a timer records, starts the service with that intent and presses
 * the notification's actions, checking after each press the timer's state in TimerDbRepo and the
 * action titles. The second checks the remaining time a paused timer shows after the clock has
 * been moved forward.
 */
package com.sec.android.app.clockpackage.timer

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.widget.FrameLayout
import android.widget.RemoteViews
import android.widget.TextView
import com.sec.android.app.clockpackage.timer.model.TimerItem
import com.sec.android.app.clockpackage.timer.repo.TimerDbRepo
import com.sec.android.app.clockpackage.timer.service.TimerNotificationService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class TimerNotificationServiceTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    /**
     * single fails unless exactly one notification besides the group summary exists; titles come
     * back in action order and are compared as lists.
     */
    private fun actionTitles(): List<String> {
        val manager = context.getSystemService(NotificationManager::class.java)
        val timerNotification = shadowOf(manager).allNotifications.single { !it.isGroupSummary }
        return timerNotification.actions.map { it.title.toString() }
    }

    @Test
    fun pauseResumeAndCancelFromTheNotification() {
        val repo = TimerDbRepo.getInstance()
        repo.setContext(context)
        val now = System.currentTimeMillis()
        val id = repo.insertAndUpdateDb(TimerItem(1, 300_000L, now + 300_000L, 300_000L, "Tea", 0L, 1), context)
        shadowOf(Looper.getMainLooper()).idle()

        // Adding the timer starts the notification service.
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedService
        assertEquals(TimerNotificationService::class.java.name, started.component!!.className)
        val service = Robolectric.buildService(TimerNotificationService::class.java, started).create().startCommand(0, 1).get()
        assertEquals(listOf("Cancel", "Pause"), actionTitles())

        val manager = context.getSystemService(NotificationManager::class.java)
        // Sends the PendingIntent of the action with this title, then idles the main looper so its
        // effect is done before the next check.
        fun press(title: String) {
            val timerNotification = shadowOf(manager).allNotifications.single { !it.isGroupSummary }
            timerNotification.actions.single { it.title == title }.actionIntent.send()
            shadowOf(Looper.getMainLooper()).idle()
        }

        press("Pause")
        // State 2 is paused and 1 running; the second action switches between Pause and Resume to
        // match, while Cancel stays first.
        assertEquals(2, repo.getTimerState(id))
        assertEquals(listOf("Cancel", "Resume"), actionTitles())

        press("Resume")
        assertEquals(1, repo.getTimerState(id))
        assertEquals(listOf("Cancel", "Pause"), actionTitles())

        press("Cancel")
        assertEquals(0, repo.getTimerCount())
        // With no timer left the service stops itself; its notifications go with it.
        assertTrue(shadowOf(service).isStoppedBySelf)
    }
}

@RunWith(RobolectricTestRunner::class)
class TimerNotificationPausedTimeTest {
    @Test
    fun aPausedTimerShowsItsRemainingTimeInTheNotification() {
        val context: Context = RuntimeEnvironment.getApplication()
        // The phone has been on for an hour.
        ShadowSystemClock.advanceBy(Duration.ofHours(1))
        val repo = TimerDbRepo.getInstance()
        repo.setContext(context)
        val id = repo.insertAndUpdateDb(TimerItem(1, 300_000L, System.currentTimeMillis() + 300_000L, 300_000L, "Tea", 0L, 1), context)
        // The timer is paused before the looper is idled, so the service starts with a timer that
        // is already paused.
        repo.pauseTimer(id, context)
        shadowOf(Looper.getMainLooper()).idle()
        // The service is started with a new explicit intent rather than a recorded one.
        Robolectric.buildService(TimerNotificationService::class.java, Intent(context, TimerNotificationService::class.java))
            .create().startCommand(0, 1)

        val manager = context.getSystemService(NotificationManager::class.java)
        val paused = shadowOf(manager).allNotifications.single { !it.isGroupSummary }
        // The chronometer is a RemoteViews in the notification's extras; applying it into a
        // FrameLayout parent inflates real views whose text can be read.
        val time = paused.extras.getParcelable("android.ongoingActivityNoti.chronometerRemoteView", RemoteViews::class.java)!!
            .apply(context, FrameLayout(context)).findViewById<TextView>(R.id.running_chronometer)
        // 300_000 ms is 5 minutes, shown as 05:00 despite the hour the clock was moved.
        assertEquals("05:00", time.text.toString())
    }
}
