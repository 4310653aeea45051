package com.sec.android.app.clockpackage.alarm.ui.activity

/**
 * Placement block of the ConstraintLayout: places the measured children through [measurer].
 */
internal class MainContentConstraintLayoutMeasureBlock (
            private val measurer: androidx.constraintlayout.compose.n_2,
            private val measurables: List<androidx.compose.ui.layout.d0_2>
) : Function1<androidx.compose.ui.layout.m0_2, Unit> {
    override fun invoke(placementScope: androidx.compose.ui.layout.m0_2) {
        // This uses the same measurables list the policy just measured, so placement matches the
        // sizes it computed.
        measurer.e(placementScope, measurables)
    }
}
