/*
 * Callbacks for a Spotify item list: a click passes the item and its position, while
 * onPlayerPaused takes nothing.
 */
package com.sec.android.app.clockpackage.alarm.callback

import com.sec.android.app.clockpackage.alarm.model.SpotifyItem

interface SpotifyListItemClickListener {
    fun onItemClick(item: SpotifyItem, position: Int)

    fun onPlayerPaused()
}
