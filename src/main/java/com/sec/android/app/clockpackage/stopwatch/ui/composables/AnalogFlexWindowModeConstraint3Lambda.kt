/*
 * Links all four edges of a child to the parent with zero margins, then sets a vertical bias of
 * 0.33, so the child is centred horizontally and sits a third of the way down the free vertical
 * space.
 */
package com.sec.android.app.clockpackage.stopwatch.ui.composables

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.core.parser.CLNumber

object AnalogFlexWindowModeConstraint3Lambda : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.start.linkTo(
            anchor = constrainScope.parent.start,
            margin = 0.dp
        )
        constrainScope.top.linkTo(
            anchor = constrainScope.parent.top,
            margin = 0.dp
        )
        constrainScope.bottom.linkTo(
            anchor = constrainScope.parent.bottom,
            margin = 0.dp
        )
        constrainScope.end.linkTo(
            anchor = constrainScope.parent.end,
            margin = 0.dp
        )
        // Bias splits free space: a 300dp parent and 150dp child leave 150dp, about 49.5dp above
        // and 100.5dp below.
        if (!0.33f.isNaN()) {
            constrainScope.reference.set("vBias", CLNumber(0.33f))
        }
    }
}
