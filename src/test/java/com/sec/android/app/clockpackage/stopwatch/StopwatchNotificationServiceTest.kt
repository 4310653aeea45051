/*
 * Starts the stopwatch, hands it to StopwatchNotificationService, and drives it only through the
 * notification's action buttons. It checks the notification's text, its action titles and the
 * shared stopwatch state. notification() reads the posted notification by its fixed id, actions()
 * lists the button titles, and tap fires one button's PendingIntent and then advances the looper
 * past the redraw interval. The run is Lap, Stop, Resume, Stop and Cancel. Cancel must reset the
 * stopwatch, stop the service and remove the notification.
 */
package com.sec.android.app.clockpackage.stopwatch

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.os.Looper
import com.sec.android.app.clockpackage.stopwatch.model.StopwatchData
import com.sec.android.app.clockpackage.stopwatch.model.StopwatchDatabase
import com.sec.android.app.clockpackage.stopwatch.repo.StopwatchManager
import com.sec.android.app.clockpackage.stopwatch.ui.service.StopwatchNotificationService
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class StopwatchNotificationServiceTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * One looper shadow shared by the helpers and the test.
     */
    private val looper = shadowOf(Looper.getMainLooper())

    /**
     * Reads the notification by NOTIFICATION_ID; it gives null once none is posted under that id,
     * as the last check relies on.
     */
    private fun notification(): Notification =
        shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).getNotification(NOTIFICATION_ID)

    private fun actions() = notification().actions.map { it.title.toString() }

    private fun tap(title: String) {
        // first throws when no action has that title, so a missing button fails the test here.
        notification().actions.first { it.title == title }.actionIntent.send()
        // the service redraws at most every 600 ms
        looper.idleFor(Duration.ofMillis(700))
    }

    @Test
    fun notificationFollowsTheStopwatchAndItsActionsDriveIt() {
        val manager = StopwatchManager.getInstance().apply { setContext(app) }
        manager.start()
        // Two seconds of virtual time make the text "00:00:02" once the service posts it.
        looper.idleFor(Duration.ofMillis(2000))

        // the stopwatch screen hands the running stopwatch over to the notification when it leaves
        manager.startStopWatchNotification()
        val intent = shadowOf(app).nextStartedService
        assertEquals(StopwatchNotificationService::class.java.name, intent.component!!.className)
        // Robolectric records the start request without running the service, so it is built here
        // from that intent and given one start command.
        val service = Robolectric.buildService(StopwatchNotificationService::class.java, intent).create().startCommand(0, 1)
        assertEquals("00:00:02", notification().extras.getString(Notification.EXTRA_TEXT))
        assertEquals(listOf("Lap", "Stop"), actions())

        tap("Lap")
        assertEquals(1, StopwatchData.lapCount)
        assertEquals(1, runBlocking { StopwatchDatabase.getDatabase(app).dao().getLapCount() })
        // After one lap the secondary info reads "Lap 1".
        assertEquals("Lap 1", notification().extras.getCharSequence("android.ongoingActivityNoti.secondaryInfo").toString())

        tap("Stop")
        assertEquals(2, StopwatchData.stopwatchState)
        assertEquals(listOf("Cancel", "Resume"), actions())
        val stoppedAt = StopwatchData.elapsedMillis
        looper.idleFor(Duration.ofMillis(3000))
        // While stopped, 3 s of virtual time leave the elapsed time unchanged.
        assertEquals(stoppedAt, StopwatchData.elapsedMillis)

        tap("Resume")
        assertEquals(1, StopwatchData.stopwatchState)
        assertEquals(listOf("Lap", "Stop"), actions())

        // Cancel is offered only while stopped, so the stopwatch is stopped first.
        tap("Stop")
        tap("Cancel")
        assertEquals(3, StopwatchData.stopwatchState)
        assertEquals(0L, StopwatchData.elapsedMillis)
        // the notification's Cancel ends the service, and with it the notification, as reset from the stopwatch does
        assertTrue(shadowOf(service.get()).isStoppedBySelf)
        // Destroying the service is what lets the check below find no notification under the id.
        service.destroy()
        assertNull(shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(NOTIFICATION_ID))
    }

    companion object {
        /**
         * The id notification() reads, so the checks pass only if the service posts under it.
         */
        private const val NOTIFICATION_ID = 2147483644
    }
}
