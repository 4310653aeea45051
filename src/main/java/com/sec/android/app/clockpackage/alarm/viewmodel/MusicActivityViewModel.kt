package com.sec.android.app.clockpackage.alarm.viewmodel

import androidx.compose.runtime.j1_2
import androidx.compose.runtime.k1_2
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.x1_2
import androidx.compose.runtime.y2_2
import androidx.lifecycle.ViewModel
import androidx.lifecycle.g0
import androidx.lifecycle.j0_2
import com.sec.android.app.clockpackage.alarm.model.SpotifyItem
import com.sec.android.app.clockpackage.alarm.model.SpotifySearchItem

class MusicActivityViewModel : ViewModel() {

    var musicListItems =  SnapshotStateList<ArrayList<SpotifySearchItem>>()
    var musicListData = SnapshotStateList<SpotifyItem>()
    var mProgressBar: k1_2<Boolean> = x1_2.g(false)
    private val _mSelectedItem = j0_2<SpotifySearchItem?>()
    val mSelectedItem: g0<SpotifySearchItem?> = _mSelectedItem

    /**
     * Starts at -1, which is outside any list index.
     */
    val mSelectedIndex: j1_2 = x1_2.e(-1)

    fun clearMusicList() {
        musicListItems.clear()
    }

    fun clearMusicDataList() {
        musicListData.clear()
    }

    /**
     * Appends to the current rows, so call clearMusicList first to replace them.
     */
    fun setMusicList(spotifyList: ArrayList<ArrayList<SpotifySearchItem>>) {
        musicListItems.addAll(spotifyList)

    }

    fun addMusicDataItem(item: SpotifyItem) {
        musicListData.add(item)
    }

    fun addMusicDataItem(position: Int, item: SpotifyItem) {
        musicListData.add(position, item)
    }

    /**
     * Replaces in place by removing and then inserting at the same index. Position must be in 0
     * until size, otherwise removeAt throws.
     */
    fun updateSpotifyDataItem(position: Int, item: SpotifyItem) {
        musicListData.removeAt(position)
        musicListData.add(position, item)
    }

    fun removeMusicData(position: Int) {
        musicListData.removeAt(position)
    }

    fun getMusicDataSize(): Int {
        return musicListData.size
    }

    fun setProgressBar(stat: Boolean) {
        mProgressBar.value = stat
    }

    fun setSelectedIndex(index: Int) {
        (mSelectedIndex as y2_2).m(index)
    }

    fun setSelectedItem(selectedItem: SpotifySearchItem?) {
        _mSelectedItem.k(selectedItem)
    }

    /**
     * Drops both lists when the ViewModel is cleared. onClear can also be called directly.
     */
    override fun onCleared() {
        super.onCleared()
        onClear()
    }

    fun onClear() {
        musicListData.clear()
        musicListItems.clear()
    }


}
