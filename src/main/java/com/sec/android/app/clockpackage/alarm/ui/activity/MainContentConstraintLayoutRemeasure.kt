package com.sec.android.app.clockpackage.alarm.ui.activity

import androidx.compose.runtime.k1_2

/**
 * Requests a new measure pass by flipping [remeasureRequesterState] and marks [constraintSet].
 */
internal class MainContentConstraintLayoutRemeasure (
    private val remeasureRequesterState: k1_2<Boolean>,
    private val constraintSet: androidx.constraintlayout.compose.l,
) : Function0<Unit> {
    override fun invoke() {
        // Toggling always yields a different value, so every call invalidates whoever reads this
        // state.
        remeasureRequesterState.value = remeasureRequesterState.value.not()
        constraintSet.p = true
    }
}
