/*
 * Click listener the alarm screens hand to their views. One class serves several screens; kind tells
 * which screen owns it and so what a click does there. It also takes a browse-tree snapshot's groups
 * (kind 18: the YouTube Music picker).
 */
package com.sec.android.app.clockpackage.alarm.callback

import android.view.View
import com.sec.android.app.clockpackage.alarm.model.SpotifyItem
import com.sec.android.app.clockpackage.alarm.ui.activity.AlarmVolumeActivity
import com.sec.android.app.clockpackage.alarm.ui.activity.YTMusicActivity

class ListenerFactory(private val owner: Any, private val kind: Int) : View.OnClickListener, MediaBrowseTreeListener {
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
}
