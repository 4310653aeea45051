/*
 * Pins a child's start, top and end to the parent with zero margins, centring it horizontally at
 * the top; the order of the links does not change placement.
 */
package com.sec.android.app.clockpackage.stopwatch.ui.composables

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

object AnalogFlexWindowModeConstraint2Lambda : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.start.linkTo(constrainScope.parent.start, 0.dp)
        constrainScope.top.linkTo(constrainScope.parent.top, 0.dp)
        constrainScope.end.linkTo(constrainScope.parent.end, 0.dp)
    }
}
