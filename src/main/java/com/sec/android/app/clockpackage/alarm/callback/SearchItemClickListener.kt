/*
 * The YouTube Music search screen's listener: a tapped result row toggles its preview, and when the
 * screen's media-browser connection comes up, a query typed before it is searched.
 */
package com.sec.android.app.clockpackage.alarm.callback

import android.os.Bundle
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.session.MediaControllerCompat
import com.sec.android.app.clockpackage.alarm.model.SpotifyItem
import com.sec.android.app.clockpackage.alarm.ui.activity.YTMusicSearchActivity
import com.sec.android.app.clockpackage.common.util.AlarmPlayerType.PLAYER_TYPE

class SearchItemClickListener(private val activity: YTMusicSearchActivity) :
    SpotifyListItemClickListener, MediaBrowserConnectionListener {
    /** The adapter has already moved the selection to the row and flipped its playing flag. */
    override fun onItemClick(item: SpotifyItem, position: Int) {
        if (item.itemType() != SpotifyItem.listItemType.TYPE_DATA) return
        val mediaId = item.mediaId ?: return
        if (item.isPlaying) {
            activity.searchSession?.play(mediaId, 4, PLAYER_TYPE.YOUTUBE_PLAYER)
        } else {
            activity.searchSession?.stop()
        }
    }

    override fun onPlayerPaused() {
        activity.searchSession?.stop()
    }

    override fun onConnected(browser: MediaBrowserCompat, mediaRemote: MediaControllerCompat, rootHints: Bundle?) {
        if (activity.hasPendingQuery) {
            activity.hasPendingQuery = false
            activity.searchSpotify(activity.pendingQuery)
        }
    }

    override fun onFailure(throwable: Exception) {}

    override fun onPlaybackStateChanged(state: Int, errorCode: Int) {
        activity.searchResultAdapter.refreshPlayerState(state)
    }
}
