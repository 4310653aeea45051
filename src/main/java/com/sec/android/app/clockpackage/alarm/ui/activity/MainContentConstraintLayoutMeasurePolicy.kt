package com.sec.android.app.clockpackage.alarm.ui.activity

import androidx.compose.runtime.k1_2

/**
 * Measure policy of the ConstraintLayout: measures the children through [measurer] and lays
 * them out with the resulting packed width and height.
 */
internal class MainContentConstraintLayoutMeasurePolicy (
        private val contentTracker: k1_2<Unit>,
        private val measurer: androidx.constraintlayout.compose.n_2,
        private val constraintSet: androidx.constraintlayout.compose.l,
        private val optimizationLevel: Int,
        private val remeasureRequesterState: k1_2<Boolean>,
) : androidx.compose.ui.layout.e0_2 {

    override fun measure_3p2s80s(
        measureScope: androidx.compose.ui.layout.g0,
        measurables: List<androidx.compose.ui.layout.d0_2>,
        constraints: Long
    ): androidx.compose.ui.layout.f0_2 {
        // The value is read only to subscribe, so a write from the content block triggers a new
        // measure pass.
        contentTracker.value
        val f = measurer.f(constraints, measureScope.layoutDirection, constraintSet, measurables, optimizationLevel)

        // The value is read only to subscribe, so the remeasure block flipping it forces this
        // policy to run again.
        remeasureRequesterState.value

        // The width is packed in the upper 32 bits, the height in the lower 32 bits
        return measureScope.U((f shr 32).toInt(), (f and 0xFFFFFFFFL).toInt(), emptyMap(), MainContentConstraintLayoutMeasureBlock(measurer, measurables))
    }
}
