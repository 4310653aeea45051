/*
 * Checks how an ended timer rings on the lock screen and the ways its alert ends. ringOn inserts
 * an already ended timer and replays its scheduled alarm into TimerService. It checks the
 * full-screen notification and the started TimerAlarmActivity, then returns the service with the
 * activity's controller; ring returns the activity itself instead. Each test sits in its own
 * class. The alert ends from its buttons, the timer list, the notification, the desktop receiver,
 * and the cover-screen presentation and its volume key. Two more classes check that a count-down
 * tick starts the ringing and that the ringing is announced to the watch.
 */
package com.sec.android.app.clockpackage.timer

import android.app.AlarmManager
import android.app.KeyguardManager
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.KeyEvent
import android.widget.Button
import android.widget.TextView
import com.sec.android.app.clockpackage.R
import com.sec.android.app.clockpackage.timer.model.TimerItem
import com.sec.android.app.clockpackage.timer.receiver.TimerSecurityReceiver
import com.sec.android.app.clockpackage.timer.repo.TimerDbRepo
import com.sec.android.app.clockpackage.timer.service.TimerNotificationService
import com.sec.android.app.clockpackage.timer.service.TimerService
import com.sec.android.app.clockpackage.timer.ui.activity.TimerAlarmActivity
import com.sec.android.app.clockpackage.timer.util.TimerUtils
import com.sec.android.app.clockpackage.timer.viewmodel.TimerListViewModel
import android.view.View
import com.sec.android.app.clockpackage.alarm.ui.activity.SamsungBuiltinDisplays
import com.sec.android.app.clockpackage.commonalert.view.AlertSlidingTab
import com.sec.android.app.clockpackage.timer.ui.view.TimerPresentationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowDisplayManager
import org.robolectric.Shadows.shadowOf

/**
 * A timer that has just ended rings: returns the ringing service and its alert screen. The timer
 * singletons keep the first test's application, so each test that rings runs in its own class.
 */
private fun ring(context: Context, repo: TimerDbRepo): Pair<TimerService, TimerAlarmActivity> {
    // ring drops the controller, so the tests that need to destroy the activity call ringOn
    // instead.
    val (service, controller) = ringOn(context, repo)
    return Pair(service, controller.get())
}

private fun ringOn(context: Context, repo: TimerDbRepo): Pair<TimerService, ActivityController<TimerAlarmActivity>> {
    repo.setContext(context)
    // On the lock screen the full-screen alert rings (on an unlocked screen the heads-up pop-up does).
    shadowOf(context.getSystemService(KeyguardManager::class.java)).setKeyguardLocked(true)
    // A running timer whose end time has just passed.
    val now = System.currentTimeMillis()
    // The 60000 ms is the length that the restart test expects back as mTimerInputTime.
    repo.insertAndUpdateDb(TimerItem(1, 60_000L, now - 1_000L, 0L, "Eggs", 0L, 1), context)
    // Idling runs the insert's work, which schedules the alarm read below.
    shadowOf(Looper.getMainLooper()).idle()

    // The timer's alarm starts the ringing service.
    val alarm = shadowOf(context.getSystemService(AlarmManager::class.java)).nextScheduledAlarm!!
    val serviceIntent = shadowOf(alarm.operation).savedIntent
    assertEquals(TimerService::class.java.name, serviceIntent.component!!.className)
    // Building the service with the alarm's saved intent replays the alarm going off.
    val service = Robolectric.buildService(TimerService::class.java, serviceIntent).create().startCommand(0, 1).get()
    shadowOf(Looper.getMainLooper()).idle()

    // State 4 is what the ringing leaves on the timer; the restart tests later expect 1.
    assertEquals(4, repo.getTimersFromMap().single().mTimerState)
    // Exactly one of the posted notifications carries a full-screen intent, and its text is the
    // timer name.
    val alertNotification = shadowOf(context.getSystemService(NotificationManager::class.java))
        .allNotifications.single { it.fullScreenIntent != null }
    assertEquals("Eggs", alertNotification.extras.getCharSequence("android.text").toString())
    // With the keyguard locked, the service starts the alert activity, and its intent is used to
    // build that activity below.
    val alertIntent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
    assertEquals(TimerAlarmActivity::class.java.name, alertIntent.component!!.className)

    // setup() takes the activity to resumed. The controller is kept so that TimerPresentationTest
    // can destroy the activity later.
    val controller = Robolectric.buildActivity(TimerAlarmActivity::class.java, alertIntent).setup()
    val activity = controller.get()
    // mTimerManager must be set once the activity has been created.
    assertNotNull(activity.mTimerManager)
    assertEquals("Eggs", activity.findViewById<TextView>(R.id.timer_time_out).text.toString())
    return Pair(service, controller)
}

