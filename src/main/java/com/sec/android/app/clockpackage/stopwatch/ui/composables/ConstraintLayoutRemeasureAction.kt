package com.sec.android.app.clockpackage.stopwatch.ui.composables

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.l

/*
 * Toggles the remeasure request state read during measurement and flags the constraint set
 */
internal class ConstraintLayoutRemeasureAction(
    private val remeasureRequesterState: MutableState<Boolean>,
    private val constraintSet: l
) : () -> Unit {
    override operator fun invoke() {
        // Flipping the value makes every call a real change, even repeated ones, so each call
        // invalidates the measure.
        val remeasure = !remeasureRequesterState.value
        remeasureRequesterState.value = remeasure
        constraintSet.p = true
    }
}
