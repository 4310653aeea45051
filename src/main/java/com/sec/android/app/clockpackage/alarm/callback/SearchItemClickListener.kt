/*
 * A music search screen's listener (Spotify's or YouTube Music's): a tapped result row toggles its
 * preview (on Spotify's screen it also becomes the pick), and when the screen's media-browser
 * connection comes up, a query typed before it is searched.
 */
package com.sec.android.app.clockpackage.alarm.callback

import android.os.Bundle
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.session.MediaControllerCompat
import com.sec.android.app.clockpackage.alarm.model.MusicPlayer
import com.sec.android.app.clockpackage.alarm.model.SpotifyItem
import com.sec.android.app.clockpackage.alarm.ui.activity.SpotifySearchActivity
import com.sec.android.app.clockpackage.alarm.ui.activity.YTMusicSearchActivity
import com.sec.android.app.clockpackage.common.activity.ClockActivity
import com.sec.android.app.clockpackage.common.util.AlarmPlayerType.PLAYER_TYPE

class SearchItemClickListener(private val activity: ClockActivity) :
    SpotifyListItemClickListener, MediaBrowserConnectionListener {
    private val session: MusicPlayer?
        get() = if (activity is SpotifySearchActivity) activity.browserSession else (activity as YTMusicSearchActivity).searchSession

    /** The adapter has already moved the selection to the row and flipped its playing flag. */
    override fun onItemClick(item: SpotifyItem, position: Int) {
        if (item.itemType() != SpotifyItem.listItemType.TYPE_DATA) return
        if (activity is SpotifySearchActivity) {
            activity.resultData = item
            if (item.isPlaying) session?.play(item.uri ?: "", 4, PLAYER_TYPE.SPOTIFY_PLAYER) else session?.stop()
            return
        }
        val mediaId = item.mediaId ?: return
        if (item.isPlaying) {
            session?.play(mediaId, 4, PLAYER_TYPE.YOUTUBE_PLAYER)
        } else {
            session?.stop()
        }
    }

    override fun onPlayerPaused() {
        session?.stop()
    }

    override fun onConnected(browser: MediaBrowserCompat, mediaRemote: MediaControllerCompat, rootHints: Bundle?) {
        if (activity is SpotifySearchActivity) {
            if (activity.hasPendingQuery) {
                activity.hasPendingQuery = false
                activity.performSearch(activity.pendingQuery)
            }
            return
        }
        val search = activity as YTMusicSearchActivity
        if (search.hasPendingQuery) {
            search.hasPendingQuery = false
            search.searchSpotify(search.pendingQuery)
        }
    }

    override fun onFailure(throwable: Exception) {}

    override fun onPlaybackStateChanged(state: Int, errorCode: Int) {
        if (activity is SpotifySearchActivity) activity.resultAdapter?.refreshPlayerState(state)
        else (activity as YTMusicSearchActivity).searchResultAdapter.refreshPlayerState(state)
    }
}
