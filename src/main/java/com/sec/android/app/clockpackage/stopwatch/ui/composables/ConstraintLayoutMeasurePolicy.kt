/*
 * Measures children through a shared measurer and constraint set, and reads states written by
 * ConstraintLayoutContent and ConstraintLayoutRemeasureAction. The size comes back packed in one
 * Long, and placement goes to ConstraintLayoutPlaceChildren with the same measurer and
 * measurables.
 */
package com.sec.android.app.clockpackage.stopwatch.ui.composables

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.l
import androidx.constraintlayout.compose.n_2

internal class ConstraintLayoutMeasurePolicy(
    private val contentTracker: MutableState<Unit>,
    private val measurer: n_2,
    private val constraintSet: l,
    private val optimizationLevel: Int,
    private val remeasureRequesterState: MutableState<Boolean>
) : MeasurePolicy {

    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        // The states are read so that changing them triggers a new measure pass
        contentTracker.value
        val size = measurer.f(constraints, layoutDirection, constraintSet, measurables, optimizationLevel)
        remeasureRequesterState.value
        val placeChildren = ConstraintLayoutPlaceChildren(measurer, measurables)
        // The Long holds the width in its high 32 bits and the height in its low 32 bits, so
        // 0x0000019000000320 gives a width of 400 and a height of 800.
        val width = (size shr 32).toInt()
        val height = (size and 0xFFFFFFFF).toInt()
        // No alignment lines are reported, and children are placed only when the layout later runs
        // placeChildren.
        return layout(width, height, emptyMap(), placeChildren)
    }
}
