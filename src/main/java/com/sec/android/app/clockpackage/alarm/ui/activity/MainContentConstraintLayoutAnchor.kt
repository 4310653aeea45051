package com.sec.android.app.clockpackage.alarm.ui.activity

import androidx.compose.runtime.k1_2

/**
 * Takes the current constraints of [scope]. The first set fills both [start] and [end],
 * every later set is sent to [channel].
 */
internal class MainContentConstraintLayoutAnchor (
        private val scope: androidx.constraintlayout.compose.h_2,
        private val start: k1_2<Any?>,
        private val end: k1_2<Any?>,
        private val channel: ko.h_2<Any?>
    ) : () -> Unit {
    override fun invoke() {
        val constraintSet = androidx.constraintlayout.compose.o_2(scope.a.u_3())
        // Later sets go to the channel only once both holders are filled; the first call fills
        // them with one shared instance.
        if (start.value != null && end.value != null) {
            channel.g(constraintSet)
        } else {
            start.value = constraintSet
            end.value = start.value
        }
    }
}
