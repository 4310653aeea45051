package com.sec.android.app.clockpackage.alarm.ui

import android.content.Context
import androidx.compose.runtime.j1_2
import androidx.compose.runtime.n_2
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.u_2
import androidx.compose.ui.node.r1_2
import androidx.constraintlayout.compose.h_2
import com.sec.android.app.clockpackage.alarm.callback.SpotifyListItemClickListener
import com.sec.android.app.clockpackage.alarm.model.SpotifyItem
import com.sec.android.app.clockpackage.alarm.viewmodel.MusicActivityViewModel
import z0.r_2

/**
 * Content lambda for the constraint layout. It holds the row data alongside the layout states
 * shared with the measure policy: in its list form all rows with their click listener and view
 * model, in its row form one item.
 */
class ConstraintLayoutContent private constructor(
    private val contentTracker: j1_2,
    compositionSource: r1_2,
    private val scope: h_2,
    private val channel: ko.h_2,
    private val start: j1_2,
    private val end: j1_2,
    private val state: r_2?,
    private val spotifyItems: SnapshotStateList<*>?,
    private val spotifyItem: SpotifyItem?,
    private val context: Context,
    private val spotifyListItemClickListener: SpotifyListItemClickListener?,
    private val musicActivityViewModel: MusicActivityViewModel?,
    private val musicType: Int
) : Function2<n_2?, Int, Unit> {

    var compositionSource: r1_2? = compositionSource

    /** The list form. */
    constructor(
        contentTracker: j1_2, compositionSource: r1_2, scope: h_2, channel: ko.h_2, start: j1_2, end: j1_2,
        state: r_2, spotifyItems: SnapshotStateList<*>, context: Context,
        spotifyListItemClickListener: SpotifyListItemClickListener, musicActivityViewModel: MusicActivityViewModel,
        musicType: Int
    ) : this(
        contentTracker, compositionSource, scope, channel, start, end, state, spotifyItems, null, context,
        spotifyListItemClickListener, musicActivityViewModel, musicType
    )

    /** The row form. */
    constructor(
        contentTracker: j1_2, compositionSource: r1_2, scope: h_2, channel: ko.h_2, start: j1_2, end: j1_2,
        spotifyItem: SpotifyItem, musicType: Int, context: Context
    ) : this(contentTracker, compositionSource, scope, channel, start, end, null, null, spotifyItem, context, null, null, musicType)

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
        // The measure policy reads this state, so writing it invalidates the layout pass.
        this.contentTracker.setValue(Unit)
        // The layout content body is absent here, so reaching it always fails
        throw NullPointerException()
    }
}
