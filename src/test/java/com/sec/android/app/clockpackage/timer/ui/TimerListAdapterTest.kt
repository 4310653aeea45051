/*
 * Checks the timer list adapter and its selection action mode without the timer fragment:
 * RecordingHost stands in as the list's listener and records which row button was pressed at which
 * position. Each test inserts timers through a TimerListViewModel, idles the main looper so the
 * inserts land, and hands the sorted list to a TimerListAdapter. The first test lays out a
 * RecyclerView at 1080 × 1920 so both rows bind, then checks their text, button descriptions,
 * click routing and deletion. The second starts a support action mode on a toolbar and checks
 * select-all, the title count and cancel.
 */
package com.sec.android.app.clockpackage.timer.ui

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sec.android.app.clockpackage.timer.R
import com.sec.android.app.clockpackage.timer.callback.TimerListAdapterListener
import com.sec.android.app.clockpackage.timer.callback.TimerListViewActionModeListener
import com.sec.android.app.clockpackage.timer.ui.view.TimerListActionModeCallback
import com.sec.android.app.clockpackage.timer.model.TimerItem
import com.sec.android.app.clockpackage.timer.ui.view.TimerListAdapter
import com.sec.android.app.clockpackage.timer.ui.view.TimerListViewHolder
import com.sec.android.app.clockpackage.timer.viewmodel.TimerListViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The list's host (the timer fragment's part): records the row buttons' calls. */
private class RecordingHost(val clicks: MutableList<String>) : TimerListAdapterListener {
    override fun isActionMode() = false
    override fun startAddItemAnimation(position: Int, itemView: View?) {}
    override fun onSmoothScroll(position: Int, scrollType: Int) {}
    /**
     * Only the three row-button callbacks record anything, so the list shows just play, pause and
     * restart presses.
     */
    override fun onPlayButtonClick(position: Int) { clicks += "play $position" }
    override fun onPauseButtonClick(position: Int) { clicks += "pause $position" }
    override fun onRestartButtonClick(position: Int) { clicks += "restart $position" }
    override fun onDismissButtonClick(id: Int) {}
    override fun onDeleteContextMenuClick(id: Int) {}
    override fun onButtonViewStateChanged(position: Int) {}
}

@RunWith(RobolectricTestRunner::class)
class TimerListAdapterTest {
    private val clicks = mutableListOf<String>()
    private val host = RecordingHost(clicks)

    /** A running and a paused timer in the list: each row shows its name, time and action; delete removes it from timer.db. */
    @Test
    fun listRowsShowTimersAndActOnThem() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The AppCompat theme is set before any row is inflated, so the rows' appcompat attributes
        // resolve.
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light)
        val viewModel = TimerListViewModel(activity.application)
        val now = System.currentTimeMillis()
        viewModel.insertTimer(TimerItem(1, 60_000L, now + 60_000L, 60_000L, "Tea", 0L, 1))
        // A paused timer of 300 000 ms with 120 000 ms left and no end time; its row is expected
        // to show the time left, 00:02:00, not the time entered.
        viewModel.insertTimer(TimerItem(2, 300_000L, 0L, 120_000L, "Eggs", 0L, 2))
        shadowOf(Looper.getMainLooper()).idle()

        val adapter = TimerListAdapter(activity, host, viewModel)
        // The layout type is set before the list is bound, so the rows are built as list rows.
        adapter.layoutType = TimerListAdapter.ViewType.VIEW_TYPE_LIST
        adapter.setTimers(viewModel.getTimersBasedOnSortOrder()!!)
        val list = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity); this.adapter = adapter }
        activity.setContentView(list)
        // No frame runs in the test, so the list is measured and laid out by hand to bind its
        // rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)

        // The newest timer comes first
        val eggs = list.findViewHolderForAdapterPosition(0) as TimerListViewHolder
        val tea = list.findViewHolderForAdapterPosition(1) as TimerListViewHolder
        assertEquals("Tea", tea.mTimerName.text.toString())
        assertEquals("00:01:00", tea.mTimerTime.text.toString())
        assertEquals(activity.getString(R.string.pause), tea.mTimerActionButton.contentDescription)
        assertEquals("00:02:00", eggs.mTimerTime.text.toString())
        assertEquals(activity.getString(R.string.resume), eggs.mTimerActionButton.contentDescription)

        // Tea at position 1 is running, so its button pauses; Eggs at 0 is paused, so its button
        // plays: "pause 1" and then "play 0".
        tea.mTimerActionButton.performClick()
        eggs.mTimerActionButton.performClick()
        assertEquals(listOf("pause 1", "play 0"), clicks)

        // The host's dismiss callback does nothing, so removing Eggs from the database has to
        // happen in the adapter and view model.
        eggs.mTimerCancelButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, viewModel.getTimerCount())
        assertEquals("Tea", viewModel.getTimersBasedOnSortOrder()!!.single().mTimerName)
    }
}

/** A class of its own: the timer singletons (TimerDbRepo) keep the first test's Application and database. */
@RunWith(RobolectricTestRunner::class)
class TimerListActionModeTest {
    private val host = RecordingHost(mutableListOf())

    /** Multi-select: select all in the action bar selects every timer and counts them; cancel ends the mode and clears it. */
    @Test
    fun actionModeSelectsAllTimersAndCancelClearsThem() {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        // The theme is set before setup, so the activity is created without an action bar and the
        // toolbar can become the support action bar.
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        val activity = controller.setup().get()
        val toolbar = Toolbar(activity)
        activity.setContentView(toolbar)
        activity.setSupportActionBar(toolbar)
        val viewModel = TimerListViewModel(activity.application)
        val now = System.currentTimeMillis()
        viewModel.insertTimer(TimerItem(1, 60_000L, now + 60_000L, 60_000L, "Tea", 0L, 1))
        viewModel.insertTimer(TimerItem(1, 90_000L, now + 90_000L, 90_000L, "Rice", 0L, 2))
        shadowOf(Looper.getMainLooper()).idle()
        val adapter = TimerListAdapter(activity, host, viewModel)
        adapter.setTimers(viewModel.getTimersBasedOnSortOrder()!!)
        val updates = mutableListOf<String>()
        val callback = TimerListActionModeCallback(activity, activity, RecyclerView(activity), adapter, object : TimerListViewActionModeListener {
            override fun onUpdateSelectAllTimers() { updates += "selectAll" }
            override fun onGetToolbar(): Toolbar = toolbar
            override fun onSetViewEnabled(enabled: Boolean) {}
            override fun onUpdateActionModeTitle() {}
        }, viewModel)

        // Starting the mode and idling lets the callback inflate its selection views into the
        // toolbar.
        activity.startSupportActionMode(callback)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(callback.isActionMode)
        val title = toolbar.findViewById<TextView>(R.id.selection_title)
        assertEquals(activity.getString(R.string.select_timer), title.text.toString())

        // Select all must select both timers, count them in the title and call the listener once.
        toolbar.findViewById<View>(R.id.select_all_layout).performClick()
        assertEquals(2, viewModel.selectedTimerSize)
        assertEquals("2 selected", title.text.toString())
        assertEquals(listOf("selectAll"), updates)

        // Cancel must end the mode and empty the selection once the looper has run.
        toolbar.findViewById<View>(R.id.selection_cancel).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(callback.isActionMode)
        assertEquals(0, viewModel.selectedTimerSize)
    }
}
