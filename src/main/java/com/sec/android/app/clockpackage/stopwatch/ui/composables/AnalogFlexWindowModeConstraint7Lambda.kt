/*
 * Anchors a child to the parent's start and bottom edges with the given margins; sideMargin 16.dp
 * and bottomMargin 8.dp put it 16dp in from the start and 8dp above the bottom.
 */
package com.sec.android.app.clockpackage.stopwatch.ui.composables

import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainScope

class AnalogFlexWindowModeConstraint7Lambda(
    private val sideMargin: Dp,
    private val bottomMargin: Dp
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.start.linkTo(
            anchor = constrainScope.parent.start,
            margin = sideMargin
        )
        constrainScope.bottom.linkTo(
            anchor = constrainScope.parent.bottom,
            margin = bottomMargin
        )
    }
}
