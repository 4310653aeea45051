/*
 * Function object applied to a b_2 scope: its e, d and f go, with the d, c and e of its own c, to
 * fg.b_2.x and b9.c_2.o, and its g goes with buttonsConstraint.d, each call with 0.0f and 6. The
 * string "spread" is then passed to a() and to h.b.
 */
package com.sec.android.app.clockpackage.stopwatch.ui.composables

import androidx.constraintlayout.compose.b_2

class ButtonsConstraintBlock(
    private val buttonsConstraint: androidx.constraintlayout.compose.c_2
) : (b_2) -> Unit {

    override fun invoke(constrainAs: b_2) {
        val endAnchor = constrainAs.e
        val reference = constrainAs.c
        val topAnchor = constrainAs.d
        val bottomAnchor = constrainAs.f
        
        fg.b_2.x(endAnchor, reference.d, 0.0f, 6)
        b9.c_2.o(topAnchor, reference.c, 0.0f, 6)
        b9.c_2.o(bottomAnchor, reference.e, 0.0f, 6)
        
        fg.b_2.x(constrainAs.g, buttonsConstraint.d, 0.0f, 6)
        
        constrainAs.a(androidx.constraintlayout.compose.n_2(null, "spread"))
        
        val spread = androidx.constraintlayout.compose.n_2(null, "spread")
        constrainAs.h.b(spread, b_2.j[0])
    }
}
