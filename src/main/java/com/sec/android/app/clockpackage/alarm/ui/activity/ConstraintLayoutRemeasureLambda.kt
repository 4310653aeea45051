package com.sec.android.app.clockpackage.alarm.ui.activity

import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Lambda

/**
 * Triggers a remeasure by toggling the remeasure requester state and marking
 * the constraint set as dirty.
 */
class ConstraintLayoutRemeasureLambda(
    private val remeasureRequesterState: MutableState<Boolean>,
    private val constraintSet: androidx.constraintlayout.compose.m_2,
) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        val current = remeasureRequesterState.value
        // Flipping the flag, rather than setting it to true, makes every call a real change, so
        // subscribed readers always see a write.
        remeasureRequesterState.value = !current
        constraintSet.p = true
    }
}
