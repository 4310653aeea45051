/*
 * Passes the semantics receiver together with measurer to s_2.a when invoked.
 */
package com.sec.android.app.clockpackage.alarm.ui

import androidx.constraintlayout.compose.o_2
import androidx.constraintlayout.compose.s_2
import u2.v

class ConstraintLayoutSemanticsAction(private val measurer: o_2) : (v) -> Unit {

    override fun invoke(semantics: v) {
        s_2.a(semantics, measurer)
    }
}
