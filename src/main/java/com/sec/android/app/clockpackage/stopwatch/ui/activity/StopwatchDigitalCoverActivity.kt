/*
 * Full-screen activity that hosts the Compose stopwatch screen and lets a keyboard shortcut start
 * the stopwatch or record a lap. onCreate builds the binding and readies the shared
 * StopwatchManager before the Compose content is set. Each onResume creates and registers a new
 * fold-state manager, and onPause unregisters and stops it, so callbacks only arrive while the
 * activity is in front. When the callback reports false, the activity finishes and opens the main
 * Clock activity on display 0 with tab 2 selected.
 */
package com.sec.android.app.clockpackage.stopwatch.ui.activity

import android.app.ActivityOptions
import android.app.AlertDialog
import android.content.ComponentName
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import androidx.activity.viewModels
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.samsung.sesl.compose.component.SeslScaffold
import com.samsung.sesl.compose.component.SeslTopAppBar
import com.sec.android.app.clockpackage.alarm.model.AlarmLogger
import com.sec.android.app.clockpackage.common.ui.WindowSizeClasses
import com.sec.android.app.clockpackage.common.viewmodel.ClockFoldStateManager.FoldStateListener
import com.sec.android.app.clockpackage.common.viewmodel.ClockFoldStateManager as FoldStateManager
import com.sec.android.app.clockpackage.common.util.ClockLog
import com.sec.android.app.clockpackage.common.util.ClockStateHelper
import com.sec.android.app.clockpackage.common.util.CommonUtil
import com.sec.android.app.clockpackage.stopwatch.databinding.StopwatchDigitalCoverActivtyBinding as StopwatchDigitalCoverBinding
import com.sec.android.app.clockpackage.stopwatch.model.Stopwatch
import com.sec.android.app.clockpackage.stopwatch.model.StopwatchData
import com.sec.android.app.clockpackage.stopwatch.repo.StopwatchManager
import com.sec.android.app.clockpackage.stopwatch.repo.StopwatchManagerProvider
import com.sec.android.app.clockpackage.stopwatch.ui.composables.StopwatchButtons
import com.sec.android.app.clockpackage.stopwatch.ui.composables.StopwatchDigital
import com.sec.android.app.clockpackage.stopwatch.ui.theme.StopwatchTheme
import com.sec.android.app.clockpackage.stopwatch.viewmodel.StopwatchViewModel
import java.util.Locale

class StopwatchDigitalCoverActivity : Hilt_StopwatchDigitalCoverActivity(), FoldStateListener {
    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * Disposed in onDestroy.
     */
    val disposer = ClockStateHelper()
    /**
     * Null until onCreate inflates it.
     */
    var binding: StopwatchDigitalCoverBinding? = null
    /**
     * Assigned in onResume, so onPause relies on the lifecycle running onResume first.
     */
    lateinit var mClockFoldStateManager: FoldStateManager
    val viewModel: StopwatchViewModel by viewModels()
    lateinit var mStopwatchManager: StopwatchManager
    /**
     * Passed into DigitalCoverScreen as it is at onCreate time.
     */
    var alertDialog: AlertDialog? = null

