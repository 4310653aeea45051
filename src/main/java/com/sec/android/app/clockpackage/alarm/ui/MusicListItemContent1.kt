/*
 * A content lambda taking a Composer and a change mask: it either returns early after calling R(),
 * or writes contentTracker and goes no further.
 */
package com.sec.android.app.clockpackage.alarm.ui

import android.content.Context
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.u_2
import androidx.compose.ui.node.q1_2
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.sec.android.app.clockpackage.alarm.model.SpotifyItem
import ko.h_2
import kotlin.jvm.internal.Lambda

class MusicListItemContent1(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: q1_2,
    private val scope: ConstraintLayoutScope,
    private val channel: h_2,
    private val start: MutableState<Unit>,
    private val end: MutableState<Unit>,
    private val spotifyItem: SpotifyItem,
    private val musicType: Int,
    private val context: Context
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {

    override fun invoke(
        composer: Composer,
        changed: Int
    ) {
        // Early return needs two things: changed and 3 must equal 2, and z() must return true. For
        // changed = 6, 6 and 3 = 2, so it can return early. For changed = 7 the result is 3, so
        // the body always runs.
        if ((changed and 3) == 2) {
            val composerImpl = composer as u_2
            if (composerImpl.z()) {
                composerImpl.R()
                return
            }
        }
        contentTracker.value = Unit
        throw NullPointerException()
    }
}