@RunWith(RobolectricTestRunner::class)
class TimerAlertTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val repo = TimerDbRepo.getInstance()

    @Test
    fun anEndedTimerRingsAndItsAlertDismissesIt() {
        val (service, activity) = ring(context, repo)
        // Dismiss finishes the activity, stops the service and deletes the timer.
        activity.findViewById<Button>(R.id.timer_dismiss_textview).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(activity.isFinishing)
        assertTrue(shadowOf(service).isStoppedBySelf)
        assertEquals(0, repo.getTimerCount())
    }
}

@RunWith(RobolectricTestRunner::class)
class TimerAlertRestartTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val repo = TimerDbRepo.getInstance()

    @Test
    fun restartFromTheAlertRunsTheTimerAgainAtItsLength() {
        val (service, activity) = ring(context, repo)
        // Restart stops the ringing and returns the same timer to running, state 1, at its 60000
        // ms length. It also schedules the alarm at the new end time.
        activity.findViewById<Button>(R.id.timer_restart_btn).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(shadowOf(service).isStoppedBySelf)
        val timer = repo.getTimersFromMap().single()
        assertEquals(1, timer.mTimerState)
        assertEquals(60_000L, timer.mTimerInputTime)
        assertEquals(timer.mTimerEndTime, shadowOf(context.getSystemService(AlarmManager::class.java)).nextScheduledAlarm!!.triggerAtTime)
    }
}

@RunWith(RobolectricTestRunner::class)
class TimerAlertCancelInTheListTest {
    @Test
    fun cancellingTheRingingTimerInTheTimerListEndsItsAlert() {
        val context: Context = RuntimeEnvironment.getApplication()
        val repo = TimerDbRepo.getInstance()
        val (_, activity) = ring(context, repo)
        val id = repo.getTimersFromMap().single().mTimerID.toInt()

        // Deleting through the list's view model rather than the alert must still finish the alert
        // and stop TimerService.
        TimerListViewModel(RuntimeEnvironment.getApplication()).deleteTimer(id, context)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(0, repo.getTimerCount())
        assertTrue(activity.isFinishing)
        // Drains every stopped-service intent, since other services may be stopped in the same
        // step.
        val stopped = generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStoppedService }.map { it.component!!.className }
        assertTrue(TimerService::class.java.name in stopped.toList())
    }
}

@RunWith(RobolectricTestRunner::class)
class TimerTickAlertTest {
    @Test
    fun aTimerThatEndsWhileItCountsDownRingsToo() {
        val context: Context = RuntimeEnvironment.getApplication()
        val repo = TimerDbRepo.getInstance()
        repo.setContext(context)
        repo.insertAndUpdateDb(TimerItem(1, 60_000L, System.currentTimeMillis() - 1_000L, 0L, "Eggs", 0L, 1), context)
        shadowOf(Looper.getMainLooper()).idle()
        // Clears the services the insert started, so the next started service can only come from
        // the tick.
        shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices()

        // The next count-down tick finds the ended timer and hands it to the ringing service.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
        // After 100 ms of looper time the count-down has ticked and started TimerService.
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedService
        assertEquals(TimerService::class.java.name, started.component!!.className)
    }
}

@RunWith(RobolectricTestRunner::class)
class TimerAlertFromNotificationTest {
    @Test
    fun restartInTheNotificationEndsTheRinging() {
        val context: Context = RuntimeEnvironment.getApplication()
        val repo = TimerDbRepo.getInstance()
        val (service, activity) = ring(context, repo)
        // Starting the notification service posts the finished-timer notification with its Restart
        // action.
        Robolectric.buildService(TimerNotificationService::class.java, Intent(context, TimerNotificationService::class.java))
            .create().startCommand(0, 1)
        val manager = context.getSystemService(NotificationManager::class.java)
        // Picks the one notification with an action titled Restart; sending that action's
        // PendingIntent acts as the tap.
        val finished = shadowOf(manager).allNotifications.single { n -> n.actions?.any { it.title == "Restart" } == true }
        finished.actions.single { it.title == "Restart" }.actionIntent.send()
        shadowOf(Looper.getMainLooper()).idle()

        // The restart returns the timer to state 1 and ends both the service and the alert.
        assertEquals(1, repo.getTimersFromMap().single().mTimerState)
        assertTrue(shadowOf(service).isStoppedBySelf)
        assertTrue(activity.isFinishing)
    }
}

