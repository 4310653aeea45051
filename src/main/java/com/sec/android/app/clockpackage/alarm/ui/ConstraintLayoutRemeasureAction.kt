/*
 * Requests a new measurement by flipping remeasureRequesterState, which always changes its value,
 * and by setting constraintSet.p to true. ConstraintLayoutMeasurePolicy reads that state during
 * measure.
 */
package com.sec.android.app.clockpackage.alarm.ui

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.m_2

class ConstraintLayoutRemeasureAction(private val remeasureRequesterState: MutableState<Boolean>, private val constraintSet: m_2) : () -> Unit {

    override fun invoke() {
        update()
    }

    fun update(){
            remeasureRequesterState.value = !remeasureRequesterState.value
            constraintSet.p = true
    }
}
