package com.sec.android.app.clockpackage.timer

import android.app.AlarmManager
import android.app.NotificationManager
import android.content.Context
import android.os.Looper
import android.widget.Button
import android.widget.TextView
import com.sec.android.app.clockpackage.R
import com.sec.android.app.clockpackage.timer.model.TimerItem
import com.sec.android.app.clockpackage.timer.repo.TimerDbRepo
import com.sec.android.app.clockpackage.timer.service.TimerService
import com.sec.android.app.clockpackage.timer.ui.activity.TimerAlarmActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TimerAlertTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    @Test
    fun anEndedTimerRingsAndItsAlertDismissesIt() {
        val repo = TimerDbRepo.getInstance()
        repo.setContext(context)
        // A running timer whose end time has just passed.
        val now = System.currentTimeMillis()
        val id = repo.insertAndUpdateDb(TimerItem(1, 60_000L, now - 1_000L, 0L, "Eggs", 0L, 1), context)
        shadowOf(Looper.getMainLooper()).idle()

        // The timer's alarm starts the ringing service.
        val alarm = shadowOf(context.getSystemService(AlarmManager::class.java)).nextScheduledAlarm!!
        val serviceIntent = shadowOf(alarm.operation).savedIntent
        assertEquals(TimerService::class.java.name, serviceIntent.component!!.className)
        val service = Robolectric.buildService(TimerService::class.java, serviceIntent).create().startCommand(0, 1).get()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(4, repo.getTimerState(id))
        val alertNotification = shadowOf(context.getSystemService(NotificationManager::class.java))
            .allNotifications.single { it.fullScreenIntent != null }
        assertEquals("Eggs", alertNotification.extras.getCharSequence("android.text").toString())
        val alertIntent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(TimerAlarmActivity::class.java.name, alertIntent.component!!.className)

        val activity = Robolectric.buildActivity(TimerAlarmActivity::class.java, alertIntent).setup().get()
        assertNotNull(activity.mTimerManager)
        assertEquals("Eggs", activity.findViewById<TextView>(R.id.timer_time_out).text.toString())
        activity.findViewById<Button>(R.id.timer_dismiss_textview).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(activity.isFinishing)
        assertTrue(shadowOf(service).isStoppedBySelf)
        assertEquals(0, repo.getTimerCount())
    }
}
