/*
 * Acts as a content lambda called with a Composer and a changed-bits int. It holds the layout
 * scope, the start and end states, window data and stopwatch data, and writes the contentTracker
 * state that ConstraintLayoutMeasurePolicy reads.
 */
package com.sec.android.app.clockpackage.stopwatch.ui.composables

import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.MutableState
import androidx.compose.ui.node.q1_2
import com.sec.android.app.clockpackage.common.ui.WindowInfo
import com.sec.android.app.clockpackage.stopwatch.viewmodel.StopwatchViewModel
import androidx.constraintlayout.compose.h_2
import androidx.constraintlayout.compose.o_2

internal class ConstraintLayoutContent(
    private val contentTracker: MutableState<Unit>,
    compositionSource: q1_2?,
    private val scope: h_2,
    private val channel: ko.h_2,
    private val start: MutableState<o_2?>,
    private val end: MutableState<o_2?>,
    private val windowInfo: WindowInfo,
    private val bottomButtonMargin: Float,
    private val bottomInsetDp: Float,
    private val stopwatchViewModel: StopwatchViewModel,
    private val stopwatchLapCount: Int,
    private val lapList: List<*>
) : (Composer, Int) -> Unit {

    override fun invoke(
        composer: Composer,
        changed: Int
    ) {
        // The composer is consulted only when the low two bits of changed equal 2 (changed = 6
        // gives 6 and 3 = 2); any other value goes straight to the else branch.
        if ((changed and 0x3) == 2 && (composer as ComposerImpl).z()) {
            composer.R()
        } else {
            // This is the same contentTracker state that ConstraintLayoutMeasurePolicy reads
            // before it measures.
            contentTracker.value = Unit
            throw NullPointerException()
        }
    }

    var compositionSource: q1_2? = null
}
