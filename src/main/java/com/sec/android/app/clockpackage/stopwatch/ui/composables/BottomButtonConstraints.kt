/*
 * Constrain block for ConstraintLayout that ties three anchors of an element to anchors of its
 * parent.
 */
package com.sec.android.app.clockpackage.stopwatch.ui.composables

import androidx.constraintlayout.compose.ConstrainScope

internal class BottomButtonConstraints(
    private val bottomButtonMargin: Float
) : (ConstrainScope) -> Unit {
    override fun invoke(constraints: ConstrainScope) {
        val parent = constraints.c
        // Only this link gets bottomButtonMargin; the other two links pass no margin.
        constraints.g.x(parent.f, bottomButtonMargin)
        constraints.d.o(parent.c)
        constraints.f.o(parent.e)
    }
}
