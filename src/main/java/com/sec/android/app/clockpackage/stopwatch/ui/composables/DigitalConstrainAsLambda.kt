/*
 * Constrains a digital child with two calls: constrainScope.d against constrainScope.c.c with
 * sideMargin and 4, then constrainScope.g against constrainScope.c.f with 8 and 4.
 */
package com.sec.android.app.clockpackage.stopwatch.ui.composables

import androidx.constraintlayout.compose.b_2

internal class DigitalConstrainAsLambda(
    private val sideMargin: Float
) : (b_2) -> Unit {

    override fun invoke(constrainScope: b_2) {
        b9.c_2.o(constrainScope.d, constrainScope.c.c, sideMargin, 4)
        fg.b_2.x(constrainScope.g, constrainScope.c.f, 8, 4)
    }

}
