/*
 * Constraint block that centres an element horizontally in the parent and pins its bottom to the
 * parent's bottom with a gap of indicatorBottomMargin dp.
 */
package com.sec.android.app.clockpackage.stopwatch.ui.composables

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

class PortraitIndicatorConstraint(
    private val indicatorBottomMargin: Float
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.start.linkTo(constrainAs.parent.start)
        constrainAs.end.linkTo(constrainAs.parent.end)
        constrainAs.bottom.linkTo(constrainAs.parent.bottom, indicatorBottomMargin.dp)
    }
}
