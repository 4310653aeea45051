package com.sec.android.app.clockpackage.alarm.ui.activity

import kotlin.jvm.internal.Lambda

/**
 * Hands the received object and the [measurer] to
 * [androidx.constraintlayout.compose.s_2.a].
 */
class ConstraintLayoutBoundsLambda(
    private val measurer: androidx.constraintlayout.compose.o_2,
) : Lambda<Unit>(1), (u2.v) -> Unit {
    override fun invoke(bounds: u2.v) {
        // This only forwards; the lambda keeps no state of its own between calls.
        androidx.constraintlayout.compose.s_2.a(bounds, measurer)
    }
}
