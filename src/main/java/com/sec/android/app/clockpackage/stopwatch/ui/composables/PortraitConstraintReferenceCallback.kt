/*
 * Creates a p_2 from scope.a.s_3() on every invocation. The first one seeds both start and end,
 * and later ones, once both are non-null, are passed to channel.g.
 */
package com.sec.android.app.clockpackage.stopwatch.ui.composables

import androidx.compose.runtime.j1_2
import androidx.constraintlayout.compose.h_2
import androidx.constraintlayout.compose.p_2

class PortraitConstraintReferenceCallback(
    private val scope: h_2,
    private val start: j1_2,
    private val end: j1_2,
    private val channel: ko.h_2
) : () -> Unit {

    override fun invoke() {
        createReference()
    }

    fun createReference() {
        val reference = p_2(scope.a.s_3())
        if (start.value != null && end.value != null) {
            channel.g(reference)
        } else {
            // Because end is assigned from start.value after start is set, both hold the same p_2.
            // If only one of them was non-null, both are overwritten.
            start.value = reference
            end.value = start.value
        }
    }
}
