/*
 * Shows a full-screen lap list for the stopwatch task widget, with the running total, the current
 * lap time, the start and lap/reset buttons and the list of laps. The activity registers with the
 * shared stopwatch manager as listener type 3 in onResume and clears that slot in onDestroy. It
 * implements the listener callbacks onUpdateAppWidget, onAddLap, onUpdateView and onMaxTimeReached,
 * and it reads everything else from the static StopwatchData. onUpdateView picks one of three
 * button layouts from the state code. adjustLapListHeight and lapListHeightApplied together cap
 * the list height once there are more than two laps. On foldable cover screens the activity also
 * watches the fold state and hands off to the main clock activity when the device is opened.
 */
package com.sec.android.app.clockpackage.stopwatchwidget.activity

import android.content.Context
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityManager
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.sec.android.app.clockpackage.R
import com.sec.android.app.clockpackage.bixby.BixbyCommonActionHandler
import com.sec.android.app.clockpackage.common.util.ActivityUtils
import com.sec.android.app.clockpackage.common.util.AnalyticsSessionProvider
import com.sec.android.app.clockpackage.common.util.ClockLog
import com.sec.android.app.clockpackage.common.util.ClockUtils
import com.sec.android.app.clockpackage.common.util.ClockUtilsBaseExtended
import com.sec.android.app.clockpackage.common.util.DeviceUtils
import com.sec.android.app.clockpackage.common.viewmodel.ClockFoldStateManager.FoldStateListener
import com.sec.android.app.clockpackage.common.viewmodel.ClockFoldStateManager as FoldStateManager
import laplist.ButtonClickListener
import laplist.LapListAdapter
import com.sec.android.app.clockpackage.stopwatch.callback.StopwatchAppWidgetListener
import com.sec.android.app.clockpackage.stopwatch.model.Stopwatch
import com.sec.android.app.clockpackage.stopwatch.model.StopwatchData
import com.sec.android.app.clockpackage.stopwatch.repo.StopwatchManager
import com.sec.android.app.clockpackage.stopwatch.repo.StopwatchManagerProvider
import com.sec.android.app.clockpackage.stopwatch.utils.StopwatchUtils
import com.sec.android.app.clockpackage.timer.util.TimerUtils

