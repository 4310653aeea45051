/*
 * Exercises the two cover widget sizes through their providers. Clicks on the 2x2 widget's buttons
 * start, pause and reset its timer, and an explicit start broadcast carrying hour, minute and
 * second extras starts a picked time on the 4x2 one. Each widget keeps the id of its timer in a
 * preferences file named by size, which timerOf follows into the repository. The checks then read
 * the repository, the database, the alarm manager and the redrawn widget views.
 */
package com.sec.android.app.clockpackage.timerwidget

import android.app.AlarmManager
import android.appwidget.AppWidgetManager
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.sec.android.app.clockpackage.R
import com.sec.android.app.clockpackage.timer.db.TimerDatabase
import com.sec.android.app.clockpackage.timer.repo.TimerDbRepo
import com.sec.android.app.clockpackage.timer.util.TimerManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TimerCoverWidgetTest {
    /**
     * JUnit builds a new instance for each test, so these fields, and the shadow of the widget
     * manager, are made fresh for every test.
     */
    private val app = RuntimeEnvironment.getApplication()
    private val widgets = shadowOf(AppWidgetManager.getInstance(app))
    private val repo = TimerDbRepo.getInstance()

    @Before
    fun useThisTestsApp() {
        // The timer singletons outlive a test in this JVM: point their alarms at this test's app.
        TimerManager.getInstance().setContext(app)
    }

    /**
     * Fetches the view from the host's current widget layout on every call, so it reflects the
     * latest update.
     */
    private fun view(widgetId: Int, id: Int): View = widgets.getViewFor(widgetId).findViewById(id)

    /** The timer the widget runs, kept under its id in the size's preferences. */
    private fun timerOf(widgetId: Int, size: String) =
        repo.getTimerItem(app.getSharedPreferences("MULTI_COVER_WIDGET_TIMER_$size", 0).getInt(widgetId.toString(), -1))

    /**
     * Idling the main looper runs the broadcast the click sends and the provider's redraw before
     * the caller asserts.
     */
    private fun click(widgetId: Int, id: Int) {
        view(widgetId, id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun startPauseAndResetTheWidgetsTimer() {
        val widgetId = widgets.createWidget(TimerWidget2X2Provider::class.java, R.layout.timer_cover_widget_2x2)
        // A new widget shows a default of 10:00, which start turns into 600 000 ms of input time.
        assertEquals("10:00", (view(widgetId, R.id.timer_cover_widget_time) as TextView).text.toString())

        click(widgetId, R.id.timer_cover_widget_start)
        val timer = timerOf(widgetId, "2X2")!!
        val row = TimerDatabase.getDatabase(app).timerDao().getTimer(timer.id)
        assertEquals(1, row.mTimerState)
        assertEquals(600_000L, row.mTimerInputTime)
        val alarm = shadowOf(app.getSystemService(AlarmManager::class.java)).nextScheduledAlarm
        // The alarm fires at the timer's end time, so one start both writes the row and schedules
        // the alarm.
        assertEquals(timer.mTimerEndTime, alarm!!.triggerAtTime)
        assertEquals(View.VISIBLE, view(widgetId, R.id.timer_cover_widget_pause).visibility)

        click(widgetId, R.id.timer_cover_widget_pause)
        assertEquals(2, repo.getTimerState(timer.id))
        assertEquals(View.VISIBLE, view(widgetId, R.id.timer_cover_widget_start).visibility)

        click(widgetId, R.id.timer_cover_widget_reset)
        // Reset removes the timer from the repository rather than keeping a stopped one, and the
        // widget goes back to its default time.
        assertNull(repo.getTimerItem(timer.id))
        assertEquals(View.GONE, view(widgetId, R.id.timer_cover_widget_reset).visibility)
        assertEquals("10:00", (view(widgetId, R.id.timer_cover_widget_time) as TextView).text.toString())
    }

    @Test
    fun pickerStartsThePickedTimeOnTheWidget() {
        val widgetId = widgets.createWidget(TimerWidget4X2Provider::class.java, R.layout.timer_cover_widget_4x2)
        // The broadcast goes explicitly to this package and names the widget whose timer the
        // picked time starts.
        app.sendBroadcast(Intent("android.appwidget.action.ACTION_START_TIMER_4x2").setPackage(app.packageName)
            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId)
            .putExtra("widgetPickerHour", 1).putExtra("widgetPickerMinute", 2).putExtra("widgetPickerSecond", 3))
        shadowOf(Looper.getMainLooper()).idle()
        val timer = timerOf(widgetId, "4X2")!!
        // 1 h 2 min 3 s gives (3600 + 120 + 3) × 1000 = 3 723 000 ms.
        assertEquals(3_723_000L, timer.mTimerInputTime)
        assertEquals(1, timer.mTimerState)
        assertEquals(timer.getDisplayName(app), (view(widgetId, R.id.timer_cover_widget_name) as TextView).text.toString())
    }
}
