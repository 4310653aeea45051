/*
 * Forwards each semantics receiver of type v, together with the captured measurer, to r_2.a and
 * does nothing else.
 */
package com.sec.android.app.clockpackage.stopwatch.ui.composables

import androidx.constraintlayout.compose.n_2
import androidx.constraintlayout.compose.r_2
import u2.v

internal class ConstraintLayoutSemantics(
    private val measurer: n_2
) : (v) -> Unit {
    override fun invoke(semantics: v) {
        r_2.a(semantics,  measurer)
    }
}
