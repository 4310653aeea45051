/*
 * Checks the full lap-list screen opened from the task widget. A broadcast to
 * AlarmB5WidgetProvider starts StopwatchTaskWidgetLapListActivity, whose RecyclerView lists the
 * shared StopwatchManager's laps newest first and whose two buttons drive that same stopwatch.
 * Each test sets the device values through ShadowBuild, creates the task widget, resets and starts
 * the manager, then moves Robolectric's clock to take laps or to pass the maximum time. The second
 * test checks that a reset after the maximum time enables the start button again.
 */
package com.sec.android.app.clockpackage.stopwatchwidget.activity

import android.appwidget.AppWidgetManager
import android.content.Intent
import android.graphics.Insets
import android.os.Looper
import android.view.View
import android.view.WindowInsets
import android.view.WindowManager
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.sec.android.app.clockpackage.R
import com.sec.android.app.clockpackage.alarmwidget.AlarmB5WidgetProvider
import com.sec.android.app.clockpackage.stopwatch.repo.StopwatchManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

/** The task widget's lap-list tap opens the full lap list, which lists the laps of the stopwatch and takes new ones. */
@RunWith(RobolectricTestRunner::class)
class StopwatchTaskWidgetLapListActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Reads the number, split and total texts of one row. findViewHolderForAdapterPosition returns
     * null for a row that is not laid out, so only positions on screen can be read.
     */
    private fun rowTexts(list: RecyclerView, position: Int): List<String> {
        val row = list.findViewHolderForAdapterPosition(position)!!.itemView
        return listOf(R.id.task_widget_lap_number, R.id.task_widget_lap_split, R.id.task_widget_lap_total)
            .map { row.findViewById<TextView>(it).text.toString() }
    }

    @Test
    fun lapListTapShowsTheStopwatchLapsNewestFirstAndItsLapButtonAddsOne() {
        ShadowBuild.setManufacturer("samsung")
        ShadowBuild.setDevice("b5q")
        shadowOf(AppWidgetManager.getInstance(app)).createWidget(AlarmB5WidgetProvider::class.java, R.layout.task_widget)
        // reset() clears any laps and time an earlier test left on the shared manager before
        // start.
        val stopwatch = StopwatchManager.getInstance().apply { setContext(app); reset() }
        stopwatch.start()
        // Laps are taken at 1.5 s and 2.5 s, giving splits of 1.5 s and 1 s and totals of 1.5 s
        // and 2.5 s, as the rows below show.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500))
        stopwatch.addLap()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000))
        stopwatch.addLap()

        // The lap list's tap (the fill-in template's action) reaches the widget provider.
        app.sendBroadcast(Intent("com.sec.android.app.clockpackage.start_digital_lap_list_activity").setClass(app, AlarmB5WidgetProvider::class.java))
        shadowOf(Looper.getMainLooper()).idle()
        // The intent the provider started is used to build the activity, so the activity receives
        // exactly what the widget sent.
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(StopwatchTaskWidgetLapListActivity::class.java.name, opened.component!!.className)

        val activity = Robolectric.buildActivity(StopwatchTaskWidgetLapListActivity::class.java, opened).setup().get()
        // It shows over the lock screen, its root view padded by the display cutout.
        assertTrue(activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED != 0)
        val root = activity.window.decorView.rootView
        // Only a 40 px top cutout inset is given, so a top padding of 40 shows the padding is
        // taken from the cutout.
        root.dispatchApplyWindowInsets(WindowInsets.Builder().setInsets(WindowInsets.Type.displayCutout(), Insets.of(0, 40, 0, 0)).build())
        assertEquals(40, root.paddingTop)
        val list = activity.findViewById<RecyclerView>(R.id.stopwatchTaskWidgetListView)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.lap_list_container).visibility)
        // Row 0 is the newest lap: 02, with a 1 s split and a 2.5 s total. Row 1 is lap 01, with
        // 1.5 s for both.
        assertEquals(2, list.adapter!!.itemCount)
        assertEquals(listOf("02", "00:00:01.00", "00:00:02.50"), rowTexts(list, 0))
        assertEquals(listOf("01", "00:00:01.50", "00:00:01.50"), rowTexts(list, 1))

        // While running, the screen's second button takes a lap through the widget's own action.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        // 0.5 s after the second lap, at 3 s, the reset-button id takes the third lap. The 100 ms
        // idle lets the list update.
        activity.findViewById<View>(R.id.stopwatch_widget_reset_btn).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        // The new lap goes on top as 03.
        assertEquals(3, list.adapter!!.itemCount)
        assertEquals("03", rowTexts(list, 0)[0])

        // Stopped, the first button resumes and the second resets; ready, the lap button is off.
        activity.findViewById<View>(R.id.stopwatch_widget_start_btn).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        // Clicked while running, the first button stops the stopwatch: state 2.
        assertEquals(2, StopwatchManager.getStopwatchState())
        activity.findViewById<View>(R.id.stopwatch_widget_reset_btn).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        // A reset from stopped gives state 3 and turns the second button off.
        assertEquals(3, StopwatchManager.getStopwatchState())
        assertEquals(false, activity.findViewById<View>(R.id.stopwatch_widget_reset_btn).isEnabled)
    }

    @Test
    fun resetAfterTheMaximumTimeLetsTheStopwatchStartAgain() {
        ShadowBuild.setManufacturer("samsung")
        ShadowBuild.setDevice("b5q")
        shadowOf(AppWidgetManager.getInstance(app)).createWidget(AlarmB5WidgetProvider::class.java, R.layout.task_widget)
        val stopwatch = StopwatchManager.getInstance().apply { setContext(app); reset() }
        stopwatch.start()
        // the stopwatch runs to its maximum time and stops there
        ShadowSystemClock.advanceBy(Duration.ofHours(100))
        // advanceBy jumps the clock 100 h without running any task. The 100 ms idle then runs the
        // tick that finds the maximum passed and stops there.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        // Built with no intent, unlike the first test, so the screen reads the stopwatch from the
        // shared manager alone.
        val activity = Robolectric.buildActivity(StopwatchTaskWidgetLapListActivity::class.java).setup().get()
        val start = activity.findViewById<View>(R.id.stopwatch_widget_start_btn)
        // At the maximum time the start button is disabled.
        assertEquals(false, start.isEnabled)

        activity.findViewById<View>(R.id.stopwatch_widget_reset_btn).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        assertEquals(3, StopwatchManager.getStopwatchState())
        // After the reset the start button is enabled and fully opaque again.
        assertEquals(true, start.isEnabled)
        assertEquals(1.0f, start.alpha)
    }
}