class StopwatchTaskWidgetLapListActivity : AppCompatActivity(), StopwatchAppWidgetListener,
    FoldStateListener {
    /**
     * Obtained through the same StopwatchManagerProvider.getInstance() call that the widget
     * providers use.
     */
    val stopwatchManager: StopwatchManager = StopwatchManagerProvider.getInstance()
    private lateinit var digitalTimeView: TextView
    private lateinit var lapTimeView: TextView
    private lateinit var lapList: RecyclerView
    private lateinit var startButton: ImageButton
    private lateinit var resetButton: ImageButton
    private lateinit var toolbar: Toolbar
    /**
     * Built when the activity is constructed. After a lap is added and on resume, the list is
     * refreshed through lapListAdapter.notifyDataSetChanged().
     */
    val lapListAdapter: LapListAdapter =
        LapListAdapter(this, 0)
    private lateinit var lapListContainer: ConstraintLayout
    /**
     * Latches once the list has its fixed height, so adjustLapListHeight does nothing more. It is
     * cleared when the stopwatch returns to ready and in onDestroy.
     */
    private var lapListHeightApplied = false
    private lateinit var foldStateManager: FoldStateManager
    /**
     * The disabled state takes priority over any state code. A code outside 0 to 3 matches no
     * branch and leaves the buttons unchanged.
     */
    override fun onUpdateView(context: Context?) {
        if (StopwatchData.maxTimeState) {
            onMaxTimeReached(applicationContext)
            return
        }
        // 0 and 3: ready, 1: running, 2: paused
        when (StopwatchData.stopwatchState) {
            3 -> showReadyState()
            0 -> {
                showReadyState()
                return
            }

            1 -> showRunningState()
            2 -> {
                showPausedState()
                return
            }
        }
    }

    /**
     * The height and visibility are re-evaluated before the adapter refresh, so the first lap
     * shows the container and the third lap fixes the height. The announcement fills
     * stopwatch_lap_talk with the current lap count, and it is sent only while TalkBack is on.
     */
    override fun onAddLap(context: Context) {
        ClockLog.debug("StopwatchAppWidgetLapListActivity", "StopwatchManager -> onAddLap() callback ")
        adjustLapListHeight()
        updateLapListVisibility()
        lapListAdapter.notifyDataSetChanged()
        lapList.scrollToPosition(0)
        val format = this.applicationContext.getString(
            R.string.stopwatch_lap_talk
        )
        val lapTalk = String.format(format, StopwatchData.lapCount)
        if (DeviceUtils.isTalkBackEnabled(applicationContext)) {
            val accessibilityManager =
                this.applicationContext.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
            val event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_ANNOUNCEMENT)
            event.getText().add(lapTalk)
            accessibilityManager.sendAccessibilityEvent(event)
            return
        }
    }

    private fun showRunningState() {
        startButton.setImageDrawable(
            getDrawable(R.drawable.stopwatch_sub_screen_pause)
        )
        resetButton.setImageDrawable(
            getDrawable(R.drawable.stopwatch_widget_lap_btn)
        )
        resetButton.setBackgroundResource(R.drawable.stopwatch_widget_btn_background)
        startButton.setBackgroundResource(R.drawable.b5cover_stopwatch_pause_button_selector)
        // Laps are allowed only below 999. At 998 laps the lap button stays enabled at full
        // opacity; at 999 it is disabled and dimmed to 0.4.
        val lapEnabled = StopwatchData.lapCount < Stopwatch.LAP_MAX_COUNT
        resetButton.setEnabled(lapEnabled)
        resetButton.setAlpha(if (lapEnabled) 1.0f else 0.4f)
        startButton.setContentDescription(resources.getString(R.string.pause))
        resetButton.setContentDescription(resources.getString(R.string.stopwatch_lap))
    }

    /**
     * Besides the buttons, this writes StopwatchData.elapsedMillis into the total view and its
     * description, so the frozen total shows even if onUpdateAppWidget is not called again.
     */
    private fun showPausedState() {
        startButton.setImageDrawable(
            getDrawable(R.drawable.ic_stopwatch_widget_start_btn)
        )
        // The dark or light cancel icon is chosen from ActivityUtils.isDarkTheme each time this
        // runs.
        val drawable = getDrawable((if (ActivityUtils.isDarkTheme(this)) R.drawable.stopwatch_widget_cancel_btn_dark
            else R.drawable.stopwatch_widget_cancel_btn))
        resetButton.setImageDrawable(drawable)
        resetButton.setBackgroundResource(R.drawable.stopwatch_widget_btn_background)
        startButton.setBackgroundResource(R.drawable.b5cover_stopwatch_start_button_selector)
        resetButton.setContentDescription(resources.getString(R.string.reset_full))
        startButton.setContentDescription(resources.getString(R.string.resume))
        resetButton.setAlpha(1.0f)
        resetButton.setEnabled(true)
        digitalTimeView.setText(StopwatchUtils.convertTimeFromMillis(StopwatchData.elapsedMillis, false))
        digitalTimeView.setContentDescription(
            StopwatchUtils.setContentDescriptionForTime(
                applicationContext,
                StopwatchData.elapsedMillis
            )
        )
    }

    /**
     * Clearing the latch before adjustLapListHeight lets a reset stopwatch recompute the list
     * height instead of keeping the fixed height from earlier laps. The lap button is shown but
     * dimmed and disabled.
     */
    private fun showReadyState() {
        startButton.setImageDrawable(
            getDrawable(R.drawable.ic_stopwatch_widget_start_btn)
        )
        resetButton.setImageDrawable(
            getDrawable(R.drawable.stopwatch_widget_lap_btn)
        )
        resetButton.setBackgroundResource(R.drawable.stopwatch_widget_btn_background)
        startButton.setBackgroundResource(R.drawable.b5cover_stopwatch_start_button_selector)
        lapListHeightApplied = false
        adjustLapListHeight()
        resetButton.setAlpha(0.4f)
        resetButton.setEnabled(false)
        startButton.setAlpha(1.0f)
        startButton.setEnabled(true)
        startButton.setContentDescription(resources.getString(R.string.start))
        resetButton.setContentDescription(resources.getString(R.string.stopwatch_lap))
    }

    /**
     * With three or more laps, the list takes the stopwatch_task_widget_lap_list_height dimension
     * and sets the latch. With 0 to 2 laps it uses WRAP_CONTENT, so the list sizes to its rows.
     * Once the latch is set, later calls return early until it is cleared.
     */
    private fun adjustLapListHeight() {
        if (this.lapListHeightApplied) {
            return
        }
        val layoutParams = lapList.layoutParams as ConstraintLayout.LayoutParams
        if (StopwatchData.lapCount > 2) {
            layoutParams.height = this.resources
                .getDimensionPixelSize(
                    R.dimen.stopwatch_task_widget_lap_list_height
                )
            this.lapListHeightApplied = true
            return
        }
        layoutParams.height = ConstraintLayout.LayoutParams.WRAP_CONTENT
    }

    private fun updateLapListVisibility() {
        lapListContainer.setVisibility(
            if (StopwatchData.lapCount == 0) View.GONE else View.VISIBLE
        )
    }

    override fun onTableModeChanged(bTableMode: Boolean) {
    }

    /**
     * The lap time is the total minus StopwatchData.elapsedMillisBefore. For example, a total of 75000
     * with lapStartTime 60000 shows 15000 in the lap view. Without a context, both accessibility
     * descriptions are set to null.
     */
    override fun onUpdateAppWidget(stopwatchTime: Long, context: Context?) {
        digitalTimeView.setText(StopwatchUtils.convertTimeFromMillis(stopwatchTime, false))
        digitalTimeView.setContentDescription(
            if (context != null
            ) StopwatchUtils.setContentDescriptionForTime(context, stopwatchTime)
            else null
        )
        lapTimeView.setText(StopwatchUtils.convertTimeFromMillis(stopwatchTime - StopwatchData.elapsedMillisBefore, false))
        lapTimeView.setContentDescription(
            if (context != null
            ) StopwatchUtils.setContentDescriptionForTime(context, stopwatchTime - StopwatchData.elapsedMillisBefore)
            else null
        )
    }

    /**
     * Fold watching starts only on a foldable device that is on its cover screen and not in
     * desktop mode. The views are looked up after setContentView, and the buttons get
     * ButtonClickListener with 0 for start and 1 for reset.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_stopwatch_task_widget_lap_list)
        TimerUtils.setWindowOnTop(window, this.resources, this)
        foldStateManager = FoldStateManager()
        if (DeviceUtils.isFoldable() && !DeviceUtils.isDesktopMode(this) && DeviceUtils.isCoverScreen()) {
            ClockLog.debug("StopwatchAppWidgetLapListActivity", " ClockFoldStateManager : registerListener")
            foldStateManager.registerListener(this)
            foldStateManager.start()
        }
        digitalTimeView = findViewById(
            R.id.stopwatch_sub_screen_widget_digital_time
        )
        lapList = findViewById(R.id.stopwatchTaskWidgetListView)
        startButton = findViewById(R.id.stopwatch_widget_start_btn)
        resetButton = findViewById(R.id.stopwatch_widget_reset_btn)
        lapTimeView = findViewById(R.id.stopwatch_sub_screen_widget_lap_time)
        toolbar = findViewById(R.id.action_bar)
        lapListContainer = findViewById(R.id.lap_list_container)
        lapList.setAdapter(lapListAdapter)
        lapList.setHasFixedSize(true)
        startButton.setOnClickListener(ButtonClickListener(this, 0))
        resetButton.setOnClickListener(ButtonClickListener(this, 1))
        setSupportActionBar(toolbar)
        toolbar.setBackgroundColor(
            getColor(
                R.color.stopwatch_task_widget_lap_list_activity_background_color
            )
        )
        val actionBar = supportActionBar
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true)
        }
        val actionBar2 = supportActionBar
        if (actionBar2 != null) {
            actionBar2.show()
        }
        // The window's root view is padded by the display cutout.
        ClockUtilsBaseExtended.applyCoverScreenInsets(window)
    }

    /**
     * Clears the listener slot 3 that onResume set, stops fold watching and clears the height
     * latch.
     */
    override fun onDestroy() {
        val stopwatchManager = StopwatchManagerProvider.getInstance()
        stopwatchManager.setAppWidgetUpdateListener(null, 3)
        foldStateManager.unregisterListener(this)
        foldStateManager.stop()
        this.lapListHeightApplied = false
        super.onDestroy()
    }

    /**
     * Opening the device finishes this screen and starts the clock activity with 2 as its first
     * argument. Folding the device does nothing here.
     */
    override fun onFoldStateChanged(isFolded: Boolean) {
        ClockLog.info("StopwatchAppWidgetLapListActivity", "onFoldStateChanged")
        if (!(isFolded)) {
            ClockLog.info(
                "StopwatchAppWidgetLapListActivity",
                "Device Opened : Finish " + componentName
            )
            finish()
            BixbyCommonActionHandler.openClockAppWithTabIndex(this, 2)
        }
    }

    /**
     * The toolbar home button closes the screen and logs an analytics event with fixed screen and
     * event ids. Other items go to the superclass.
     */
    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        if (menuItem.getItemId() == android.R.id.home) {
            finish()
            ClockLog.info("Clock_SA", "screenID = 181 / event = 5642")
            ClockUtils.insertSaLog(
                "181",
                "5642",
                AnalyticsSessionProvider.getSessionDetail()
            )
            return true
        }
        return super.onOptionsItemSelected(menuItem)
    }

    /**
     * The activity registers first, then feeds the current time and state through its own
     * callbacks so the screen is correct before any update arrives. The list height, visibility
     * and adapter are then refreshed for the current lap count.
     */
    override fun onResume() {
        super.onResume()
        val stopwatchManager = this.stopwatchManager
        stopwatchManager.setContext(applicationContext)
        stopwatchManager.setAppWidgetUpdateListener(this, 3)
        onUpdateAppWidget(StopwatchData.elapsedMillis, this)
        onUpdateView(this)
        adjustLapListHeight()
        updateLapListVisibility()
        lapListAdapter.notifyDataSetChanged()
    }

    /**
     * Starts from the paused layout, then disables and dims the start button while reset stays
     * enabled at full opacity.
     */
    override fun onMaxTimeReached(context: Context) {
        showPausedState()
        resetButton.setAlpha(1.0f)
        resetButton.setEnabled(true)
        startButton.setEnabled(false)
        startButton.setAlpha(0.4f)
    }

    private companion object {
        private const val LAP_LIST_INIT_FLAG = 0
    }
}
