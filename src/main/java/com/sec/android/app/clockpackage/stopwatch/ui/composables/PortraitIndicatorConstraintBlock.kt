/*
 * Applies constraints to a b_2 scope and uses constrainAs.c, named topAnchor here, as the source
 * of targets: d and f get its c and e with 0.0f and 6.
 */
package com.sec.android.app.clockpackage.stopwatch.ui.composables

import androidx.constraintlayout.compose.b_2

class PortraitIndicatorConstraintBlock(
    private val indicatorBottomMargin: Float
) : (b_2) -> Unit {

    override fun invoke(constrainAs: b_2) {
        val endAnchor = constrainAs.d
        val topAnchor = constrainAs.c
        val bottomAnchor = constrainAs.f
        
        b9.c_2.o(endAnchor, topAnchor.c, 0.0f, 6)
        b9.c_2.o(bottomAnchor, topAnchor.e, 0.0f, 6)
        // Only this call uses the indicatorBottomMargin from the constructor, and it passes 4
        // where the other calls pass 6.
        fg.b_2.x(constrainAs.g, topAnchor.f, indicatorBottomMargin, 4)
    }
}
