/*
 * Starts StopwatchDigitalCoverActivity with an explicit intent built from the captured context,
 * with no extras or flags, on each invocation.
 */
package com.sec.android.app.clockpackage.stopwatch.ui.composables

import android.content.Context
import android.content.Intent
import com.sec.android.app.clockpackage.stopwatch.ui.activity.StopwatchDigitalCoverActivity

class AnalogFlexWindowModeStartActivityLambda(
    private val context: Context
) : () -> Unit {
    override fun invoke() {
        context.startActivity(Intent(context, StopwatchDigitalCoverActivity::class.java))
    }
}
