/*
 * Pins a child's start, end and top to the parent with zero margins, so it is centred horizontally
 * and held at the top, with nothing linking its bottom.
 */
package com.sec.android.app.clockpackage.stopwatch.ui.composables

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

object AnalogFlexWindowModeConstraint1Lambda : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.start.linkTo(
            anchor = constrainScope.parent.start,
            margin = 0.dp
        )
        constrainScope.end.linkTo(
            anchor = constrainScope.parent.end,
            margin = 0.dp
        )
        constrainScope.top.linkTo(
            anchor = constrainScope.parent.top,
            margin = 0.dp
        )
    }
}
