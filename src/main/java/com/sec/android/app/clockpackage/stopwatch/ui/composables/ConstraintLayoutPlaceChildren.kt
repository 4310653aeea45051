/*
 * Runs placement for the measurables captured during measurement by passing the placement scope
 * and that same list to the measurer shared with ConstraintLayoutMeasurePolicy.
 */
package com.sec.android.app.clockpackage.stopwatch.ui.composables

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.n_2

internal class ConstraintLayoutPlaceChildren(
    private val measurer: n_2,
    private val measurables: List<Measurable>
) : (Placeable.PlacementScope) -> Unit {
    override fun invoke(scope: Placeable.PlacementScope) {
        measurer.e(scope, measurables)
    }
}
