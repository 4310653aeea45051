/*
 * Links all four edges of a child to the parent with zero margins; with the default bias of 0.5 on
 * both axes, the child is centred in the parent.
 */
package com.sec.android.app.clockpackage.stopwatch.ui.composables

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

object AnalogFlexWindowModeConstraint5Lambda : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.start.linkTo(constrainScope.parent.start, 0.dp)
        constrainScope.top.linkTo(constrainScope.parent.top, 0.dp)
        constrainScope.bottom.linkTo(constrainScope.parent.bottom, 0.dp)
        constrainScope.end.linkTo(constrainScope.parent.end, 0.dp)
    }
}
