/*
 * Works as a ConstraintLayout constrain block that links two anchors: one offset by the given side
 * margin, the other by a fixed 8 dp.
 */
package com.sec.android.app.clockpackage.stopwatch.ui.composables

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

internal class SideMarginConstraint(private val sideMargin: Float) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        // The Float is read as dp, so 16f becomes a 16 dp offset.
        scope.f.linkTo(scope.c.e, sideMargin.dp)
        scope.g.linkTo(scope.c.f, 8.dp)
    }
}
