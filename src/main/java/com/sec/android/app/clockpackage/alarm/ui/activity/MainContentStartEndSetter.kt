/*
 * Callback that wraps scope.a.s_3() in a new p_2 on each call, and then either stores it in start
 * and end or sends it with channel.g.
 */
package com.sec.android.app.clockpackage.alarm.ui.activity

import androidx.compose.runtime.j1_2

internal class MainContentStartEndSetter(
    private val scope: androidx.constraintlayout.compose.h_2,
    private val start: j1_2<Any?>,
    private val end: j1_2<Any?>,
    private val channel: ko.h_2<Any?>,
) : kotlin.jvm.internal.Lambda<Unit>(0), () -> Unit {

    override fun invoke() {
        val ref = androidx.constraintlayout.compose.p_2(scope.a.s_3())
        // The first snapshot seeds both states; later ones are sent through the channel.
        if (start.value != null && end.value != null) {
            channel.g(ref)
        } else {
            start.value = ref
            end.value = start.value
        }
    }
}
