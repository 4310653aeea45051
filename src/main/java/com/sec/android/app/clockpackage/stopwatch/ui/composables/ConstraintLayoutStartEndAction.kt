package com.sec.android.app.clockpackage.stopwatch.ui.composables

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.h_2
import androidx.constraintlayout.compose.o_2

/*
 * Copies the scope's constraints: the first copy is stored in [start] and [end],
 * later copies are sent to [channel] once both are set.
 */
internal class ConstraintLayoutStartEndAction(
    private val scope: h_2,
    private val start: MutableState<o_2?>,
    private val end: MutableState<o_2?>,
    private val channel: ko.h_2
) : () -> Unit {

    override operator fun invoke() {
        val constraintSet = o_2(scope.a.u_3())
        // If either state is still null, both are reset to this copy. Only when both are set does
        // the copy go to the channel.
        if (start.value == null || end.value == null) {
            start.value = constraintSet
            // end receives the same object just stored in start, not a second copy.
            end.value = start.value
        } else {
            channel.g(constraintSet)
        }
    }
}
