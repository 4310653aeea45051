package com.sec.android.app.clockpackage.alarm.ui

import android.content.Context
import androidx.compose.runtime.j1_2
import androidx.compose.runtime.n_2
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.u_2
import androidx.compose.ui.node.r1_2
import androidx.constraintlayout.compose.h_2
import com.sec.android.app.clockpackage.alarm.callback.SpotifyListItemClickListener
import com.sec.android.app.clockpackage.alarm.viewmodel.MusicActivityViewModel
import z0.r_2

class ConstraintLayoutContent(
    private val contentTracker: j1_2,
    private val compositionSource: r1_2,
    private val scope: h_2,
    private val channel: ko.h_2,
    private val start: j1_2,
    private val end: j1_2,
    private val state: r_2,
    private val spotifyItems: SnapshotStateList<*>,
    private val context: Context,
    private val spotifyListItemClickListener: SpotifyListItemClickListener,
    private val musicActivityViewModel: MusicActivityViewModel,
    private val musicType: Int
) : Function2<n_2?, Int, Unit> {

    override fun invoke(composer: n_2?, changed: Int) {
        // (changed and 3) == 2 means no parameter changed. If the composer also allows skipping,
        // the body is skipped and contentTracker is left untouched.
        if ((changed and 3) == 2) {
            val composerImpl = composer as u_2
            if (composerImpl.y()) {
                composerImpl.Q()
                return
            }
        }
        // This is written on every call that is not skipped, before any other work.
        this.contentTracker.setValue(Unit)
        // The layout content body is absent here, so reaching it always fails
        throw NullPointerException()
    }
}
