package com.sec.android.app.clockpackage.alarm.ui.activity

import androidx.compose.runtime.k1_2
import androidx.compose.ui.node.q1_2

/**
 * Content block of the ConstraintLayout for the animated case. It marks the content as changed
 * and then fails with a [NullPointerException].
 */
internal class MainContentConstraintLayoutContent (
    private val contentTracker: k1_2<Unit>,
    compositionSource: q1_2,
    private val scope: androidx.constraintlayout.compose.h_2,
    private val channel: ko.h_2<Any?>,
    private val start: k1_2<Any?>,
    private val end: k1_2<Any?>,
    private val activity: YTMusicActivity,
) : (androidx.compose.runtime.n_2, Int) -> Unit {

    override fun invoke(composer: androidx.compose.runtime.n_2, i: Int) {
        // Skip the content when nothing changed and the composer allows skipping
        if ((i and 3) == 2) {
            // Only when the low two bits of i equal 2 is the composer cast and asked whether to
            // skip; any other value runs the content.
            val composerImpl = composer as androidx.compose.runtime.u_2
            if (composerImpl.z()) {
                composerImpl.R()
                return
            }
        }
        // The measure policy reads this same state, so this write comes before anything else in
        // the content runs.
        contentTracker.value = Unit
        throw NullPointerException()
    }
}
