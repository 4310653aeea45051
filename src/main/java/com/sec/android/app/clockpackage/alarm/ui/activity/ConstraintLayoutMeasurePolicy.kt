/*
 * Measure policy for the constraint layout. It reads the content and remeasure states, has
 * measurer.f solve the constraints, and reports the packed size. It also supplies a
 * ConstraintLayoutMeasureBlock that places the same measurables later. contentTracker is written
 * by ConstraintLayoutMainContent, and remeasureRequesterState is flipped by
 * ConstraintLayoutRemeasureAction.
 */
package com.sec.android.app.clockpackage.alarm.ui.activity

import androidx.compose.runtime.k1_2
import androidx.compose.ui.layout.d0_2
import androidx.compose.ui.layout.e0_2
import androidx.compose.ui.layout.f0_2
import androidx.compose.ui.layout.g0
import androidx.constraintlayout.compose.l
import androidx.constraintlayout.compose.n_2

class ConstraintLayoutMeasurePolicy(
    contentTracker: k1_2<Any?>,
    measurer: n_2,
    constraintSet: l,
    optimizationLevel: Int,
    remeasureRequesterState: k1_2<Any?>
) : e0_2 {
    val contentTracker = contentTracker
    val measurer = measurer
    val constraintSet = constraintSet
    val optimizationLevel = optimizationLevel
    val remeasureRequesterState = remeasureRequesterState

    override fun measure(
        measureScope: g0,
        measurables: List<d0_2>,
        constraints: Long
    ): f0_2 {
        // The value is discarded; only the read matters. remeasureRequesterState is read the same
        // way after measuring.
        contentTracker.getValue()
        // Worked example: longValue = 0x00000190000000C8 unpacks to width 400 and height 200.
        // Values above Int.MAX_VALUE in the low half turn negative after toInt.
        val longValue: Long = measurer.f(constraints, measureScope.getLayoutDirection(), constraintSet, measurables, optimizationLevel)
        remeasureRequesterState.getValue()
        // Width is packed in the high 32 bits, height in the low 32 bits
        return measureScope.U((longValue shr 32).toInt(), (longValue and 0xffffffffL).toInt(), fl.y_2.m, ConstraintLayoutMeasureBlock(measurer, measurables))
    }

}
