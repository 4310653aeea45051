/*
 * Measures the analog flex window through a constraint-layout Measurer and hands placement to
 * AnalogFlexWindowPlacement. Reading two states inside measure makes writes to either of them,
 * from the content body or from ConstraintSetUpdater, trigger another measure pass.
 */
package com.sec.android.app.clockpackage.stopwatch.ui.composables

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer

class AnalogFlexWindowMeasurePolicy(
    private val contentTracker: MutableState<Unit>,
    private val measurer: Measurer,
    private val constraintSet: ConstraintSetForInlineDsl,
    private val optimizationLevel: Int,
    private val remeasureRequesterState: MutableState<Boolean>
) : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        // Read so that content and helper changes trigger a new measure pass
        contentTracker.value
        // The layout size comes entirely from performMeasure, using the incoming constraints, the
        // layout direction, the inline constraint set and the optimization level.
        val layoutSize = measurer.performMeasure(
            constraints,
            layoutDirection,
            constraintSet,
            measurables,
            optimizationLevel
        )
        // This state is read after measuring so that ConstraintSetUpdater's toggle schedules a new
        // pass. No alignment lines are reported.
        remeasureRequesterState.value
        return layout(
            layoutSize.width,
            layoutSize.height,
            emptyMap(),
            AnalogFlexWindowPlacement(measurer, measurables)
        )
    }
}
