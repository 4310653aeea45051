/*
 * Composition lambda that takes a composer and a changed-flags integer. When the low two bits of
 * the flags equal 2 and the composer's y() check succeeds, it calls Q() and returns early.
 * Otherwise it writes Unit to the content tracker state.
 */
package com.sec.android.app.clockpackage.alarm.ui.activity

import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Lambda

/**
 * Composition block of the ConstraintLayout: skips when the composer allows it,
 * otherwise marks the content as changed.
 */
class SpotifyActivityConstraintLayoutContent(
    private val contentTracker: MutableState<Unit>,
    compositionSource: androidx.compose.ui.node.r1_2,
    private val scope: androidx.constraintlayout.compose.h_2,
    private val channel: ko.h_2,
    private val start: MutableState<Any?>,
    private val end: MutableState<Any?>,
    private val activity: SpotifyActivity,
) : Lambda<Unit>(2), (androidx.compose.runtime.n_2, Int) -> Unit {

    var compositionSource: androidx.compose.ui.node.r1_2? = null

    override fun invoke(composer: androidx.compose.runtime.n_2, changed: Int) {
        // Masking with 3 keeps the two lowest bits: changed = 2 takes the early path, while
        // changed = 3 skips it.
        if ((changed and 3) == 2) {
            val composerImpl = composer as androidx.compose.runtime.u_2
            if (composerImpl.y()) {
                composerImpl.Q()
                return
            }
        }
        // The tracker is written only on passes that do not return early.
        this.contentTracker.value = Unit
        throw NullPointerException()
    }
}
