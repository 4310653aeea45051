/*
 * Measures a constraint-layout row: measurer.f turns the constraints, layout direction, constraint
 * set, measurables and optimization level into a packed size. The returned layout places the
 * children through MusicListItemMeasureBlock.
 */
package com.sec.android.app.clockpackage.alarm.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.l
import androidx.constraintlayout.compose.n_2

class MusicListItemMeasurePolicy(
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
        // Reading these two states inside measure registers them with this pass, so writing either
        // one makes Compose measure again.
        contentTracker.value
        // Packed size: width in the high 32 bits, height in the low 32 bits
        val layoutSize: Long = measurer
                .f(constraints, layoutDirection, constraintSet, measurables, optimizationLevel)
        remeasureRequesterState.value
        // For example, a packed size of 0x0000012C_00000078 unpacks to width 300 and height 120.
        return layout(
            (layoutSize shr 32).toInt(),
            (layoutSize and 0xffffffff.toLong()).toInt(),
            emptyMap(),
            MusicListItemMeasureBlock(measurer, measurables)
        )
    }
}
