/*
 * Callback that flips the Boolean held in remeasureRequesterState and sets constraintSet.p to
 * true; the state must already hold a non-null Boolean, or the cast in the flip fails.
 */
package com.sec.android.app.clockpackage.alarm.ui.activity

import androidx.compose.runtime.j1_2

internal class MainContentRemeasureToggle(
    private val remeasureRequesterState: j1_2<Any?>,
    private val constraintSet: androidx.constraintlayout.compose.m_2,
) : kotlin.jvm.internal.Lambda<Unit>(0), () -> Unit {

    override fun invoke() {
        val state = remeasureRequesterState
        state.value = !(state.value as Boolean)
        constraintSet.p = true
    }
}
