/*
 * Hosts the stopwatch screen as Compose content inside an inflated binding. It collects the view
 * model's state, lap list, lap count and error flows and passes them, with three action callbacks,
 * to StopwatchMainScreen. State changes drive a max-time dialog, guarded by shared StopwatchData
 * flags, and the dim lock. onResume restores preferences before initializing the view model, and
 * onPause saves them and may restart the notification.
 */
package com.sec.android.app.clockpackage.stopwatch.ui.fragment

import android.app.AlertDialog
import android.content.ComponentName
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext

import com.google.android.material.oneui.floatingactioncontainer.FloatingBottomLayout
import com.sec.android.app.clockpackage.common.ui.WindowSizeClasses
import com.sec.android.app.clockpackage.common.util.ClockUtils
import com.sec.android.app.clockpackage.common.util.ClockUtilsBase
import com.sec.android.app.clockpackage.common.util.ClockUtilsBaseExtended
import com.sec.android.app.clockpackage.common.util.Log
import com.sec.android.app.clockpackage.common.util.StateUtils
import com.sec.android.app.clockpackage.stopwatch.databinding.StopwatchBinding
import com.sec.android.app.clockpackage.stopwatch.domain.StopwatchActions
import com.sec.android.app.clockpackage.stopwatch.domain.StopwatchErrors
import com.sec.android.app.clockpackage.stopwatch.model.StopwatchData
import com.sec.android.app.clockpackage.stopwatch.ui.composables.StopwatchMainScreen
import com.sec.android.app.clockpackage.stopwatch.utils.StopwatchUtils

import dagger.hilt.android.AndroidEntryPoint

import com.sec.android.app.clockpackage.stopwatch.R

@AndroidEntryPoint
class StopwatchComposeFragment : Hilt_StopwatchComposeFragment() {

    /**
     * Set only by setTabLayout; while it is null, applyElevationOnTabLayout does nothing.
     */
    private var mTabLayoutContainer: FloatingBottomLayout? = null

    companion object {
        private const val TAG = "StopwatchFragment"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.secD(TAG, "onCreate()")
    }

    override fun onTabSelected() {
        super.onTabSelected()
        applyElevationOnTabLayout()
    }

    override fun onTabUnselected() {
        super.onTabUnselected()
    }

    /**
     * Clears the showing flag so a later showMaxTimePopUp can display the dialog again;
     * sIsUserInteractedWithPopup is left unchanged, so once set it keeps blocking the popup.
     */
    fun dismissMaxTimePopUp() {
        mAlertDialog?.cancel()
        StopwatchData.sIsMaxTimePopUpShowing = false
    }

