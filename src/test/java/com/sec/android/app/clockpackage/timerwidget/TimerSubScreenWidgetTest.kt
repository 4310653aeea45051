/*
 * Tests the cover-screen widget. Its buttons work the running timer, and its adapter flipper lists
 * the running timer first, then the presets. Setup sets the build values for a cover-screen phone
 * and gives the repository this test's context. Clicks on the host's widget views send broadcasts
 * that the main looper delivers. rows() plays the host's part for the collection: it builds the
 * flipper service's views and places them in the widget's flipper. Before the first click, each
 * test drops the provider instance registered for configuration changes.
 */
package com.sec.android.app.clockpackage.timerwidget

import android.appwidget.AppWidgetManager
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterViewFlipper
import android.widget.ArrayAdapter
import android.widget.FrameLayout
import android.widget.RemoteViews
import android.widget.TextView
import com.sec.android.app.clockpackage.R
import com.sec.android.app.clockpackage.timer.model.TimerPresetItem
import com.sec.android.app.clockpackage.timer.repo.TimerDbRepo
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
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
        // Set before each test so the repository writes through this test's application before any
        // timer is created.
        repo.setContext(app)
    }

    /**
     * Reads visibility from the host's widget view on each call, so it sees any redraw.
     */
    private fun shown(widgetId: Int, id: Int) = widgets.getViewFor(widgetId).findViewById<View>(id).visibility

    private fun click(widgetId: Int, id: Int) {
        widgets.getViewFor(widgetId).findViewById<View>(id).performClick()
        // Idling delivers the click's broadcast and runs the provider's update before the caller
        // checks visibility.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The flipper's rows as the host shows them: the service's views in the widget's flipper, which shows the first. */
    private fun rows(widgetId: Int): List<View> {
        val factory = Robolectric.buildService(TimerWidgetFlipperService::class.java).create().get().onGetViewFactory(Intent())
        factory.onCreate()
        // onCreate then onDataSetChanged, in the order a host calls them, load the data so count
        // and getViewAt see the current timers and presets.
        factory.onDataSetChanged()
        // One frame per row: the frames go into the flipper, while the inflated rows inside them
        // are what the method returns for the checks.
        val frames = (0 until factory.count).map { FrameLayout(app) } // the host's frame around each row
        val items = frames.mapIndexed { position, frame ->
            val rv = factory.getViewAt(position)
            // addFlags is reached through reflection and applied to each row before apply inflates
            // it into its frame.
            RemoteViews::class.java.getMethod("addFlags", Int::class.java).invoke(rv, 2) // a collection child
            rv.apply(app, frame).also { frame.addView(it) }
        }
        val flipper = widgets.getViewFor(widgetId).findViewById<AdapterViewFlipper>(R.id.timer_sub_screen_adapter_view_flipper)
        // An adapter that hands back the prepared frames makes the flipper show the first frame,
        // the running timer's row. Clicks on the returned rows then act as clicks inside the
        // widget.
        flipper.adapter = object : ArrayAdapter<View>(app, 0, frames) {
            override fun getView(p: Int, convertView: View?, parent: ViewGroup) = getItem(p)!!
        }
        return items
    }

    /**
     * Adds a preset of whole minutes with the given order, which sets its place among the
     * flipper's rows.
     */
    private fun preset(name: String, minutes: Int, order: Int) = TimerPresetItem.addPreset(app.contentResolver,
        TimerPresetItem().apply { this.name = name; setTime(0, minutes, 0); this.order = order })

    // onUpdate registered the host's provider instance for configuration changes; Robolectric
    // would also hand it the click's explicit broadcast, which a device gives only to the
    // manifest receiver (the later clicks reach one instance, whatever its registrations).
    private fun dropConfigurationReceiver() =
        shadowOf(app).registeredReceivers.filter { it.intentFilter.hasAction(Intent.ACTION_CONFIGURATION_CHANGED) }
            .map { it.broadcastReceiver }.filterIsInstance<TimerWidgetProvider>().forEach { app.unregisterReceiver(it) }

    @Test
    fun flipperListsTheRunningTimerThenThePresetsAndItsButtonsFlipAndSelect() {
        preset("Tea", 5, -1) // first of the presets, after the three defaults timer.db starts with
        preset("Eggs", 3, 9)
        // Creating the widget runs onUpdate, which registers the receiver that
        // dropConfigurationReceiver then removes.
        val widgetId = widgets.createWidget(TimerWidgetProvider::class.java, R.layout.timer_sub_screen_widget_layout)
        dropConfigurationReceiver()
        click(widgetId, R.id.sub_screen_start_button)
        // single() fails unless the repository's map holds exactly one timer after the start.
        val timer = repo.getTimersFromMap().single()

        val rows = rows(widgetId)
        // One row for the running timer plus one per stored preset, defaults included.
        assertEquals(1 + TimerPresetItem.getAllPreset(app.contentResolver, null).size, rows.size)
        val running = rows.first()
        assertEquals("Tea", running.findViewById<TextView>(R.id.timer_widget_ongoing_timer_name).text.toString())
        assertEquals(View.VISIBLE, running.findViewById<View>(R.id.timer_widget_ongoing_chronometer).visibility)
        // While the timer runs, its row shows the chronometer and hides the fixed time view.
        assertEquals(View.GONE, running.findViewById<View>(R.id.timer_widget_ongoing_timer_time).visibility)
        assertEquals("Eggs", rows.last().findViewById<TextView>(R.id.sub_screen_preset_timer_name).text.toString())
        // Eggs, with order 9, is the last row, and its next button is hidden.
        assertEquals(View.GONE, rows.last().findViewById<View>(R.id.sub_screen_next_button).visibility)

        // a tap on the running timer's time selects that timer for the widget
        running.findViewById<View>(R.id.timer_widget_ongoing_chronometer).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(timer.id, app.getSharedPreferences("TIMER", 0).getInt("timer.widget.timer.id", -1))

        // next flips to the first preset: the preset's start button replaces pause
        running.findViewById<View>(R.id.sub_screen_next_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE, shown(widgetId, R.id.sub_screen_start_button))
        assertEquals(View.GONE, shown(widgetId, R.id.sub_screen_pause_button))
    }

    @Test
    fun startPauseResumeAndCancelATimerFromTheWidget() {
        TimerPresetItem.addPreset(app.contentResolver, TimerPresetItem().apply { name = "Tea"; setTime(0, 5, 0) })
        // The test takes whichever preset is listed first, without assuming it is Tea, and expects
        // start to use that one.
        val first = TimerPresetItem.getAllPreset(app.contentResolver, null).first()
        val widgetId = widgets.createWidget(TimerWidgetProvider::class.java, R.layout.timer_sub_screen_widget_layout)
        assertEquals(View.VISIBLE, shown(widgetId, R.id.sub_screen_start_button))
        assertEquals(View.GONE, shown(widgetId, R.id.sub_screen_pause_button))

        dropConfigurationReceiver()
        click(widgetId, R.id.sub_screen_start_button)
        val timer = repo.getTimersFromMap().single()
        assertEquals(first.name, timer.mTimerName)
        // The input time is the preset's hours, minutes and seconds in ms; for example, 0 h 5 min
        // 0 s gives 300 000.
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
        // Cancel deletes the timer, leaving none, and the widget shows its start button again.
        assertEquals(0, repo.getTimerCount())
        assertEquals(View.VISIBLE, shown(widgetId, R.id.sub_screen_start_button))
    }
}
