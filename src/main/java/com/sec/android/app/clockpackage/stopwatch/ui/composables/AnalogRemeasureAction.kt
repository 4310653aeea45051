/*
 * Flips the Boolean held in remeasureRequesterState and sets p on the constraint set to true.
 * AnalogMeasurePolicy reads a remeasureRequesterState value during measuring.
 */
package com.sec.android.app.clockpackage.stopwatch.ui.composables

import androidx.compose.runtime.j1_2
import androidx.constraintlayout.compose.m_2

internal class AnalogRemeasureAction(
    private val remeasureRequesterState: j1_2,
    private val constraintSet: m_2
) : () -> Unit {

    override fun invoke() {
        // The stored value must already be a Boolean, or the cast fails. Each call flips it, so
        // false becomes true and then false again.
        remeasureRequesterState.value = !(remeasureRequesterState.value as Boolean)

        constraintSet.p = true
    }

}
