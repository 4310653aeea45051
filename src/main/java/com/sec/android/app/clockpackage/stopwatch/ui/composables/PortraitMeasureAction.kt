/*
 * Measure callback that forwards the receiving m0_2 scope and the stored measurables list to
 * measurer.e.
 */
package com.sec.android.app.clockpackage.stopwatch.ui.composables

import androidx.compose.ui.layout.m0_2
import androidx.constraintlayout.compose.n_2

class PortraitMeasureAction(
    private val measurer: n_2,
    private val measurables: List<*>
) : (m0_2) -> Unit {
    override fun invoke(scope: m0_2) {
        measurer.e(scope, measurables)
    }
}
