/*
 * Lambda taking an n_2 and an Int bitmask for the portrait constraint layout content. When both
 * the bit test and the y() check on the composer pass, it calls Q() and returns; otherwise it
 * stores Unit into contentTracker.value.
 */
package com.sec.android.app.clockpackage.stopwatch.ui.composables

import androidx.compose.runtime.j1_2
import androidx.compose.runtime.n_2
import androidx.compose.runtime.u_2
import androidx.compose.ui.node.r1_2
import androidx.constraintlayout.compose.h_2
import com.sec.android.app.clockpackage.common.ui.WindowInfo
import com.sec.android.app.clockpackage.stopwatch.model.StopwatchItem
import com.sec.android.app.clockpackage.stopwatch.viewmodel.StopwatchViewModel

class PortraitConstraintLayoutContent(
    private val contentTracker: j1_2,
    private val compositionSource: r1_2,
    private val scope: h_2,
    private val channel: ko.h_2,
    private val start: j1_2,
    private val end: j1_2,
    private val windowInfo: WindowInfo,
    private val stopwatchState: Int,
    private val stopwatchViewModel: StopwatchViewModel,
    private val bottomInsetDp: Float,
    private val stopwatchLapCount: Int,
    private val lapList: List<StopwatchItem>
) : (n_2, Int) -> Unit {

    override operator fun invoke(composer: n_2, changed: Int) {
        // Only the low two bits of changed matter: changed = 6 gives 6 and 3 = 2, so y() is
        // consulted; changed = 1 gives 1 and fails. Because && short-circuits, the cast to u_2 is
        // evaluated only after the bit test passes.
        if ((changed and 0x3) == 0x2 && (composer as u_2).y()) {
            composer.Q()
        } else {
            contentTracker.value = Unit
            throw NullPointerException()
        }
    }
}
