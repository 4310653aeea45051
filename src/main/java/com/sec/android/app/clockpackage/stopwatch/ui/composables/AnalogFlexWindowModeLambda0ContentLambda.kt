/*
 * Composable content lambda for a constraint layout that holds the layout scope, start and end
 * reference states, a reference channel, lap count, circle and background sizes, lap needle and
 * lap angle states, window info, view model and lap-text bottom margin.
 */
package com.sec.android.app.clockpackage.stopwatch.ui.composables

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.node.r1_2
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.sec.android.app.clockpackage.common.ui.WindowInfo
import com.sec.android.app.clockpackage.stopwatch.viewmodel.StopwatchViewModel
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.channels.Channel

/**
 * The Ref.FloatRef fields are shared mutable boxes, so values written to them elsewhere are seen
 * when they are read.
 */
class AnalogFlexWindowModeLambda0ContentLambda(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: r1_2,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<ConstrainedLayoutReference>,
    private val start: MutableState<ConstrainedLayoutReference?>,
    private val end: MutableState<ConstrainedLayoutReference?>,
    private val stopwatchLapCount: Int,
    private val circleSize: Ref.FloatRef,
    private val lapNeedleAngle: State<Float>,
    private val lapAngle: State<Float>,
    private val circleBgSize: Ref.FloatRef,
    private val windowInfo: WindowInfo,
    private val stopwatchViewModel: StopwatchViewModel,
    private val lapTextMarginBottom: Ref.FloatRef
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // Skips when bits 0-1 of changed are 2, meaning no argument changed, and the composer
        // allows skipping.
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        // Assigning contentTracker is a state write that readers of that state can observe.
        contentTracker.value = Unit
        throw NullPointerException()
    }
}
