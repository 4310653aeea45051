/*
 * Checks the floating mini timer for a timer started from the timer tab. The start asks for
 * PipTimerService, and the service, built with that same intent, adds a window showing the timer's
 * remaining time and a play button. showTimerTab comes from TimerTabTestBase. Windows are read
 * from Robolectric's window manager and the timer's state from the TimerDbRepo singleton.
 */
package com.sec.android.app.clockpackage.timer

import android.os.Looper
import android.text.format.DateUtils
import android.view.View
import android.view.WindowManager
import android.widget.Chronometer
import com.sec.android.app.clockpackage.timer.customviews.TimerPickerView
import com.sec.android.app.clockpackage.timer.repo.TimerDbRepo
import com.sec.android.app.clockpackage.timer.service.PipTimerService
import com.sec.android.app.clockpackage.timer.ui.TimerTabTestBase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowSystemProperties
import org.robolectric.shadows.ShadowWindowManagerImpl

@RunWith(RobolectricTestRunner::class)
class PipTimerServiceTest : TimerTabTestBase() {
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun aStartedTimerShowsTheMiniTimerWhosePlayButtonResumesIt() {
        // A One UI 3.1.1 device where the app may draw over other apps
        ShadowSystemProperties.override("ro.build.version.oneui", "30101")
        ShadowSettings.setCanDrawOverlays(true)
        val activity = showTimerTab()
        // Typing 05 into the minute field sets a five-minute timer, which gives the 300000 ms
        // upper bound on the remaining time below.
        activity.findViewById<TimerPickerView>(R.id.timer_picker_view).mMinuteSpinnerInput!!.setText("05")
        activity.findViewById<View>(R.id.timer_start_button).performClick()
        idle()

        // Robolectric reports no task of the app on top, so the start asks for the mini timer
        val intent = shadowOf(activity.application).nextStartedService
        assertEquals(PipTimerService::class.java.name, intent.component!!.className)
        // Paused, the timer keeps its remaining time while the mini timer comes up
        activity.findViewById<View>(R.id.timer_pause_button).performClick()
        idle()
        // The service is created and started with the recorded intent only after the pause, so the
        // mini timer shows a paused timer.
        Robolectric.buildService(PipTimerService::class.java, intent).create().startCommand(0, 1)
        idle()

        // The mini timer is picked out from all windows the manager holds by its main layout id.
        val windows = Shadow.extract<ShadowWindowManagerImpl>(activity.getSystemService(WindowManager::class.java)).views
        val pip = windows.single { it.findViewById<View>(R.id.pip_timer_main_layout) != null }
        val id = TimerDbRepo.getInstance().getTimersFromMap().single().mTimerID.toInt()
        val remain = TimerDbRepo.getInstance().getRemainMillis(id)
        assertTrue(remain in 1..300_000L)
        // The chronometer rounds up to whole seconds: 299400 ms remaining gives (299400 + 999) /
        // 1000 = 300 s, shown as 05:00.
        assertEquals(DateUtils.formatElapsedTime((remain + 999) / 1000),
            pip.findViewById<Chronometer>(R.id.pip_multi_timer_list_item_time_view).text.toString())

        // On a paused timer the action button resumes it, leaving state 1.
        pip.findViewById<View>(R.id.pip_action_button).performClick()
        idle()
        assertEquals(1, TimerDbRepo.getInstance().getTimerState(id))
    }
}
