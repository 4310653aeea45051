/*
 * Shows a full-screen lap list for the stopwatch task widget, with the running total, the current
 * lap time, the start and lap/reset buttons and the list of laps. The activity registers with the
 * shared stopwatch manager as listener type 3 in onResume and clears that slot in onDestroy. It
 * implements the listener callbacks onTimeChanged, onLapAdded, syncUiState and applyDisabledState,
 * and it reads everything else from the static StopwatchState. syncUiState picks one of three
 * button layouts from the state code. adjustLapListHeight and lapListHeightApplied together cap
 * the list height once there are more than two laps. On foldable cover screens the activity also
 * watches the fold state and hands off to the main clock activity when the device is opened.
 */
package com.sec.android.app.clockpackage.stopwatchwidget.activity

import analytics.AnalyticsSessionProvider
import analyticslog.PathUtils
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
import androidx.compose.runtime.g_2
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.sec.android.app.clockpackage.common.util.ClockLog
import com.sec.android.app.clockpackage.common.util.DeviceUtils
import com.sec.android.app.clockpackage.common.util.DeviceUtils2
import drawable.DrawableLoader
import com.sec.android.app.clockpackage.common.viewmodel.ClockFoldStateManager.FoldStateListener
import com.sec.android.app.clockpackage.common.viewmodel.ClockFoldStateManager as FoldStateManager
import laplist.ButtonClickListener
import laplist.LapListAdapter
import res.ClockViewIds
import res.ColorResources
import res.DimenResources
import res.DisplayHelper
import res.DrawableResources
import res.IdResources
import res.StringResources
import stopwatchlistener.TableModeListener
import stopwatchmanager.StopwatchManager
import stopwatchprovider.StopwatchManagerProvider
import stopwatchstate.StopwatchState
import timeformat.TimeFormatter
import viewinsets.ViewInsetsHelper
import windowutil.ViewUtils

