/*
 * Placement callback that passes a captured Measurer and measurable list to performLayout. That
 * list should be the one that the same measurer just measured.
 */
package com.sec.android.app.clockpackage.stopwatch.ui.composables

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer

import kotlin.jvm.internal.Lambda

class DigitalMeasureAction(
    private val measurer: Measurer,
    private val measurables: List<Measurable>
) : Lambda<Unit>(1), (Placeable.PlacementScope) -> Unit {
    override fun invoke(placementScope: Placeable.PlacementScope) {
        measurer.performLayout(placementScope, measurables)
    }
}
