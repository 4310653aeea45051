/*
 * Composable content lambda for a constraint layout that holds the layout scope, the start and end
 * reference states, a reference channel, the view model, stopwatch state, lap count and window
 * info.
 */
package com.sec.android.app.clockpackage.stopwatch.ui.composables

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.node.r1_2
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.sec.android.app.clockpackage.common.ui.WindowInfo
import com.sec.android.app.clockpackage.stopwatch.viewmodel.StopwatchViewModel
import kotlinx.coroutines.channels.Channel

class AnalogFlexWindowModeConstraintLayoutContentLambda(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: r1_2,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<ConstrainedLayoutReference>,
    private val start: MutableState<ConstrainedLayoutReference?>,
    private val end: MutableState<ConstrainedLayoutReference?>,
    private val stopwatchViewModel: StopwatchViewModel,
    private val stopwatchState: Int,
    private val stopwatchLapCount: Int,
    private val windowInfo: WindowInfo
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // Bits 0-1 of changed equal to 2 mean no argument changed; if the composer may also skip,
        // the whole group is skipped.
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        // Writing contentTracker is a state write that readers of that state can observe.
        contentTracker.value = Unit
        throw NullPointerException()
    }
}
