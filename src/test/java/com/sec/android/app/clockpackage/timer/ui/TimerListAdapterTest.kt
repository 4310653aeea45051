package com.sec.android.app.clockpackage.timer.ui

import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sec.android.app.clockpackage.timer.R
import com.sec.android.app.clockpackage.timer.callback.TimerListAdapterListener
import com.sec.android.app.clockpackage.timer.model.TimerItem
import com.sec.android.app.clockpackage.timer.ui.view.TimerListAdapter
import com.sec.android.app.clockpackage.timer.ui.view.TimerListViewHolder
import com.sec.android.app.clockpackage.timer.viewmodel.TimerListViewModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TimerListAdapterTest {
    private val clicks = mutableListOf<String>()
    private val host = object : TimerListAdapterListener {
        override val isActionMode = false
        override fun startAddItemAnimation(position: Int, itemView: View?) {}
        override fun onSmoothScroll(position: Int, scrollType: Int) {}
        override fun onPlayButtonClick(position: Int) { clicks += "play $position" }
        override fun onPauseButtonClick(position: Int) { clicks += "pause $position" }
        override fun onRestartButtonClick(position: Int) { clicks += "restart $position" }
        override fun onDismissButtonClick(id: Int) {}
        override fun onDeleteContextMenuClick(id: Int) {}
        override fun onButtonViewStateChanged(position: Int) {}
    }

    /** A running and a paused timer in the list: each row shows its name, time and action; delete removes it from timer.db. */
    @Test
    fun listRowsShowTimersAndActOnThem() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light)
        val viewModel = TimerListViewModel(activity.application)
        val now = System.currentTimeMillis()
        viewModel.insertTimer(TimerItem(1, 60_000L, now + 60_000L, 60_000L, "Tea", 0L, 1))
        viewModel.insertTimer(TimerItem(2, 300_000L, 0L, 120_000L, "Eggs", 0L, 2))
        shadowOf(Looper.getMainLooper()).idle()

        val adapter = TimerListAdapter(activity, host, viewModel)
        adapter.layoutType = TimerListAdapter.ViewType.VIEW_TYPE_LIST
        adapter.setTimers(viewModel.getTimersBasedOnSortOrder()!!)
        val list = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity); this.adapter = adapter }
        activity.setContentView(list)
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

        tea.mTimerActionButton.performClick()
        eggs.mTimerActionButton.performClick()
        assertEquals(listOf("pause 1", "play 0"), clicks)

        eggs.mTimerCancelButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, viewModel.getTimerCount())
        assertEquals("Tea", viewModel.getTimersBasedOnSortOrder()!!.single().mTimerName)
    }
}
