/*
 * Makes a p_2 reference from scope.a.s_3() on every call. It passes the reference to channel.g
 * once both start and end are set; otherwise it stores the reference as both.
 */
package com.sec.android.app.clockpackage.stopwatch.ui.composables

import androidx.compose.runtime.j1_2
import androidx.constraintlayout.compose.h_2
import androidx.constraintlayout.compose.p_2

internal class DigitalChannelAction(
    private val scope: h_2,
    private val start: j1_2,
    private val end: j1_2,
    private val channel: ko.h_2
) : () -> Unit {

    override fun invoke() {
        val constraintRef = p_2(scope.a.s_3())
        // On a first call with both holders null, the reference becomes start and end, so later
        // calls go to the channel.
        if (start.value != null && end.value != null) {
            channel.g(constraintRef)
        } else {
            start.value = constraintRef
            end.value = start.value
        }
    }

}
