/*
 * Builds a p_2 from the scope on each call. While start or end is still null, both receive that
 * value; once both are set, each new value goes to channel.g instead.
 */
package com.sec.android.app.clockpackage.alarm.ui

import androidx.compose.runtime.j1_2
import androidx.constraintlayout.compose.h_2
import androidx.constraintlayout.compose.p_2

class ConstraintLayoutStartEndSetter(
    private val scope: h_2,
    private val start: j1_2,
    private val end: j1_2,
    private val channel: ko.h_2
) : () -> Unit {
    override fun invoke() {
        val p = p_2(scope.a.s_3())
        if (start.getValue() == null || end.getValue() == null) {
            start.setValue(p)
            end.setValue(start.getValue())
        } else {
            channel.g(p)
        }
    }
}
