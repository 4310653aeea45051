/*
 * Composable content lambda that captures layout state, a channel and the activity. Each run
 * either takes the skip branch or stores Unit into contentTracker. The compositionSource, channel,
 * start, end and activity fields are held but not read in invoke.
 */
package com.sec.android.app.clockpackage.alarm.ui.activity

import androidx.compose.runtime.k1_2
import androidx.compose.runtime.n_2
import androidx.compose.runtime.u_2
import androidx.compose.ui.node.q1_2
import androidx.constraintlayout.compose.h_2

class ConstraintLayoutContentLambda(
    contentTracker: k1_2<Any?>,
    compositionSource: q1_2,
    scope: h_2,
    channel: ko.h_2,
    start: k1_2<Any?>,
    end: k1_2<Any?>,
    activity: SpotifyActivity
) : Function2<n_2, Int, Unit> {
    var compositionSource: q1_2? = null
    val contentTracker = contentTracker
    val scope = scope
    val channel = channel
    val start = start
    val end = end
    val activity = activity

    override fun invoke(currentComposer: n_2, changed: Int) {
        // The skip branch runs only when the low two bits of changed equal 2 (for example, changed
        // = 6 gives 6 and 3 = 2) and composer.z() is true; then only composer.R() runs.
        if ((changed and 3) == 2) {
            val composer = currentComposer as u_2
            if (composer.z()) {
                composer.R()
                return
            }
        }
        contentTracker.setValue(Unit)
        throw NullPointerException()
    }

}
