/*
 * Forces a new measure: toggling the Boolean (false to true, true to false) gives a changed value
 * on every call, and constraintSet.p is set to true.
 */
package com.sec.android.app.clockpackage.alarm.ui

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.l
import kotlin.jvm.internal.Lambda

class MusicListItemRemeasure(
    private val remeasureRequesterState: MutableState<Boolean>,
    private val constraintSet: l
) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        remeasureRequesterState.value = !remeasureRequesterState.value
        constraintSet.p = true
    }
}
