/*
 * Forwards each measure scope it receives, together with the measurables list fixed at
 * construction, to measurer.e, and keeps no state of its own.
 */
package com.sec.android.app.clockpackage.stopwatch.ui.composables

class PortraitConstraintMeasureCallback(
    private val measurer: androidx.constraintlayout.compose.o_2,
    private val measurables: List<androidx.compose.ui.layout.Measurable>
) : (androidx.compose.ui.layout.o0_2) -> Unit {

    override fun invoke(measureScope: androidx.compose.ui.layout.o0_2) {
        measurer.e(measureScope, measurables)
    }
}
