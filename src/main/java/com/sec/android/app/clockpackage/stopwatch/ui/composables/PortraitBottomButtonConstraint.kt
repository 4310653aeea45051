/*
 * Constraint block that centres an element horizontally in its parent and pins its bottom to the
 * parent's bottom, bottomButtonMargin dp above it.
 */
package com.sec.android.app.clockpackage.stopwatch.ui.composables

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

class PortraitBottomButtonConstraint(
    private val bottomButtonMargin: Float
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.bottom.linkTo(constrainAs.parent.bottom, bottomButtonMargin.dp)
        constrainAs.start.linkTo(constrainAs.parent.start)
        constrainAs.end.linkTo(constrainAs.parent.end)
    }
}
