/*
 * Matches AnalogMeasureLambda: it forwards an o0_2 scope and the measurables it holds to
 * measurer.e.
 */
package com.sec.android.app.clockpackage.stopwatch.ui.composables

import androidx.compose.ui.layout.f0_2
import androidx.compose.ui.layout.o0_2
import androidx.constraintlayout.compose.o_2

internal class DigitalMeasureLambda(
    private val measurer: o_2,
    private val measurables: List<f0_2>
) : (o0_2) -> Unit {

    override fun invoke(measureScope: o0_2) {
        measurer.e(measureScope, measurables)
    }

}
