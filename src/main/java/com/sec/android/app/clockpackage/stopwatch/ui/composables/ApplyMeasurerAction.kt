/*
 * Adapts a Measurer into a one-argument callback. Each invoke passes its receiver, together with
 * the captured measurer, to r_2.a.
 */
package com.sec.android.app.clockpackage.stopwatch.ui.composables

import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.r_2

import kotlin.jvm.internal.Lambda

import u2.v

class ApplyMeasurerAction(
    private val measurer: Measurer
) : Lambda<Unit>(1), (v) -> Unit {
    override fun invoke(receiver: v) {
        r_2.a(receiver, measurer)
    }
}
