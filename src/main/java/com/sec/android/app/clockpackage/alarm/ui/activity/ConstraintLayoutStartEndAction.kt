/*
 * Action that derives an o_2 from scope.a.u_3() on every call and then routes it by the state of
 * start and end.
 */
package com.sec.android.app.clockpackage.alarm.ui.activity

import androidx.compose.runtime.k1_2
import androidx.constraintlayout.compose.h_2
import androidx.constraintlayout.compose.o_2

class ConstraintLayoutStartEndAction(
    scope: h_2,
    val start: k1_2<Any?>,
    val end: k1_2<Any?>,
    channel: ko.h_2
) : Function0<Unit> {
    val scope = scope
    val channel = channel

    override fun invoke() {
        val obj = o_2(scope.a.u_3())
        // The object goes to channel.g only when both start and end are set. Otherwise start takes
        // the new object and end is set to the same instance, so after the first call both hold
        // one object.
        if (start.getValue() != null && end.getValue() != null) {
            channel.g(obj)
            return
        } else {
            start.setValue(obj)
            end.setValue(start.getValue())
        }
    }

}
