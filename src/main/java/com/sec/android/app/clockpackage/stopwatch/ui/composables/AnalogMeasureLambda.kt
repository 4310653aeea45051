/*
 * Wraps measurer.e(measureScope, measurables) as a function object over o0_2, keeping the
 * measurables list it was built with.
 */
package com.sec.android.app.clockpackage.stopwatch.ui.composables

import androidx.compose.ui.layout.f0_2
import androidx.compose.ui.layout.o0_2
import androidx.constraintlayout.compose.o_2

internal class AnalogMeasureLambda(
    private val measurer: o_2,
    private val measurables: List<f0_2>
) : (o0_2) -> Unit {

    override fun invoke(measureScope: o0_2) {
        measurer.e(measureScope, measurables)
    }

}
