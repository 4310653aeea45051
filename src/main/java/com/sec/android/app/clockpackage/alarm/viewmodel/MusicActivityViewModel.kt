/*
 * Holds the state of a music list screen: two lists kept as Compose snapshot lists, a progress
 * flag and a selected index as Compose state, and the selected item as LiveData. musicListItems
 * holds groups of SpotifyItem, and musicListData holds a flat list that is edited by position.
 * When the ViewModel is cleared, only the two lists are emptied.
 */
package com.sec.android.app.clockpackage.alarm.viewmodel

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.ViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.sec.android.app.clockpackage.alarm.model.SpotifyItem

class MusicActivityViewModel : ViewModel() {

    var musicListItems =  SnapshotStateList<ArrayList<SpotifyItem>>()
    var musicListData = SnapshotStateList<SpotifyItem>()
    var mProgressBar: MutableState<Boolean> = mutableStateOf(false)
    private val _mSelectedItem = MutableLiveData<SpotifyItem?>()
    val mSelectedItem: LiveData<SpotifyItem?> = _mSelectedItem

    /**
     * Starts at -1 until setSelectedIndex is called.
     */
    val mSelectedIndex: MutableIntState = mutableIntStateOf(-1)

    fun clearMusicList() {
        musicListItems.clear()
    }

    fun clearMusicDataList() {
        musicListData.clear()
    }

    /**
     * Appends to what is already there; call clearMusicList first to replace the contents.
     */
    fun setMusicList(spotifyList: ArrayList<ArrayList<SpotifyItem>>) {
        musicListItems.addAll(spotifyList)

    }

    fun addMusicDataItem(item: SpotifyItem) {
        musicListData.add(item)
    }

    /**
     * position must be in 0..size, otherwise the list throws IndexOutOfBoundsException.
     */
    fun addMusicDataItem(position: Int, item: SpotifyItem) {
        musicListData.add(position, item)
    }

    /**
     * Replaces in place by removing and then inserting at the same index, so the size is
     * unchanged; position must be in 0..size-1.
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
        mSelectedIndex.intValue = index
    }

    fun setSelectedItem(selectedItem: SpotifyItem?) {
        _mSelectedItem.value = selectedItem
    }

    override fun onCleared() {
        super.onCleared()
        onClear()
    }

    /**
     * Only the lists are cleared; the progress flag, the selected index and the selected item keep
     * their values.
     */
    fun onClear() {
        musicListData.clear()
        musicListItems.clear()
    }


}
