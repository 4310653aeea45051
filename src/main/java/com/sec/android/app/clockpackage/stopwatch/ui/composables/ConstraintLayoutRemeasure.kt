/*
 * Callback that toggles a remeasure state and marks the constraint set through its p flag.
 */
package com.sec.android.app.clockpackage.stopwatch.ui.composables

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.m_2

class ConstraintLayoutRemeasure(private val remeasureRequesterState: MutableState<Boolean>, private val constraintSet: m_2) : () -> Unit {
    override fun invoke() {
        // Flipping, not assigning true, means each call writes a changed value.
        remeasureRequesterState.value = !remeasureRequesterState.value
        constraintSet.p = true
    }
}
