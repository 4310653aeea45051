/*
 * Measure policy for the constraint layout. On each pass it reads contentTracker, then asks
 * measurer.f for one packed Long built from the constraints, the layout direction, the constraint
 * set, the measurables and the optimization level. It splits that Long into a width and a height,
 * reads remeasureRequesterState, and returns measureScope.W with that size and a
 * MainContentMeasureBlock.
 */
package com.sec.android.app.clockpackage.alarm.ui.activity

import androidx.compose.runtime.j1_2

internal class MainContentMeasurePolicy(
    private val contentTracker: j1_2<Any?>,
    private val measurer: androidx.constraintlayout.compose.o_2,
    private val constraintSet: androidx.constraintlayout.compose.m_2,
    private val optimizationLevel: Int,
    private val remeasureRequesterState: j1_2<Any?>,
) : androidx.compose.ui.layout.g0 {

    override fun measure_3p2s80s(
        measureScope: androidx.compose.ui.layout.i0,
        measurables: List<androidx.compose.ui.layout.f0_2>,
        constraints: Long,
    ): androidx.compose.ui.layout.h0_2 {
        // The value is read and then discarded; only the read itself happens here.
        contentTracker.value
        val packedSize = measurer.f(constraints, measureScope.layoutDirection, constraintSet, measurables, optimizationLevel)
        // Width is packed into the high 32 bits, height into the low 32 bits.
        val layoutWidth = (packedSize shr 32).toInt()
        // Example: packedSize 0x00000190_00000320 gives a width of 400 and a height of 800.
        val layoutHeight = (packedSize and 0xFFFFFFFFL).toInt()
        remeasureRequesterState.value
        val block = MainContentMeasureBlock(measurer, measurables)
        // No extra entries are passed, and the block captures the same measurer and measurables
        // that measurer.f just used.
        return measureScope.W(layoutWidth, layoutHeight, emptyMap(), block)
    }
}
