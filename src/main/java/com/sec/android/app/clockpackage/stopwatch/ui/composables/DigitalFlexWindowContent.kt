/*
 * Acts as the digital layout's composable body, using the same skip check as the analog content.
 */
package com.sec.android.app.clockpackage.stopwatch.ui.composables

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.node.q1_2

import com.sec.android.app.clockpackage.common.ui.WindowInfo
import com.sec.android.app.clockpackage.stopwatch.viewmodel.StopwatchViewModel

import kotlin.jvm.internal.Lambda

class DigitalFlexWindowContent(
    private val contentTracker: MutableState<Unit>,
    compositionSource: q1_2,
    private val scope: androidx.constraintlayout.compose.h_2,
    private val channel: ko.h_2,
    private val start: MutableState<Any?>,
    private val end: MutableState<Any?>,
    private val stopwatchViewModel: StopwatchViewModel,
    private val stopwatchState: Int,
    private val windowInfo: WindowInfo,
    private val stopwatchLapCount: Int
) : Lambda<Unit>(2), (Composer, Int) -> Unit {
    private var compositionSource: q1_2? = null

    /**
     * When the body is not skipped, it writes contentTracker and then throws NullPointerException,
     * so no children are emitted from this body.
     */
    override fun invoke(composer: Composer, changed: Int) {
        if ((changed and 3) == 2) {
            val skippingComposer = composer as androidx.compose.runtime.u_2
            if (skippingComposer.z()) {
                skippingComposer.R()
                return
            }
        }
        contentTracker.value = Unit
        throw NullPointerException()
    }
}
