/*
 * Placement step returned from ConstraintLayoutMeasurePolicy.measure. It forwards the placement
 * scope and the same measurables list to measurer.e.
 */
package com.sec.android.app.clockpackage.alarm.ui.activity

import androidx.compose.ui.layout.d0_2
import androidx.compose.ui.layout.m0_2
import androidx.constraintlayout.compose.n_2

class ConstraintLayoutMeasureBlock(
    measurer: n_2,
    measurables: List<d0_2>
) : Function1<m0_2, Unit> {
    val measurer = measurer
    val measurables = measurables

    override fun invoke(placementScope: m0_2) {
        measurer.e(placementScope, measurables)
    }

}
