/*
 * Acts as the g0 measure policy for the analog layout. It reads contentTracker, then asks
 * measurer.f for a packed size from the incoming constraints, layout direction, constraint set,
 * measurables and optimization level. It then reads remeasureRequesterState and returns W with
 * that size and an AnalogMeasureLambda over the same measurables.
 */
package com.sec.android.app.clockpackage.stopwatch.ui.composables

import androidx.compose.runtime.j1_2
import androidx.compose.ui.layout.f0_2
import androidx.compose.ui.layout.g0
import androidx.compose.ui.layout.h0_2
import androidx.compose.ui.layout.i0
import androidx.constraintlayout.compose.m_2
import androidx.constraintlayout.compose.o_2
import fl.w_2

internal class AnalogMeasurePolicy(
    private val contentTracker: j1_2,
    private val measurer: o_2,
    private val constraintSet: m_2,
    private val optimizationLevel: Int,
    private val remeasureRequesterState: j1_2
) : g0 {

    override fun i0.measure_3p2s80s(
        measurables: List<f0_2>,
        constraints: Long
    ): h0_2 {
        // The value is read and discarded; only the read itself happens here.
        contentTracker.value

        // For a size of 0x00000190000000C8, the return below gives width 400 and height 200.
        val size = measurer.f(
            constraints,
            layoutDirection,
            constraintSet,
            measurables,
            optimizationLevel
        )

        remeasureRequesterState.value

        // A new lambda is made on each pass, so it holds the measurables of this pass.
        val measureLambda = AnalogMeasureLambda(measurer, measurables)

        // width is packed in the upper 32 bits, height in the lower 32 bits
        return W(
            (size shr 32).toInt(),
            (size and 0xffffffffL).toInt(),
            w_2.m,
            measureLambda
        )
    }

}
