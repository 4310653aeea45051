/*
 * Stateless singleton applied to a b_2 scope that follows the ButtonsConstraintBlock pattern,
 * except that g is tied to reference.f with 20.0f and 4, and the strings handed to a() and h.b are
 * "wrap" and "parent".
 */
package com.sec.android.app.clockpackage.stopwatch.ui.composables

import androidx.constraintlayout.compose.b_2

object PagerModifierConstraintBlock : (b_2) -> Unit {

    override fun invoke(constrainAs: b_2) {
        val reference = constrainAs.c
        val endAnchor = constrainAs.e
        val topAnchor = constrainAs.d
        val bottomAnchor = constrainAs.f
        
        fg.b_2.x(endAnchor, reference.d, 0.0f, 6)
        fg.b_2.x(constrainAs.g, reference.f, 20.0f, 4)
        b9.c_2.o(topAnchor, reference.c, 0.0f, 6)
        b9.c_2.o(bottomAnchor, reference.e, 0.0f, 6)
        
        constrainAs.a(androidx.constraintlayout.compose.n_2(null, "wrap"))
        
        val parent = androidx.constraintlayout.compose.n_2(null, "parent")
        constrainAs.h.b(parent, b_2.j[0])
    }
}
