/*
 * Is the content lambda for the digital layout. It keeps the scope, channel, start and end
 * holders, view model, state, window info and lap count given to it. Each call runs the same skip
 * check as AnalogLayoutContent and otherwise writes Unit to contentTracker.
 */
package com.sec.android.app.clockpackage.stopwatch.ui.composables

import androidx.compose.runtime.j1_2
import androidx.compose.runtime.u_2
import androidx.compose.ui.node.r1_2
import androidx.constraintlayout.compose.h_2
import com.sec.android.app.clockpackage.common.ui.WindowInfo
import com.sec.android.app.clockpackage.stopwatch.viewmodel.StopwatchViewModel

internal class DigitalLayoutContent(
    private val contentTracker: j1_2,
    compositionSource: r1_2,
    private val scope: h_2,
    private val channel: ko.h_2,
    private val start: j1_2,
    private val end: j1_2,
    private val stopwatchViewModel: StopwatchViewModel,
    private val stopwatchState: Int,
    private val windowInfo: WindowInfo,
    private val stopwatchLapCount: Int
) : (androidx.compose.runtime.n_2, Int) -> Unit {

    // not taken over from the constructor argument, so it stays null
    private var compositionSource: r1_2? = null

    override fun invoke(p1: androidx.compose.runtime.n_2, p2: Int) {
        // Q() is reached only when (p2 and 3) equals 2 and y() is true. For p2 = 2 or 6 the check
        // runs; for p2 = 0 or 1 it never does.
        if ((p2 and 3) == 2) {
            val composer = p1 as u_2
            if (composer.y()) {
                composer.Q()
                return
            }
        }
        // As in AnalogLayoutContent, this write comes before anything else in the body.
        contentTracker.value = Unit
        throw NullPointerException()
    }

}
