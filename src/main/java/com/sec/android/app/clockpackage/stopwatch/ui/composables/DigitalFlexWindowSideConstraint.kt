/*
 * Same shape as the end variant, but pairs the scope's d field with the parent's c field for the
 * sideMargin call.
 */
package com.sec.android.app.clockpackage.stopwatch.ui.composables

import androidx.constraintlayout.compose.b_2

internal class DigitalFlexWindowSideConstraint(
    private val sideMargin: Float
) : (b_2) -> Unit {
    override fun invoke(constrainScope: b_2) {
        val parent = constrainScope.c
        fg.b_2.L0(constrainScope.d, parent.c, sideMargin, 4)
        fe.a_2.k(constrainScope.g, parent.f, 8, 4)
    }
}
