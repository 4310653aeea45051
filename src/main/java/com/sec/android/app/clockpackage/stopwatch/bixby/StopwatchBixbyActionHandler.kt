/*
 * Logs every action it gets, then calls one listener method per known action name; a null or
 * unknown action is only logged. The start action calls onResumeOrStart, not onStart.
 */
package com.sec.android.app.clockpackage.stopwatch.bixby

import com.sec.android.app.clockpackage.common.util.BixbyConstants
import com.sec.android.app.clockpackage.common.util.Log
import com.sec.android.app.clockpackage.stopwatch.callback.StopwatchBixbyActionListener

/** Turns a Bixby stopwatch action name into the matching stopwatch command. */
class StopwatchBixbyActionHandler(private val listener: StopwatchBixbyActionListener) {
    fun onAction(action: String?) {
        Log.secD(TAG, "onAction : $action")
        // A null action matches no branch and so does nothing.
        when (action) {
            BixbyConstants.ACTION_START_STOPWATCH -> listener.onResumeOrStart()
            BixbyConstants.ACTION_LAP_STOPWATCH -> listener.onLap()
            BixbyConstants.ACTION_STOP_STOPWATCH -> listener.onStop()
            BixbyConstants.ACTION_RESET_STOPWATCH -> listener.onReset()
        }
    }

    companion object {
        private const val TAG = "StopwatchBixbyActionHandler"
    }
}
