package com.sec.android.app.clockpackage.timerwidget

import android.appwidget.AppWidgetManager
import android.content.Intent
import android.os.Looper
import android.view.View
import com.sec.android.app.clockpackage.R
import com.sec.android.app.clockpackage.timer.model.TimerPresetItem
import com.sec.android.app.clockpackage.timer.repo.TimerDbRepo
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild

@RunWith(RobolectricTestRunner::class)
class TimerSubScreenWidgetTest {
    private val app = RuntimeEnvironment.getApplication()
    private val widgets = shadowOf(AppWidgetManager.getInstance(app))
    private val repo = TimerDbRepo.getInstance()

    @Before
    fun flipPhone() {
        // A phone with a cover (sub) screen, where the widget runs.
        ShadowBuild.setManufacturer("samsung")
        ShadowBuild.setDevice("b5q")
        repo.setContext(app)
    }

    private fun shown(widgetId: Int, id: Int) = widgets.getViewFor(widgetId).findViewById<View>(id).visibility

    private fun click(widgetId: Int, id: Int) {
        widgets.getViewFor(widgetId).findViewById<View>(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun startPauseResumeAndCancelATimerFromTheWidget() {
        TimerPresetItem.addPreset(app.contentResolver, TimerPresetItem().apply { name = "Tea"; setTime(0, 5, 0) })
        val first = TimerPresetItem.getAllPreset(app.contentResolver, null).first()
        val widgetId = widgets.createWidget(TimerWidgetProvider::class.java, R.layout.timer_sub_screen_widget_layout)
        assertEquals(View.VISIBLE, shown(widgetId, R.id.sub_screen_start_button))
        assertEquals(View.GONE, shown(widgetId, R.id.sub_screen_pause_button))

        // onUpdate registered the host's provider instance for configuration changes; Robolectric
        // would also hand it the click's explicit broadcast, which a device gives only to the
        // manifest receiver (the later clicks reach one instance, whatever its registrations).
        shadowOf(app).registeredReceivers.filter { it.intentFilter.hasAction(Intent.ACTION_CONFIGURATION_CHANGED) }
            .map { it.broadcastReceiver }.filterIsInstance<TimerWidgetProvider>().forEach { app.unregisterReceiver(it) }
        click(widgetId, R.id.sub_screen_start_button)
        val timer = repo.getTimersFromMap().single()
        assertEquals(first.name, timer.mTimerName)
        assertEquals((first.hour * 3600L + first.minute * 60L + first.second) * 1000L, timer.mTimerInputTime)
        assertEquals(1, repo.getTimerState(timer.id))
        assertEquals(View.VISIBLE, shown(widgetId, R.id.sub_screen_pause_button))
        assertEquals(View.GONE, shown(widgetId, R.id.sub_screen_start_button))

        click(widgetId, R.id.sub_screen_pause_button)
        assertEquals(2, repo.getTimerState(timer.id))
        assertEquals(View.VISIBLE, shown(widgetId, R.id.sub_screen_resume_button))

        click(widgetId, R.id.sub_screen_resume_button)
        assertEquals(1, repo.getTimerState(timer.id))
        assertEquals(View.VISIBLE, shown(widgetId, R.id.sub_screen_pause_button))

        click(widgetId, R.id.sub_screen_cancel_button)
        assertEquals(0, repo.getTimerCount())
        assertEquals(View.VISIBLE, shown(widgetId, R.id.sub_screen_start_button))
    }
}