class StopwatchTaskWidgetLapListActivity : AppCompatActivity(), TableModeListener,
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
     * refreshed through lapListAdapter.h().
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
    override fun syncUiState(context: Context?) {
        if (StopwatchState.isDisabled()) {
            applyDisabledState(applicationContext)
            return
        }
        // 0 and 3: ready, 1: running, 2: paused
        when (StopwatchState.getState()) {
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
    override fun onLapAdded(context: Context?) {
        ClockLog.debug("StopwatchAppWidgetLapListActivity", "StopwatchManager -> onAddLap() callback ")
        adjustLapListHeight()
        updateLapListVisibility()
        lapListAdapter.h()
        lapList.H0(0)
        val string = this.applicationContext.getString(
            StringResources.stopwatch_lap_talk
        )
        val s = String.format(string, StopwatchState.getLapCount())
        if (DeviceUtils2.isTalkBackEnabled(applicationContext)) {
            val accessibilityManager =
                this.applicationContext.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
            val obtain = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_ANNOUNCEMENT)
            obtain.getText().add(s)
            accessibilityManager.sendAccessibilityEvent(obtain)
            return
        }
    }

    private fun showRunningState() {
        startButton.setImageDrawable(
            DrawableLoader.getDrawable(
                DrawableResources.stopwatch_sub_screen_pause,
                applicationContext
            )
        )
        resetButton.setImageDrawable(
            DrawableLoader.getDrawable(
                DrawableResources.stopwatch_widget_lap_btn,
                applicationContext
            )
        )
        resetButton.setBackgroundResource(DrawableResources.stopwatch_widget_btn_background)
        startButton.setBackgroundResource(DrawableResources.b5cover_stopwatch_pause_button_selector)
        // Laps are allowed only below 999. At 998 laps the lap button stays enabled at full
        // opacity; at 999 it is disabled and dimmed to 0.4.
        val lapEnabled = StopwatchState.getLapCount() < 999
        resetButton.setEnabled(lapEnabled)
        resetButton.setAlpha(if (lapEnabled) 1.0f else 0.4f)
        startButton.setContentDescription(resources.getString(StringResources.pause))
        resetButton.setContentDescription(resources.getString(StringResources.stopwatch_lap))
    }

    /**
     * Besides the buttons, this writes StopwatchState.elapsedTime into the total view and its
     * description, so the frozen total shows even if onTimeChanged is not called again.
     */
    private fun showPausedState() {
        startButton.setImageDrawable(
            DrawableLoader.getDrawable(
                DrawableResources.ic_stopwatch_widget_start_btn,
                applicationContext
            )
        )
        // The dark or light cancel icon is chosen from DisplayHelper.isDarkTheme each time this
        // runs.
        val drawable = DrawableLoader.getDrawable(
            (if (DisplayHelper.isDarkTheme) DrawableResources.stopwatch_widget_cancel_btn_dark
            else DrawableResources.stopwatch_widget_cancel_btn),
            applicationContext
        )
        resetButton.setImageDrawable(drawable)
        resetButton.setBackgroundResource(DrawableResources.stopwatch_widget_btn_background)
        startButton.setBackgroundResource(DrawableResources.b5cover_stopwatch_start_button_selector)
        resetButton.setContentDescription(resources.getString(StringResources.reset_full))
        startButton.setContentDescription(resources.getString(StringResources.resume))
        resetButton.setAlpha(1.0f)
        resetButton.setEnabled(true)
        digitalTimeView.setText(TimeFormatter.format(StopwatchState.elapsedTime, false))
        digitalTimeView.setContentDescription(
            TimeFormatter.formatForAccessibility(
                applicationContext,
                StopwatchState.elapsedTime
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
            DrawableLoader.getDrawable(
                DrawableResources.ic_stopwatch_widget_start_btn,
                applicationContext
            )
        )
        resetButton.setImageDrawable(
            DrawableLoader.getDrawable(
                DrawableResources.stopwatch_widget_lap_btn,
                applicationContext
            )
        )
        resetButton.setBackgroundResource(DrawableResources.stopwatch_widget_btn_background)
        startButton.setBackgroundResource(DrawableResources.b5cover_stopwatch_start_button_selector)
        lapListHeightApplied = false
        adjustLapListHeight()
        resetButton.setAlpha(0.4f)
        resetButton.setEnabled(false)
        startButton.setContentDescription(resources.getString(StringResources.start))
        resetButton.setContentDescription(resources.getString(StringResources.stopwatch_lap))
    }

    /**
     * With three or more laps, the list takes the stopwatch_task_widget_lap_list_height dimension
     * and sets the latch. With 0 to 2 laps it uses -2, which is WRAP_CONTENT, so the list sizes to
     * its rows. Once the latch is set, later calls return early until it is cleared.
     */
    private fun adjustLapListHeight() {
        if (this.lapListHeightApplied) {
            return
        }
        val layoutParams = lapList.layoutParams as ConstraintLayout.LayoutParams
        if (StopwatchState.getLapCount() > 2) {
            layoutParams.height = this.resources
                .getDimensionPixelSize(
                    DimenResources.stopwatch_task_widget_lap_list_height
                )
            this.lapListHeightApplied = true
            return
        }
        layoutParams.height = -2
    }

    private fun updateLapListVisibility() {
        lapListContainer.setVisibility(
            if (StopwatchState.getLapCount() == 0) View.GONE else View.VISIBLE
        )
    }

    override fun onTableModeChanged(bTableMode: Boolean) {
    }

    /**
     * The lap time is the total minus StopwatchState.lapStartTime. For example, a total of 75000
     * with lapStartTime 60000 shows 15000 in the lap view. Without a context, both accessibility
     * descriptions are set to null.
     */
    override fun onTimeChanged(context: Context?, stopwatchTime: Long) {
        digitalTimeView.setText(TimeFormatter.format(stopwatchTime, false))
        digitalTimeView.setContentDescription(
            if (context != null
            ) TimeFormatter.formatForAccessibility(context, stopwatchTime)
            else null
        )
        lapTimeView.setText(TimeFormatter.format(stopwatchTime - StopwatchState.lapStartTime, false))
        lapTimeView.setContentDescription(
            if (context != null
            ) TimeFormatter.formatForAccessibility(context, stopwatchTime - StopwatchState.lapStartTime)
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
        setContentView(ClockViewIds.activity_stopwatch_task_widget_lap_list)
        ViewUtils.applyWindowLayout(window, this.resources, this)
        foldStateManager = FoldStateManager()
        if (DeviceUtils.isFoldable() && !DeviceUtils.isDesktopMode(this) && DeviceUtils.isCoverScreen()) {
            ClockLog.debug("StopwatchAppWidgetLapListActivity", " ClockFoldStateManager : registerListener")
            foldStateManager.registerListener(this)
            foldStateManager.start()
        }
        digitalTimeView = findViewById(
            IdResources.stopwatch_sub_screen_widget_digital_time
        )
        lapList = findViewById(IdResources.stopwatchTaskWidgetListView)
        startButton = findViewById(IdResources.stopwatch_widget_start_btn)
        resetButton = findViewById(IdResources.stopwatch_widget_reset_btn)
        lapTimeView = findViewById(IdResources.stopwatch_sub_screen_widget_lap_time)
        toolbar = findViewById(IdResources.action_bar)
        lapListContainer = findViewById(IdResources.lap_list_container)
        lapList.setAdapter(lapListAdapter)
        lapList.setHasFixedSize(true)
        lapList.N0(true)
        lapList.b2 = true
        startButton.setOnClickListener(ButtonClickListener(this, 0))
        resetButton.setOnClickListener(ButtonClickListener(this, 1))
        setSupportActionBar(toolbar)
        toolbar.setBackgroundColor(
            getColor(
                ColorResources.stopwatch_task_widget_lap_list_activity_background_color
            )
        )
        val actionBar = supportActionBar
        if (actionBar != null) {
            actionBar.p(true)
        }
        val actionBar2 = supportActionBar
        if (actionBar2 != null) {
            actionBar2.s()
        }
        val rootView = window.decorView.getRootView()
        ViewInsetsHelper.setOnApplyWindowInsetsListener(
            rootView,
            g_2(4)
        )
    }

    /**
     * Clears the listener slot 3 that onResume set, stops fold watching and clears the height
     * latch.
     */
    override fun onDestroy() {
        val stopwatchManager = StopwatchManagerProvider.getInstance()
        stopwatchManager.setListener(null, 3)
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
            DisplayHelper.startClockActivity(
                2, this
            )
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
            PathUtils.insertLog(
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
        stopwatchManager.initialize(applicationContext)
        stopwatchManager.setListener(this, 3)
        onTimeChanged(this, StopwatchState.elapsedTime)
        syncUiState(this)
        adjustLapListHeight()
        updateLapListVisibility()
        lapListAdapter.h()
    }

    /**
     * Starts from the paused layout, then disables and dims the start button while reset stays
     * enabled at full opacity.
     */
    override fun applyDisabledState(context: Context) {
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
