/*
 * Callback that builds an o_2 from scope.a.u_3() on each call, seeding the start and end states
 * while either is null and passing it to channel.g once both are set.
 */
package com.sec.android.app.clockpackage.stopwatch.ui.composables

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.o_2

class PortraitConstraintAction(
    private val scope: androidx.constraintlayout.compose.h_2,
    private val start: MutableState<o_2?>,
    private val end: MutableState<o_2?>,
    private val channel: ko.h_2<o_2>
) : () -> Unit {
    override fun invoke() {
        applyConstraint()
    }
    private fun applyConstraint() {
        val constraint = o_2(scope.a.u_3())
        if (start.value != null && end.value != null) {
            channel.g(constraint)
        } else {
            start.value = constraint
            // end reads start after the write, so both states hold the same instance.
            end.value = start.value
        }
    }
}