    fun showMaxTimePopUp() {
        // Both flags must be false, and the showing flag is set only after show(), so repeated
        // calls while the dialog is up create no second dialog.
        if (StopwatchData.sIsMaxTimePopUpShowing.not() && StopwatchData.sIsUserInteractedWithPopup.not()) {
            val builder = AlertDialog.Builder(requireContext())
            StopwatchComposeFragmentHelper.setBuilder(builder)
            mAlertDialog = builder.create()
            mAlertDialog?.show()

            StopwatchData.sIsMaxTimePopUpShowing = true
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // With no parent, no binding or Compose content is created.
        if (container == null) return null

        Log.secD(TAG, "onCreateView()")

        binding = StopwatchBinding.inflate(LayoutInflater.from(requireActivity()), container, false)
        binding!!.stopwatchComposeView.visibility = View.VISIBLE

        binding!!.stopwatchComposeView.setContent {
            val context = LocalContext.current

            // Until the first emission, the state reads as 0 and the lap count as the stored
            // StopwatchData.lapCount.
            val stopwatchState by mStopwatchViewModel.stopwatchState

            val lapList by mStopwatchViewModel.stopwatchLapList.collectAsState()

            val lapCount by mStopwatchViewModel.stopwatchLapCount

            val stopwatchError by mStopwatchViewModel.stopwatchError

            Log.secD(TAG, "stopwatchError : $stopwatchError ")

            val windowInfo = WindowSizeClasses.rememberWindowInfo()

            // Keyed only on stopwatchState, so the error is checked when the state changes, not
            // when the error alone changes; an error emitted while the state stays 1 is acted on
            // only at the next state change.
            LaunchedEffect(stopwatchState) {
                if (stopwatchError is StopwatchErrors.MaxTimeError) { showMaxTimePopUp() } else { dismissMaxTimePopUp() }
                // 1 is the running state
                if (stopwatchState == 1) { acquireDim() } else { releaseDim() }
            }

            StopwatchMainScreen(
                requireActivity(),
                mStopwatchViewModel,
                lapList,
                stopwatchState,
                lapCount,
                {
                    ClockUtilsBaseExtended.insertSaLog(ClockUtils.getScreenId("120", context), "1205")
                    StopwatchUtils.stopwatchListCopyUtil(context, lapList)
                },
                {
                    mStopwatchViewModel.handleStopwatchActions(StopwatchActions.OnRestorePreviousLapList, requireContext())
                },
                {
                    // The explicit package and component target the settings activity, which is
                    // launched with request code 4 anchored top-right and skipped when mActivity
                    // is null.
                    val intent = Intent().apply {
                        setPackage("com.sec.android.app.clockpackage")
                        component = ComponentName(
                            "com.sec.android.app.clockpackage",
                            "com.sec.android.app.clockpackage.ClockSettingsActivity",
                        )
                    }

                    mActivity?.let {
                        ClockUtils.startActivityForResult(
                            it,
                            intent,
                            4,
                            ClockUtilsBase.PopupPosition.TOP_RIGHT
                        )
                    }
                },
                windowInfo,
            )
        }

        mActivity?.let { StopwatchComposeFragmentHelper.setBixbyAction(it) }

        return binding!!.root
    }

    override fun onStart() {
        super.onStart()

        Log.secD(TAG, "onStart()")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        applyElevationOnTabLayout()
    }

    private fun applyElevationOnTabLayout() {
        // The dimension is read in whole pixels and converted to float for the setter.
        val elevation = resources.getDimensionPixelSize(R.dimen.sesl_figma_elevation_sm).toFloat()
        mTabLayoutContainer?.setElevationForFloatingBackground(elevation)
    }

    override fun setTabLayout(tabLayoutContainer: FloatingBottomLayout) {
        super.setTabLayout(tabLayoutContainer)

        mTabLayoutContainer = tabLayoutContainer
    }

    override fun panelSizeChanged(width: Int, newConfig: Configuration, isPanelOpened: Boolean) {
        // no - op
    }

    override fun onResume() {
        super.onResume()
        Log.secD(TAG, "onResume()")

        // Preferences are restored before initialize(), so the view model starts from the saved
        // values.
        mStopwatchManager.restoreSharedPreference()
        mStopwatchViewModel.initialize()

        // Refreshes the shared smart-view flag on each resume; this is skipped when context is
        // null.
        context?.let { WindowSizeClasses.isSmartView = StateUtils.isSmartViewRunning(it) }
    }

    override fun onPause() {
        Log.secD(TAG, "onPause()")
        super.onPause()

        // Saved state is written before any notification work.
        mStopwatchManager.saveSharedPreference("")
        if (StopwatchData.stopwatchState == 1 || StopwatchData.stopwatchState == 2) {
            if (StopwatchUtils.isStopWatchNotificationPresent(requireContext()).not()
                || ClockUtilsBaseExtended.isSmartPopUpNotificationEnabled(requireContext())
            ) {
                Log.secD(TAG, "onPause() : Notification not present, start notification | Smart Popup Notification Enabled")

                // Stop precedes start, so when only the smart-popup setting triggers this branch,
                // the existing notification is stopped before a new one starts.
                mStopwatchManager.stopStopwatchNotification()
                mStopwatchManager.startStopWatchNotification()
            }
        }
    }

    override fun onStop() {
        Log.secD(TAG, "onStop()")
        super.onStop()
        // Releases the dim lock whenever the fragment stops, even if the state is still 1.
        releaseDim()
    }

    override fun onDestroy() {
        // Dismissing resets the static showing flag, which showMaxTimePopUp checks and which would
        // otherwise block the popup in a new fragment.
        dismissMaxTimePopUp()
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        Log.secD(TAG, "onDestroyView()")
        // binding is non-null only between onCreateView and here.
        binding = null
    }
}
