/*
 * Click listener the alarm screens hand to their views. One class serves several screens; kind tells
 * which screen owns it and so what a click does there. It also takes a browse-tree snapshot's groups
 * (kind 18: the YouTube Music picker), and a tap on a search screen's recent searches (kind 17: Spotify's,
 * kind 19: YouTube Music's).
 */
package com.sec.android.app.clockpackage.alarm.callback

import android.view.View
import com.sec.android.app.clockpackage.alarm.model.SpotifyItem
import com.sec.android.app.clockpackage.alarm.model.SpotifySearchEntity
import com.sec.android.app.clockpackage.alarm.repo.SpotifySearchRepo
import com.sec.android.app.clockpackage.alarm.ui.activity.AlarmVolumeActivity
import com.sec.android.app.clockpackage.alarm.ui.activity.SpotifySearchActivity
import com.sec.android.app.clockpackage.alarm.ui.activity.YTMusicActivity
import com.sec.android.app.clockpackage.alarm.ui.activity.YTMusicSearchActivity

class ListenerFactory(private val owner: Any, private val kind: Int) : View.OnClickListener, MediaBrowseTreeListener,
    SpotifySearchHistoryListItemClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            // The volume bar's speaker icon plays the alarm tone at the bar's level.
            15 -> AlarmVolumeActivity.startPlayer2(owner as AlarmVolumeActivity)
        }
    }

    /** The YouTube Music picker's snapshot is in: its groups become the list's groups, and the list is built. */
    override fun onMediaItemParsed(result: ArrayList<ArrayList<SpotifyItem?>>?) {
        if (kind != 18) return
        val picker = owner as YTMusicActivity
        if (picker.activityRef == null) return
        val groups = ArrayList(result.orEmpty().map { ArrayList(it.filterNotNull()) })
        picker.musicActivityViewModel.clearMusicList()
        picker.musicActivityViewModel.setMusicList(groups)
        picker.resultCount = groups.size
        picker.dataReady = false
        picker.initData()
    }

    /** A recent search is typed into the search box again, which searches it. */
    override fun onItemClick(item: SpotifySearchEntity?) {
        if (kind == 19 && item != null) (owner as YTMusicSearchActivity).applyQuery(item.searchString)
        if (kind == 17 && item != null) (owner as SpotifySearchActivity).setSearchText(item.searchString)
    }

    /** A recent search's delete icon removes it from the store and from the list. */
    override fun onDeleteIconClick(id: Int) {
        if (kind != 19 && kind != 17) return
        SpotifySearchRepo.deleteSearchItem(id)
        showRecentSearches()
    }

    /** The list's footer clears the screen's search history (music type 1 Spotify, 2 YouTube Music). */
    override fun onFooterClicked() {
        if (kind != 19 && kind != 17) return
        SpotifySearchRepo.sSpotifySearchDao?.deleteAllByMusicType(if (kind == 17) 1 else 2)
        showRecentSearches()
    }

    private fun showRecentSearches() {
        if (owner is SpotifySearchActivity) owner.showRecentSearches() else (owner as YTMusicSearchActivity).showRecentSearches()
    }
}
