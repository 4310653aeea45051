/*
 * Drives the stopwatch cover widget through Robolectric's widget host. createWidget inflates the
 * provider's layout, clicks on the host's views fire the widget's intents, and idling the main
 * looper lets the provider redraw. The test checks the shared StopwatchData and the visible button
 * after each of start, lap, stop and reset. It also checks that the reset stops the stopwatch's
 * notification service.
 */
package com.sec.android.app.clockpackage.stopwatchwidget

import android.appwidget.AppWidgetManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.sec.android.app.clockpackage.R
import com.sec.android.app.clockpackage.stopwatch.model.StopwatchData
import com.sec.android.app.clockpackage.stopwatch.repo.StopwatchManager
import com.sec.android.app.clockpackage.stopwatch.ui.service.StopwatchNotificationService
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class StopwatchCoverWidgetTest {
    private val app = RuntimeEnvironment.getApplication()
    private val widgets = shadowOf(AppWidgetManager.getInstance(app))

    /**
     * Looks the view up afresh from the host on every call, so each assertion reads the latest
     * update rather than a view held from earlier.
     */
    private fun view(widgetId: Int, id: Int): View = widgets.getViewFor(widgetId).findViewById(id)

    private fun click(widgetId: Int, id: Int) {
        view(widgetId, id).performClick()
        // Idling lets the click's intent reach the provider and its update apply before the next
        // assertion.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun startLapStopAndResetTheStopwatchFromTheWidget() {
        val widgetId = widgets.createWidget(StopwatchCoverWidget4X2Provider::class.java, R.layout.stopwatch_cover_widget_4x2)
        assertEquals(View.VISIBLE, view(widgetId, R.id.stopwatch_cover_widget_start).visibility)

        click(widgetId, R.id.stopwatch_cover_widget_start)
        assertEquals(1, StopwatchData.stopwatchState)
        assertEquals(View.VISIBLE, view(widgetId, R.id.stopwatch_cover_widget_lap).visibility)

        // 2 s pass before the lap. The title then shows the laps string formatted with a count of
        // 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        click(widgetId, R.id.stopwatch_cover_widget_lap)
        assertEquals(1, StopwatchData.lapCount)
        assertEquals(app.getString(R.string.stopwatch_widget_laps, 1), (view(widgetId, R.id.stopwatch_cover_widget_title) as TextView).text.toString())

        click(widgetId, R.id.stopwatch_cover_widget_stop)
        assertEquals(2, StopwatchData.stopwatchState)
        assertEquals(View.VISIBLE, view(widgetId, R.id.stopwatch_cover_widget_reset).visibility)

        // left while stopped, the stopwatch screen handed it to its notification
        StopwatchManager.getInstance().startStopWatchNotification()
        // With the notification started, this reset zeroes the time and also stops
        // StopwatchNotificationService, which shows up as the next stopped service.
        click(widgetId, R.id.stopwatch_cover_widget_reset)
        assertEquals(0L, StopwatchData.elapsedMillis)
        assertEquals(StopwatchNotificationService::class.java.name, shadowOf(app).nextStoppedService?.component?.className)
        assertEquals(View.VISIBLE, view(widgetId, R.id.stopwatch_cover_widget_start).visibility)
        // After the reset the time face shows 00:00.
        assertEquals("00:00", (view(widgetId, R.id.stopwatch_cover_widget_time) as TextView).text.toString())
    }
}
