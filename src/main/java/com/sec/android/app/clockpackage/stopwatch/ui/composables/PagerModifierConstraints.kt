/*
 * Stateless singleton constrain block: it links four anchors of the constrained element to four
 * parent anchors, then applies n_2 values built from the strings "100.0%" and "parent".
 */
package com.sec.android.app.clockpackage.stopwatch.ui.composables

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.n_2

internal object PagerModifierConstraints : (ConstrainScope) -> Unit {
    override fun invoke(constraints: ConstrainScope) {
        val parent = constraints.c
        constraints.e.x(parent.d)
        constraints.g.x(parent.f)
        constraints.d.o(parent.c)
        constraints.f.o(parent.e)
        constraints.a(n_2(null, "100.0%"))
        constraints.h.b(n_2(null, "parent"), ConstrainScope.j[0])
    }
}
