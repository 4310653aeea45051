package com.sec.android.app.clockpackage.alarm.ui.activity

import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Lambda

/**
 * Takes a snapshot of the scope's constraints and stores it in [start] and [end],
 * or sends it to [channel] once both of them are set.
 */
class SpotifyActivityConstraintLayoutStartEnd(
    private val scope: androidx.constraintlayout.compose.h_2,
    private val start: MutableState<Any?>,
    private val end: MutableState<Any?>,
    private val channel: ko.h_2,
) : Lambda<Unit>(0), () -> Unit {

    override fun invoke() = updateLayoutReference()

    fun updateLayoutReference() {
        // A new snapshot is built on every call, even when it only goes to the channel.
        val newSet = androidx.constraintlayout.compose.p_2(scope.a.s_3())
        // Once both states are set, later snapshots go to the channel and the states stay
        // unchanged.
        if (start.value != null && end.value != null) {
            channel.g(newSet)
            return
        }
        start.value = newSet
        // After the first call, both states hold the same snapshot.
        end.value = start.value
    }
}
