/*
 * Toggles remeasureRequesterState and sets constraintSet.p to true. ConstraintLayoutMeasurePolicy
 * reads that state during measure.
 */
package com.sec.android.app.clockpackage.alarm.ui.activity

import androidx.compose.runtime.k1_2
import androidx.constraintlayout.compose.l

class ConstraintLayoutRemeasureAction(
    remeasureRequesterState: k1_2<Any?>,
    constraintSet: l
) : Function0<Unit> {
    val remeasureRequesterState = remeasureRequesterState
    val constraintSet = constraintSet

    override fun invoke() {
        // The value must already be a Boolean: true becomes false and false becomes true. Null or
        // any other type fails the cast.
        remeasureRequesterState.setValue(!(remeasureRequesterState.getValue() as Boolean))
        constraintSet.p = true
    }

}
