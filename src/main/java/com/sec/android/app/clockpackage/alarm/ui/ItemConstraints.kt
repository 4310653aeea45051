/*
 * Constraint block for one list item element: d goes with the thumbnail's e, e and g with the
 * parent c's d and f, and f with a target chosen from the item's state. It then sets "hBias" to 0
 * and passes a "spread" n_2 to h.b.
 */
package com.sec.android.app.clockpackage.alarm.ui

import androidx.constraintlayout.compose.b_2
import androidx.constraintlayout.compose.c_2
import androidx.constraintlayout.compose.n_2
import androidx.constraintlayout.core.parser.e_2
import com.sec.android.app.clockpackage.alarm.model.SpotifyItem

internal class ItemConstraints(
    private val thumbnail: c_2,
    private val spotifyItem: SpotifyItem,
    private val equalizer: c_2,
    private val musicPartnerIcon: c_2
) : (b_2) -> Unit {
    override fun invoke(it: b_2) {
        val end: b9.c_2 = it.f

        b9.c_2.o(it.d, thumbnail.e, 0f, 6)
        fg.b_2.x(it.e, it.c.d, 0f, 6)
        fg.b_2.x(it.g, it.c.f, 0f, 6)

        // isPlaying wins over isSelected: the equalizer's c comes first, then the partner icon's
        // c, and otherwise the parent's e.
        if (this.spotifyItem.isPlaying) {
            b9.c_2.o(end, equalizer.c, 0f, 6)
        } else if (this.spotifyItem.isSelected) {
            b9.c_2.o(end, musicPartnerIcon.c, 0f, 6)
        } else {
            b9.c_2.o(end, it.c.e, 0f, 6)
        }
        if (!0.0f.isNaN()) {
            it.b.r("hBias", e_2(0.0f))
        }
        val properties2 = n_2(null, "spread")

        it.h.b(properties2, b_2.j[0])
    }
}
