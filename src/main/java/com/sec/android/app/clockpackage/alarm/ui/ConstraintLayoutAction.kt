/*
 * Runs as a no-argument callback that builds a p_2 from scope.a.s_3() and either puts it in both
 * the start and end states or sends it to channel.
 */
package com.sec.android.app.clockpackage.alarm.ui

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.h_2
import androidx.constraintlayout.compose.p_2

class ConstraintLayoutAction(
    private val scope: h_2,
    private val start: MutableState<Any?>,
    private val end: MutableState<Any?>,
    private val channel: ko.h_2<Any?>) : () -> Unit {

    override fun invoke() {
        update()
    }

    fun update() {
        val p = p_2(scope.a.s_3())
        // Once both sets exist, later sets are sent through the channel
        if(start.value != null && end.value != null) {
            channel.g(p)
        } else{
            start.value = p
            // Setting end from start leaves both states non-null, so every later call takes the
            // channel branch.
            end.value = start.value
        }
    }
}
