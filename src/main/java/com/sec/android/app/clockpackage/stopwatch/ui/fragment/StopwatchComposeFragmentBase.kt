/*
 * Base stopwatch fragment that routes key events and Bixby context requests to the injected
 * StopwatchManager and the shared StopwatchData state. A key down on N goes through
 * onClockDispatchKeyEvent to handleStartOrAddLap, which reads StopwatchData.stopwatchState to
 * either start the stopwatch or add a lap, then updates StopwatchData flags. Several overrides are
 * empty defaults left for subclasses. mStopwatchManager is lateinit, so it must be injected before
 * any key event reaches the fragment.
 */
package com.sec.android.app.clockpackage.stopwatch.ui.fragment

import android.app.AlertDialog
import android.content.Intent
import android.content.res.Configuration
import android.view.KeyEvent
import android.view.View
import androidx.fragment.app.viewModels
import com.sec.android.app.clockpackage.common.callback.BixbyAppContextCallback
import com.sec.android.app.clockpackage.common.callback.BixbyLlmContextListener
import com.sec.android.app.clockpackage.common.util.Log
import com.sec.android.app.clockpackage.common.util.StateUtilsBase
import com.sec.android.app.clockpackage.stopwatch.bixby.StopwatchBixbyLlmContextUtils
import com.sec.android.app.clockpackage.stopwatch.databinding.StopwatchBinding
import com.sec.android.app.clockpackage.stopwatch.model.Stopwatch
import com.sec.android.app.clockpackage.stopwatch.model.StopwatchData
import com.sec.android.app.clockpackage.stopwatch.repo.StopwatchManager
import com.sec.android.app.clockpackage.stopwatch.viewmodel.StopwatchViewModel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
open class StopwatchComposeFragmentBase : Hilt_StopwatchComposeFragmentBase(), BixbyLlmContextListener {
    /**
     * Created lazily by viewModels() and scoped to this fragment.
     */
    val mStopwatchViewModel : StopwatchViewModel by viewModels()
    var binding: StopwatchBinding? = null
    var mAlertDialog : AlertDialog? = null
    @Inject
    lateinit var mStopwatchManager: StopwatchManager

    /**
     * Hands this fragment to BixbyAppContextCallback as its BixbyLlmContextListener.
     */
    fun initializeLlmContextCallback() {
        Log.secD(TAG, "initializeLlmContextCallback")
        BixbyAppContextCallback.initializeLlmContextCallback(this)
    }

    override fun provideLlmContextData(): String {
        return StopwatchBixbyLlmContextUtils.provideStopwatchLlmContextData()
    }

    override fun panelSizeChanged(width: Int, newConfig: Configuration, isPanelOpened: Boolean) {
        // default no implementation
    }

    /**
     * Returns true only for a consumed key down: N when handleStartOrAddLap accepts it, and MENU,
     * which is swallowed with no action; key ups and all other keys return false.
     */
    override fun onClockDispatchKeyEvent(event: KeyEvent, tab: View?): Boolean {
        Log.secD(TAG, "onClockDispatchKeyEvent event : " + event)
        val keyCode = event.keyCode
        // A detached fragment consumes nothing, so no start or lap happens without an activity.
        if(!this.isAdded)
            return false

        when(event.action) {
            KeyEvent.ACTION_DOWN -> {
                when(keyCode) {
                    KeyEvent.KEYCODE_N -> {
                        return handleStartOrAddLap(event)
                    }
                    KeyEvent.KEYCODE_MENU -> {
                        return true
                    }
                }
            }
        }
        return false
    }

    // Remote key: starts an idle or paused stopwatch, or records a lap while it runs
    private fun handleStartOrAddLap(keyEvent: KeyEvent) : Boolean {
        // Only remote key events act here; a plain N press falls through to false.
        if (StateUtilsBase.isRemoteAction(keyEvent)) {
            when (StopwatchData.stopwatchState) {
                // States 0 and 3 both start the stopwatch, e.g. state 3 plus a remote N calls
                // start() and hides the recent menu.
                0, 3 -> {
                    mStopwatchManager.start()
                    StopwatchData.recentMenuVisible = false
                    return true
                }
                1 -> {
                    // Laps are capped: once lapCount reaches LAP_MAX_COUNT the key is not consumed
                    // and no lap is added.
                    if(StopwatchData.lapCount < Stopwatch.LAP_MAX_COUNT) {
                        mStopwatchManager.addLap()
                        StopwatchData.copyIconVisible = true
                        StopwatchData.recentMenuVisible = false
                        // mActivity may be null, in which case the menu is simply not rebuilt.
                        mActivity?.invalidateOptionsMenu()
                        return true
                    }
                    return false
                }
            }
        }
        return false
    }

    /**
     * Only logs when detached; when attached it currently does nothing.
     */
    fun reset() {
        if (!this.isAdded) {
            Log.secD(TAG, "reset is null")
            return
        }
    }

    override fun updateOnActivityResult(data: Intent?) {
        // default no implementation
    }

    /**
     * True only for state 1, the same state in which a remote N records laps.
     */
    override fun isStartedState(): Boolean {
        return StopwatchData.stopwatchState == 1
    }

    override fun getSubTag(): String {
        return javaClass.simpleName
    }

    override fun insertSaLogCurrentTab() {
        // default no implementation
    }

    companion object {
        private const val TAG = "StopwatchFragmentBase"
    }
}
