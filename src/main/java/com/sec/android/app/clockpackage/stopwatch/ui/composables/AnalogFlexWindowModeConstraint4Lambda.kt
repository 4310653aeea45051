/*
 * Centres a child horizontally and lifts it above the parent's bottom edge by lapTextMarginBottom,
 * converted to dp.
 */
package com.sec.android.app.clockpackage.stopwatch.ui.composables

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import kotlin.jvm.internal.Ref

class AnalogFlexWindowModeConstraint4Lambda(
    private val lapTextMarginBottom: Ref.FloatRef
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        // The FloatRef is read each time the constraint runs, so a value written before layout
        // applies; for example, element 24f gives a 24.dp bottom margin.
        constrainScope.bottom.linkTo(
            anchor = constrainScope.parent.bottom,
            margin = lapTextMarginBottom.element.dp
        )
        constrainScope.start.linkTo(
            anchor = constrainScope.parent.start,
            margin = 0.dp
        )
        constrainScope.end.linkTo(
            anchor = constrainScope.parent.end,
            margin = 0.dp
        )
    }
}
