/*
 * Function wrapper that passes its receiver together with the stored measurer to r_2.a.
 */
package com.sec.android.app.clockpackage.alarm.ui.activity

import androidx.constraintlayout.compose.n_2
import androidx.constraintlayout.compose.r_2

import u2.v

class ConstraintLayoutMeasurerBinding(measurer: n_2) : Function1<v, Unit> {
    val measurer = measurer

    override fun invoke(receiver: v) {
        r_2.a(receiver, measurer)
    }

}
