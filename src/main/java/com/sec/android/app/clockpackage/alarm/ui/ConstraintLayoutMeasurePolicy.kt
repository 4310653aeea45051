/*
 * Measures children by passing the incoming constraints, layout direction, constraintSet,
 * measurables and optimizationLevel to measurer.f, which returns width and height packed in one
 * Long. Two state reads tie the pass to contentTracker and remeasureRequesterState. The placement
 * lambda hands the same measurables to measurer.e.
 */
package com.sec.android.app.clockpackage.alarm.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.f0_2
import androidx.compose.ui.layout.g0
import androidx.compose.ui.layout.h0_2
import androidx.compose.ui.layout.i0
import androidx.constraintlayout.compose.m_2
import androidx.constraintlayout.compose.o_2
import fl.w_2

class ConstraintLayoutMeasurePolicy(
    private val contentTracker: MutableState<Unit>,
    private val measurer: o_2,
    private val constraintSet:  m_2,
    private val optimizationLevel: Int,
    private val remeasureRequesterState: MutableState<Boolean>) : g0 {

    override fun i0.measure(
        measurables: List<f0_2>,
        constraints: Long): h0_2 {
        // Reading a Compose state value during measure records a read. Later writes to
        // contentTracker or remeasureRequesterState therefore invalidate this measurement, and
        // dropping these reads would stop those writes from forcing a remeasure.
        contentTracker.value
        val size = measurer.f(
            constraints,
            layoutDirection,
            constraintSet,
            measurables,
            optimizationLevel
        )
        remeasureRequesterState.value
        // Width is packed in the high 32 bits, height in the low 32 bits
        return W((size shr 32).toInt(), (size and 0xFFFFFFFF).toInt(), w_2.m) {
            measurer.e(
                this,
                measurables
            )
        }
    }
}