    fun applyWindowInsets(rootView: View) {
        ViewCompat.setOnApplyWindowInsetsListener(rootView) { view, insets ->
            val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.displayCutout())
            view.setPadding(bars.left, bars.top, bars.right, bars.bottom)
            insets
        }
    }

    /**
     * Only key-down events are handled here; DPAD up, left and right return false without reaching
     * super, and MENU is consumed.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (event.action == KeyEvent.ACTION_DOWN) {
            if (event.keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                return false
            } else if (event.keyCode == KeyEvent.KEYCODE_MENU) {
                return true
            } else if (event.keyCode == KeyEvent.KEYCODE_DPAD_LEFT || event.keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                return false
            }
            // Ctrl+Shift+N starts the stopwatch or records a lap, depending on its state
            if (event.keyCode == KeyEvent.KEYCODE_N) {
                if (event.keyCode == KeyEvent.KEYCODE_N && event.isCtrlPressed && event.isShiftPressed) {
                    when (StopwatchData.stopwatchState) {
                        0, 3 -> {
                            mStopwatchManager.start()
                            return true
                        }

                        1 -> {
                            // For example, with a lap count of 998 a lap is recorded; at 999
                            // control falls through to return false.
                            if (StopwatchData.lapCount < Stopwatch.LAP_MAX_COUNT) {
                                mStopwatchManager.addLap()
                                return true
                            }
                        }

                        else -> {
                            return false
                        }
                    }
                }
                return false
            }
        }
        return super.dispatchKeyEvent(event)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        ClockLog.debug("StopwatchDigitalCoverActivity", "onCreate")
        // NO_LIMITS lets the layout extend past the screen decorations, so applyWindowInsets
        // supplies the insets handling.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
        )

        binding = StopwatchDigitalCoverBinding.inflate(layoutInflater)
        mStopwatchManager = StopwatchManagerProvider.getInstance()

        // The manager is initialized with the application context before the Compose content that
        // may use it is set.
        mStopwatchManager.setContext(applicationContext)

        applyWindowInsets(binding!!.root)
        (binding!!.stopwatchComposeView as ComposeView).setContent {
            DigitalCoverScreen(viewModel, alertDialog, this)
        }
        setContentView(binding!!.root)
    }

    override fun onResume() {
        // finish does not return early, so the fold manager below is still registered and later
        // unregistered in onPause.
        if (!CommonUtil.isSupportedDevice(this)) {
            finish()
        }
        super.onResume()
        mClockFoldStateManager = FoldStateManager()
        mClockFoldStateManager.register(this)
        mClockFoldStateManager.start()
    }

    override fun onPause() {
        mClockFoldStateManager.unregister(this)
        mClockFoldStateManager.stop()
        // The current language is pushed to the stopwatch manager each time the activity leaves
        // the foreground.
        mStopwatchManager.saveSharedPreference(Locale.getDefault().language)
        super.onPause()
    }

    override fun onFoldStateChanged(isTabletModeChanged: Boolean) {
        ClockLog.info("StopwatchDigitalCoverActivity", "onFoldStateChanged $isTabletModeChanged")
        // false is treated as the device being opened: this screen closes and the main app takes
        // over.
        if (!isTabletModeChanged) {
            ClockLog.info("StopwatchDigitalCoverActivity", "Device Opened : Finish")
            finish()
            try {
                val componentName = ComponentName(
                    "com.sec.android.app.clockpackage",
                    "com.sec.android.app.clockpackage.ClockPackage"
                )
                val intent = Intent(Intent.ACTION_MAIN).apply {
                    putExtra("clockpackage.select.tab", 2)
                    addCategory(Intent.CATEGORY_LAUNCHER)
                    // CLEAR_TASK with NEW_TASK starts the Clock activity in a fresh task, dropping
                    // any activities already in it.
                    flags = (Intent.FLAG_ACTIVITY_NEW_TASK
                            or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    component = componentName
                }

                val options = ActivityOptions.makeBasic()
                // Display 0 is the platform's default display.
                startActivity(intent, options.setLaunchDisplayId(DEFAULT_VALUE).toBundle())
            } catch (e: Exception) {
                AlarmLogger.logError(
                    "Error in starting activity / ",
                    e.message,
                    "StopwatchDigitalCoverActivity"
                )
            }
        }
    }

    /**
     * Tablet-mode changes are ignored here.
     */
    override fun onTableModeChanged(isTabletModeChanged: Boolean) {
    }

    override fun onDestroy() {
        disposer.dispose()
        super.onDestroy()
    }
}

/**
 * The stopwatch on the cover screen: its digital face with the lap list, and its buttons, under
 * an empty app bar.
 */
@Composable
fun DigitalCoverScreen(viewModel: StopwatchViewModel, alertDialog: AlertDialog?, activity: StopwatchDigitalCoverActivity) {
    val windowInfo = WindowSizeClasses.rememberWindowInfo()
    val lapList by viewModel.stopwatchLapList.collectAsState()
    StopwatchTheme(windowInfo) {
        SeslScaffold(topBar = { SeslTopAppBar(title = {}, actions = {}) }) { padding ->
            Column(modifier = Modifier.fillMaxSize().padding(padding)) {
                Column(modifier = Modifier.weight(1f)) {
                    StopwatchDigital(windowInfo, viewModel, lapList, false, viewModel.stopwatchLapCount.value, false)
                }
                StopwatchButtons(windowInfo, viewModel.stopwatchState.value, Modifier.fillMaxWidth(), stopwatchViewModel = viewModel)
            }
        }
    }
}
