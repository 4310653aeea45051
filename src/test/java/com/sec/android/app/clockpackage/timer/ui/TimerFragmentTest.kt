package com.sec.android.app.clockpackage.timer.ui

import android.app.AlarmManager
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import com.sec.android.app.clockpackage.timer.R
import com.sec.android.app.clockpackage.timer.customviews.TimerPickerView
import com.sec.android.app.clockpackage.timer.repo.TimerDbRepo
import com.sec.android.app.clockpackage.timer.ui.fragment.TimerFragment
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.internal.GeneratedComponentManagerHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TimerFragmentTest {
    /** Stands for the app's missing tab screen: a Hilt activity that shows the timer tab. */
    class Host : AppCompatActivity(), GeneratedComponentManagerHolder {
        private val manager by lazy { ActivityComponentManager(this) }
        override fun componentManager() = manager
        override fun generatedComponent(): Any = manager.generatedComponent()
        override fun onCreate(savedInstanceState: Bundle?) {
            setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar)
            super.onCreate(savedInstanceState)
        }
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun startPauseAndCancelATimerFromTheTimerTab() {
        val activity = Robolectric.buildActivity(Host::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, TimerFragment()).commitNow()
        idle()
        val alarms = shadowOf(activity.getSystemService(AlarmManager::class.java))
        val repo = TimerDbRepo.getInstance()

        // 5 minutes typed into the picker's minute column, then Start
        val picker = activity.findViewById<TimerPickerView>(R.id.timer_picker_view)
        picker.mMinuteSpinnerInput!!.setText("05")
        val start = activity.findViewById<View>(R.id.timer_start_button)
        start.performClick()
        idle()
        assertEquals(1, repo.getTimerCount())
        val timer = repo.getTimersFromMap().single()
        assertEquals(1, timer.mTimerState)
        assertEquals(300_000L, timer.mTimerInputTime)
        assertNotNull(alarms.nextScheduledAlarm)

        activity.findViewById<View>(R.id.timer_pause_button).performClick()
        idle()
        assertEquals(2, repo.getTimerState(timer.mTimerID.toInt()))
        assertNull(alarms.nextScheduledAlarm)

        activity.findViewById<View>(R.id.timer_cancel_button).performClick()
        idle()
        assertEquals(0, repo.getTimerCount())
    }
}
