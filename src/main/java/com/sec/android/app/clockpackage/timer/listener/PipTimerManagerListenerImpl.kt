/*
 * Implements the timer manager callbacks for a picture-in-picture timer view. Each callback only
 * writes a debug log except onUpdateTime, which redraws the time on the PipTimer that was captured
 * when the listener was built.
 */
package com.sec.android.app.clockpackage.timer.listener

import android.util.Log

import com.sec.android.app.clockpackage.timer.callback.TimerManagerListener
import com.sec.android.app.clockpackage.timer.ui.view.PipTimer

import java.lang.ref.WeakReference

class PipTimerManagerListenerImpl(pipTimer: PipTimer) : TimerManagerListener {
    /**
     * Read once from a new weak reference at construction, so every later call uses this one
     * PipTimer.
     */
    private val mPipTimer: PipTimer? = WeakReference(pipTimer).get()

    override fun onStart() {
        Log.d(TAG, "onStart()")
    }

    override fun onCancel() {
        Log.d(TAG, "onCancel()")
    }

    override fun onSetViewState() {
        Log.d(TAG, "onSetViewState()")
    }

    override fun onDismissAlert() {
        Log.d(TAG, "onDismissAlert()")
    }

    override fun onSetStartMode(mode: Int, timerName: String?) {
        Log.d(TAG, "onSetStartMode() mode = $mode")
    }

    override fun onUpdateTime() {
        // Each time tick refreshes the PIP time display, and the !! requires that a PipTimer was
        // captured.
        mPipTimer!!.updatePIPTime()
    }

    override fun onFinishActivity() {
        Log.d(TAG, "onFinishActivity()")
    }

    override fun onResetViewToStart() {
        Log.d(TAG, "onResetViewToStart()")
    }

    companion object {
        private const val TAG = "PipTimerManagerListenerImpl"
    }
}
