package com.sec.android.app.clockpackage.alarm.ui.activity

/**
 * Constrains the top app bar to the top of the parent.
 */
internal object MainContentConstrainAnchor : Function1<androidx.constraintlayout.compose.b_2, Unit> {
    override fun invoke(constrainScope: androidx.constraintlayout.compose.b_2) {
        // A zero margin keeps the bar flush with the top of the parent.
        fe.a_2.k(constrainScope.e, constrainScope.c.d, 0.0f, 6)
    }
}
