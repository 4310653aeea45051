/*
 * Callback that builds a p_2 from the scope on each call, seeding the start and end states the
 * first time and sending later values to the channel.
 */
package com.sec.android.app.clockpackage.stopwatch.ui.composables

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.p_2
import ko.h_2

class ConstraintLayoutAnchorUpdate(
    private val scope: androidx.constraintlayout.compose.h_2,
    private val start: MutableState<p_2?>,
    private val end: MutableState<p_2?>,
    private val channel: h_2<p_2>
) : () -> Unit {
    override fun invoke() {
        val focusAnchor = p_2(scope.a.s_3())
        // Until both states hold a value, nothing is sent to the channel.
        if (this.start.value != null && end.value != null) {
            channel.g(focusAnchor)
        } else {
            this.start.value = focusAnchor
            end.value = start.value
        }
    }
}
