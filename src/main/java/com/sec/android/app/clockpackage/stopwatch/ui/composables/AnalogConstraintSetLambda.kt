/*
 * Wraps a single call, s_2.a(properties, measurer), as a function object that takes a v and
 * returns nothing.
 */
package com.sec.android.app.clockpackage.stopwatch.ui.composables

import androidx.constraintlayout.compose.o_2
import androidx.constraintlayout.compose.s_2
import u2.v

internal class AnalogConstraintSetLambda(
    private val measurer: o_2
) : (v) -> Unit {

    override fun invoke(properties: v) {
        s_2.a(properties, measurer)
    }

}
