/*
 * Stateless helpers for the stopwatch fragment: one runs an assistant action carried on the
 * launching intent, one fills in the paused-popup dialog builder. setBixbyAction acts only when
 * ClockUtilsBase treats the intent as a new task and Bixby is supported, and builds a fresh
 * listener and handler on each call. setBuilder wires both dismissal paths to the same shared
 * StopwatchData flag.
 */
package com.sec.android.app.clockpackage.stopwatch.ui.fragment

import android.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import com.sec.android.app.clockpackage.alarm.model.AlarmLogger
import com.sec.android.app.clockpackage.common.util.ClockUtilsBase
import com.sec.android.app.clockpackage.common.util.Feature
import com.sec.android.app.clockpackage.common.util.Log
import com.sec.android.app.clockpackage.stopwatch.R
import com.sec.android.app.clockpackage.stopwatch.bixby.StopwatchBixbyActionHandler
import com.sec.android.app.clockpackage.stopwatch.bixby.StopwatchBixbyActionListenerImpl
import com.sec.android.app.clockpackage.stopwatch.model.StopwatchData

object StopwatchComposeFragmentHelper {
    private const val TAG = "StopwatchFragmentHelper"

    @JvmStatic
    fun setBixbyAction(activity: FragmentActivity) {
        if (!ClockUtilsBase.isNewTask(activity.intent)) {
            Log.d(TAG, "setBixbyAction : return")
            return
        }

        if (Feature.isBixbySupported()) {
            // A missing extra yields null, which is still logged but then skipped.
            val action = activity.intent.getStringExtra("StopwatchTimerAction")
            AlarmLogger.logMessage("Bixby 2.0 Action : ", action, TAG)
            if (action != null) {
                // Uses the application context, so the listener does not hold the activity.
                val stopwatchBixbyActionListener = StopwatchBixbyActionListenerImpl(activity.applicationContext)
                val stopwatchBixbyActionHandler = StopwatchBixbyActionHandler(stopwatchBixbyActionListener)
                stopwatchBixbyActionHandler.onAction(action)
            }
        }
    }

    /**
     * Only configures the builder; the caller must create and show the dialog.
     */
    fun setBuilder(builder: AlertDialog.Builder) {
        builder.setTitle(R.string.stopwatch_paused_popup_title)
        builder.setMessage(R.string.stopwatch_paused_popup_body)
            .setPositiveButton(R.string.okay) { di, _ ->
                di?.dismiss()
                StopwatchData.sIsUserInteractedWithPopup = true
            }
        // Cancelling via back or outside touch sets the same flag as tapping OK.
        builder.setOnCancelListener { di ->
            di?.dismiss()
            StopwatchData.sIsUserInteractedWithPopup = true
        }
    }
}
