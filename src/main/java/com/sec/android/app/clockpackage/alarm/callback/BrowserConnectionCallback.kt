/*
 * The answer to a media-browser search (kind 0: the Spotify search screen, kind 1: the YouTube Music
 * search screen). The playable items the music app found become the screen's result rows; an error
 * leaves the list empty.
 */
package com.sec.android.app.clockpackage.alarm.callback

import android.app.Activity
import android.os.Bundle
import android.support.v4.media.MediaBrowserCompat
import com.sec.android.app.clockpackage.alarm.model.SpotifyItem
import com.sec.android.app.clockpackage.alarm.ui.activity.SpotifySearchActivity
import com.sec.android.app.clockpackage.alarm.ui.activity.YTMusicSearchActivity
import java.lang.ref.WeakReference

class BrowserConnectionCallback(private val activityRef: WeakReference<out Activity>, private val kind: Int) :
    MediaBrowserCompat.SearchCallback() {
    override fun onSearchResult(query: String, extras: Bundle?, items: List<MediaBrowserCompat.MediaItem>) {
        show(items.filter { it.isPlayable }.map { SpotifyItem(it, SpotifyItem.listItemType.TYPE_DATA) })
    }

    override fun onError(query: String, extras: Bundle?) {
        show(emptyList())
    }

    private fun show(rows: List<SpotifyItem>) {
        val activity = activityRef.get() ?: return
        // Rounded corners: the first row opens the card, the last one closes it.
        rows.firstOrNull()?.isMarked = true
        rows.lastOrNull()?.isLastItem = true
        if (kind == 0) {
            val search = activity as SpotifySearchActivity
            search.searchResults.clear()
            search.searchResults.addAll(rows)
            search.updateEmptyState(rows.isNotEmpty(), false)
            search.resultAdapter?.notifyDataSetChanged()
            return
        }
        val search = activity as YTMusicSearchActivity
        search.resultList.clear()
        search.resultList.addAll(rows)
        search.searchResultAdapter.notifyDataSetChanged()
    }
}
