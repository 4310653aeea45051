/*
 * Robolectric tests of how a timer that has run out is shown on a folded device's cover screen, on
 * a camera cover and after unfolding. Each test stores an already-due timer through TimerDbRepo,
 * idles the main looper so an alarm gets scheduled, and starts TimerService with the intent that
 * alarm carries, which makes the service ring. The activity the service then launches is built and
 * driven by a key, a sliding tab or a display change. The fold flag and
 * ClockUtils.sIsTimerAlertStarted are static, so every class resets them through
 * TimerCoverAlertTest's tearDown, and ringFolded is shared the same way.
 */
package com.sec.android.app.clockpackage.timer

import android.app.AlarmManager
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Looper
import android.provider.Settings
import android.view.KeyEvent
import android.widget.ImageView
import android.widget.TextView
import com.samsung.android.view.SemWindowManager
import com.sec.android.app.clockpackage.R
import com.sec.android.app.clockpackage.alarm.ui.activity.SamsungBuiltinDisplays
import com.sec.android.app.clockpackage.common.util.ClockUtils
import com.sec.android.app.clockpackage.commonalert.view.AlertSlidingTab
import com.sec.android.app.clockpackage.timer.model.TimerItem
import com.sec.android.app.clockpackage.timer.repo.TimerDbRepo
import com.sec.android.app.clockpackage.timer.service.TimerService
import com.sec.android.app.clockpackage.timer.ui.activity.TimerAlarmActivity
import com.sec.android.app.clockpackage.timer.ui.activity.TimerCameraCoverAlertActivity
import com.sec.android.app.clockpackage.timer.ui.activity.TimerSubScreenB1AlertActivity
import com.sec.android.app.clockpackage.timer.ui.activity.TimerSubScreenB2AlertActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDisplayManager
import org.robolectric.util.ReflectionHelpers

/** A timer that ends on a folded Samsung flip (b2, or b5 with its large cover) rings on the cover screen and ends there. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [SamsungBuiltinDisplays::class])
class TimerCoverAlertTest {
    @After
    fun tearDown() {
        // Both values are static and outlive a single test, so they are put back to unfolded and
        // not-started before the next test runs.
        SemWindowManager.getInstance().setFolded(false)
        ClockUtils.sIsTimerAlertStarted = false
    }

    /** Folds the device, adds its cover screen and lets a timer named "Pasta" end; returns the ringing service. */
    fun ringFolded(device: String): TimerService {
        val context: Context = RuntimeEnvironment.getApplication()
        // Build.MANUFACTURER and Build.DEVICE are static final, so they are set by reflection; the
        // device string decides which cover activity the tests reach: "b2q" leads to
        // TimerSubScreenB1AlertActivity, "b5q" and "b6q" to TimerSubScreenB2AlertActivity.
        ReflectionHelpers.setStaticField(Build::class.java, "MANUFACTURER", "samsung")
        ReflectionHelpers.setStaticField(Build::class.java, "DEVICE", device)
        SemWindowManager.getInstance().setFolded(true)
        ShadowDisplayManager.addDisplay("w260dp-h512dp") // the cover screen
        shadowOf(context.packageManager).setApplicationIcon(context.packageName, ColorDrawable())
        val repo = TimerDbRepo.getInstance()
        repo.setContext(context)
        // The third argument becomes the alarm's trigger time (TimerDbRepoTest checks this with
        // now + 60_000); here it is one second in the past, so the alarm is already due.
        repo.insertAndUpdateDb(TimerItem(1, 90_000L, System.currentTimeMillis() - 1_000L, 0L, "Pasta", 0L, 1), context)
        // Runs what is queued on the main looper so the alarm is scheduled before it is read; the
        // !! on the next line fails the test if none was.
        shadowOf(Looper.getMainLooper()).idle()
        val alarm = shadowOf(context.getSystemService(AlarmManager::class.java)).nextScheduledAlarm!!
        // The alarm's PendingIntent keeps the intent it would deliver, so starting TimerService
        // with it through create and startCommand plays the part of the alarm firing.
        return Robolectric.buildService(TimerService::class.java, shadowOf(alarm.operation).savedIntent)
            .create().startCommand(0, 1).get()
    }

    @Test
    fun anEndedTimerOnAFoldedFlipRingsOnTheCoverAndAKeyDismissesIt() {
        val service = ringFolded("b2q")
        val repo = TimerDbRepo.getInstance()

        // nextStartedActivity takes the oldest activity start recorded since the last call, so
        // this is the first activity the ringing service launched.
        val cover = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(TimerSubScreenB1AlertActivity::class.java.name, cover.component!!.className)
        val activity = Robolectric.buildActivity(TimerSubScreenB1AlertActivity::class.java, cover).create().get()
        assertEquals("Pasta", activity.findViewById<TextView>(R.id.sub_screen_timer_name).text.toString())

        // A volume-down press alone dismisses the alert: the activity finishes, the service stops
        // itself and the repo is left with no timers.
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.isFinishing)
        assertTrue(shadowOf(service).isStoppedBySelf)
        assertEquals(0, repo.getTimerCount())
    }
}

