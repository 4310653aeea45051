/*
 * Forwards the measure scope and the captured measurables list, untyped and unchanged, to the
 * measurer's e method on each invocation.
 */
package com.sec.android.app.clockpackage.stopwatch.ui.composables

import androidx.compose.ui.layout.o0_2
import androidx.constraintlayout.compose.Measurer

class AnalogFlexWindowModeConstraintLayoutMeasureLambda(
    private val measurer: Measurer,
    private val measurables: List<*>
) : (o0_2) -> Unit {
    override fun invoke(measureScope: o0_2) {
        measurer.e(measureScope, measurables)
    }
}
