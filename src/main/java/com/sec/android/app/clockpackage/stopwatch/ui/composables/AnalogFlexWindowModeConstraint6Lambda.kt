/*
 * Ties a child's start, top, bottom and end to the parent's matching edges with no margin, leaving
 * it centred on both axes under the default 0.5 bias.
 */
package com.sec.android.app.clockpackage.stopwatch.ui.composables

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

object AnalogFlexWindowModeConstraint6Lambda : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.start.linkTo(constrainScope.parent.start, 0.dp)
        constrainScope.top.linkTo(constrainScope.parent.top, 0.dp)
        constrainScope.bottom.linkTo(constrainScope.parent.bottom, 0.dp)
        constrainScope.end.linkTo(constrainScope.parent.end, 0.dp)
    }
}
