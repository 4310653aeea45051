package com.sec.android.app.clockpackage.alarm.ui.activity

/**
 * Semantics block of the ConstraintLayout that hands [measurer] to the semantics receiver.
 */
internal class MainContentConstraintLayoutSemantics ( private val measurer: androidx.constraintlayout.compose.n_2 ) : Function1<u2.v, Unit> {

    override fun invoke(receiver: u2.v) {
        androidx.constraintlayout.compose.r_2.a(receiver, measurer)
    }
}