/** On the desktop (DeX) the alert's dismiss goes through TimerSecurityReceiver: the ringing ends too. */
@RunWith(RobolectricTestRunner::class)
class TimerAlertInDexTest {
    @Test
    fun aDismissOnTheDesktopEndsTheRinging() {
        val context: Context = RuntimeEnvironment.getApplication()
        val repo = TimerDbRepo.getInstance()
        val (service, activity) = ring(context, repo)
        val id = repo.getTimersFromMap().single().mTimerID.toInt()
        // Calls the receiver directly with the intent that TimerUtils builds for a desktop
        // dismiss, carrying the timer's id.
        TimerSecurityReceiver().onReceive(context, TimerUtils.dismissOrRestartInDexIntent(context, id, "com.sec.android.app.clockpackage.timer.DISMISS_IN_DEX"))
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(0, repo.getTimerCount())
        assertTrue(shadowOf(service).isStoppedBySelf)
        assertTrue(activity.isFinishing)
    }
}

/** An open foldable with a cover screen: the ended timer shows there too, and ends from there. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [SamsungBuiltinDisplays::class])
class TimerPresentationTest {
    @Test
    fun anEndedTimerShowsOnTheSecondScreenAndItsDismissTabEndsTheAlert() {
        val context: Context = RuntimeEnvironment.getApplication()
        val repo = TimerDbRepo.getInstance()
        // A second display of 260 by 512 dp is added before ringing; the displayId check below
        // shows the presentation goes there.
        val coverId = ShadowDisplayManager.addDisplay("w260dp-h512dp")
        val (service, controller) = ringOn(context, repo)

        // The presentation is a Dialog, so ShadowDialog's latest dialog is it.
        val presentation = ShadowDialog.getLatestDialog() as TimerPresentationView
        assertTrue(presentation.isShowing)
        assertEquals(coverId, presentation.display.displayId)
        assertEquals("Eggs", presentation.findViewById<TextView>(R.id.sub_screen_timer_name).text.toString())

        // A tap brings the tabs; the dismiss tab ends the alert, and the presentation closes with the screen.
        presentation.findViewById<View>(R.id.timer_sub_screen_root_layout).performClick()
        // dispatchTriggerEvent with HANDLE plays the slide of the dismiss tab.
        presentation.findViewById<AlertSlidingTab>(R.id.timer_sub_screen_alert_dismiss).dispatchTriggerEvent(AlertSlidingTab.HANDLE)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(controller.get().isFinishing)
        assertTrue(shadowOf(service).isStoppedBySelf)
        assertEquals(0, repo.getTimerCount())
        // Destroying the alert activity closes the presentation.
        controller.destroy()
        assertFalse(presentation.isShowing)
    }
}

/** A volume key on the cover screen ends the alert: one press, one finish broadcast. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [SamsungBuiltinDisplays::class])
class TimerPresentationKeyTest {
    @Test
    fun aVolumeKeyPressOnTheSecondScreenEndsTheAlertOnce() {
        val context: Context = RuntimeEnvironment.getApplication()
        ShadowDisplayManager.addDisplay("w260dp-h512dp")
        ringOn(context, TimerDbRepo.getInstance())
        val presentation = ShadowDialog.getLatestDialog() as TimerPresentationView
        fun finishes() = shadowOf(RuntimeEnvironment.getApplication()).broadcastIntents
            .count { it.action == "com.sec.android.clockpackage.timer.FINISH_ALERT" }
        // The count starts from a baseline, so finish broadcasts sent before the key press are
        // left out.
        val before = finishes()

        // A full down-and-up press must send the finish broadcast exactly once, not once for each
        // event.
        presentation.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN))
        presentation.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_DOWN))
        assertEquals(before + 1, finishes())
    }
}

@RunWith(RobolectricTestRunner::class)
class TimerAlertToWatchTest {
    @Test
    fun anEndedTimerTellsTheWatchItRings() {
        val context: Context = RuntimeEnvironment.getApplication()
        ring(context, TimerDbRepo.getInstance())
        val sent = shadowOf(RuntimeEnvironment.getApplication()).broadcastIntents
            .filter { it.action == "com.samsung.sec.android.clockpackage.timer.EXPLICIT_TIMER_ALERT" }
        // once to the paired-watch receivers that hold the permission, once to the watch plug-in by name
        assertEquals(2, sent.size)
        // The last broadcast is addressed by component to the plug-in's package and carries the
        // timer's 60000 ms length and its name.
        assertEquals("com.samsung.android.waterplugin", sent.last().component!!.packageName)
        assertEquals(60_000L, sent.last().getLongExtra("inputMillis", 0))
        assertEquals("Eggs", sent.last().getStringExtra("ongoingTimerName"))
    }
}
