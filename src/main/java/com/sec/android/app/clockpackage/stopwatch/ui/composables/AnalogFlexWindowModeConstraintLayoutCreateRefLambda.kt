/*
 * Creates constraint layout references on demand, each with a fresh id from the scope's state, and
 * hands them out through the start and end states or the channel.
 */
package com.sec.android.app.clockpackage.stopwatch.ui.composables

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutScope
import kotlinx.coroutines.channels.Channel

class AnalogFlexWindowModeConstraintLayoutCreateRefLambda(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<ConstrainedLayoutReference?>,
    private val end: MutableState<ConstrainedLayoutReference?>,
    private val channel: Channel<ConstrainedLayoutReference>
) : () -> Unit {
    // The first reference fills start and end; later ones are sent through the channel.
    override fun invoke() {
        // If either state is null, both are overwritten with one new reference, so start and end
        // point to the same object after that branch.
        if (start.value != null && end.value != null) {
            // trySend returns at once; if the channel cannot take the reference, it is not
            // delivered and nothing is raised here.
            channel.trySend(ConstrainedLayoutReference(scope.state.createUniqueId()))
        } else {
            start.value = ConstrainedLayoutReference(scope.state.createUniqueId())
            end.value = start.value
        }
    }
}
