/*
 * Builds an o_2 from scope.a.u_3() on every call. Until both start and end are non-null, it stores
 * that object in start and copies start into end.
 */
package com.sec.android.app.clockpackage.stopwatch.ui.composables

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.o_2

import kotlin.jvm.internal.Lambda

class DigitalHelpersChangedAction(
    private val scope: androidx.constraintlayout.compose.h_2,
    private val start: MutableState<Any?>,
    private val end: MutableState<Any?>,
    private val channel: ko.h_2
) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        val constraintSet = o_2(scope.a.u_3())
        // Once both ends are set, further changes are sent through the channel
        if (start.value != null && end.value != null) {
            channel.g(constraintSet)
            return
        }
        // If only one of start and end was set, both are overwritten here, and after the first
        // call they hold the same object.
        start.value = constraintSet
        end.value = start.value
    }
}
