/*
 * One-argument lambda that passes its u2.v argument and the captured measurer to
 * androidx.constraintlayout.compose.s_2.a, then returns Unit.
 */
package com.sec.android.app.clockpackage.alarm.ui.activity

internal class MainContentSemanticsBlock(
    private val measurer: androidx.constraintlayout.compose.o_2,
) : kotlin.jvm.internal.Lambda<Unit>(1), (u2.v) -> Unit {

    override fun invoke(semantics: u2.v) {
        androidx.constraintlayout.compose.s_2.a(semantics, measurer)
    }
}