/** On a large cover (b5-b8) the timer rings on the B2 cover alert; its dismiss tab ends it. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [SamsungBuiltinDisplays::class])
class TimerB2CoverAlertTest {
    @After
    fun tearDown() = TimerCoverAlertTest().tearDown()

    @Test
    fun anEndedTimerOnAFoldedLargeCoverRingsOnB2AndItsDismissTabEndsIt() {
        val service = TimerCoverAlertTest().ringFolded("b5q")

        val cover = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(TimerSubScreenB2AlertActivity::class.java.name, cover.component!!.className)
        val activity = Robolectric.buildActivity(TimerSubScreenB2AlertActivity::class.java, cover).create().resume().get()
        assertEquals("Pasta", activity.findViewById<TextView>(R.id.b2_sub_screen_timer_name).text.toString())

        // dispatchTriggerEvent(0) fires the tab as if swiped; the dismiss tab has the same effect
        // as the key on the B1 screen.
        activity.findViewById<AlertSlidingTab>(R.id.timer_b2_sub_screen_alert_dismiss).dispatchTriggerEvent(0)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.isFinishing)
        assertTrue(shadowOf(service).isStoppedBySelf)
        assertEquals(0, TimerDbRepo.getInstance().getTimerCount())
    }
}

/** The B2 cover alert's restart tab runs the same timer again and ends the ringing. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [SamsungBuiltinDisplays::class])
class TimerB2CoverRestartTest {
    @After
    fun tearDown() = TimerCoverAlertTest().tearDown()

    @Test
    fun theRestartTabOnB2RunsTheSameTimerAgain() {
        val service = TimerCoverAlertTest().ringFolded("b6q")
        val cover = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        val activity = Robolectric.buildActivity(TimerSubScreenB2AlertActivity::class.java, cover).create().resume().get()

        activity.findViewById<AlertSlidingTab>(R.id.timer_b2_sub_screen_alert_restart).dispatchTriggerEvent(0)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.isFinishing)
        assertTrue(shadowOf(service).isStoppedBySelf)
        // single() fails unless exactly one timer is left, so the restart reuses the ended timer;
        // state 1 is running, and the next alarm must match its new end time.
        val timer = TimerDbRepo.getInstance().getTimersFromMap().single()
        assertEquals(1, timer.mTimerState)
        val alarmManager = RuntimeEnvironment.getApplication().getSystemService(AlarmManager::class.java)
        assertEquals(timer.mTimerEndTime, shadowOf(alarmManager).nextScheduledAlarm!!.triggerAtTime)
    }
}

/** Unfolding a device that rings on the B2 cover alert moves the alert to the main screen, once. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [SamsungBuiltinDisplays::class])
class TimerB2CoverUnfoldTest {
    @After
    fun tearDown() = TimerCoverAlertTest().tearDown()

    @Test
    fun unfoldingOpensTheFullScreenAlertWithTheSameTimer() {
        TimerCoverAlertTest().ringFolded("b5q")
        val app = shadowOf(RuntimeEnvironment.getApplication())
        val activity = Robolectric.buildActivity(TimerSubScreenB2AlertActivity::class.java, app.nextStartedActivity).create().resume().get()

        SemWindowManager.getInstance().setFolded(false)
        // Unfolding takes both the cleared fold flag and a larger default display; idling then
        // lets the change be handled.
        ShadowDisplayManager.changeDisplay(android.view.Display.DEFAULT_DISPLAY, "w400dp-h800dp")
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.isFinishing)
        val full = app.nextStartedActivity
        assertEquals(TimerAlarmActivity::class.java.name, full.component!!.className)
        assertEquals("Pasta", full.getStringExtra("com.sec.android.clockpackage.timer.TIMER_NAME"))
        // Null means no second activity start was recorded after the TimerAlarmActivity one.
        assertEquals(null, app.nextStartedActivity)
    }
}

/** The camera-cover alert, opened with the ringing timer's alert intent, shows the timer and its dismiss tab ends it. */
@RunWith(RobolectricTestRunner::class)
class TimerCameraCoverAlertTest {
    @After
    fun tearDown() = TimerCoverAlertTest().tearDown()

