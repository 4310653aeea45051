/*
 * Placement lambda that passes the scope it receives, together with the measurables captured at
 * construction, to the measurer's e(); it holds no state of its own.
 */
package com.sec.android.app.clockpackage.alarm.ui.activity

import androidx.compose.ui.layout.f0_2
import androidx.compose.ui.layout.o0_2
import kotlin.jvm.internal.Lambda

/**
 * Placement block that lets [measurer] lay out the [measurables].
 */
class ConstraintLayoutMeasureLambda(
    private val measurer: androidx.constraintlayout.compose.o_2,
    private val measurables: List<f0_2>,
) : Lambda<Unit>(1), (o0_2) -> Unit {
    override fun invoke(placementScope: o0_2) {
        measurer.e(placementScope, measurables)
    }
}
