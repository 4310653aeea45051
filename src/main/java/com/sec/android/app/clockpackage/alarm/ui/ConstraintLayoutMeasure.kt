/*
 * Passes the measure scope and the stored measurables list to the measurer's e method each time it
 * is invoked.
 */
package com.sec.android.app.clockpackage.alarm.ui

import androidx.compose.ui.layout.o0_2
import androidx.constraintlayout.compose.o_2

class ConstraintLayoutMeasure(
    private val measurer: o_2,
    private val measurables: List<*>
) : Function1<o0_2, Unit> {
    override operator fun invoke(scope: o0_2) {
        this.measurer.e(scope, measurables)
    }
}
