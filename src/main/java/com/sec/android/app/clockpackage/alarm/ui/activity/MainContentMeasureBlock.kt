/*
 * Lambda that MainContentMeasurePolicy creates after measuring; invoke passes the o0_2 scope it
 * receives to measurer.e, together with the same measurer and measurables that were used for
 * measuring.
 */
package com.sec.android.app.clockpackage.alarm.ui.activity

internal class MainContentMeasureBlock(
    private val measurer: androidx.constraintlayout.compose.o_2,
    private val measurables: List<androidx.compose.ui.layout.f0_2>,
) : kotlin.jvm.internal.Lambda<Unit>(1), (androidx.compose.ui.layout.o0_2) -> Unit {

    override fun invoke(scope: androidx.compose.ui.layout.o0_2) {
        measurer.e(scope, measurables)
    }
}