    @Test
    fun theCameraCoverShowsTheEndedTimerAndItsDismissTabEndsIt() {
        val context: Context = RuntimeEnvironment.getApplication()
        // No ringFolded here, so no fold state or device name is set; the keyguard is reported
        // locked instead.
        shadowOf(context.getSystemService(android.app.KeyguardManager::class.java)).setKeyguardLocked(true)
        shadowOf(context.packageManager).setApplicationIcon(context.packageName, ColorDrawable())
        // The loop below expects the alert's digit and colon views to use a typeface whose family
        // name is this path's file name, clock.ttf.
        Settings.System.putString(context.contentResolver, "theme_font_clock", "/data/fonts/clock.ttf") // a theme's clock font
        val repo = TimerDbRepo.getInstance()
        repo.setContext(context)
        repo.insertAndUpdateDb(TimerItem(1, 90_000L, System.currentTimeMillis() - 1_000L, 0L, "Pasta", 0L, 1), context)
        shadowOf(Looper.getMainLooper()).idle()
        val alarm = shadowOf(context.getSystemService(AlarmManager::class.java)).nextScheduledAlarm!!
        val service = Robolectric.buildService(TimerService::class.java, shadowOf(alarm.operation).savedIntent)
            .create().startCommand(0, 1).get()
        // The started intent keeps its extras but is pointed at TimerCameraCoverAlertActivity, so
        // the camera-cover alert opens with the ringing timer's data.
        val alert = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
            .setClass(context, TimerCameraCoverAlertActivity::class.java)

        val controller = Robolectric.buildActivity(TimerCameraCoverAlertActivity::class.java, alert).create()
        val activity = controller.get()
        assertEquals("Pasta", activity.findViewById<TextView>(R.id.timer_name).text.toString())
        for (digitOrColon in listOf(R.id.timer_hour_prefix, R.id.timer_second_postfix, R.id.timer_hms_colon, R.id.timer_ms_colon)) {
            assertEquals("clock.ttf", shadowOf(activity.findViewById<TextView>(digitOrColon).typeface).fontDescription.familyName)
        }
        // the live icon comes with the alert's second count's first tick
        val icon = activity.findViewById<ImageView>(R.id.clear_cover_top_icon)
        // One task runs at a time until the icon has a drawable; the cap of 100 makes a missing
        // icon fail the assertion below instead of looping forever.
        for (i in 0 until 100) if (icon.drawable == null) shadowOf(Looper.getMainLooper()).runOneTask()
        assertNotNull(icon.drawable)
        activity.findViewById<AlertSlidingTab>(R.id.timer_camera_cover_dismiss).dispatchTriggerEvent(0)
        // Finishing is checked without idling the looper, so the dismiss tab must finish the
        // activity within the trigger call; the service's stop is only awaited after destroy.
        assertTrue(activity.isFinishing)
        controller.destroy()
        // the handles' ring animates on every frame, so the queue is run task by task
        for (i in 0 until 100) if (!shadowOf(service).isStoppedBySelf) shadowOf(Looper.getMainLooper()).runOneTask()
        assertTrue(shadowOf(service).isStoppedBySelf)
        assertEquals(0, repo.getTimerCount())
    }
}
