/*
 * Drives the cover timer widget and the picker activity it opens under Robolectric. The build
 * values are set so the code takes its cover-screen path. The first test follows one timer from
 * start to finish: a widget tap starts the picker, the picker's start button writes a running
 * timer that the widget's preferences point at, and the activity closes. The second test opens the
 * picker while folded, then unfolds. It expects the activity to hand over to the clock with its
 * timers read again. The build fields and the fold state are process-wide, so each test sets them
 * first.
 */
package com.sec.android.app.clockpackage.timer.ui.activity

import android.appwidget.AppWidgetManager
import android.graphics.Insets
import android.view.WindowInsets
import android.os.Build
import android.os.Looper
import com.sec.android.app.clockpackage.R
import com.sec.android.app.clockpackage.timer.customviews.TimerPickerView
import com.sec.android.app.clockpackage.timer.db.TimerDatabase
import com.sec.android.app.clockpackage.timer.model.TimerItem
import com.sec.android.app.clockpackage.timer.repo.TimerDbRepo
import com.sec.android.app.clockpackage.timer.util.TimerManager
import com.sec.android.app.clockpackage.timer.viewmodel.TimerOrchestrator
import com.sec.android.app.clockpackage.timerwidget.TimerWidget2X2Provider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDisplayManager
import org.robolectric.util.ReflectionHelpers
import com.samsung.android.view.SemWindowManager
import android.content.Intent
import java.time.Duration

/** The cover timer widget's time opens the picker; the picked time starts the widget's timer. */
@RunWith(RobolectricTestRunner::class)
class TimerPickerWidgetActivityTest {
    @After
    fun unfold() {
        // Runs after every test, so a test that leaves the device folded does not carry that state
        // into the next one.
        SemWindowManager.getInstance().setFolded(false)
    }

    @Test
    fun theWidgetsTimeTapOpensThePickerAndStartRunsThePickedTime() {
        val app = RuntimeEnvironment.getApplication()
        // A Samsung flip with a cover screen (b5), where the cover widgets run one timer each.
        ReflectionHelpers.setStaticField(Build::class.java, "MANUFACTURER", "samsung")
        // Both build values are static fields, replaced by reflection before any code under test
        // reads them.
        ReflectionHelpers.setStaticField(Build::class.java, "DEVICE", "b5q")
        TimerManager.getInstance().setContext(app)
        val widgets = shadowOf(AppWidgetManager.getInstance(app))
        // Creating the widget runs its provider, which lays out the cover widget with its time
        // showing.
        val widgetId = widgets.createWidget(TimerWidget2X2Provider::class.java, R.layout.timer_cover_widget_2x2)

        widgets.getViewFor(widgetId).findViewById<android.view.View>(R.id.timer_cover_widget_time).performClick()
        // The tap only starts an activity, so the test takes that intent from the shadow
        // application and builds the picker from it, extras included.
        val pickerIntent = shadowOf(app).nextStartedActivity
        val activity = Robolectric.buildActivity(TimerPickerWidgetActivity::class.java, pickerIntent).setup().get()
        val picker = activity.findViewById<TimerPickerView>(R.id.timer_picker_view)
        assertEquals(10, picker.minute) // the widget's time, handed on to the picker
        // The keyboard lifts the buttons, and the picker half as far.
        val buttons = activity.findViewById<android.view.View>(R.id.timer_button_parent)
        // A bottom IME inset of 400 lifts the buttons by the full 400 and the picker by half, 200,
        // as the two checks below expect.
        buttons.dispatchWindowInsetsAnimationProgress(
            WindowInsets.Builder().setInsets(WindowInsets.Type.ime(), Insets.of(0, 0, 0, 400)).build(), mutableListOf())
        assertEquals(-400f, buttons.translationY, 0f)
        assertEquals(-200f, picker.translationY, 0f)

        // Typing 05 into the minute field sets 5 minutes, which is 5 × 60 000 = 300 000 ms of
        // stored input time.
        picker.mMinuteSpinnerInput!!.setText("05")
        activity.findViewById<android.view.View>(R.id.sub_screen_picker_start_button).performClick()
        // Advancing the main looper's clock by 150 ms lets work that the start button posts with a
        // delay run before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150))

        // The widget id, as a string key, leads to the timer id. A missing entry gives -1, and the
        // !! on the next line then fails the test.
        val timerId = app.getSharedPreferences("MULTI_COVER_WIDGET_TIMER_2X2", 0).getInt(widgetId.toString(), -1)
        val row = TimerDatabase.getDatabase(app).timerDao().getTimer(TimerDbRepo.getInstance().getTimerItem(timerId)!!.id)
        assertEquals(300_000L, row.mTimerInputTime)
        assertEquals(1, row.mTimerState)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun unfoldingHandsThePickerOverToTheClocksTimerTab() {
        val app = RuntimeEnvironment.getApplication()
        ReflectionHelpers.setStaticField(Build::class.java, "MANUFACTURER", "samsung")
        ReflectionHelpers.setStaticField(Build::class.java, "DEVICE", "b5q")
        // Folding before the activity is built makes it start in the folded state that the unfold
        // below changes.
        SemWindowManager.getInstance().setFolded(true)
        val now = System.currentTimeMillis()
        val running = TimerItem(1, 60_000L, now + 60_000L, 60_000L, "", now, 1)
        TimerDbRepo.getInstance().apply { setContext(app) }.insertAndUpdateDb(running, app)
        val activity = Robolectric.buildActivity(TimerPickerWidgetActivity::class.java,
            Intent().putExtra("type", 0).putExtra("widgetPickerMinute", 10)).setup().get()

        SemWindowManager.getInstance().setFolded(false)
        // The added display brings the configuration change that goes with unfolding, and idling
        // runs the activity's handling of it.
        ShadowDisplayManager.addDisplay("w720dp-h720dp") // the display change that comes with unfolding
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(activity.isFinishing)
        val clock = shadowOf(app).nextStartedActivity
        assertEquals("com.sec.android.app.clockpackage.ClockPackage", clock.component!!.className)
        // The hand-over asks for tab 3 through the select-tab extra; -1 would mean the extra is
        // missing.
        assertEquals(3, clock.getIntExtra("clockpackage.select.tab", -1))
        // the clock's timers, as the timer notification shows them, are read again
        assertTrue(TimerOrchestrator.instance.timers.value.any { it.mUUID == running.mUUID })
    }
}
