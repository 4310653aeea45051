/*
 * Constraint block that links all four edges to the parent, with the bottom link offset by 20 dp;
 * the width is sized to the content and centred between start and end.
 */
package com.sec.android.app.clockpackage.stopwatch.ui.composables

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

object PortraitPagerWrapConstraint : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(constrainAs.parent.top)
        constrainAs.bottom.linkTo(constrainAs.parent.bottom, 20.dp)
        constrainAs.start.linkTo(constrainAs.parent.start)
        constrainAs.end.linkTo(constrainAs.parent.end)
        constrainAs.width = Dimension.wrapContent
        constrainAs.height = Dimension.matchParent
    }
}
