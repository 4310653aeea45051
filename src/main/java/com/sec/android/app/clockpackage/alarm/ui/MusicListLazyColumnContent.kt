/*
 * Fills a lazy column with one entry per spotifyItems row. A MusicListItemsContent holding the
 * list, context, listener, view model and music type is wrapped by p1.d_2 and registered through
 * c.a. The count passed there is the size read at call time, while each row reads
 * spotifyItems[index] only when it is rendered.
 */
package com.sec.android.app.clockpackage.alarm.ui

import android.content.Context
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.sec.android.app.clockpackage.alarm.callback.SpotifyListItemClickListener
import com.sec.android.app.clockpackage.alarm.model.SpotifyItem
import com.sec.android.app.clockpackage.alarm.viewmodel.MusicActivityViewModel
import z0.f_2
import z0.g_2
import z0.o_2

internal class MusicListLazyColumnContent(
    private val spotifyItems: SnapshotStateList<SpotifyItem>,
    private val context: Context,
    private val spotifyListItemClickListener: SpotifyListItemClickListener,
    private val musicActivityViewModel: MusicActivityViewModel,
    private val musicType: Int
) : Function1<o_2, Unit> {
    override fun invoke(lazyColumn: o_2) {
        val size = this.spotifyItems.size
        val spotifyItems = this.spotifyItems
        val context = this.context
        val spotifyListItemClickListener = this.spotifyListItemClickListener
        val musicActivityViewModel = this.musicActivityViewModel
        val ty = this.musicType
        val ty2 = MusicListItemsContent(spotifyItems, context, spotifyListItemClickListener, musicActivityViewModel, ty)
        (lazyColumn as g_2).c.a(
            size,
            f_2(
                null,
                z0.k_2.o,
                p1.d_2(ty2, true, -1835657805)
            )
        )
        // After the rows, one more fixed lambda from ComposableSingletons$MusicActivityViewKt is
        // added through o_2.a.
        o_2.a(
            lazyColumn,
            `ComposableSingletons$MusicActivityViewKt`.`lambda$1084057564`
        )
    }
}
