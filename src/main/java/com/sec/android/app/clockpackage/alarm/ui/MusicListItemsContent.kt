/*
 * Renders one music list row for an index, choosing by the row's listItemType. Data rows become a
 * MusicListItem inside a node built with a measure policy and a modifier. Category rows become a
 * MusicListHeaderItem with the title, and every other type becomes a MusicListFooterItem. Each
 * branch opens a group with its own X key and closes it with p(false). For data rows, the second
 * argument to MusicListItem comes from the neighbouring rows' types.
 */
package com.sec.android.app.clockpackage.alarm.ui

import android.content.Context
import androidx.compose.runtime.c_2
import androidx.compose.runtime.n_2
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.u_2
import com.sec.android.app.clockpackage.alarm.callback.SpotifyListItemClickListener
import com.sec.android.app.clockpackage.alarm.model.AlarmLogger
import com.sec.android.app.clockpackage.alarm.model.SpotifyItem
import com.sec.android.app.clockpackage.alarm.viewmodel.MusicActivityViewModel
import t1.o_2
import x0.i_2
import z0.b_2

internal class MusicListItemsContent(
    private val spotifyItems: SnapshotStateList<SpotifyItem>,
    private val context: Context,
    private val spotifyListItemClickListener: SpotifyListItemClickListener,
    private val musicActivityViewModel: MusicActivityViewModel,
    private val musicType: Int
) : Function4<b_2, Int, n_2, Int, Unit> {
    override fun invoke(
        items: b_2,
        index: Int,
        composer: n_2,
        changed: Int
    ) {
        // Bits in mask 48 belong to index. If the caller left them clear, they are filled from
        // composer.d(index): 32 when it returns true and 16 otherwise. For example, changed = 0
        // with d true gives 32.
        var changed1 = changed
        if ((changed1 and 48) == 0) {
            changed1 = changed1 or if ((composer as u_2).d(index)) 32 else 16
        }
        composer as u_2
        // When N returns false, Q runs and nothing is emitted. N's second argument is false only
        // when bit 0 is clear and bits 4 and 7 are set, as with changed1 = 144.
        if (!composer.N(changed1 and 1, (changed1 and 145) != 144)) {
            composer.Q()
        } else {
            // Reading spotifyItems[index] throws if index is outside the list's current size.
            val item = this.spotifyItems[index]
            if (item.listItemType == SpotifyItem.listItemType.TYPE_DATA) {
                composer.X(1164415483)
                val measurePolicy = x0.s_2.a(i_2.b, t1.b_2.y, composer, 0)
                val compositeKeyHash = composer.S.hashCode()
                val changed2 = composer.l()
                val modifier = o_2.c(composer, t1.k_2.a)
                val constructor = androidx.compose.ui.node.i_2.b
                composer.b0()
                if (composer.R) {
                    composer.k(constructor)
                } else {
                    composer.l0()
                }
                c_2.z(composer, measurePolicy, androidx.compose.ui.node.i_2.e)
                c_2.z(composer, changed2, androidx.compose.ui.node.i_2.d)
                val function = androidx.compose.ui.node.i_2.f
                if (composer.R || composer.K() != compositeKeyHash) {
                    AlarmLogger.updateCompositeKeyHash(compositeKeyHash, composer, compositeKeyHash, function)
                }
                c_2.z(composer, modifier, androidx.compose.ui.node.i_2.c)
                // Position code: 1 when the previous row is a category, 2 when the next row is a
                // category, and 0 otherwise. For [CATEGORY, DATA, DATA, CATEGORY, DATA], index 1
                // gives 1, index 2 gives 2 and index 4 gives 1.
                if (index <= 0 || this.spotifyItems[index - 1].listItemType != SpotifyItem.listItemType.TYPE_CATEGORY) {
                    val size = this.spotifyItems.size
                    // size < index + 2 means this is the last row, so the index + 1 reads after it
                    // never go out of range.
                    if (size < index + 2 || (this.spotifyItems[index + 1].listItemType != SpotifyItem.listItemType.TYPE_DATA && this.spotifyItems[index + 1].listItemType != SpotifyItem.listItemType.TYPE_CATEGORY)) {
                        composer.X(1379832702)
                        // shl 6 moves index's bits from mask 112 to mask 7168, the fourth
                        // argument's slot, and 48 sets both low bits of the second argument's
                        // slot.
                        MusicListItem(
                            this.context,
                            0,
                            spotifyListItemClickListener,
                            index,
                            musicActivityViewModel,
                            this.musicType,
                            composer,
                            changed1 shl 6 and 7168 or 48
                        )
                        composer.p(false)
                    } else if (this.spotifyItems.size < index + 2 || this.spotifyItems[index + 1].listItemType != SpotifyItem.listItemType.TYPE_DATA) {
                        composer.X(1380281086)
                        MusicListItem(
                            this.context,
                            2,
                            spotifyListItemClickListener,
                            index,
                            musicActivityViewModel,
                            this.musicType,
                            composer,
                            changed1 shl 6 and 7168 or 48
                        )
                        composer.p(false)
                    } else {
                        composer.X(1380635230)
                        MusicListItem(
                            this.context,
                            0,
                            spotifyListItemClickListener,
                            index,
                            musicActivityViewModel,
                            this.musicType,
                            composer,
                            changed1 shl 6 and 7168 or 48
                        )
                        composer.p(false)
                    }
                } else {
                    composer.X(1379320830)
                    MusicListItem(
                        this.context,
                        1,
                        spotifyListItemClickListener,
                        index,
                        musicActivityViewModel,
                        this.musicType,
                        composer,
                        changed1 shl 6 and 7168 or 48
                    )
                    composer.p(false)
                }
                // p(true) matches the b0 call and p(false) matches the group opened by
                // X(1164415483), closing them in reverse order.
                composer.p(true)
                composer.p(false)
                return
            }
            if (item.listItemType == SpotifyItem.listItemType.TYPE_CATEGORY) {
                composer.X(1164473958)
                MusicListHeaderItem(
                    this.context,
                    item.title.toString(),
                    composer,
                    0
                )
                composer.p(false)
                return
            }
            // Any listItemType other than DATA and CATEGORY ends up here.
            composer.X(1164477100)
            // Uses the same shift, since index is again the fourth argument. No 48 is added
            // because the second argument here is item, not a literal.
            MusicListFooterItem(
                this.context,
                item,
                this.spotifyListItemClickListener,
                index,
                composer,
                changed1 shl 6 and 7168
            )
            composer.p(false)
        }
    }
}
