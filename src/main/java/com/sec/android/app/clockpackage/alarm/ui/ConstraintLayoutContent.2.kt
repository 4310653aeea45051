package com.sec.android.app.clockpackage.alarm.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.n_2
import androidx.compose.runtime.u_2
import androidx.compose.ui.node.r1_2
import androidx.constraintlayout.compose.h_2
import com.sec.android.app.clockpackage.alarm.model.SpotifyItem

/**
 * Content lambda for the constraint layout. It holds the row data alongside the layout states
 * shared with the measure policy.
 */
class ConstraintLayoutContent(private val  contentTracker: MutableState<Unit>,
                              compositionSource: r1_2,
                              private val  scope: h_2,
                              private val channel: ko.h_2<Any?>,
                              private val  start: MutableState<Any?>,
                              private val end: MutableState<Any?>,
                              private val spotifyItem: SpotifyItem,
                              private val musicType: Int,
                              private val  context: Context
) :
    Function2<n_2, Int, Unit> {

    var compositionSource: r1_2? = null

    override fun invoke(
        composer: n_2,
        unchanged: Int
    ) {
        // When the low two bits of unchanged are 2 and the composer check passes, the body returns
        // early without writing contentTracker.
        if ((unchanged and 3) == 2) {
            val composerImpl = composer as u_2
            if (composerImpl.y()) {
                composerImpl.Q()
                return
            }
        }
        // The measure policy reads this state, so writing it invalidates the layout pass.
        contentTracker.value = Unit
        throw NullPointerException()
    }
}
